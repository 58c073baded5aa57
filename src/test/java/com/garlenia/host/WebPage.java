package com.garlenia.host;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The browser's part for a page shown in a WebView (Robolectric's WebView loads nothing and runs no script): the
 * page's URL fetched once as the browser loads it, its text as the person reads it, and the script of the captcha
 * page's buttons (stubs/server/Pages.java): 验证 posts the answer to the page's verify address and hands a passed
 * reply to the page's jsBridge.getData; a refusal shows its message and the page reloads with a new question;
 * 关闭 hands the page's closing result to jsBridge.getData.
 */
final class WebPage {
  private static final OkHttpClient HTTP = new OkHttpClient();
  private static final Map<WebView, WebPage> SHOWN = new WeakHashMap<>();

  private final String url;
  private String html;
  private String message = "";

  private WebPage(String url) throws IOException {
    this.url = url;
    load();
  }

  /** The page the WebView shows: loaded when its URL is new to it; null for no http page. */
  static WebPage of(WebView view) {
    String url = shadowOf(view).getLastLoadedUrl();
    if (url == null || !url.startsWith("http")) return null;
    WebPage page = SHOWN.get(view);
    if (page == null || !page.url.equals(url)) {
      if ((page = open(url)) == null) return null;
      SHOWN.put(view, page);
    }
    return page;
  }

  /** A page opened by its URL, as the phone's browser loads it; null when it can't be fetched. */
  static WebPage open(String url) {
    try {
      return new WebPage(url);
    } catch (IOException e) {
      return null;
    }
  }

  private void load() throws IOException {
    try (okhttp3.Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
      html = r.body().string();
    }
  }

  /** The page's text as shown: no script, no style, no tags; a refusal's message, read once, before the page reloads. */
  String text() {
    String t = html.replaceAll("(?s)<(script|style)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]+>", " ")
        .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
        .replaceAll("\\s+", " ").trim();
    String shown = message.isEmpty() ? t : message + "（页面重新加载）" + t;
    message = "";
    return shown;
  }

  /** The 验证 button with {@code answer} typed; false when the page has no such button. */
  boolean answer(WebView view, String answer) throws Exception {
    Matcher post = Pattern.compile("open\\('POST','([^']+)'\\)").matcher(html);
    Matcher form = Pattern.compile("send\\('([^']*)'\\+encodeURIComponent").matcher(html);
    if (!post.find() || !form.find()) return false;
    String body = form.group(1) + URLEncoder.encode(answer, "UTF-8");
    Request request = new Request.Builder().url(HttpUrl.parse(url).resolve(post.group(1)))
        .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body)).build();
    String reply;
    try (okhttp3.Response r = HTTP.newCall(request).execute()) {
      reply = r.body().string();
    }
    JsonObject result = JsonParser.parseString(reply).getAsJsonObject();
    if ("0".equals(result.get("isSuccess").getAsString())) {
      bridge(view, result.toString());
    } else {
      message = result.get("msg").getAsString();
      load(); // location.reload(): a new question
    }
    return true;
  }

  /** The 关闭 button: the result its script hands on; false when the page has none. */
  boolean close(WebView view) throws Exception {
    Matcher done = Pattern.compile("function closeCaptcha\\(\\)\\{done\\((\\{[^}]*\\})\\);").matcher(html);
    if (!done.find()) return false;
    bridge(view, JsonParser.parseString(done.group(1)).toString()); // JSON.stringify of the page's object
    return true;
  }

  /** window.jsBridge.getData(json): the app's interface method marked for pages. */
  private static void bridge(WebView view, String json) throws Exception {
    Object bridge = shadowOf(view).getJavascriptInterface("jsBridge");
    Method getData = bridge.getClass().getMethod("getData", String.class);
    if (getData.getAnnotation(JavascriptInterface.class) == null) throw new IllegalStateException("getData is not open to pages");
    getData.setAccessible(true);
    getData.invoke(bridge, json);
  }
}
