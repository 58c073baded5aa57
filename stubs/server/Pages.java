/*
 * Part of the replacement backend (see ReplacementServer): the H5 pages the app opens (protocols, official letter,
 * logout notice, app download, share pages, the live watch page, the captcha page) and the routes for
 * /files/, /upload/, /sa (Collector) and /admin/ (Admin).
 *
 * The captcha page hands its result to the app through the web page bridge: the WebView adds a JavaScript
 * interface named "jsBridge" with a method getData(String json), and the page calls
 * jsBridge.getData('{"ticket":"…","randstr":"…","isSuccess":"0"}') ("0" = passed, "2" = closed by the user),
 * the fields of com.garlenia.jper.ui.GraphicsBean.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Pages {

    private Pages() {
    }

    static void register(ReplacementServer server, HttpServer http) {
        http.createContext("/files/", ex -> {
            try {
                String key = ex.getRequestURI().getRawPath().substring("/files/".length());
                File f = server.files.file(java.net.URLDecoder.decode(key, "UTF-8"));
                if (f == null) ReplacementServer.send(ex, new ReplacementServer.Raw(404, "text/plain", "not found".getBytes()));
                else server.files.serve(ex, f);
            } finally {
                ex.close();
            }
        });
        http.createContext("/upload/", ex -> {
            try {
                server.files.upload(ex, server.store);
            } finally {
                ex.close();
            }
        });
        http.createContext("/sa", ex -> {
            try {
                ReplacementServer.send(ex, Collector.receive(server.store, ex));
            } finally {
                ex.close();
            }
        });
        http.createContext("/admin/", ex -> {
            try {
                ReplacementServer.send(ex, Admin.handle(server, ex));
            } finally {
                ex.close();
            }
        });
        http.createContext("/h5/", ex -> {
            try {
                ReplacementServer.send(ex, page(server, ex));
            } catch (ReplacementServer.ApiError e) {
                ReplacementServer.send(ex, new ReplacementServer.Raw(e.code == 404 ? 404 : 400, "text/html; charset=utf-8",
                        shell("提示", "<p>" + esc(e.getMessage()) + "</p>").getBytes("UTF-8")));
            } finally {
                ex.close();
            }
        });
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String shell(String title, String body) {
        return "<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:0;padding:16px;color:#222;background:#fafafa;line-height:1.6}"
                + "h1{font-size:20px}img,video{max-width:100%;border-radius:6px}.btn{display:inline-block;padding:10px 18px;"
                + "background:#ff5a36;color:#fff;border:0;border-radius:20px;font-size:16px;text-decoration:none}"
                + ".muted{color:#888;font-size:13px}input{font-size:18px;padding:6px;width:6em}</style></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static final Map<String, String[]> STATIC = new LinkedHashMap<>();

    static {
        STATIC.put("user-protocol.html", new String[]{"用户协议", "欢迎使用未来拍刻。您注册、登录并使用本应用即表示同意本协议。"
                + "您应妥善保管账号与验证码，不得发布违法、侵权内容。您投稿的作品须为原创或已获授权，平台可在任务范围内展示与推广。"});
        STATIC.put("privacy.html", new String[]{"隐私政策", "我们仅在提供服务所必需的范围内收集手机号、设备标识、应用版本等信息，"
                + "用于登录、内容发布、统计与安全保障。未经您同意，我们不会向第三方提供您的个人信息。您可在设置中注销账号。"});
        STATIC.put("auth-protocol.html", new String[]{"个人认证协议", "认证信息仅用于核实创作者身份与结算收益。"
                + "请确保提交的姓名、身份证、银行卡等信息真实有效；提供虚假信息的，平台有权取消认证。"});
        STATIC.put("official-letter.html", new String[]{"认证公函", "致未来拍刻平台：兹证明＿＿＿＿（姓名，身份证号＿＿＿＿）"
                + "为我单位员工，授权其以我单位名义在未来拍刻平台进行企业认证并发布内容。特此证明。（单位盖章）　年　月　日"});
        STATIC.put("logout-notice.html", new String[]{"注销须知", "注销账号后，您的个人资料、作品、收益记录将被删除且无法恢复；"
                + "尚未结算的收益将视为放弃。注销前请确认账号内无未完成的任务与直播预约。"});
    }

    static ReplacementServer.Raw page(ReplacementServer server, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring("/h5/".length());
        Map<String, List<String>> params = new LinkedHashMap<>();
        ReplacementServer.parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            ReplacementServer.parseForm(new String(ReplacementServer.readAll(ex.getRequestBody()), "UTF-8"), params);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
        String[] fixed = STATIC.get(path);
        if (fixed != null) return ReplacementServer.Raw.html(shell(fixed[0], "<p>" + esc(fixed[1]) + "</p>"));
        Store st = server.store;
        synchronized (st) {
            if ("app-download.html".equals(path)) {
                return ReplacementServer.Raw.html(shell("下载未来拍刻", "<p>拍摄短视频、参与任务、赢取收益。</p>"
                        + "<p>请在手机应用市场搜索「未来拍刻」下载安装。</p>"
                        + "<p class=\"muted\">当前共有 " + st.tasks.size() + " 个任务，" + st.works.size() + " 个作品。</p>"));
            }
            if ("captcha.html".equals(path)) return captcha(st);
            if ("captcha/verify".equals(path)) return verify(st, first(params, "id"), first(params, "answer"));
            String[] parts = path.split("/");
            if (parts.length == 3 && "share".equals(parts[0])) return share(st, base, parts[1], parts[2]);
            if (parts.length == 2 && "live".equals(parts[0])) return watch(server, base, parts[1], ex, first(params, "nickname"));
            if (parts.length == 3 && "live".equals(parts[0]) && "leave".equals(parts[2])) return leave(server, parts[1], first(params, "viewer"));
        }
        throw new ReplacementServer.ApiError(404, "页面不存在");
    }

    static String first(Map<String, List<String>> params, String key) {
        List<String> v = params.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    // ------------------------------------------------------------------ captcha

    private static ReplacementServer.Raw captcha(Store st) {
        int a = 1 + Integer.parseInt(st.randomDigits(1));
        int b = 1 + Integer.parseInt(st.randomDigits(1));
        String id = st.randomHex(8);
        st.challenges.put(id, String.valueOf(a + b));
        String script = "<script>"
                + "function done(r){var j=JSON.stringify(r);"
                + "if(window.jsBridge&&window.jsBridge.getData){window.jsBridge.getData(j);}"
                + "else{document.getElementById('msg').textContent='结果：'+j;}}"
                + "function submitAnswer(){var x=new XMLHttpRequest();x.open('POST','captcha/verify');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){var r=JSON.parse(x.responseText);"
                + "if(r.isSuccess==='0'){done(r);}else{document.getElementById('msg').textContent=r.msg;"
                + "setTimeout(function(){location.reload();},800);}};"
                + "x.send('id=" + id + "&answer='+encodeURIComponent(document.getElementById('answer').value));}"
                + "function closeCaptcha(){done({ticket:'',randstr:'',isSuccess:'2'});}"
                + "</script>";
        String body = "<p>请计算：<b id=\"question\" style=\"font-size:24px\">" + a + " + " + b + " = ?</b></p>"
                + "<p><input id=\"answer\" inputmode=\"numeric\" autocomplete=\"off\"></p>"
                + "<p><button class=\"btn\" id=\"submit\" onclick=\"submitAnswer()\">验证</button> "
                + "<button class=\"btn\" style=\"background:#999\" id=\"close\" onclick=\"closeCaptcha()\">关闭</button></p>"
                + "<p id=\"msg\" class=\"muted\"></p>" + script;
        return ReplacementServer.Raw.html(shell("安全验证", body));
    }

    private static ReplacementServer.Raw verify(Store st, String id, String answer) {
        String expected = st.challenges.remove(id);
        Map<String, Object> out = new LinkedHashMap<>();
        if (expected == null || !expected.equals(answer.trim())) {
            out.put("isSuccess", "1");
            out.put("ticket", "");
            out.put("randstr", "");
            out.put("msg", "验证失败，请重试");
        } else {
            String[] t = st.issueTicket();
            out.put("isSuccess", "0");
            out.put("ticket", t[0]);
            out.put("randstr", t[1]);
            out.put("msg", "");
        }
        return new ReplacementServer.Raw(200, "application/json; charset=utf-8", ReplacementServer.GSON.toJson(out).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ share pages

    private static ReplacementServer.Raw share(Store st, String base, String kind, String id) {
        String download = "<p><a class=\"btn\" href=\"" + base + "h5/app-download.html\">打开未来拍刻</a></p>";
        if ("task".equals(kind) && st.tasks.containsKey(id)) {
            Store.Task t = st.tasks.get(id);
            return ReplacementServer.Raw.html(shell(t.task_name, "<img src=\"" + Views.url(base, "task/" + id + "/thumb_s.png") + "\">"
                    + "<p>" + esc(t.task_desc) + "</p><p class=\"muted\">" + esc(t.startime) + " 至 " + esc(t.endtime)
                    + " · 已有 " + st.worksWhere(w -> w.task_id.equals(id) && Views.published(w)).size() + " 个作品 · "
                    + st.likeCount("task", id) + " 赞</p>" + download));
        }
        if ("works".equals(kind) && st.works.containsKey(id) && Views.published(st.works.get(id))) {
            Store.Work w = st.works.get(id);
            Store.User u = st.users.get(w.uid);
            return ReplacementServer.Raw.html(shell(w.works_name, "<video controls playsinline poster=\"" + Views.url(base, w.works_cover)
                    + "\" src=\"" + Views.url(base, w.works_url) + "\"></video><p class=\"muted\">"
                    + esc(u == null ? "" : u.nickname) + " · " + st.likeCount("video", id) + " 赞 · " + st.shareCount("video", id) + " 分享</p>" + download));
        }
        if ("article".equals(kind) && st.articles.containsKey(id) && "1".equals(st.articles.get(id).audit_status)) {
            Store.Article a = st.articles.get(id);
            StringBuilder imgs = new StringBuilder();
            for (String img : a.image_list) imgs.append("<img src=\"").append(Views.url(base, img)).append("\">");
            return ReplacementServer.Raw.html(shell(a.title, "<p>" + esc(a.content) + "</p>" + imgs + download));
        }
        throw new ReplacementServer.ApiError(404, "内容不存在或已下架");
    }

    // ------------------------------------------------------------------ live watch page

    private static ReplacementServer.Raw watch(ReplacementServer server, String base, String liveId, HttpExchange ex, String nickname) {
        Store st = server.store;
        Store.Live l = st.lives.get(Store.num(liveId));
        if (l == null) throw new ReplacementServer.ApiError(404, "直播不存在");
        Map<String, Object> anchor = Views.author(st, l.uid, base);
        if (!l.onAir()) {
            return ReplacementServer.Raw.html(shell(l.live_name, "<p>主播：" + esc((String) anchor.get("user_nickname")) + "</p>"
                    + "<p>直播未开始或已结束（预约时间 " + esc(l.start) + " 至 " + esc(l.end) + "）。</p>"));
        }
        String viewer = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) if (c.trim().startsWith("viewer=")) viewer = c.trim().substring(7);
        }
        if (viewer == null || !viewer.matches("[0-9a-f]{12}")) viewer = st.randomHex(6);
        ex.getResponseHeaders().add("Set-Cookie", "viewer=" + viewer + "; Path=/h5/live");
        java.util.Set<String> set = st.viewers.computeIfAbsent(l.live_id, k -> new java.util.LinkedHashSet<>());
        if (set.add(viewer)) {
            String name = nickname.isEmpty() ? "观众" + viewer.substring(8) : nickname;
            server.socket.push(l.uid, "online_user_info", Views.map("live_id", l.live_id, "nickname", name));
            server.socket.push(l.uid, "online_user_num", Views.map("live_id", l.live_id, "num", String.valueOf(set.size())));
        }
        String goods = "";
        if (l.on_sale != 0) {
            Store.Goods g = LiveApi.goods(st, l.on_sale);
            if (g != null) goods = "<p>正在售卖：<img style=\"width:40px;vertical-align:middle\" src=\"" + Views.url(base, "goods/" + g.goods_id + ".png")
                    + "\"> " + esc(g.goods_name) + "</p>";
        }
        String script = "<script>window.addEventListener('pagehide',function(){navigator.sendBeacon('" + l.live_id
                + "/leave?viewer=" + viewer + "');});</script>";
        return ReplacementServer.Raw.html(shell(l.live_name, "<p><img style=\"width:48px;border-radius:24px;vertical-align:middle\" src=\""
                + anchor.get("user_avatar") + "\"> " + esc((String) anchor.get("user_nickname")) + " 直播中</p>"
                + "<p class=\"muted\">" + set.size() + " 人在看 · 结束时间 " + esc(l.end) + "</p>" + goods + script));
    }

    private static ReplacementServer.Raw leave(ReplacementServer server, String liveId, String viewer) {
        Store.Live l = server.store.lives.get(Store.num(liveId));
        java.util.Set<String> set = l == null ? null : server.store.viewers.get(l.live_id);
        if (set != null && set.remove(viewer)) {
            server.socket.push(l.uid, "online_user_num", Views.map("live_id", l.live_id, "num", String.valueOf(set.size())));
        }
        return new ReplacementServer.Raw(204, "text/plain", new byte[0]);
    }

    // ------------------------------------------------------------------ index

    static String index(ReplacementServer server) {
        StringBuilder sb = new StringBuilder("<p>未来拍刻 replacement backend: " + server.services.size() + " services.</p><ul>");
        new java.util.TreeSet<>(server.services.keySet()).forEach(s -> sb.append("<li>").append(esc(s)).append("</li>"));
        sb.append("</ul>");
        return shell("tweek server", sb.toString());
    }
}
