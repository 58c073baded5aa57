/*
 * Stands in for the app's backend (the ?service=App.X.Y API behind ServerApi, its file downloads and uploads,
 * the live-message websocket, the H5 pages and the Sensors Analytics collector), which can't be had.
 * Specification: shared/survey/api.md. This file: start/stop, HTTP routing, request parsing, the envelope.
 * Start: java -cp <classes>:<deps> server.ReplacementServer [httpPort=8080] [wsPort=8081] [seed=stubs/server/seed.json]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ReplacementServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One service of the ?service= API. */
    interface Service {
        Object call(Req r) throws Exception;
    }

    /** A business or validation error: travels in the envelope as ret/code and msg. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: parameters of the query string and the form body together, and the caller's session. */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final Map<String, List<String>> params;
        final String base;
        final byte[] body;
        final String token;

        Req(HttpExchange ex, byte[] body) {
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath();
            this.headers = ex.getRequestHeaders();
            this.body = body;
            this.params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = headers.getFirst("Content-Type");
            boolean raw = type != null && !type.contains("x-www-form-urlencoded") && !type.contains("json");
            if (!raw && body.length > 0 && !"PUT".equals(method)) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = headers.getFirst("Host");
            this.base = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
            String t = "";
            List<String> tokens = headers.get("token");
            if (tokens != null) {
                for (String each : tokens) {
                    if (each != null && !each.trim().isEmpty()) {
                        t = each.trim();
                        break;
                    }
                }
            }
            this.token = t;
        }

        String str(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        String need(String name, String msg) {
            String v = str(name);
            if (v.isEmpty()) throw new ApiError(400, msg);
            return v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** An array field: name[]=a&name[]=b (a missing array is empty). */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String key : new String[]{name + "[]", name}) {
                List<String> v = params.get(key);
                if (v != null) for (String s : v) if (s != null && !s.trim().isEmpty()) out.add(s.trim());
            }
            return out;
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }
    }

    /** Raw bytes answered instead of the JSON envelope (downloads, pages). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    final Store store;
    final MediaFiles files;
    final LiveSocket socket;
    final Map<String, Service> services = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();

    private ReplacementServer(int httpPort, int wsPort, String seedPath) throws Exception {
        files = new MediaFiles(new File(System.getProperty("server.files",
                new File(System.getProperty("java.io.tmpdir"), "tweek-server-files-" + System.nanoTime()).getPath())));
        store = Store.load(seedPath, files);
        socket = new LiveSocket(wsPort, store);
        socket.setReuseAddr(true);
        AccountApi.register(this);
        ContentApi.register(this);
        LiveApi.register(this);
        MaterialApi.register(this);
        http = HttpServer.create(new InetSocketAddress(httpPort), 64);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        Pages.register(this, http);
        http.start();
        socket.startAndWait();
        ticker.scheduleWithFixedDelay(() -> {
            try {
                LiveApi.tick(this);
            } catch (RuntimeException e) {
                log("live tick failed: " + e);
            }
        }, 1, 1, TimeUnit.SECONDS);
        log("API on http://127.0.0.1:" + httpPort() + "/  websocket on ws://127.0.0.1:" + wsPort() + "/ws  files in " + files.root);
    }

    /** Starts the server in-process; port 0 takes a free port. */
    public static ReplacementServer start(int httpPort, int wsPort) {
        return start(httpPort, wsPort, null);
    }

    public static ReplacementServer start(int httpPort, int wsPort, String seedPath) {
        try {
            return new ReplacementServer(httpPort, wsPort, seedPath);
        } catch (Exception e) {
            throw new IllegalStateException("replacement server failed to start: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        ticker.shutdownNow();
        pool.shutdownNow();
        try {
            socket.stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        files.deleteIfTemporary();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return socket.boundPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + wsPort() + "/ws";
    }

    /** The last SMS or e-mail code issued to a mobile number or address (as written to the log), or null. */
    public String lastCode(String target) {
        synchronized (store) {
            Store.Code c = store.codes.get(target);
            return c == null ? null : c.code;
        }
    }

    /** A captcha ticket and randstr as the captcha page hands them to the app after a solved challenge. */
    public String[] newCaptchaTicket() {
        synchronized (store) {
            return store.issueTicket();
        }
    }

    public static void main(String[] args) {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        String seed = args.length > 2 ? args[2] : null;
        ReplacementServer server = start(httpPort, wsPort, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    static void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [server] " + line);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex, readAll(ex.getRequestBody()));
            String service = r.str("service");
            if (service.isEmpty()) {
                if ("/".equals(r.path) || r.path.isEmpty()) {
                    send(ex, Raw.html(Pages.index(this)));
                } else {
                    send(ex, new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8)));
                }
                return;
            }
            Service s = services.get(service);
            Object data;
            int code = 0;
            String msg = "";
            if (s == null) {
                code = 404;
                msg = "接口不存在";
                data = new LinkedHashMap<>();
            } else {
                try {
                    synchronized (store) {
                        data = s.call(r);
                    }
                    if (data instanceof Raw) {
                        send(ex, (Raw) data);
                        return;
                    }
                    if (data instanceof File) {
                        files.serve(ex, (File) data);
                        return;
                    }
                    if (data == null) data = new LinkedHashMap<>();
                } catch (ApiError e) {
                    code = e.code;
                    msg = e.getMessage();
                    data = new LinkedHashMap<>();
                }
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("ret", code == 0 ? 200 : code);
            env.put("code", code);
            env.put("data", data);
            env.put("msg", msg);
            if (code != 0) log(service + " -> " + code + " " + msg);
            send(ex, new Raw(200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            log("failed " + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("ret", 500);
            env.put("code", 500);
            env.put("data", new LinkedHashMap<>());
            env.put("msg", "服务器开小差了，请稍后再试");
            send(ex, new Raw(500, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head ? -1 : raw.bytes.length == 0 ? -1 : raw.bytes.length);
        if (!head && raw.bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
