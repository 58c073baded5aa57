/*
 * Part of the replacement backend (see ReplacementServer): live licence, appointments (reserve, edit, cancel,
 * start, end, lists), goods, watermarks, the Europa config, the lives in progress, and the clock that ends
 * lives past their reserved end.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class LiveApi {

    private LiveApi() {
    }

    private static void fail(int code, String msg) {
        throw new ReplacementServer.ApiError(code, msg);
    }

    static final String[] LICENSE_LABELS = {"审核中", "审核通过", "审核不通过", "已过期", "已停用"};
    static final String[] LICENSE_DESCS = {"您的申请已提交，请耐心等待审核", "您已获得直播权限", "申请未通过，请修改资料后重新提交",
            "直播权限已过期，请重新申请", "直播权限已被停用，请联系客服"};

    /** The caller's licence with an expired approval turned into status 3. */
    static Store.License license(Store st, Store.User u) {
        Store.License l = st.licenses.get(u.uid);
        if (l != null && l.status == 1 && Store.parseTime(l.expires) > 0 && Store.parseTime(l.expires) < System.currentTimeMillis()) {
            l.status = 3;
        }
        return l;
    }

    static Store.Live ownLive(Store st, Store.User u, ReplacementServer.Req r) {
        Store.Live l = st.lives.get(r.num("live_id", -1));
        if (l == null || !l.uid.equals(u.uid)) fail(404, "直播不存在");
        return l;
    }

    static List<Integer> goodsIds(Store st, ReplacementServer.Req r) {
        List<Integer> ids = new ArrayList<>();
        for (String s : r.list("live_goods_ids")) {
            int id = Store.num(s);
            if (goods(st, id) == null) fail(400, "商品不存在");
            ids.add(id);
        }
        return new ArrayList<>(new LinkedHashSet<>(ids));
    }

    static Store.Goods goods(Store st, int id) {
        for (Store.Goods g : st.seed.goods) if (g.goods_id == id) return g;
        return null;
    }

    /** Start and end from the request: both readable, start before end, end in the future. */
    static long[] window(ReplacementServer.Req r) {
        long start = Store.parseTime(r.need("live_reserve_startime", "请选择开始时间"));
        long end = Store.parseTime(r.need("live_reserve_endtime", "请选择结束时间"));
        if (start == 0 || end == 0) fail(400, "时间格式不正确");
        if (start >= end) fail(400, "结束时间必须晚于开始时间");
        if (start < System.currentTimeMillis() - 60_000) fail(400, "开始时间不能早于当前时间");
        return new long[]{start, end};
    }

    static List<Object> orders(Store st, Store.User u, String base, int status, int page, int limit) {
        List<Store.Live> all = new ArrayList<>();
        for (Store.Live l : st.lives.values()) {
            if (!l.uid.equals(u.uid)) continue;
            if (status == 1 && !((l.live_status == 0 || l.live_status == 1) && l.audit_status != 2)) continue;
            all.add(l);
        }
        all.sort((a, b) -> Long.compare(Store.parseTime(b.start), Store.parseTime(a.start)));
        List<Object> out = new ArrayList<>();
        for (Store.Live l : Views.page(all, page, limit)) out.add(Views.liveOrder(st, l, base));
        return out;
    }

    static void register(ReplacementServer server) {
        Store st = server.store;
        Map<String, ReplacementServer.Service> s = server.services;

        s.put("App.Live_License.Company", r -> new ArrayList<>(st.seed.companies));
        s.put("App.Live_License.Apply", r -> {
            Store.User u = st.login(r);
            Store.License old = license(st, u);
            if (old != null && old.status == 1) fail(409, "已有直播权限，无需重复申请");
            Store.License l = new Store.License();
            l.uid = u.uid;
            l.name = r.need("name", "请填写真实姓名");
            l.age = r.str("age");
            l.profession = r.str("profession");
            l.company_id = r.need("company_id", "请选择所属公司");
            boolean known = false;
            for (Map<String, String> c : st.seed.companies) if (c.get("company_id").equals(l.company_id)) known = true;
            if (!known) fail(400, "所属公司不存在");
            l.desc = r.str("desc");
            l.license_desc = r.str("license_desc");
            List<String> pics = r.list("license_pic");
            if (pics.size() > 3) fail(400, "最多上传3张图片");
            for (String p : pics) l.license_pic.add(server.files.keyOf(p));
            l.mobile = u.mobile;
            l.status = st.autoApprove("license") ? 1 : 0;
            st.licenses.put(u.uid, l);
            ReplacementServer.log("live licence of " + u.uid + " applied (status " + l.status + ")");
            return null;
        });
        s.put("App.Live_License.Info", r -> {
            Store.User u = st.login(r);
            Store.License l = license(st, u);
            if (l == null) fail(404, "未申请直播权限");
            String company = "";
            for (Map<String, String> c : st.seed.companies) if (c.get("company_id").equals(l.company_id)) company = c.get("company_name");
            int part = l.status == 0 ? 0 : l.status == 2 ? 2 : 1;
            return Views.map("name", l.name, "mobile", l.mobile, "age", l.age, "profession", l.profession,
                    "company_id", l.company_id, "company_name", company, "desc", l.desc, "license_desc", l.license_desc,
                    "license_pic", Views.urls(r.base, l.license_pic), "license_audit", l.status == 1 ? 1 : 0,
                    "license_status", part, "company_status", part, "status", l.status,
                    "status_msg", LICENSE_LABELS[l.status], "status_desc", l.status_desc.isEmpty() ? LICENSE_DESCS[l.status] : l.status_desc);
        });
        s.put("App.Live_License.Auth", r -> {
            Store.License l = license(st, st.login(r));
            return Views.map("live_auth", l == null ? 3 : l.status == 1 ? 1 : l.status == 0 ? 2 : 3);
        });
        s.put("App.Live_Stream.Reserve", r -> {
            Store.User u = st.login(r);
            Store.License lic = license(st, u);
            if (lic == null || lic.status != 1) fail(403, "暂无直播权限");
            Store.Live l = new Store.Live();
            l.live_name = r.need("live_name", "请输入直播标题");
            long[] w = window(r);
            l.live_id = Integer.parseInt(st.newId());
            l.uid = u.uid;
            l.start = Store.format(w[0]);
            l.end = Store.format(w[1]);
            l.apply_time = Store.now();
            l.goods = goodsIds(st, r);
            l.audit_status = st.autoApprove("live") ? 1 : 0;
            st.lives.put(l.live_id, l);
            ReplacementServer.log("live " + l.live_id + " reserved by " + u.uid + " " + l.start + " - " + l.end);
            return null;
        });
        s.put("App.Live_Stream.Edit", r -> {
            Store.User u = st.login(r);
            Store.Live l = ownLive(st, u, r);
            // the app offers a change while in preparation (approved, status 0) or under review (audit 0, status 0 or 1)
            if (l.live_status != 0 && !(l.live_status == 1 && l.audit_status == 0)) fail(400, "直播已开始或已结束，无法修改");
            String name = r.str("live_name");
            if (!r.str("live_reserve_startime").isEmpty() || !r.str("live_reserve_endtime").isEmpty()) {
                long[] w = window(r);
                l.start = Store.format(w[0]);
                l.end = Store.format(w[1]);
                l.goods = goodsIds(st, r);
                l.audit_status = st.autoApprove("live") ? 1 : 0;
            }
            if (!name.isEmpty()) l.live_name = name;
            return null;
        });
        s.put("App.Live_Stream.Cancel", r -> {
            Store.Live l = ownLive(st, st.login(r), r);
            if (l.live_status == 4) fail(400, "该直播已取消");
            if (l.live_status != 0) fail(400, "直播已开始或已结束，无法取消");
            l.live_status = 4;
            return null;
        });
        s.put("App.Live_Stream.Start", r -> {
            Store.Live l = ownLive(st, st.login(r), r);
            long now = System.currentTimeMillis();
            if (l.audit_status != 1) fail(400, "直播预约尚未通过审核");
            if (l.live_status != 0 && l.live_status != 1) fail(400, "直播已结束或已取消");
            if (now < Store.parseTime(l.start) - 30 * 60_000) fail(400, "未到直播开始时间");
            if (now > Store.parseTime(l.end)) fail(400, "直播预约已过期");
            if (l.stream_key.isEmpty()) l.stream_key = "live" + l.live_id + "_" + st.randomHex(6);
            if (l.push_started == 0) {
                l.live_status = 1;
                l.push_started = now;
            }
            String host = r.base.replaceFirst("^http://", "").replaceFirst(":\\d+/$", "").replaceFirst("/$", "");
            return Views.map("live_id", l.live_id, "live_name", l.live_name, "stream_push_rtmp", "rtmp://" + host + "/live/" + l.stream_key);
        });
        s.put("App.Live_Stream.End", r -> {
            Store.Live l = ownLive(st, st.login(r), r);
            if (l.live_status != 1) fail(400, "直播未开始");
            end(server, l, 2, "live_end", "直播已结束");
            return null;
        });
        s.put("App.Live_Stream.Lists", r -> orders(st, st.login(r), r.base, r.num("status", 0), r.num("page", 1), r.num("limit", 10)));
        s.put("V220.Live_Stream.Lists", r -> orders(st, st.login(r), r.base, r.num("status", 0), r.num("page", 1), r.num("limit", 10)));
        s.put("App.Live_Goods.Lists", r -> {
            st.login(r);
            String keyword = r.str("keyword");
            List<Store.Goods> all = new ArrayList<>();
            for (Store.Goods g : st.seed.goods) if (g.goods_name.contains(keyword)) all.add(g);
            List<Object> out = new ArrayList<>();
            for (Store.Goods g : Views.page(all, r.num("page", 1), r.num("limit", 10))) out.add(Views.goods(g, r.base));
            return out;
        });
        s.put("App.Live_Goods.Ready", r -> {
            Store.Live l = ownLive(st, st.login(r), r);
            List<Object> out = new ArrayList<>();
            for (Integer id : l.ready) out.add(Views.goods(goods(st, id), r.base));
            return out;
        });
        s.put("App.Live_Goods.Add", r -> {
            Store.Live l = ownLive(st, st.login(r), r);
            l.ready = goodsIds(st, r);
            if (l.on_sale != 0 && !l.ready.contains(l.on_sale)) l.on_sale = 0;
            return null;
        });
        s.put("App.Live_Goods.Sale", r -> {
            Store.Live l = ownLive(st, st.login(r), r);
            int id = r.num("goods_id", -1);
            if (goods(st, id) == null) fail(404, "商品不存在");
            if (!l.onAir()) fail(400, "直播未开始，无法上架商品");
            if (!l.ready.contains(id) && !l.goods.contains(id)) fail(400, "请先将商品加入待售列表");
            l.on_sale = id;
            l.on_sale_since = System.currentTimeMillis();
            ReplacementServer.log("live " + l.live_id + " sells goods " + id);
            return null;
        });
        s.put("App.Live_Stream.Watermark", r -> {
            st.login(r);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < st.seed.watermarks.size(); i++) {
                out.add(Views.map("id", String.valueOf(i + 1), "name", st.seed.watermarks.get(i),
                        "url", Views.url(r.base, "watermark/" + (i + 1) + ".png")));
            }
            return out;
        });
        s.put("App.Live_Config.Europa_game", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : st.seed.europa_games) {
                out.add(Views.map("game_id", ((Number) g.get("game_id")).intValue(), "game_name", g.get("game_name")));
            }
            return out;
        });
        s.put("App.Live_Config.Europa_place", r -> new ArrayList<>(st.seed.europa_places));
        s.put("App.Live_Config.Europa_label", r -> new ArrayList<>(st.seed.europa_labels));
        s.put("App.User_Home.Live_user", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Live l : st.lives.values()) {
                if (!l.onAir()) continue;
                Map<String, Object> author = Views.author(st, l.uid, r.base);
                out.add(Views.map("live_name", l.live_name, "live_id", String.valueOf(l.live_id),
                        "url", r.base + "h5/live/" + l.live_id, "user_cert_name", author.get("user_nickname"),
                        "user_cert_avatar", author.get("user_avatar")));
            }
            return out;
        });
    }

    /** Ends a live with the given status and tells its anchor over the websocket. */
    static void end(ReplacementServer server, Store.Live l, int status, String messageType, String message) {
        long now = System.currentTimeMillis();
        if (l.live_status == 1 && l.push_started > 0) l.push_duration += now - l.push_started;
        l.push_started = 0;
        l.live_status = status;
        l.on_sale = 0;
        server.store.viewers.remove(l.live_id);
        server.socket.push(l.uid, messageType, Views.map("live_id", l.live_id, "message", message));
        ReplacementServer.log("live " + l.live_id + " ended: " + messageType + " " + message);
    }

    /** Once a second: approved lives whose window opened (from 30 minutes before the start) can start; lives past their reserved end are over time. */
    static void tick(ReplacementServer server) {
        synchronized (server.store) {
            long now = System.currentTimeMillis();
            for (Store.Live l : server.store.lives.values()) {
                if (l.live_status == 0 && l.audit_status == 1 && now >= Store.parseTime(l.start) - 30 * 60_000 && now <= Store.parseTime(l.end)) l.live_status = 1;
                if ((l.live_status == 0 || l.live_status == 1) && Store.parseTime(l.end) > 0 && now > Store.parseTime(l.end)) {
                    if (l.live_status == 1) end(server, l, 3, "live_end", "直播已到预约结束时间");
                    else l.live_status = 3;
                }
            }
        }
    }
}
