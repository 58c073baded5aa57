/*
 * Part of the replacement backend (see ReplacementServer): the state it keeps in memory, seeded from seed.json
 * (a file path, or stubs/server/seed.json, or the class path resource /server/seed.json). Callers hold the
 * Store's monitor while they read or change it.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Store {

    // ------------------------------------------------------------------ records

    static final class User {
        String uid = "";
        String nickname = "";
        String mobile = "";
        String email = "";
        String password = "";
        String avatar = "";
        String wx = "";
        int login_num;
    }

    static final class Session {
        String token;
        String uid;
        boolean bind;
        String deviceToken = "";
        long created;
    }

    static final class Code {
        String target;
        String purpose;
        String code;
        long created;
        long expires;
        int attempts;
    }

    static final class Channel {
        String channel_id = "";
        String channel_name = "";
        String show_index = "0";
        String is_lock = "0";
        String channel_type = "0";
        String channel_url = "";
        List<ChannelTask> tasks = new ArrayList<>();
        List<String> links = new ArrayList<>();
    }

    static final class ChannelTask {
        String task_id = "";
        String is_show = "1";
    }

    static final class Task {
        String task_id = "";
        String task_name = "";
        String task_desc = "";
        String task_rule = "";
        String task_type = "3";
        String startime = "";
        String endtime = "";
        String task_link = "";
        String is_top = "0";
        String is_top_2 = "0";
        String task_custom_label = "";
        String works_total = "0";
        boolean hot;
        List<Item> items = new ArrayList<>();
        List<Label> labels = new ArrayList<>();
        List<Hope> hopes = new ArrayList<>();
    }

    static final class Item {
        String item_id = "";
        String item_name = "";
        String item_desc = "";
        String item_status = "2";
    }

    static final class Label {
        String label_id = "";
        String label_name = "";
    }

    static final class Hope {
        String hope_id = "";
        String hope_content = "";
    }

    static final class Work {
        String works_id = "";
        String uid = "";
        String task_id = "";
        String item_id = "0";
        String works_name = "";
        String works_url = "";
        String works_cover = "";
        int works_duration;
        String works_definition = "";
        String width = "";
        String height = "";
        String works_desc = "";
        String works_director = "";
        String works_starring = "";
        String works_address = "";
        List<String> labels = new ArrayList<>();
        List<String> copr = new ArrayList<>();
        List<String> pattern = new ArrayList<>();
        List<String> music = new ArrayList<>();
        List<String> sound = new ArrayList<>();
        String hope_id = "0";
        String phone = "";
        String works_status = "0";
        String works_accept = "0";
        String works_status_reason = "";
        String works_amount = "0.00";
        String is_top = "0";
        String order_num = "0";
        String show_status = "1";
        String push_media_bank_status = "0";
        String push_media_bank_msg = "";
        String works_addtime = "";
    }

    static final class Article {
        String article_id = "";
        String uid = "";
        String task_id = "";
        String item_id = "0";
        String title = "";
        String content = "";
        List<String> image_list = new ArrayList<>();
        String label_id = "";
        String hope_id = "0";
        String phone = "";
        List<String> copr = new ArrayList<>();
        String audit_status = "0";
        String status_reason = "";
        String is_top = "0";
        String is_del = "0";
        String is_add = "1";
        String order_num = "0";
        String add_time = "";
    }

    static final class Payment {
        String uid = "";
        String task_id = "";
        String amount = "0.00";
        String status = "0";
    }

    static final class Category {
        String id = "";
        String name = "";
        List<Resource> resources = new ArrayList<>();
    }

    static final class Resource {
        String resource_id = "";
        String resource_title = "";
        int seconds = 2;
    }

    static final class Album {
        String album_id = "";
        String album_name = "";
        String album_desc = "";
        String album_limit_min = "1";
        String album_limit_max = "9";
        String album_limit_type = "1";
        List<String> allow = new ArrayList<>();
    }

    static final class Ad {
        String ad_id = "";
        String slot = "boot";
        String ad_url = "";
        int priority;
        int clicks;
    }

    static final class Goods {
        int goods_id;
        String goods_name = "";
    }

    static final class License {
        String uid = "";
        String name = "";
        String mobile = "";
        String age = "";
        String profession = "";
        String company_id = "";
        String desc = "";
        String license_desc = "";
        List<String> license_pic = new ArrayList<>();
        int status;
        String status_desc = "";
        String expires = "";
    }

    static final class Live {
        int live_id;
        String uid = "";
        String live_name = "";
        String start = "";
        String end = "";
        String apply_time = "";
        int audit_status;
        int live_status;
        List<Integer> goods = new ArrayList<>();
        List<Integer> ready = new ArrayList<>();
        int on_sale;
        long on_sale_since;
        long push_started;
        long push_duration;
        String stream_key = "";

        /** On air: started through App.Live_Stream.Start (its push URL handed out) and not ended; live_status 1 alone only opens the window to start. */
        boolean onAir() {
            return live_status == 1 && push_started > 0;
        }
    }

    static final class Upload {
        String key;
        String uid;
        String type;
        String ext;
        String token;
        long expires;
        long size = -1;
    }

    static final class Seed {
        List<User> users = new ArrayList<>();
        List<Map<String, String>> certs = new ArrayList<>();
        List<Map<String, String>> industries = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
        List<Work> works = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Map<String, String>> likes = new ArrayList<>();
        List<Map<String, String>> copyrights = new ArrayList<>();
        List<Payment> payments = new ArrayList<>();
        List<Category> patterns = new ArrayList<>();
        List<Category> music = new ArrayList<>();
        List<Category> sounds = new ArrayList<>();
        List<Album> albums = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        List<Map<String, String>> companies = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        List<License> licenses = new ArrayList<>();
        List<Live> lives = new ArrayList<>();
        List<Map<String, Object>> europa_games = new ArrayList<>();
        List<String> europa_places = new ArrayList<>();
        List<String> europa_labels = new ArrayList<>();
        List<String> watermarks = new ArrayList<>();
        List<String> auto_approve = new ArrayList<>();
    }

    // ------------------------------------------------------------------ state

    final MediaFiles files;
    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> tickets = new HashMap<>();
    final Map<String, String> challenges = new HashMap<>();
    final Map<String, Map<String, String>> certs = new HashMap<>();
    final Map<String, Task> tasks = new LinkedHashMap<>();
    final Map<String, Work> works = new LinkedHashMap<>();
    final Map<String, Article> articles = new LinkedHashMap<>();
    final Set<String> likes = new HashSet<>();
    final Map<String, Integer> shares = new HashMap<>();
    final Map<String, Integer> views = new HashMap<>();
    final Map<String, License> licenses = new HashMap<>();
    final Map<Integer, Live> lives = new LinkedHashMap<>();
    final Map<Integer, Set<String>> viewers = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> stats = new ArrayList<>();
    final List<Object> sensorsEvents = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    private Store(Seed seed, MediaFiles files) {
        this.seed = seed;
        this.files = files;
        for (User u : seed.users) users.put(u.uid, u);
        for (Map<String, String> c : seed.certs) certs.put(c.get("uid"), new LinkedHashMap<>(c));
        for (Task t : seed.tasks) tasks.put(t.task_id, t);
        for (Work w : seed.works) works.put(w.works_id, w);
        for (Article a : seed.articles) articles.put(a.article_id, a);
        for (Map<String, String> l : seed.likes) likes.add(likeKey(l.get("uid"), l.get("type"), l.get("id")));
        for (License l : seed.licenses) licenses.put(l.uid, l);
        for (Live l : seed.lives) lives.put(l.live_id, l);
        for (String id : idsInSeed()) {
            try {
                nextId = Math.max(nextId, Long.parseLong(id) + 1);
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part in numbering
            }
        }
    }

    static Store load(String path, MediaFiles files) throws Exception {
        Seed seed;
        try (Reader in = openSeed(path)) {
            seed = ReplacementServer.GSON.fromJson(in, new TypeToken<Seed>() { }.getType());
        }
        Store store = new Store(seed, files);
        files.generateSeedFiles(store);
        return store;
    }

    private static Reader openSeed(String path) throws Exception {
        if (path != null) return Files.newBufferedReader(new File(path).toPath(), StandardCharsets.UTF_8);
        for (String p : new String[]{"stubs/server/seed.json", "seed.json"}) {
            File f = new File(p);
            if (f.isFile()) return Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8);
        }
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found (give its path)");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private List<String> idsInSeed() {
        List<String> ids = new ArrayList<>();
        for (User u : seed.users) ids.add(u.uid);
        for (Work w : seed.works) ids.add(w.works_id);
        for (Article a : seed.articles) ids.add(a.article_id);
        for (Live l : seed.lives) ids.add(String.valueOf(l.live_id));
        return ids;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ------------------------------------------------------------------ sessions and codes

    /** The caller's user, or null when the token header is missing or unknown. */
    User caller(ReplacementServer.Req r) {
        Session s = r.token.isEmpty() ? null : sessions.get(r.token);
        return s == null || s.bind ? null : users.get(s.uid);
    }

    /** The caller's user; answers 401 when not logged in. */
    User login(ReplacementServer.Req r) {
        User u = caller(r);
        if (u == null) throw new ReplacementServer.ApiError(401, "登录已失效，请重新登录");
        return u;
    }

    Session newSession(String uid, boolean bind, String deviceToken) {
        Session s = new Session();
        s.token = randomHex(20);
        s.uid = uid;
        s.bind = bind;
        s.deviceToken = deviceToken;
        s.created = System.currentTimeMillis();
        sessions.put(s.token, s);
        return s;
    }

    void revokeSessions(String uid) {
        sessions.values().removeIf(s -> s.uid.equals(uid));
    }

    /** Issues a 6-digit code for a mobile number or address and writes it to the log (there is no SMS or mail gateway). */
    String issueCode(String target, String purpose, String channel) {
        long now = System.currentTimeMillis();
        Code old = codes.get(target);
        if (old != null && now - old.created < 60_000) {
            throw new ReplacementServer.ApiError(429, "验证码发送太频繁，请" + (60 - (now - old.created) / 1000) + "秒后再试");
        }
        Code c = new Code();
        c.target = target;
        c.purpose = purpose;
        c.code = randomDigits(6);
        c.created = now;
        c.expires = now + 10 * 60_000;
        codes.put(target, c);
        ReplacementServer.log(channel + " code for " + target + " (" + purpose + "): " + c.code);
        return c.code;
    }

    /** Checks and uses up the code last issued to target. */
    void checkCode(String target, String code) {
        Code c = codes.get(target);
        if (code == null || code.isEmpty()) throw new ReplacementServer.ApiError(400, "请输入验证码");
        if (c == null || c.expires < System.currentTimeMillis()) throw new ReplacementServer.ApiError(400, "验证码已失效，请重新获取");
        if (!c.code.equals(code)) {
            if (++c.attempts >= 5) codes.remove(target);
            throw new ReplacementServer.ApiError(400, "验证码错误");
        }
        codes.remove(target);
    }

    String[] issueTicket() {
        String ticket = "t" + randomHex(16);
        String randstr = "@" + randomHex(4);
        tickets.put(ticket, randstr);
        return new String[]{ticket, randstr};
    }

    void checkTicket(String ticket, String randstr) {
        String expected = tickets.remove(ticket);
        if (expected == null || !expected.equals(randstr)) throw new ReplacementServer.ApiError(400, "图形验证失败，请重试");
    }

    // ------------------------------------------------------------------ derived values

    static String likeKey(String uid, String type, String id) {
        return uid + "|" + type + "|" + id;
    }

    int likeCount(String type, String id) {
        String suffix = "|" + type + "|" + id;
        int n = 0;
        for (String k : likes) if (k.endsWith(suffix)) n++;
        return n;
    }

    boolean liked(User u, String type, String id) {
        return u != null && likes.contains(likeKey(u.uid, type, id));
    }

    int shareCount(String type, String id) {
        Integer n = shares.get(type + "|" + id);
        return n == null ? 0 : n;
    }

    String certStatus(String uid) {
        Map<String, String> c = certs.get(uid);
        return c == null ? "-1" : c.getOrDefault("cert_status", "0");
    }

    boolean isLive(String uid) {
        for (Live l : lives.values()) if (l.uid.equals(uid) && l.onAir()) return true;
        return false;
    }

    /** "1" not started, "2" running, "3" finished: from the task's dates and now. */
    static String taskStatus(Task t) {
        long now = System.currentTimeMillis();
        long start = parseTime(t.startime);
        long end = parseTime(t.endtime);
        if (start > 0 && now < start) return "1";
        long last = t.endtime.trim().length() <= 10 ? end + 24L * 3600_000 - 1 : end;
        if (end > 0 && now > last) return "3";
        return "2";
    }

    boolean autoApprove(String kind) {
        return seed.auto_approve.contains(kind);
    }

    List<Work> worksWhere(java.util.function.Predicate<Work> p) {
        List<Work> out = new ArrayList<>();
        for (Work w : works.values()) if (p.test(w)) out.add(w);
        out.sort((a, b) -> {
            int top = Integer.compare(num(b.is_top), num(a.is_top));
            return top != 0 ? top : Long.compare(parseTime(b.works_addtime), parseTime(a.works_addtime));
        });
        return out;
    }

    List<Article> articlesWhere(java.util.function.Predicate<Article> p) {
        List<Article> out = new ArrayList<>();
        for (Article a : articles.values()) if (!"1".equals(a.is_del) && p.test(a)) out.add(a);
        out.sort((a, b) -> {
            int top = Integer.compare(num(b.is_top), num(a.is_top));
            return top != 0 ? top : Long.compare(parseTime(b.add_time), parseTime(a.add_time));
        });
        return out;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ time

    static final TimeZone ZONE = TimeZone.getDefault();

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(ZONE);
        return f.format(new Date(millis));
    }

    /** Lenient: "2024-3-5 9:5:7", "2024-03-05 09:05:07" or "2024-03-05"; 0 when empty or unreadable. */
    static long parseTime(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        for (String pattern : new String[]{"y-M-d H:m:s", "y-M-d H:m", "y-M-d"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setTimeZone(ZONE);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s.trim(), pos);
            if (d != null && pos.getIndex() == s.trim().length()) return d.getTime();
        }
        return 0;
    }
}
