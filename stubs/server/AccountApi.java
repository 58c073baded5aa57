/*
 * Part of the replacement backend (see ReplacementServer): accounts (SMS/e-mail codes, login, register, reset,
 * WeChat bind, log out, user info, feedback) and creator certification (App.User_Cert.*).
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    private static void fail(int code, String msg) {
        throw new ReplacementServer.ApiError(code, msg);
    }

    static String mobile(ReplacementServer.Req r, String field) {
        String m = r.str(field).replace(" ", "");
        if (!m.matches("1\\d{10}")) fail(400, "请输入正确的手机号");
        return m;
    }

    static String email(ReplacementServer.Req r, String field) {
        String m = r.str(field);
        if (!m.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) fail(400, "请输入正确的邮箱");
        return m.toLowerCase();
    }

    static Store.User byMobile(Store st, String mobile) {
        for (Store.User u : st.users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    static Store.User byEmail(Store st, String email) {
        for (Store.User u : st.users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    static Store.User newUser(Store st, String mobile, String email, String nickname) {
        Store.User u = new Store.User();
        u.uid = st.newId();
        u.mobile = mobile;
        u.email = email;
        u.nickname = nickname;
        st.users.put(u.uid, u);
        st.files.image("avatar/" + u.uid + ".png", 96, 96, u.uid);
        ReplacementServer.log("new user " + u.uid + " " + (mobile.isEmpty() ? email : mobile));
        return u;
    }

    /** A full session for u, counted as one more login. */
    static Map<String, Object> loggedIn(Store st, Store.User u, ReplacementServer.Req r) {
        u.login_num++;
        Store.Session s = st.newSession(u.uid, false, r.str("device_token"));
        return Views.user(st, u, r.base, true, s.token);
    }

    static void register(ReplacementServer server) {
        Store st = server.store;
        Map<String, ReplacementServer.Service> s = server.services;

        s.put("App.Register.Mobile_captcha", r -> {
            String mobile = mobile(r, "mobile");
            st.checkTicket(r.str("ticket"), r.str("randStr"));
            int type = r.num("type", 3);
            if (type == 2 && byMobile(st, mobile) == null) fail(404, "该手机号未注册");
            if (type == 1 && byMobile(st, mobile) != null) fail(409, "该手机号已注册");
            st.issueCode(mobile, "type " + type, "SMS");
            return null;
        });
        s.put("App.Register.Bind_mobile_captcha", r -> {
            String mobile = mobile(r, "mobile");
            bindSession(st, r.str("token"));
            st.checkTicket(r.str("ticket"), r.str("randStr"));
            st.issueCode(mobile, "bind", "SMS");
            return null;
        });
        s.put("App.Register.Email_captcha", r -> {
            String email = email(r, "email");
            st.issueCode(email, "type " + r.num("type", 1), "E-mail");
            return null;
        });
        s.put("App.Login.In", r -> {
            int from = r.num("user_from", 0);
            if (from == 4) {
                String mobile = mobile(r, "user_account");
                st.checkCode(mobile, r.str("code"));
                Store.User u = byMobile(st, mobile);
                if (u == null) u = newUser(st, mobile, "", "用户" + mobile.substring(7));
                return loggedIn(st, u, r);
            }
            if (from == 3) {
                String mobile = mobile(r, "user_account");
                Store.User u = byMobile(st, mobile);
                String pw = r.str("user_passwd");
                if (u == null || u.password.isEmpty() || !u.password.equals(pw)) fail(400, "账号或密码错误");
                return loggedIn(st, u, r);
            }
            if (from == 6) {
                String email = email(r, "user_account");
                st.checkCode(email, r.str("code"));
                Store.User u = byEmail(st, email);
                if (u == null) u = newUser(st, "", email, email.substring(0, email.indexOf('@')));
                return loggedIn(st, u, r);
            }
            if (from == 1) {
                // the OAuth code handed over to WeChat's sign-in service for the person's openid
                String wx = WeChatSignIn.openid(r.need("code", "微信授权失败，请重试"));
                if (wx == null) fail(400, "微信授权失败，请重试");
                Store.User u = null;
                for (Store.User each : st.users.values()) if (each.wx.equals(wx)) u = each;
                if (u == null) {
                    u = newUser(st, "", "", "微信用户" + st.randomDigits(4));
                    u.wx = wx;
                }
                if (u.mobile.isEmpty()) {
                    Store.Session bind = st.newSession(u.uid, true, r.str("device_token"));
                    return Views.user(st, u, r.base, true, bind.token);
                }
                return loggedIn(st, u, r);
            }
            fail(400, "不支持的登录方式");
            return null;
        });
        s.put("App.Login.Out", r -> {
            Store.Session session = st.sessions.remove(r.token);
            if (session != null) ReplacementServer.log("user " + session.uid + " logged out");
            return null;
        });
        s.put("App.Login.Reset", r -> {
            String mobile = mobile(r, "user_account");
            String pw = r.need("user_passwd", "请输入新密码");
            Store.User u = byMobile(st, mobile);
            if (u == null) fail(404, "该手机号未注册");
            st.checkCode(mobile, r.str("captcha"));
            u.password = pw;
            st.revokeSessions(u.uid);
            return null;
        });
        s.put("App.Login.Email_reset", r -> {
            String email = email(r, "user_account");
            String pw = r.need("user_passwd", "请输入新密码");
            Store.User u = byEmail(st, email);
            if (u == null) fail(404, "该邮箱未注册");
            st.checkCode(email, r.str("captcha"));
            u.password = pw;
            st.revokeSessions(u.uid);
            return null;
        });
        s.put("App.Login.Bind_mobile", r -> {
            String mobile = mobile(r, "mobile");
            Store.Session bind = bindSession(st, r.str("token"));
            st.checkCode(mobile, r.str("captcha"));
            Store.User wxUser = st.users.get(bind.uid);
            Store.User owner = byMobile(st, mobile);
            Store.User u = wxUser;
            if (owner != null && owner != wxUser) {
                if (!owner.wx.isEmpty()) fail(409, "该手机号已绑定其他微信");
                owner.wx = wxUser.wx;
                st.users.remove(wxUser.uid);
                u = owner;
            } else {
                u.mobile = mobile;
            }
            st.sessions.remove(bind.token);
            return loggedIn(st, u, r);
        });
        s.put("App.Register.Mobile", r -> {
            String mobile = mobile(r, "user_account");
            String pw = r.need("user_passwd", "请输入密码");
            if (byMobile(st, mobile) != null) fail(409, "该手机号已注册");
            st.checkCode(mobile, r.str("captcha"));
            Store.User u = newUser(st, mobile, "", "用户" + mobile.substring(7));
            u.password = pw;
            return loggedIn(st, u, r);
        });
        s.put("App.Register.Email", r -> {
            String email = email(r, "user_account");
            String pw = r.need("user_passwd", "请输入密码");
            if (byEmail(st, email) != null) fail(409, "该邮箱已注册");
            st.checkCode(email, r.str("captcha"));
            Store.User u = newUser(st, "", email, email.substring(0, email.indexOf('@')));
            u.password = pw;
            return loggedIn(st, u, r);
        });
        s.put("App.User_Center.Info", r -> Views.user(st, st.login(r), r.base, true, r.token));
        s.put("App.User_Home.Info", r -> {
            Store.User u = st.users.get(r.need("uid", "缺少用户id"));
            if (u == null) fail(404, "用户不存在");
            Store.User caller = st.caller(r);
            return Views.user(st, u, r.base, caller == u, caller == u ? r.token : null);
        });
        s.put("App.User_Feedback.Add", r -> {
            String content = r.need("content", "请输入反馈内容");
            Store.User u = st.caller(r);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("uid", u == null ? "" : u.uid);
            row.put("content", content);
            for (String k : new String[]{"phone", "app_version", "device_type", "device_system", "device_brand", "device_token"}) row.put(k, r.str(k));
            row.put("time", Store.now());
            st.feedback.add(row);
            ReplacementServer.log("feedback: " + row);
            return null;
        });

        // -------------------------------------------------------------- certification
        s.put("App.User_Cert.Mobile_captcha", r -> {
            st.login(r);
            String mobile = mobile(r, "mobile");
            st.checkTicket(r.str("ticket"), r.str("randStr"));
            st.issueCode(mobile, "cert", "SMS");
            return null;
        });
        s.put("App.User_Cert.Personal", r -> submitCert(server, r, "1"));
        s.put("App.User_Cert.Company", r -> submitCert(server, r, "2"));
        s.put("App.User_Cert.Info", r -> {
            Store.User u = st.login(r);
            Map<String, String> c = st.certs.get(u.uid);
            if (c == null) fail(404, "未提交认证信息");
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : CERT_FIELDS) out.put(k, c.getOrDefault(k, ""));
            for (String k : new String[]{"cert_avatar", "cert_id_card_pros", "cert_id_card_cons", "cert_other", "cert_licence", "cert_letter"}) {
                out.put(k, Views.url(r.base, c.getOrDefault(k, "")));
            }
            String industry = "";
            for (Map<String, String> i : st.seed.industries) if (i.get("industr_id").equals(c.get("cert_industr_id"))) industry = i.get("industr_name");
            out.put("cert_industr_name", industry);
            out.put("captcha", "");
            out.put("cert_reason", c.getOrDefault("cert_reason", ""));
            out.put("cert_status", c.getOrDefault("cert_status", "0"));
            out.put("cert_type", c.getOrDefault("cert_type", "1"));
            return out;
        });
        s.put("App.User_Cert.Profession", r -> new ArrayList<>(st.seed.industries));
    }

    static final String[] CERT_FIELDS = {"cert_name", "cert_avatar", "cert_licence", "cert_industr_id", "cert_letter",
            "cert_realname", "cert_mobile", "cert_id_card", "cert_id_card_pros", "cert_id_card_cons", "cert_bank_name",
            "cert_bank_no", "cert_other"};

    private static Object submitCert(ReplacementServer server, ReplacementServer.Req r, String type) {
        Store st = server.store;
        Store.User u = st.login(r);
        r.need("cert_name", "请填写认证名称");
        r.need("cert_realname", "请填写真实姓名");
        String mobile = mobile(r, "cert_mobile");
        if (!r.str("cert_id_card").matches("\\d{15}|\\d{17}[\\dXx]")) fail(400, "请填写正确的身份证号");
        r.need("cert_avatar", "请上传头像");
        r.need("cert_id_card_pros", "请上传身份证正面照片");
        r.need("cert_id_card_cons", "请上传身份证反面照片");
        if ("2".equals(type)) {
            r.need("cert_industr_id", "请选择行业");
            r.need("cert_licence", "请上传营业执照");
            r.need("cert_letter", "请上传认证公函");
        }
        st.checkCode(mobile, r.str("captcha"));
        Map<String, String> c = new LinkedHashMap<>();
        c.put("uid", u.uid);
        for (String k : CERT_FIELDS) c.put(k, server.files.keyOf(r.str(k)));
        c.put("cert_type", type);
        c.put("cert_status", st.autoApprove("cert") ? "1" : "0");
        c.put("cert_reason", "");
        c.put("submitted", Store.now());
        st.certs.put(u.uid, c);
        ReplacementServer.log("certification of " + u.uid + " submitted (type " + type + ", status " + c.get("cert_status") + ")");
        return null;
    }

    private static Store.Session bindSession(Store st, String token) {
        Store.Session s = st.sessions.get(token);
        if (s == null || !s.bind) fail(401, "绑定已失效，请重新登录");
        return s;
    }
}
