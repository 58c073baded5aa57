/*
 * Part of the replacement backend (see ReplacementServer): editor materials (patterns, music, sounds) with their
 * downloads, album templates, upload credentials (App.Upload_Cloud.Sts), ads and the statistics calls.
 */
package server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Registers handlers by service name in the server's map; each handler returns the value to
 * serialise, returns null, or throws ApiError through fail with a status and a message. Material
 * lists come from the seed categories, with URLs under the request base. A resource's key is
 * material/kind/kind_id plus .png for patterns and .wav otherwise, and download resolves that key
 * against the server's files. Album lists and Sts need a logged-in user; Sts checks the extension
 * against UPLOAD_EXTS and the type against a short lowercase pattern, then records an Upload under
 * a dated random key with a random token valid thirty minutes. Ad lists sort a slot's ads by
 * descending priority, and clicks, task views and shares increment counters. Each of these appends
 * a stats row of request headers and parameters, and Cc only appends a row.
 */
final class MaterialApi {

    private MaterialApi() {
    }

    private static void fail(int code, String msg) {
        throw new ReplacementServer.ApiError(code, msg);
    }

    static final String[] UPLOAD_EXTS = {"mp4", "mov", "3gp", "png", "jpg", "jpeg", "gif", "webp", "heic", "bmp", "mp3", "wav", "aac", "m4a"};

    /** The file name the client stores a material under, and its key under /files/. */
    static String fileName(String kind, Store.Resource res) {
        return kind + "_" + res.resource_id + ("pattern".equals(kind) ? ".png" : ".wav");
    }

    static String fileKey(String kind, Store.Resource res) {
        return "material/" + kind + "/" + fileName(kind, res);
    }

    static String duration(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    static Store.Category category(List<Store.Category> all, String id) {
        for (Store.Category c : all) if (c.id.equals(id)) return c;
        fail(404, "素材分类不存在");
        return null;
    }

    static File download(ReplacementServer server, List<Store.Category> all, String kind, ReplacementServer.Req r) {
        String id = r.need("id", "缺少素材id");
        for (Store.Category c : all) {
            for (Store.Resource res : c.resources) {
                if (res.resource_id.equals(id)) {
                    File f = server.files.file(fileKey(kind, res));
                    if (f != null) return f;
                }
            }
        }
        fail(404, "素材不存在");
        return null;
    }

    static Map<String, Object> resource(String kind, String categoryKey, Store.Category c, Store.Resource res, String base) {
        Map<String, Object> m = Views.map(categoryKey, c.id, "resource_id", res.resource_id, "resource_title", res.resource_title,
                "resource_name", fileName(kind, res));
        if ("pattern".equals(kind)) m.put("resource_icon", Views.url(base, fileKey(kind, res)));
        else m.put("resource_duration", duration(res.seconds));
        return m;
    }

    static void register(ReplacementServer server) {
        Store st = server.store;
        Map<String, ReplacementServer.Service> s = server.services;

        s.put("App.Material_Pattern.Lists", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Category c : st.seed.patterns) {
                out.add(Views.map("pattern_icon", Views.url(r.base, "material/pattern/" + c.id + "/icon.png"), "pattern_id", c.id,
                        "pattern_name", c.name, "pattern_unicon", Views.url(r.base, "material/pattern/" + c.id + "/unicon.png")));
            }
            return out;
        });
        s.put("App.Material_Pattern.Resource_lists", r -> {
            Store.Category c = category(st.seed.patterns, r.need("id", "缺少分类id"));
            List<Object> out = new ArrayList<>();
            for (Store.Resource res : c.resources) out.add(resource("pattern", "pattern_id", c, res, r.base));
            return out;
        });
        s.put("App.Material_Music.Lists", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Category c : st.seed.music) {
                out.add(Views.map("music_id", c.id, "music_name", c.name, "music_icon", Views.url(r.base, "material/music/" + c.id + "/icon.png")));
            }
            return out;
        });
        s.put("App.Material_Music.Resource_lists", r -> {
            Store.Category c = category(st.seed.music, r.need("id", "缺少分类id"));
            List<Object> out = new ArrayList<>();
            for (Store.Resource res : c.resources) out.add(resource("music", "music_id", c, res, r.base));
            return out;
        });
        s.put("App.Material_Sound.Lists", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Category c : st.seed.sounds) {
                List<Object> lists = new ArrayList<>();
                for (Store.Resource res : c.resources) lists.add(resource("sound", "sound_id", c, res, r.base));
                out.add(Views.map("sound_id", c.id, "sound_name", c.name,
                        "sound_icon", Views.url(r.base, "material/sound/" + c.id + "/icon.png"), "lists", lists));
            }
            return out;
        });
        s.put("App.Material_Pattern.Download", r -> download(server, st.seed.patterns, "pattern", r));
        s.put("App.Material_Music.Download", r -> download(server, st.seed.music, "music", r));
        s.put("App.Material_Sound.Download", r -> download(server, st.seed.sounds, "sound", r));
        s.put("App.Material_Album.Lists", r -> {
            Store.User u = st.login(r);
            List<Object> out = new ArrayList<>();
            for (Store.Album a : st.seed.albums) {
                if (!a.allow.isEmpty() && !a.allow.contains(u.uid)) continue;
                String dir = "album/" + a.album_id + "/";
                out.add(Views.map("album_desc", a.album_desc, "album_effect", Views.url(r.base, dir + "effect.mp4"),
                        "album_id", a.album_id, "album_limit_max", a.album_limit_max, "album_limit_min", a.album_limit_min,
                        "album_limit_type", a.album_limit_type, "album_name", a.album_name,
                        "album_pic", Views.url(r.base, dir + "cover.png"), "album_template", Views.url(r.base, dir + "template.zip")));
            }
            return out;
        });
        s.put("App.Upload_Cloud.Sts", r -> {
            Store.User u = st.login(r);
            String ext = r.need("ext", "缺少文件类型").toLowerCase().replace(".", "");
            boolean allowed = false;
            for (String e : UPLOAD_EXTS) if (e.equals(ext)) allowed = true;
            if (!allowed) fail(400, "不支持的文件类型");
            String type = r.need("type", "缺少上传类型").toLowerCase();
            if (!type.matches("[a-z_]{1,20}")) fail(400, "上传类型不正确");
            Store.Upload up = new Store.Upload();
            up.key = type + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + UUID.randomUUID().toString().replace("-", "") + "." + ext;
            up.uid = u.uid;
            up.type = type;
            up.ext = ext;
            up.token = st.randomHex(16);
            long now = System.currentTimeMillis();
            up.expires = now + 30 * 60_000;
            st.uploads.put(up.key, up);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("AppId", "local");
            m.put("Bucket", "local");
            m.put("Region", "local");
            m.put("Url", Views.url(r.base, up.key));
            m.put("expiredTime", up.expires / 1000);
            m.put("key", up.key);
            m.put("serverTime", now / 1000);
            m.put("sessionToken", up.token);
            m.put("tmpSecretId", "");
            m.put("tmpSecretKey", "");
            m.put("UploadDomain", r.base + "upload/");
            return m;
        });

        // -------------------------------------------------------------- ads and statistics
        s.put("App.Operation_Bootad.Index", r -> ads(st, "boot", r.base));
        s.put("App.Operation_Layerad.Index", r -> ads(st, "layer", r.base));
        s.put("App.Operation_Bootad.Click", r -> click(st, "boot", r));
        s.put("App.Operation_Layerad.Click", r -> click(st, "layer", r));
        s.put("App.Cgi_Stats.Cc", r -> {
            stat(st, "app_start", r.str("si"), r);
            return null;
        });
        s.put("App.Cgi_Stats.Task", r -> {
            String id = ContentApi.task(st, r.need("task_id", "缺少任务id")).task_id;
            st.views.merge(id, 1, Integer::sum);
            stat(st, "task_view", id, r);
            return null;
        });
        s.put("App.Cgi_Stats.Task_share", r -> {
            String id = ContentApi.task(st, r.need("task_id", "缺少任务id")).task_id;
            st.shares.merge("task|" + id, 1, Integer::sum);
            stat(st, "task_share", id, r);
            return null;
        });
    }

    static List<Object> ads(Store st, String slot, String base) {
        List<Store.Ad> all = new ArrayList<>();
        for (Store.Ad a : st.seed.ads) if (a.slot.equals(slot)) all.add(a);
        all.sort((a, b) -> Integer.compare(b.priority, a.priority));
        List<Object> out = new ArrayList<>();
        for (Store.Ad a : all) out.add(Views.map("ad_cover", Views.url(base, "ad/" + a.ad_id + ".png"), "ad_id", a.ad_id, "ad_url", Views.link(base, a.ad_url)));
        return out;
    }

    static Object click(Store st, String slot, ReplacementServer.Req r) {
        String id = r.need("ad_id", "缺少广告id");
        for (Store.Ad a : st.seed.ads) {
            if (a.slot.equals(slot) && a.ad_id.equals(id)) {
                a.clicks++;
                stat(st, slot + "_ad_click", id, r);
                return null;
            }
        }
        fail(404, "广告不存在");
        return null;
    }

    static void stat(Store st, String kind, String ref, ReplacementServer.Req r) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("kind", kind);
        row.put("ref", ref);
        row.put("time", Store.now());
        for (String h : new String[]{"device-token", "app-version", "device-type", "app-channel", "app-packagename", "app-macaddress"}) row.put(h, r.header(h));
        row.put("cf", r.str("cf"));
        st.stats.add(row);
    }
}
