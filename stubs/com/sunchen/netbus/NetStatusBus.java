/*
 * Stands in for NetStatusBus (com.sunchen.netbus, not served by a Maven repository): after init it
 * listens to connectivity broadcasts and calls the @NetSubscribe methods of the registered objects
 * with the new NetType (on the main thread), filtered by each method's Mode. Called members only.
 */
package com.sunchen.netbus;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sunchen.netbus.annotation.NetSubscribe;
import com.sunchen.netbus.type.Mode;
import com.sunchen.netbus.type.NetType;
import com.sunchen.netbus.utils.NetworkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetStatusBus {

    private static final NetStatusBus INSTANCE = new NetStatusBus();

    private Application application;
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                post(NetworkUtils.getNetType());
            }
        }
    };

    public static NetStatusBus getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("NetStatusBus.getInstance().init(application) has not been called");
        }
        return application;
    }

    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Method m : subscriber.getClass().getMethods()) {
            if (m.getAnnotation(NetSubscribe.class) != null && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0] == NetType.class) {
                methods.add(m);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    private void post(NetType type) {
        List<Map.Entry<Object, List<Method>>> entries;
        synchronized (this) {
            entries = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> e : entries) {
            for (Method m : e.getValue()) {
                Mode mode = m.getAnnotation(NetSubscribe.class).mode();
                boolean wanted = mode == Mode.AUTO
                        || (mode == Mode.WIFI && type == NetType.WIFI)
                        || (mode == Mode.MOBILE && type == NetType.MOBILE)
                        || (mode == Mode.NONE && type == NetType.NONE);
                if (wanted) {
                    try {
                        m.invoke(e.getKey(), type);
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        }
    }
}
