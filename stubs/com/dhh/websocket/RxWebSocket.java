// Stand-in for dhhAndroid RxWebSocket (com.dhh:websocket, RxJava 1 flavour), which no served repository
// holds: opens a websocket through OkHttp's WebSocket and hands its events on as an rx.Observable,
// reconnecting after the configured interval when the connection fails.
package com.dhh.websocket;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public final class RxWebSocket {
    private static Config config = new Config.Builder().build();

    private RxWebSocket() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    /**
     * Each subscription opens its own socket; unsubscribing closes it. A failed connection emits a
     * reconnect event and is opened again after the reconnect interval. A socket the server closes
     * completes the Observable.
     */
    public static Observable<WebSocketInfo> get(final String url) {
        final Config c = config;
        // A new Observable is built on every call, unlike the library, which caches one shared
        // Observable per url so that subscribers to the same url share one socket.
        return Observable.create(new Observable.OnSubscribe<WebSocketInfo>() {
            @Override
            public void call(final Subscriber<? super WebSocketInfo> subscriber) {
                Request request = new Request.Builder().url(url).build();
                final WebSocket webSocket = c.client.newWebSocket(request, new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        log(c, url + " --> onOpen");
                        if (!subscriber.isUnsubscribed()) subscriber.onNext(WebSocketInfo.open(webSocket));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        log(c, url + " --> onMessage: " + text);
                        if (!subscriber.isUnsubscribed()) subscriber.onNext(WebSocketInfo.text(webSocket, text));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        if (!subscriber.isUnsubscribed()) subscriber.onNext(WebSocketInfo.bytes(webSocket, bytes));
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        webSocket.close(code, reason);
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        log(c, url + " --> onClosed: " + code + " " + reason);
                        if (!subscriber.isUnsubscribed()) subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        log(c, url + " --> onFailure: " + t);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(WebSocketInfo.reconnect());
                            subscriber.onError(t instanceof IOException ? t : new IOException(t));
                        }
                    }
                });
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        webSocket.close(1000, "close WebSocket");
                    }
                }));
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errors) {
                return errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Throwable throwable) {
                        return Observable.timer(c.reconnectInterval, c.reconnectIntervalTimeUnit);
                    }
                });
            }
        });
    }

    private static void log(Config c, String message) {
        if (c.showLog) Log.d(c.logTag, message);
    }
}
