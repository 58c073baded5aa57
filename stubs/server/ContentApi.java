/*
 * Part of the replacement backend (see ReplacementServer): home feed, channels, tasks, works (videos), articles,
 * likes, shares, play URLs, copyrights and payments.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContentApi {

    private ContentApi() {
    }

    private static void fail(int code, String msg) {
        throw new ReplacementServer.ApiError(code, msg);
    }

    static Store.Task task(Store st, String id) {
        Store.Task t = st.tasks.get(id);
        if (t == null) fail(404, "任务不存在");
        return t;
    }

    static Store.Channel channel(Store st, String id) {
        for (Store.Channel c : st.seed.channels) if (c.channel_id.equals(id)) return c;
        fail(404, "频道不存在");
        return null;
    }

    static Map<String, Object> listResult(int count, List<?> lists) {
        return Views.map("count", count, "lists", lists);
    }

    /** The caller's works (newest first) grouped into TaskBeans, one per task. */
    static List<Map<String, Object>> byTask(Store st, List<Store.Work> works, List<Store.Article> articles, String base, Store.User u) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Store.Work w : works) {
            Store.Task t = st.tasks.get(w.task_id);
            if (t == null) continue;
            Map<String, Object> bean = groups.computeIfAbsent(t.task_id, k -> Views.task(st, t, base, u));
            cast(bean.get("works")).add(Views.taskWork(w, base));
        }
        for (Store.Article a : articles) {
            Store.Task t = st.tasks.get(a.task_id);
            if (t == null) continue;
            Map<String, Object> bean = groups.computeIfAbsent(t.task_id, k -> Views.task(st, t, base, u));
            cast(bean.get("article")).add(Views.article(st, a, base));
        }
        return new ArrayList<>(groups.values());
    }

    @SuppressWarnings("unchecked")
    static List<Object> cast(Object list) {
        return (List<Object>) list;
    }

    static void register(ReplacementServer server) {
        Store st = server.store;
        Map<String, ReplacementServer.Service> s = server.services;

        s.put("App.Content_Task.Index", r -> {
            Store.User u = st.caller(r);
            List<Store.Task> all = new ArrayList<>(st.tasks.values());
            all.removeIf(t -> "4".equals(t.task_type));
            all.sort((a, b) -> {
                int pin = Integer.compare(Store.num(b.is_top_2), Store.num(a.is_top_2));
                return pin != 0 ? pin : Long.compare(Store.parseTime(b.startime), Store.parseTime(a.startime));
            });
            List<Object> lists = new ArrayList<>();
            for (Store.Task t : Views.page(all, r.num("page", 1), r.num("limit", 10))) lists.add(Views.task(st, t, r.base, u));
            return Views.map("lists", lists, "count", String.valueOf(all.size()));
        });
        s.put("App.Content_Task.In", r -> {
            Store.User u = st.caller(r);
            List<Object> out = new ArrayList<>();
            for (Store.Task t : st.tasks.values()) {
                if ("2".equals(Store.taskStatus(t)) && !t.labels.isEmpty() && !"4".equals(t.task_type)) out.add(Views.task(st, t, r.base, u));
            }
            return out;
        });
        s.put("App.Content_Task.Info", r -> {
            Store.User u = st.caller(r);
            Store.Task t = task(st, r.need("task_id", "缺少任务id"));
            Map<String, Object> bean = Views.task(st, t, r.base, u);
            if (u != null) {
                for (Store.Work w : st.worksWhere(w -> w.uid.equals(u.uid) && w.task_id.equals(t.task_id))) cast(bean.get("works")).add(Views.taskWork(w, r.base));
                for (Store.Article a : st.articlesWhere(a -> a.uid.equals(u.uid) && a.task_id.equals(t.task_id))) cast(bean.get("article")).add(Views.article(st, a, r.base));
            }
            return bean;
        });
        s.put("App.Content_Task.Share", r -> {
            Store.Task t = task(st, r.need("task_id", "缺少任务id"));
            return Views.map("task_id", t.task_id, "title", t.task_name, "desc", t.task_desc,
                    "link", r.base + "h5/share/task/" + t.task_id, "img", Views.url(r.base, "task/" + t.task_id + "/icon.png"),
                    "value", String.valueOf(st.shareCount("task", t.task_id)));
        });
        s.put("App.Channel_Channel.Channel_list", r -> {
            List<Store.Channel> all = new ArrayList<>(st.seed.channels);
            all.sort((a, b) -> Integer.compare(Store.num(a.show_index), Store.num(b.show_index)));
            List<Object> out = new ArrayList<>();
            for (Store.Channel c : all) {
                out.add(Views.map("channel_id", c.channel_id, "channel_name", c.channel_name, "show_index", c.show_index,
                        "is_lock", c.is_lock, "channel_type", c.channel_type, "channel_url", Views.link(r.base, c.channel_url)));
            }
            return out;
        });
        s.put("App.Channel_Channel.Channel_task_list", r -> {
            Store.User u = st.caller(r);
            List<Object> out = new ArrayList<>();
            for (Store.ChannelTask ct : channel(st, r.need("channel_id", "缺少频道id")).tasks) {
                Store.Task t = st.tasks.get(ct.task_id);
                if (t == null) continue;
                Map<String, Object> bean = Views.task(st, t, r.base, u);
                bean.put("is_show", ct.is_show);
                out.add(bean);
            }
            return out;
        });
        s.put("App.Channel_Channel.Channel_link", r -> {
            Store.User u = st.caller(r);
            List<Object> out = new ArrayList<>();
            for (String id : channel(st, r.need("channel_id", "缺少频道id")).links) {
                Store.Task t = st.tasks.get(id);
                if (t != null && "4".equals(t.task_type)) out.add(Views.task(st, t, r.base, u));
            }
            return out;
        });
        s.put("App.Channel_Channel.Channel_video", r -> {
            Store.User u = st.caller(r);
            Store.Channel c = channel(st, r.need("channel_id", "缺少频道id"));
            List<String> taskIds = new ArrayList<>();
            for (Store.ChannelTask ct : c.tasks) taskIds.add(ct.task_id);
            List<Store.Work> all = st.worksWhere(w -> Views.published(w) && (taskIds.isEmpty() || taskIds.contains(w.task_id)));
            List<Object> lists = new ArrayList<>();
            for (Store.Work w : Views.page(all, r.num("page", 1), r.num("limit", 10))) lists.add(Views.video(st, w, r.base, u));
            return listResult(all.size(), lists);
        });

        // -------------------------------------------------------------- works
        s.put("App.User_Works.Add", r -> addWork(server, r));
        s.put("App.User_Works.App_lists", r -> {
            Store.User u = st.login(r);
            List<Map<String, Object>> groups = byTask(st, st.worksWhere(w -> w.uid.equals(u.uid)), new ArrayList<>(), r.base, u);
            return Views.page(groups, r.num("page", 1), r.num("limit", 10));
        });
        s.put("App.User_Task.Index", r -> {
            Store.User u = st.login(r);
            List<Map<String, Object>> groups = byTask(st, st.worksWhere(w -> w.uid.equals(u.uid)),
                    st.articlesWhere(a -> a.uid.equals(u.uid)), r.base, u);
            return Views.page(groups, r.num("page", 1), r.num("limit", 10));
        });
        s.put("App.Content_Task.Task_works", r -> {
            String taskId = task(st, r.need("task_id", "缺少任务id")).task_id;
            return worksResult(st, st.worksWhere(w -> Views.published(w) && w.task_id.equals(taskId)), r);
        });
        s.put("App.User_Home.User_video", r -> {
            String uid = r.need("uid", "缺少用户id");
            Store.User caller = st.caller(r);
            boolean self = caller != null && caller.uid.equals(uid);
            return worksResult(st, st.worksWhere(w -> w.uid.equals(uid) && (self || Views.published(w))), r);
        });
        s.put("App.Content_Task.Works", r -> {
            String taskId = task(st, r.need("task_id", "缺少任务id")).task_id;
            String itemId = r.str("item_id");
            return worksResult(st, st.worksWhere(w -> Views.published(w) && w.task_id.equals(taskId)
                    && (itemId.isEmpty() || "0".equals(itemId) || w.item_id.equals(itemId))), r);
        });
        s.put("App.Content_Task.Playauth", r -> {
            Store.Work w = st.works.get(r.need("works_id", "缺少作品id"));
            Store.User u = st.caller(r);
            if (w == null || !(Views.published(w) || (u != null && u.uid.equals(w.uid)))) fail(404, "作品不存在或未通过审核");
            return Views.url(r.base, w.works_url);
        });

        // -------------------------------------------------------------- articles
        s.put("App.User_Center.Add_article", r -> {
            Store.User u = st.login(r);
            Store.Task t = task(st, r.need("task_id", "请选择任务"));
            if (!"2".equals(Store.taskStatus(t))) fail(400, "任务未开始或已结束");
            String title = r.need("title", "请输入标题");
            List<String> images = r.list("image_list");
            if (images.isEmpty()) fail(400, "请至少上传一张图片");
            String label = r.str("article_label");
            if (Views.labelName(t, label).isEmpty()) fail(400, "请选择标签");
            checkHope(t, r);
            Store.Article a = new Store.Article();
            a.article_id = st.newId();
            a.uid = u.uid;
            a.task_id = t.task_id;
            a.item_id = r.str("item_id").isEmpty() ? "0" : r.str("item_id");
            a.title = title;
            a.content = r.str("content");
            for (String img : images) a.image_list.add(server.files.keyOf(img));
            a.label_id = label;
            a.hope_id = r.str("works_hope_id").isEmpty() ? "0" : r.str("works_hope_id");
            a.phone = r.str("works_phone");
            a.copr = r.list("works_copr");
            a.audit_status = st.autoApprove("article") ? "1" : "0";
            a.add_time = Store.now();
            st.articles.put(a.article_id, a);
            List<Object> labels = new ArrayList<>();
            labels.add(Views.map("label_name", Views.labelName(t, label)));
            return Views.map("article_id", a.article_id, "task_id", t.task_id, "title", a.title, "label", labels, "task_name", t.task_name);
        });
        s.put("App.User_Center.Article", r -> {
            Store.User u = st.login(r);
            List<Map<String, Object>> groups = byTask(st, new ArrayList<>(), st.articlesWhere(a -> a.uid.equals(u.uid)), r.base, u);
            return Views.page(groups, r.num("page", 1), r.num("limit", 10));
        });
        s.put("App.User_Article.Task_article", r -> {
            String taskId = task(st, r.need("task_id", "缺少任务id")).task_id;
            return articleResult(st, st.articlesWhere(a -> "1".equals(a.audit_status) && a.task_id.equals(taskId)), r);
        });
        s.put("App.User_Home.User_article", r -> {
            String uid = r.need("uid", "缺少用户id");
            Store.User caller = st.caller(r);
            boolean self = caller != null && caller.uid.equals(uid);
            return articleResult(st, st.articlesWhere(a -> a.uid.equals(uid) && (self || "1".equals(a.audit_status))), r);
        });

        // -------------------------------------------------------------- likes and shares
        s.put("App.User_Common.Zan", r -> {
            Store.User u = st.login(r);
            String type = r.need("content_type", "缺少内容类型");
            String id = r.need("content_value", "缺少内容id");
            checkContent(st, type, id);
            String key = Store.likeKey(u.uid, type, id);
            if (!st.likes.remove(key)) st.likes.add(key);
            return String.valueOf(st.likeCount(type, id));
        });
        s.put("App.User_Common.Share", r -> {
            String type = r.need("content_type", "缺少内容类型");
            String id = r.need("content_value", "缺少内容id");
            checkContent(st, type, id);
            st.shares.merge(type + "|" + id, 1, Integer::sum);
            String value = String.valueOf(st.shareCount(type, id));
            if ("task".equals(type)) {
                Store.Task t = st.tasks.get(id);
                return Views.map("task_id", t.task_id, "desc", t.task_desc, "link", r.base + "h5/share/task/" + id,
                        "title", t.task_name, "img", Views.url(r.base, "task/" + id + "/icon.png"), "value", value);
            }
            if ("article".equals(type)) {
                Store.Article a = st.articles.get(id);
                return Views.map("task_id", a.task_id, "desc", a.content, "link", r.base + "h5/share/article/" + id,
                        "title", a.title, "img", a.image_list.isEmpty() ? "" : Views.url(r.base, a.image_list.get(0)), "value", value);
            }
            Store.Work w = st.works.get(id);
            Store.Task t = st.tasks.get(w.task_id);
            return Views.map("task_id", w.task_id, "desc", t == null ? w.works_desc : t.task_name,
                    "link", r.base + "h5/share/works/" + id, "title", w.works_name, "img", Views.url(r.base, w.works_cover), "value", value);
        });

        // -------------------------------------------------------------- copyrights and payments
        s.put("App.User_Copr.Lists", r -> {
            Store.User u = st.login(r);
            String status = r.str("status").isEmpty() ? "3" : r.str("status");
            List<Object> out = new ArrayList<>();
            for (Map<String, String> c : st.seed.copyrights) {
                if (!u.uid.equals(c.get("uid")) || !status.equals(c.get("copr_status"))) continue;
                Map<String, Object> bean = new LinkedHashMap<>();
                for (String k : new String[]{"copr_content", "copr_id", "copr_name", "copr_reason", "copr_status", "copr_valid_endtime", "copr_valid_startime"}) {
                    bean.put(k, c.getOrDefault(k, ""));
                }
                out.add(bean);
            }
            return out;
        });
        s.put("App.User_Payment.Lists", r -> {
            Store.User u = st.login(r);
            String status = r.str("status").isEmpty() ? "-1" : r.str("status");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Task t : st.tasks.values()) {
                List<Store.Work> paid = st.worksWhere(w -> w.uid.equals(u.uid) && w.task_id.equals(t.task_id) && "1".equals(w.works_accept));
                Store.Payment p = null;
                for (Store.Payment each : st.seed.payments) if (each.uid.equals(u.uid) && each.task_id.equals(t.task_id)) p = each;
                if (paid.isEmpty() && p == null) continue;
                double sum = 0;
                for (Store.Work w : paid) sum += parseAmount(w.works_amount);
                String payStatus = p == null ? "0" : p.status;
                if (!"-1".equals(status) && !status.equals(payStatus)) continue;
                Map<String, Object> bean = Views.task(st, t, r.base, u);
                bean.put("payment_amount", p == null ? String.format("%.2f", sum) : p.amount);
                bean.put("payment_status", payStatus);
                for (Store.Work w : paid) cast(bean.get("works")).add(Views.taskWork(w, r.base));
                out.add(bean);
            }
            return Views.page(out, r.num("page", 1), r.num("limit", 10));
        });
    }

    static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> worksResult(Store st, List<Store.Work> all, ReplacementServer.Req r) {
        List<Object> lists = new ArrayList<>();
        List<Store.Work> page = r.str("page").isEmpty() ? all : Views.page(all, r.num("page", 1), r.num("limit", 10));
        for (Store.Work w : page) lists.add(Views.taskWorks(st, w, r.base));
        return listResult(all.size(), lists);
    }

    static Map<String, Object> articleResult(Store st, List<Store.Article> all, ReplacementServer.Req r) {
        List<Object> lists = new ArrayList<>();
        for (Store.Article a : Views.page(all, r.num("page", 1), r.num("limit", 10))) lists.add(Views.article(st, a, r.base));
        return listResult(all.size(), lists);
    }

    static void checkContent(Store st, String type, String id) {
        boolean exists = "video".equals(type) ? st.works.containsKey(id)
                : "task".equals(type) ? st.tasks.containsKey(id)
                : "article".equals(type) && st.articles.containsKey(id);
        if (!exists) fail(404, "内容不存在");
    }

    static void checkHope(Store.Task t, ReplacementServer.Req r) {
        if (!"2".equals(t.task_type)) return;
        String hope = r.str("works_hope_id");
        boolean known = false;
        for (Store.Hope h : t.hopes) if (h.hope_id.equals(hope)) known = true;
        if (!known) fail(400, "请选择心愿");
        if (!r.str("works_phone").matches("1\\d{10}")) fail(400, "请填写正确的联系电话");
    }

    private static Object addWork(ReplacementServer server, ReplacementServer.Req r) {
        Store st = server.store;
        Store.User u = st.login(r);
        Store.Task t = task(st, r.need("task_id", "请选择任务"));
        if (!"2".equals(Store.taskStatus(t))) fail(400, "任务未开始或已结束");
        String name = r.need("works_name", "请输入作品标题");
        String url = r.need("works_url", "请先上传视频");
        List<String> labels = r.list("works_label");
        if (labels.isEmpty()) fail(400, "请选择作品标签");
        for (String l : labels) if (Views.labelName(t, l).isEmpty()) fail(400, "标签不属于该任务");
        if ("1".equals(t.task_type) && !"1".equals(st.certStatus(u.uid))) fail(403, "该任务仅限认证用户参与");
        checkHope(t, r);
        String item = r.str("item_id").isEmpty() ? "0" : r.str("item_id");
        if (!"0".equals(item) && Views.itemName(t, item).isEmpty()) fail(400, "子任务不存在");
        Store.Work w = new Store.Work();
        w.works_id = st.newId();
        w.uid = u.uid;
        w.task_id = t.task_id;
        w.item_id = item;
        w.works_name = name;
        w.works_url = server.files.keyOf(url);
        w.works_cover = "covers/works/" + w.works_id + ".png";
        server.files.image(w.works_cover, 320, 180, w.works_id);
        w.works_duration = (int) parseAmount(r.str("works_duration"));
        w.works_definition = r.str("works_definition");
        // the client sends its width as height and its height as width (AddTitleActivity)
        w.width = r.str("height");
        w.height = r.str("width");
        w.works_desc = r.str("works_desc");
        w.works_director = r.str("works_director");
        w.works_starring = r.str("works_starring");
        w.works_address = r.str("works_address");
        w.labels = labels;
        w.copr = r.list("works_copr");
        w.pattern = r.list("works_pattern");
        w.music = r.list("works_musice");
        w.sound = r.list("works_sound");
        w.hope_id = r.str("works_hope_id").isEmpty() ? "0" : r.str("works_hope_id");
        w.phone = r.str("works_phone");
        w.works_status = st.autoApprove("works") ? "1" : "0";
        w.works_addtime = Store.now();
        st.works.put(w.works_id, w);
        ReplacementServer.log("work " + w.works_id + " added by " + u.uid + " to task " + t.task_id);
        return Views.map("works_id", w.works_id);
    }
}
