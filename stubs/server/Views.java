/*
 * Part of the replacement backend (see ReplacementServer): the JSON shapes of the client's beans
 * (com.garlenia.base.appserver.server.bean.*), built from the Store's state for one caller.
 * Every field is present and non-null, as the Kotlin beans require.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds insertion-ordered JSON maps for users, tasks, works, videos, articles and live orders
 * from a Store's state, and turns stored keys into addresses under the base the caller reached.
 * The map helper pairs alternating keys and values and replaces null values with empty strings,
 * while url and link leave http and https addresses unchanged. Task, work and article views look
 * up their task by id and fall back to fixed labels when that task or label is missing, and author
 * builds a placeholder user for an unknown uid. Like counts, share counts and the viewer's like
 * state are read from the Store on each call. The page helper slices a list by one-based page
 * number and uses a size of 10 when the limit is not positive.
 */
final class Views {

    private Views() {
    }

    /** A public URL: kept when absolute, else a key under /files/ of the server the caller reached. */
    static String url(String base, String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty()) return "";
        if (keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) return keyOrUrl;
        return base + "files/" + keyOrUrl;
    }

    /** A page link: kept when absolute, else a path on the server the caller reached. */
    static String link(String base, String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) return "";
        return pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://") ? pathOrUrl : base + pathOrUrl;
    }

    static List<String> urls(String base, List<String> keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) out.add(url(base, k));
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        int size = limit <= 0 ? 10 : limit;
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ------------------------------------------------------------------ users

    /** UserBean; self = the caller's own record (with mobile, e-mail and the session token). */
    static Map<String, Object> user(Store st, Store.User u, String base, boolean self, String token) {
        Map<String, String> cert = st.certs.get(u.uid);
        String certStatus = st.certStatus(u.uid);
        boolean certified = "1".equals(certStatus);
        String certName = certified ? cert.getOrDefault("cert_name", "") : "";
        String certAvatar = certified ? url(base, cert.getOrDefault("cert_avatar", "")) : "";
        String avatar = url(base, u.avatar.isEmpty() ? "avatar/" + u.uid + ".png" : u.avatar);
        String industry = "";
        if (cert != null) {
            for (Map<String, String> i : st.seed.industries) {
                if (i.get("industr_id").equals(cert.get("cert_industr_id"))) industry = i.get("industr_name");
            }
        }
        return map("uid", u.uid,
                "user_nickname", certified && !certName.isEmpty() ? certName : u.nickname,
                "user_cert_name", certName,
                "bind_mobile", u.mobile.isEmpty() && !u.wx.isEmpty() ? "1" : "0",
                "user_mobile", self ? u.mobile : "",
                "user_avatar", certified && !certAvatar.isEmpty() ? certAvatar : avatar,
                "user_email", self ? u.email : "",
                "token", self && token != null ? token : "",
                "user_cert_avatar", certAvatar,
                "user_login_num", String.valueOf(u.login_num),
                "is_live", st.isLive(u.uid) ? "1" : "0",
                "cert_status", certStatus,
                "cert_name", certName,
                "industr_name", industry);
    }

    static Map<String, Object> author(Store st, String uid, String base) {
        Store.User u = st.users.get(uid);
        if (u == null) {
            u = new Store.User();
            u.uid = uid;
            u.nickname = "用户" + uid;
        }
        return user(st, u, base, false, null);
    }

    // ------------------------------------------------------------------ tasks

    static boolean published(Store.Work w) {
        return "1".equals(w.works_status) && "1".equals(w.show_status);
    }

    /** TaskBean with the task's own data; callers fill works, article, finish_percent and payments as they need. */
    static Map<String, Object> task(Store st, Store.Task t, String base, Store.User viewer) {
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> itemWorks = new ArrayList<>();
        int accepted = 0;
        int publishedInTask = 0;
        for (Store.Work w : st.works.values()) {
            if (!w.task_id.equals(t.task_id)) continue;
            if ("1".equals(w.works_accept)) accepted++;
            if (published(w)) publishedInTask++;
        }
        for (Store.Item i : t.items) {
            int n = 0;
            int acc = 0;
            for (Store.Work w : st.works.values()) {
                if (!w.task_id.equals(t.task_id) || !w.item_id.equals(i.item_id)) continue;
                if (published(w)) n++;
                if ("1".equals(w.works_accept)) acc++;
            }
            items.add(map("item_desc", i.item_desc, "item_id", i.item_id, "item_name", i.item_name,
                    "item_status", i.item_status, "task_id", t.task_id, "works_accept_nums", String.valueOf(acc), "works_nums", n));
            if (n > 0) itemWorks.add(map("task_id", t.task_id, "item_id", i.item_id, "item_name", i.item_name, "item_works_num", n));
        }
        if (t.items.isEmpty() && publishedInTask > 0) {
            itemWorks.add(map("task_id", t.task_id, "item_id", "0", "item_name", "全部", "item_works_num", publishedInTask));
        }
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Store.Label l : t.labels) labels.add(map("label_id", l.label_id, "label_name", l.label_name));
        List<Map<String, Object>> hopes = new ArrayList<>();
        for (Store.Hope h : t.hopes) hopes.add(map("hope_id", h.hope_id, "hope_content", h.hope_content));
        int total = Store.num(t.works_total);
        return map("is_top", t.is_top, "task_desc", t.task_desc,
                "task_icon", url(base, "task/" + t.task_id + "/icon.png"),
                "task_id", t.task_id, "task_name", t.task_name, "task_status", Store.taskStatus(t),
                "task_type", t.task_type, "startime", t.startime, "endtime", t.endtime, "task_rule", t.task_rule,
                "works_total", String.valueOf(total), "works_accept_total", String.valueOf(accepted),
                "payment_amount", "0.00", "payment_status", "0",
                "finish_percent", String.valueOf(total <= 0 ? 0 : Math.min(100, accepted * 100 / total)),
                "article", new ArrayList<>(), "task_items", items, "task_label", labels,
                "works", new ArrayList<>(), "hope", hopes, "task_link", link(base, t.task_link),
                "task_thumb_h", url(base, "task/" + t.task_id + "/thumb_h.png"),
                "task_thumb_s", url(base, "task/" + t.task_id + "/thumb_s.png"),
                "is_top_2", String.valueOf(Store.num(t.is_top_2)), "task_custom_label", t.task_custom_label,
                "task_items_works", itemWorks,
                "share_num", String.valueOf(st.shareCount("task", t.task_id)),
                "is_zan", st.liked(viewer, "task", t.task_id) ? "1" : "0",
                "zan_num", String.valueOf(st.likeCount("task", t.task_id)),
                "is_show", "1");
    }

    static String labelName(Store.Task t, String labelId) {
        if (t != null) for (Store.Label l : t.labels) if (l.label_id.equals(labelId)) return l.label_name;
        return "";
    }

    static String itemName(Store.Task t, String itemId) {
        if (t != null) for (Store.Item i : t.items) if (i.item_id.equals(itemId)) return i.item_name;
        return "";
    }

    // ------------------------------------------------------------------ works

    /** TaskWorkBean: one of the caller's works, with its review state. */
    static Map<String, Object> taskWork(Store.Work w, String base) {
        return map("works_accept", w.works_accept, "works_addtime", w.works_addtime,
                "works_cover", url(base, w.works_cover), "works_duration", String.valueOf(w.works_duration),
                "works_id", w.works_id, "works_name", w.works_name, "works_amount", w.works_amount,
                "works_url", url(base, w.works_url), "works_status", w.works_status,
                "works_status_reason", w.works_status_reason);
    }

    /** TaskWorks: a published work in a task's or a user's video list. */
    static Map<String, Object> taskWorks(Store st, Store.Work w, String base) {
        Store.Task t = st.tasks.get(w.task_id);
        List<Map<String, Object>> labels = new ArrayList<>();
        for (String id : w.labels) {
            String name = labelName(t, id);
            if (!name.isEmpty()) labels.add(map("label_id", id, "label_name", name));
        }
        if (labels.isEmpty()) labels.add(map("label_id", "0", "label_name", t == null ? "作品" : t.task_name));
        return map("is_top", w.is_top, "task_id", w.task_id, "works_cover", url(base, w.works_cover),
                "works_duration", w.works_duration, "works_id", w.works_id, "works_label", labels,
                "user_info", author(st, w.uid, base), "works_addtime", w.works_addtime, "works_name", w.works_name);
    }

    /** VideoBean: a published work in a channel's feed. */
    static Map<String, Object> video(Store st, Store.Work w, String base, Store.User viewer) {
        Store.Task t = st.tasks.get(w.task_id);
        List<String> labels = new ArrayList<>();
        for (String id : w.labels) {
            String name = labelName(t, id);
            if (!name.isEmpty()) labels.add(name);
        }
        return map("id", w.works_id, "works_id", w.works_id, "task_id", w.task_id, "item_id", w.item_id,
                "works_name", w.works_name, "works_cover", url(base, w.works_cover), "works_url", url(base, w.works_url),
                "works_status", w.works_status, "works_addtime", w.works_addtime,
                "push_media_bank_status", w.push_media_bank_status, "push_media_bank_msg", w.push_media_bank_msg,
                "task_name", t == null ? "" : t.task_name, "task_type", t == null ? "" : t.task_type,
                "task_desc", t == null ? "" : t.task_desc, "task_rule", t == null ? "" : t.task_rule,
                "item_name", itemName(t, w.item_id), "user_info", author(st, w.uid, base), "order_num", w.order_num,
                "is_top", w.is_top, "show_status", w.show_status, "works_label", labels,
                "share_url", base + "h5/share/works/" + w.works_id,
                "share_num", String.valueOf(st.shareCount("video", w.works_id)),
                "is_zan", st.liked(viewer, "video", w.works_id) ? "1" : "0",
                "zan_num", String.valueOf(st.likeCount("video", w.works_id)),
                "works_duration", w.works_duration);
    }

    // ------------------------------------------------------------------ articles

    /** TaskArticleBean. */
    static Map<String, Object> article(Store st, Store.Article a, String base) {
        Store.Task t = st.tasks.get(a.task_id);
        String name = labelName(t, a.label_id);
        List<Map<String, Object>> label = new ArrayList<>();
        label.add(map("label_id", name.isEmpty() ? "0" : a.label_id, "label_name", name.isEmpty() ? (t == null ? "图文" : t.task_name) : name));
        return map("article_id", a.article_id, "uid", a.uid, "task_id", a.task_id, "item_id", a.item_id,
                "add_time", a.add_time, "title", a.title, "content", a.content, "is_top", a.is_top, "is_del", a.is_del,
                "audit_status", a.audit_status, "status_reason", a.status_reason, "is_add", a.is_add,
                "order_num", a.order_num, "label", label, "user_info", author(st, a.uid, base),
                "task_name", t == null ? "" : t.task_name, "image_list", urls(base, a.image_list));
    }

    // ------------------------------------------------------------------ live

    static Map<String, Object> goods(Store.Goods g, String base) {
        return map("goods_name", g.goods_name, "goods_id", g.goods_id, "goods_icon", url(base, "goods/" + g.goods_id + ".png"));
    }

    /** LiveOrder. */
    static Map<String, Object> liveOrder(Store st, Store.Live l, String base) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Integer id : l.goods) {
            for (Store.Goods g : st.seed.goods) if (g.goods_id == id) goods.add(goods(g, base));
        }
        long seconds = l.push_duration / 1000 + (l.live_status == 1 && l.push_started > 0 ? (System.currentTimeMillis() - l.push_started) / 1000 : 0);
        return map("apply_time", l.apply_time, "live_id", l.live_id, "live_name", l.live_name,
                "live_push_duration", String.valueOf(seconds),
                "live_reserve_endtime", Store.format(Store.parseTime(l.end)),
                "live_reserve_startime", Store.format(Store.parseTime(l.start)),
                "live_status", l.live_status, "live_stream_status", l.push_started > 0 ? "1" : "0",
                "audit_status", l.audit_status, "live_goods_ids", goods);
    }
}
