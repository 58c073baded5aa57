/*
 * Part of the replacement backend (see ReplacementServer): the public files under /files/<key> (served with
 * Range support), the PUT uploads to /upload/<key>, and the seed's files, written at start (made by Media).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

final class MediaFiles {

    final File root;
    private final boolean temporary;

    MediaFiles(File root) {
        this.root = root.getAbsoluteFile();
        this.temporary = System.getProperty("server.files") == null;
        if (!this.root.isDirectory() && !this.root.mkdirs()) throw new IllegalStateException("cannot create " + root);
    }

    void deleteIfTemporary() {
        if (!temporary) return;
        try (Stream<java.nio.file.Path> walk = Files.walk(root.toPath())) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // the temporary directory is left behind
        }
    }

    /** The file stored at key, or null (keys never leave the root). */
    File file(String key) {
        if (key == null || key.isEmpty() || key.contains("..") || key.startsWith("/") || key.contains("\\")) return null;
        File f = new File(root, key);
        return f.isFile() ? f : null;
    }

    /** The key of a URL that points at one of this server's files (any host), else the value unchanged. */
    String keyOf(String url) {
        if (url == null) return "";
        int at = url.indexOf("/files/");
        if (at < 0 || !url.startsWith("http")) return url;
        String key = url.substring(at + "/files/".length());
        return file(key) != null ? key : url;
    }

    private File target(String key) throws IOException {
        File f = new File(root, key);
        Files.createDirectories(f.getParentFile().toPath()); // uploads side by side may make the same folder
        return f;
    }

    private void write(String key, byte[] bytes) {
        try {
            Files.write(target(key).toPath(), bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ serving and uploads

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mov")) return "video/quicktime";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".aac") || n.endsWith(".m4a")) return "audio/mp4";
        if (n.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    /** GET/HEAD of a file, with a single "bytes=a-b" range when asked. */
    void serve(HttpExchange ex, File f) throws IOException {
        long length = f.length();
        long from = 0;
        long to = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] parts = range.substring(6).split("-", -1);
            try {
                if (parts[0].isEmpty()) {
                    from = Math.max(0, length - Long.parseLong(parts[1]));
                } else {
                    from = Long.parseLong(parts[0]);
                    if (!parts[1].isEmpty()) to = Math.min(to, Long.parseLong(parts[1]));
                }
                if (from > to || from >= length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
            } catch (NumberFormatException ignored) {
                from = 0;
                to = length - 1;
            }
        }
        ex.getResponseHeaders().set("Content-Type", contentType(f.getName()));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[65536];
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) break;
                out.write(buf, 0, n);
                count -= n;
            }
        }
    }

    static final long MAX_UPLOAD = 512L * 1024 * 1024;

    /** PUT /upload/<key>: the key and one-time token from App.Upload_Cloud.Sts, the raw bytes as the body. */
    void upload(HttpExchange ex, Store store) throws IOException {
        String key = ex.getRequestURI().getRawPath().substring("/upload/".length());
        String token = ex.getRequestHeaders().getFirst("x-upload-token");
        Map<String, List<String>> query = new LinkedHashMap<>();
        ReplacementServer.parseForm(ex.getRequestURI().getRawQuery(), query);
        if ((token == null || token.isEmpty()) && query.containsKey("token")) token = query.get("token").get(0);
        Store.Upload up;
        synchronized (store) {
            up = store.uploads.get(key);
            if (up == null || up.token == null || !up.token.equals(token) || up.expires < System.currentTimeMillis()) up = null;
            else up.token = null;
        }
        if (up == null || !("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod()))) {
            ReplacementServer.send(ex, json(403, "上传凭证无效或已过期", null));
            return;
        }
        File f = target(key);
        long size = 0;
        try (InputStream in = ex.getRequestBody(); OutputStream out = Files.newOutputStream(f.toPath())) {
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0; ) {
                size += n;
                if (size > MAX_UPLOAD) break;
                out.write(buf, 0, n);
            }
        }
        if (size > MAX_UPLOAD || size == 0) {
            Files.deleteIfExists(f.toPath());
            ReplacementServer.send(ex, json(400, size == 0 ? "文件为空" : "文件过大", null));
            return;
        }
        synchronized (store) {
            up.size = size;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String url = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/files/" + key;
        ReplacementServer.log("upload " + key + " (" + size + " bytes) by " + up.uid);
        ReplacementServer.send(ex, json(0, "", url));
    }

    private static ReplacementServer.Raw json(int code, String msg, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", code == 0 ? 200 : code);
        m.put("code", code);
        m.put("data", url == null ? new LinkedHashMap<>() : Views.map("url", url));
        m.put("msg", msg);
        return new ReplacementServer.Raw(code == 0 ? 200 : code, "application/json; charset=utf-8",
                ReplacementServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ the seed's files

    void generateSeedFiles(Store st) {
        for (Store.User u : st.seed.users) image("avatar/" + u.uid + ".png", 96, 96, u.uid);
        for (Map<String, String> c : st.seed.certs) {
            for (String k : new String[]{"cert_avatar", "cert_id_card_pros", "cert_id_card_cons", "cert_licence", "cert_letter", "cert_other"}) {
                String key = c.get(k);
                if (key != null && !key.isEmpty() && !key.startsWith("http")) image(key, 160, 100, key);
            }
        }
        for (Store.Task t : st.seed.tasks) {
            image("task/" + t.task_id + "/icon.png", 120, 120, "icon" + t.task_id);
            image("task/" + t.task_id + "/thumb_h.png", 120, 120, "logo" + t.task_id);
            image("task/" + t.task_id + "/thumb_s.png", 360, 200, "bg" + t.task_id);
        }
        for (Store.Work w : st.seed.works) {
            if (!w.works_cover.startsWith("http")) image(w.works_cover, 320, 180, "cover" + w.works_id);
            if (!w.works_url.startsWith("http")) video(w.works_url, Math.max(1, w.works_duration), w.works_id);
        }
        for (Store.Article a : st.seed.articles) for (String img : a.image_list) if (!img.startsWith("http")) image(img, 240, 160, img);
        for (Store.Category c : st.seed.patterns) {
            image("material/pattern/" + c.id + "/icon.png", 64, 64, "pattern" + c.id);
            image("material/pattern/" + c.id + "/unicon.png", 64, 64, "unpattern" + c.id);
            for (Store.Resource res : c.resources) image(MaterialApi.fileKey("pattern", res), 128, 128, res.resource_id);
        }
        for (Store.Category c : st.seed.music) {
            image("material/music/" + c.id + "/icon.png", 64, 64, "music" + c.id);
            for (Store.Resource res : c.resources) wav(MaterialApi.fileKey("music", res), res.seconds, res.resource_id);
        }
        for (Store.Category c : st.seed.sounds) {
            image("material/sound/" + c.id + "/icon.png", 64, 64, "sound" + c.id);
            for (Store.Resource res : c.resources) wav(MaterialApi.fileKey("sound", res), res.seconds, res.resource_id);
        }
        for (Store.Album a : st.seed.albums) {
            String dir = "album/" + a.album_id + "/";
            image(dir + "cover.png", 180, 320, "album" + a.album_id);
            video(dir + "effect.mp4", 3, "album" + a.album_id);
            albumTemplate(dir + "template.zip", a);
        }
        for (Store.Ad a : st.seed.ads) image("ad/" + a.ad_id + ".png", "boot".equals(a.slot) ? 360 : 300, "boot".equals(a.slot) ? 640 : 400, "ad" + a.ad_id);
        for (Store.Goods g : st.seed.goods) image("goods/" + g.goods_id + ".png", 120, 120, "goods" + g.goods_id);
        for (int i = 0; i < st.seed.watermarks.size(); i++) image("watermark/" + (i + 1) + ".png", 120, 40, "wm" + i);
        for (Store.License l : st.seed.licenses) for (String p : l.license_pic) if (!p.startsWith("http")) image(p, 160, 100, p);
    }

    /** A solid PNG with a lighter band across the middle, written at key unless it exists. */
    void image(String key, int w, int h, String seed) {
        if (file(key) != null) return;
        write(key, Media.png(w, h, Media.colour(seed)));
    }

    /** A WAV tone whose pitch comes from the seed, written at key unless it exists. */
    void wav(String key, int seconds, String seed) {
        if (file(key) != null) return;
        write(key, Media.wav(seconds, 220 + Math.abs(seed.hashCode() % 440)));
    }

    /** A short H.264 MP4 in the seed's colour, written at key unless it exists. */
    void video(String key, int seconds, String seed) {
        if (file(key) != null) return;
        write(key, Media.mp4(128, 72, 10, Math.max(1, seconds) * 10, Media.colour(seed)));
    }

    /** An album template zip, written at key unless it exists. */
    void albumTemplate(String key, Store.Album a) {
        if (file(key) != null) return;
        write(key, Media.albumTemplate(a));
    }
}
