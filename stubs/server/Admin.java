/*
 * Part of the replacement backend (see ReplacementServer): the operator's side, reachable from this machine only.
 *   /admin/review?kind=cert|license|works|article|live&id=<uid|uid|works_id|article_id|live_id>&status=<n>[&reason=…][&accept=1|2][&amount=…]
 *   /admin/forbid?live_id=<id>[&message=…]   stops a live in progress and tells its anchor (live_forbid)
 *   /admin/state                               counts of what the server holds
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Admin {

    private Admin() {
    }

    static ReplacementServer.Raw handle(ReplacementServer server, HttpExchange ex) throws IOException {
        if (!ex.getRemoteAddress().getAddress().isLoopbackAddress()) return json(403, "forbidden");
        Map<String, List<String>> p = new LinkedHashMap<>();
        ReplacementServer.parseForm(ex.getRequestURI().getRawQuery(), p);
        ReplacementServer.parseForm(new String(ReplacementServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        String action = ex.getRequestURI().getPath().substring("/admin/".length());
        Store st = server.store;
        synchronized (st) {
            if ("state".equals(action)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("users", st.users.size());
                m.put("sessions", st.sessions.size());
                m.put("tasks", st.tasks.size());
                m.put("works", st.works.size());
                m.put("articles", st.articles.size());
                m.put("likes", st.likes.size());
                m.put("lives", st.lives.size());
                m.put("uploads", st.uploads.size());
                m.put("feedback", st.feedback.size());
                m.put("stats", st.stats.size());
                m.put("sensors_events", st.sensorsEvents.size());
                return new ReplacementServer.Raw(200, "application/json; charset=utf-8", ReplacementServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
            }
            if ("forbid".equals(action)) {
                Store.Live l = st.lives.get(Store.num(Pages.first(p, "live_id")));
                if (l == null || !l.onAir()) return json(404, "no live in progress with that id");
                String message = Pages.first(p, "message");
                LiveApi.end(server, l, 2, "live_forbid", message.isEmpty() ? "直播内容违规，已被禁播" : message);
                return json(200, "forbidden");
            }
            if ("review".equals(action)) return review(st, Pages.first(p, "kind"), Pages.first(p, "id"), Pages.first(p, "status"),
                    Pages.first(p, "reason"), Pages.first(p, "accept"), Pages.first(p, "amount"));
        }
        return json(404, "unknown action");
    }

    private static ReplacementServer.Raw review(Store st, String kind, String id, String status, String reason, String accept, String amount) {
        switch (kind) {
            case "cert": {
                Map<String, String> c = st.certs.get(id);
                if (c == null || !status.matches("[012]")) return json(400, "need a submitted certification and status 0/1/2");
                c.put("cert_status", status);
                c.put("cert_reason", reason);
                return json(200, "cert of " + id + " -> " + status);
            }
            case "license": {
                Store.License l = st.licenses.get(id);
                if (l == null || !status.matches("[0-4]")) return json(400, "need an application and status 0-4");
                l.status = Integer.parseInt(status);
                l.status_desc = reason;
                return json(200, "licence of " + id + " -> " + status);
            }
            case "works": {
                Store.Work w = st.works.get(id);
                if (w == null) return json(404, "no such work");
                if (status.matches("[012]")) w.works_status = status;
                if (accept.matches("[012]")) w.works_accept = accept;
                if (!amount.isEmpty()) w.works_amount = amount;
                w.works_status_reason = reason;
                return json(200, "work " + id + " -> status " + w.works_status + ", accept " + w.works_accept);
            }
            case "article": {
                Store.Article a = st.articles.get(id);
                if (a == null || !status.matches("[012]")) return json(400, "need an article and status 0/1/2");
                a.audit_status = status;
                a.status_reason = reason;
                return json(200, "article " + id + " -> " + status);
            }
            case "live": {
                Store.Live l = st.lives.get(Store.num(id));
                if (l == null || !status.matches("[012]")) return json(400, "need a live and status 0/1/2");
                l.audit_status = Integer.parseInt(status);
                return json(200, "live " + id + " -> audit " + status);
            }
            default:
                return json(400, "kind: cert, license, works, article or live");
        }
    }

    private static ReplacementServer.Raw json(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", msg);
        return new ReplacementServer.Raw(status, "application/json; charset=utf-8", ReplacementServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }
}
