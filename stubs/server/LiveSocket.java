/*
 * Part of the replacement backend (see ReplacementServer): the live-message websocket the anchor's app listens to
 * (ws://HOST:PORT/ws?systemId=1000&uid=<uid>&token=<session token>). The server only pushes; frames are
 * {code:0, msg, sendUserId, data:{message_id, message_type, message_info:"<JSON text>"}} with the types
 * online_user_info, online_user_num, live_forbid and live_end.
 */
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accepts a connection only when the path is /ws and the query token (or, if none, a token header)
 * names a non-bind session whose uid matches the uid parameter; all others are closed with code
 * 4001. Accepted sockets are filed by uid in byUid, with the uid attached for removal on close.
 * push serialises one frame and sends it to each open socket of that uid. startAndWait waits up to
 * ten seconds for onStart, or fails with the error onError records for a null connection.
 */
final class LiveSocket extends WebSocketServer {

    private final Store store;
    private final Map<String, Set<WebSocket>> byUid = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final AtomicLong messageIds = new AtomicLong(System.currentTimeMillis());
    private volatile Exception startError;

    LiveSocket(int port, Store store) {
        super(new InetSocketAddress(port));
        this.store = store;
    }

    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS) || startError != null) {
            throw new IllegalStateException("websocket did not start on port " + getAddress().getPort(), startError);
        }
    }

    int boundPort() {
        return getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        int q = resource.indexOf('?');
        String path = q < 0 ? resource : resource.substring(0, q);
        Map<String, List<String>> query = new LinkedHashMap<>();
        ReplacementServer.parseForm(q < 0 ? "" : resource.substring(q + 1), query);
        String uid = query.containsKey("uid") ? query.get("uid").get(0) : "";
        String token = query.containsKey("token") ? query.get("token").get(0) : "";
        if (token.isEmpty() && handshake.hasFieldValue("token")) token = handshake.getFieldValue("token");
        boolean valid;
        int viewers = -1;
        int liveId = 0;
        synchronized (store) {
            Store.Session s = store.sessions.get(token);
            valid = "/ws".equals(path) && s != null && !s.bind && s.uid.equals(uid);
            if (valid) {
                for (Store.Live l : store.lives.values()) {
                    if (l.uid.equals(uid) && l.onAir()) {
                        liveId = l.live_id;
                        Set<String> v = store.viewers.get(l.live_id);
                        viewers = v == null ? 0 : v.size();
                    }
                }
            }
        }
        if (!valid) {
            ReplacementServer.log("websocket refused: " + resource);
            conn.close(4001, "invalid token");
            return;
        }
        conn.setAttachment(uid);
        byUid.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(conn);
        ReplacementServer.log("websocket open for user " + uid);
        if (viewers >= 0) push(uid, "online_user_num", Views.map("live_id", liveId, "num", String.valueOf(viewers)));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String uid = conn.getAttachment();
        if (uid != null) {
            Set<WebSocket> set = byUid.get(uid);
            if (set != null) set.remove(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // the app never sends; nothing to do
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
        ReplacementServer.log("websocket error: " + ex);
    }

    /** Pushes one frame to every socket of the user; the info travels as a JSON string. */
    void push(String uid, String type, Map<String, Object> info) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message_id", String.valueOf(messageIds.incrementAndGet()));
        data.put("message_type", type);
        data.put("message_info", ReplacementServer.GSON.toJson(info));
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("code", 0);
        frame.put("data", data);
        frame.put("msg", "");
        frame.put("sendUserId", "0");
        String text = ReplacementServer.GSON.toJson(frame);
        Set<WebSocket> set = byUid.get(uid);
        if (set == null) return;
        for (WebSocket ws : set) if (ws.isOpen()) ws.send(text);
    }
}
