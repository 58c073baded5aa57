package com.garlenia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.garlenia.base.server.ServerManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: a person's hands on the app under Robolectric. It starts an activity, follows the activities
 * the app starts as the system does (launch modes and flags; results back to their callers), opens the web addresses
 * it hands on in the phone's browser, plays another app that calls one of the app's activities for a result, and
 * taps, types, drags, goes back, waits, answers a web page and takes screenshots. It does nothing the app itself should do.
 */
public class Host {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final PrintStream out;

  public Host(PrintStream out) {
    this.out = out;
  }

  public Activity start(Class<? extends Activity> launcher) {
    ShadowStatFs.registerStats("/", 262144, 262144, 262144); // the device's storage: 1 GB free (Robolectric's StatFs has none)
    DeviceCamera.install(); DeviceGallery.install(); DeviceWeChat.install(); // the phone's cameras, gallery and WeChat
    stack.add(Robolectric.buildActivity(launcher).setup());
    settle(300);
    return current();
  }

  public Activity current() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  /**
   * Runs the main looper for about {@code ms} of real and simulated time, and on while the app's calls to the server
   * are under way (as a person waits for a screen to load, up to 15 s more), then follows started/finished activities.
   */
  public void settle(long ms) {
    long end = System.currentTimeMillis() + ms;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      follow();
      frame();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    } while (System.currentTimeMillis() < end || (loading() && System.currentTimeMillis() < end + 15_000));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // what the last answer posted
    follow();
    frame();
  }

  private Bitmap frameBuffer;

  /**
   * The screen drawn once, as the display does each frame (Robolectric draws none): a scroll or a page change that
   * moves on as it is drawn (computeScroll) goes on, and the views take their places.
   */
  private void frame() {
    View root = root();
    if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
    if (frameBuffer == null || frameBuffer.getWidth() != root.getWidth() || frameBuffer.getHeight() != root.getHeight())
      frameBuffer = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    try {
      root.draw(new Canvas(frameBuffer));
    } catch (RuntimeException e) {
      // a view that can't draw here (no surface) is left undrawn, as before
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A call to the server under way (a websocket's open line is not one). */
  private static boolean loading() {
    for (okhttp3.Call c : ServerManager.INSTANCE.getClient().dispatcher().runningCalls())
      if (c.request().header("Upgrade") == null) return true;
    return false;
  }

  private final List<Intent> started = new ArrayList<>();
  private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();

  /** The next activity started, oldest first (Robolectric hands the newest first: home, then a page on top of it). */
  private Intent nextStarted(Activity a) {
    List<Intent> fresh = new ArrayList<>();
    for (Intent n; (n = shadowOf(a).getNextStartedActivity()) != null; ) fresh.add(0, n);
    started.addAll(fresh);
    return started.isEmpty() ? null : started.remove(0);
  }

  @SuppressWarnings("unchecked")
  private void follow() {
    boolean changed = true;
    while (changed && !stack.isEmpty()) {
      changed = false;
      for (int i = stack.size() - 1; i >= 0; i--) {
        Activity a = stack.get(i).get();
        Intent next = nextStarted(a);
        if (next != null && next.getComponent() != null) {
          try {
            Class<? extends Activity> c =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            if (!reuse(c, next)) push(c, next);
            changed = true;
            break;
          } catch (ClassNotFoundException e) {
            out.println("! no activity " + next.getComponent().getClassName());
          }
        } else if (next != null && browse(next)) {
          changed = true;
          break;
        }
      }
      for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
        Activity a = stack.get(i).get();
        if (a.isFinishing() || a.isDestroyed()) {
          remove(i);
          if (i > 0 && i - 1 == stack.size() - 1) resume(stack.get(i - 1));
          changed = true;
        }
      }
    }
    for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) startService(s);
    if (!weChatOpen && DeviceWeChat.screen() != null && !stack.isEmpty()) { // a request sent to WeChat: WeChat comes on top
      cover();
      weChatOpen = true;
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private boolean weChatOpen;

  /** The person confirms ("allow") or cancels WeChat's screen; WeChat hands its answer to the app. False: WeChat is not open. */
  public boolean wechat(String answer) {
    for (int i = 0; i < 50 && !weChatOpen; i++) settle(100); // WeChat still opening (a share's thumbnail being fetched)
    Intent back = weChatOpen ? DeviceWeChat.answer("allow".equals(answer)) : null;
    if (back == null) return false;
    weChatOpen = false;
    started.add(back); // WeChat starts the app's activity: followed as any started one
    settle(500);
    return true;
  }

  /** Another app comes over the app: the app's screen on top is paused and stopped. */
  private void cover() {
    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
    if (stopped.add(below)) lifecycle(() -> below.pause().stop());
  }

  private void push(Class<? extends Activity> c, Intent intent) {
    // one that finished as it started this one is gone before this one is made (its timers stop, as they do at once on a phone)
    if (!stack.isEmpty() && current().isFinishing()) remove(stack.size() - 1);
    if (!stack.isEmpty()) {
      ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
      lifecycle(() -> below.pause().stop());
      stopped.add(below);
    }
    stack.add(Robolectric.buildActivity(c, intent).setup());
  }

  /** A finished activity taken off the stack: destroyed, its result handed to its caller (or to the other app that called it). */
  private void remove(int i) {
    ActivityController<? extends Activity> c = stack.remove(i);
    Activity a = c.get();
    // a stopped activity goes straight to destroy: pausing it again would start its fragments
    if (!a.isDestroyed()) lifecycle(() -> (stopped.remove(c) ? c : c.pause().stop()).destroy());
    ShadowActivity done = shadowOf(a);
    if (calls.remove(c)) {
      callResult = done.getResultIntent();
      callResultCode = done.getResultCode();
      out.println("result of " + a.getClass().getSimpleName() + ": " + callResultCode + extras(callResult));
    } else if (i > 0) {
      ShadowActivity caller = shadowOf(stack.get(i - 1).get());
      lifecycle(() -> caller.receiveResult(a.getIntent(), done.getResultCode(), done.getResultIntent()));
    }
  }

  private void resume(ActivityController<? extends Activity> back) {
    stopped.remove(back);
    lifecycle(() -> back.restart().resume());
  }

  /**
   * The system's launch modes and flags: a singleTask activity, or any with FLAG_ACTIVITY_CLEAR_TOP, already on the
   * stack has the ones above it finished (a standard one under CLEAR_TOP without SINGLE_TOP is finished too and made
   * anew); a singleTop one (or FLAG_ACTIVITY_SINGLE_TOP) on top is reused. A reused one gets the intent (onNewIntent).
   * All screens are in one task, where FLAG_ACTIVITY_NEW_TASK alone changes nothing.
   */
  private boolean reuse(Class<? extends Activity> c, Intent intent) {
    int mode;
    try {
      mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
    } catch (PackageManager.NameNotFoundException e) {
      mode = ActivityInfo.LAUNCH_MULTIPLE;
    }
    boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
    int at = -1;
    for (int i = stack.size() - 1; i >= 0 && at < 0; i--) if (stack.get(i).get().getClass() == c && !stack.get(i).get().isFinishing()) at = i;
    if (at < 0 || (!clearTop && !(singleTop && at == stack.size() - 1))) return false;
    while (stack.size() - 1 > at) {
      stack.get(stack.size() - 1).get().finish();
      remove(stack.size() - 1);
    }
    ActivityController<? extends Activity> kept = stack.get(at);
    if (mode == ActivityInfo.LAUNCH_MULTIPLE && !singleTop) {
      kept.get().finish();
      remove(at);
      push(c, intent);
      return true;
    }
    lifecycle(() -> kept.newIntent(intent));
    if (stopped.contains(kept)) resume(kept);
    return true;
  }

  private final Set<ActivityController<? extends Activity>> calls = new HashSet<>();
  private Intent callResult;
  private int callResultCode;

  /**
   * Another app starts one of this app's activities for a result (its simple or full class name), with string
   * extras; the result is printed when it finishes and kept for {@link #callResult()}.
   */
  @SuppressWarnings("unchecked")
  public boolean call(String activity, Map<String, String> extras) {
    String name = null;
    try {
      for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
          .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities)
        if (info.name.equals(activity) || info.name.endsWith("." + activity)) name = info.name;
      if (name == null) return false;
      Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
      extras.forEach(intent::putExtra);
      callResult = null;
      callResultCode = Activity.RESULT_CANCELED;
      push((Class<? extends Activity>) Class.forName(name), intent);
      calls.add(stack.get(stack.size() - 1));
    } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
      return false;
    }
    settle(300);
    return true;
  }

  /** The result code the called activity finished with. */
  public int callResultCode() {
    return callResultCode;
  }

  /** The result intent the called activity finished with (null: none, or not finished). */
  public Intent callResult() {
    return callResult;
  }

  private static String extras(Intent data) {
    Bundle b = data == null ? null : data.getExtras();
    if (b == null) return "";
    StringBuilder s = new StringBuilder();
    for (String k : new TreeSet<>(b.keySet())) s.append(' ').append(k).append('=').append(b.get(k));
    return s.toString();
  }

  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

  /** The system starts a service the app starts (Robolectric only records the intent): created once, then each start handed on. */
  @SuppressWarnings("unchecked")
  private void startService(Intent intent) {
    if (intent.getComponent() == null) return;
    String name = intent.getComponent().getClassName();
    try {
      ServiceController<? extends Service> c = services.get(name);
      if (c == null) {
        c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
        services.put(name, c);
      }
      c.withIntent(intent).startCommand(0, services.size());
    } catch (ClassNotFoundException e) {
      out.println("! no service " + name);
    }
  }

  private String browserUrl;
  private WebPage browserPage;

  /**
   * The phone's browser, another app: a web address the app hands on (ACTION_VIEW of an http(s) URL) opens there,
   * on top of the app, whose screen is paused and stopped until {@code back} closes the browser.
   */
  private boolean browse(Intent intent) {
    String url = intent.getDataString();
    if (!Intent.ACTION_VIEW.equals(intent.getAction()) || url == null || !url.matches("(?i)https?://.*")) return false;
    cover();
    browserUrl = url;
    browserPage = WebPage.open(url);
    return true;
  }

  /** The URL the phone's browser shows over the app (null: the browser is not open). */
  public String browser() {
    return browserUrl;
  }

  /** The browser's page as the screen shows it: its address over its text. */
  private View browserScreen() {
    TextView page = new TextView(current());
    page.setText(browserUrl + "\n\n" + page());
    page.setBackgroundColor(0xFFFFFFFF);
    View app = current().getWindow().getDecorView();
    page.measure(View.MeasureSpec.makeMeasureSpec(app.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(app.getHeight(), View.MeasureSpec.EXACTLY));
    page.layout(0, 0, app.getWidth(), app.getHeight());
    return page;
  }

  /** A lifecycle step the activity is already past (or not started for a result) is left as it is. */
  private static void lifecycle(Runnable step) {
    try {
      step.run();
    } catch (RuntimeException e) {
      // the activity is already in that state
    }
  }

  /** The dialog showing over the current screen (one left showing by a screen below is behind it, not on it). */
  public Dialog dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() && onThisScreen(d.getContext()) ? d : null;
  }

  private boolean onThisScreen(android.content.Context c) {
    while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
    return !(c instanceof Activity) || c == current();
  }

  /** A bottom sheet or menu shown as a PopupWindow over the current screen, while it shows. */
  public PopupWindow popup() {
    PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    return p != null && p.isShowing() && onThisScreen(p.getContentView().getContext()) ? p : null;
  }

  private View root() {
    Dialog d = dialog();
    if (d != null && d.getWindow() != null) return d.getWindow().getDecorView();
    if (popup() != null) return popup().getContentView();
    return current() == null ? null : current().getWindow().getDecorView();
  }

  /**
   * Finds a visible view by id name, by its text (exact, then contained) or by its kind; else one below or above the screen in
   * a scrolling parent, which is scrolled until the view is in sight, as a finger scrolls it.
   */
  public View find(String what) {
    if (browserUrl != null) return null; // the browser is over the app
    List<View> all = new ArrayList<>();
    collect(root(), all);
    View v = match(what, all);
    if (v != null || popup() != null) return v;
    List<View> beyond = new ArrayList<>();
    collectBeyond(root(), beyond);
    v = match(what, beyond);
    return v == null ? null : scrollTo(v);
  }

  private static View match(String what, List<View> all) {
    int nth = what.matches(".+#\\d+") ? Integer.parseInt(what.replaceAll(".*#", "")) : 1; // "btnCheck#2": the second view so named
    for (View v : all) if (what.replaceAll("#\\d+$", "").equals(idName(v)) && --nth == 0) return v;
    for (View v : all) if (v instanceof TextView && what.contentEquals(((TextView) v).getText())) return v;
    for (View v : all) if (v instanceof TextView && ((TextView) v).getText().toString().contains(what)) return v;
    for (View v : all) if (what.equals(v.getClass().getSimpleName())) return v; // a view without id or text: "WheelView"
    return null;
  }

  /** Shown views (all visible up to the root) out of sight vertically inside a parent that scrolls vertically. */
  private void collectBeyond(View v, List<View> into) {
    if (v == null || v.getVisibility() != View.VISIBLE) return;
    if (!v.getGlobalVisibleRect(new Rect()) && scrollingParent(v) != null) {
      int[] at = new int[2];
      v.getLocationInWindow(at);
      if (at[0] + v.getWidth() > 0 && at[0] < root().getWidth()) into.add(v); // not on a page beside this one
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collectBeyond(g.getChildAt(i), into);
    }
  }

  private static View scrollingParent(View v) {
    for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
      if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1)) return (View) p;
    return null;
  }

  /** Scrolls the view's scrolling parents until the view shows in full (or as far as they go); null if it stays out of sight. */
  private View scrollTo(View v) {
    for (View p = scrollingParent(v); p != null; p = scrollingParent(p)) {
      Rect shown = new Rect();
      if (!p.getGlobalVisibleRect(shown)) continue;
      int[] at = new int[2];
      v.getLocationInWindow(at);
      int dy = at[1] + v.getHeight() > shown.bottom ? Math.min(at[1] + v.getHeight() - shown.bottom, at[1] - shown.top)
          : at[1] < shown.top ? at[1] - shown.top : 0;
      p.scrollBy(0, dy);
      frame(); // the tap follows at once, as a finger's does
    }
    return v.getGlobalVisibleRect(new Rect()) ? v : null;
  }

  /** Taps a view found by id name or text: a disabled one does nothing; an item of a list (a dialog's) is picked. */
  public boolean tap(String what) {
    View v = find(what);
    if (v == null) return false;
    if (v instanceof TextView && ((TextView) v).getText() instanceof android.text.Spanned) {
      // a link inside a text (a ClickableSpan over the words) takes the tap, as a finger on those words
      android.text.Spanned s = (android.text.Spanned) ((TextView) v).getText();
      int at = s.toString().indexOf(what);
      android.text.style.ClickableSpan[] links =
          at < 0 ? new android.text.style.ClickableSpan[0] : s.getSpans(at, at + what.length(), android.text.style.ClickableSpan.class);
      if (links.length > 0) {
        links[0].onClick(v);
        settle(300);
        return true;
      }
    }
    View c = v;
    while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) c = (View) c.getParent();
    if (!c.isClickable() && c.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) c.getParent();
      int position = list.getPositionForView(c);
      if (list.isEnabled() && c.isEnabled()) list.performItemClick(c, position, list.getItemIdAtPosition(position));
    } else if ((c.isClickable() ? c : v).isEnabled()) {
      (c.isClickable() ? c : v).performClick();
    }
    settle(300);
    return true;
  }

  /**
   * A finger put on a view (at {@code x, y} inside it; null: its centre), moved by {@code dx, dy} pixels over about
   * half a second, held still, and lifted: the touch events go to the window as the screen hands them on.
   */
  public boolean drag(String what, int dx, int dy, Integer x, Integer y) {
    View v = find(what);
    if (v == null) return false;
    View window = v.getRootView();
    int[] at = new int[2];
    v.getLocationInWindow(at);
    float fromX = at[0] + (x == null ? v.getWidth() / 2f : x);
    float fromY = at[1] + (y == null ? v.getHeight() / 2f : y);
    long down = SystemClock.uptimeMillis();
    touch(window, down, MotionEvent.ACTION_DOWN, fromX, fromY);
    int steps = 20;
    for (int i = 1; i <= steps; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
      touch(window, down, MotionEvent.ACTION_MOVE, fromX + dx * i / (float) steps, fromY + dy * i / (float) steps);
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // held still: no fling
    touch(window, down, MotionEvent.ACTION_MOVE, fromX + dx, fromY + dy);
    touch(window, down, MotionEvent.ACTION_UP, fromX + dx, fromY + dy);
    settle(500);
    return true;
  }

  private static void touch(View window, long down, int action, float x, float y) {
    MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    window.dispatchTouchEvent(e);
    e.recycle();
  }

  /** The captcha page on the screen: its 验证 button with {@code answer} typed, or its 关闭 button ("close"). */
  public boolean captcha(String answer) {
    WebView view = webView();
    WebPage page = view == null ? null : WebPage.of(view);
    try {
      if (page == null || !("close".equals(answer) ? page.close(view) : page.answer(view, answer))) return false;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    settle(1500);
    return true;
  }

  /** The text of the web page on the screen, as the person reads it (null: none shown). */
  public String page() {
    if (browserUrl != null) return browserPage == null ? "" : browserPage.text();
    WebView view = webView();
    WebPage page = view == null ? null : WebPage.of(view);
    return page == null ? null : page.text();
  }

  /** The web view shown on the screen (an X5 view holds the system's one). */
  private WebView webView() {
    List<View> all = new ArrayList<>();
    collect(root(), all);
    for (View v : all) if (v instanceof WebView || v instanceof com.tencent.smtt.sdk.WebView) return webView(v);
    return null;
  }

  private static WebView webView(View v) {
    if (v instanceof WebView) return (WebView) v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        WebView w = webView(((ViewGroup) v).getChildAt(i));
        if (w != null) return w;
      }
    return null;
  }

  public boolean type(String what, String text) {
    View v = find(what);
    if (!(v instanceof EditText)) return false;
    v.requestFocus();
    ((EditText) v).setText(text);
    settle(200);
    return true;
  }

  public void back() {
    if (browserUrl != null) { // the browser closes: the app's screen comes back
      browserUrl = null;
      resume(stack.get(stack.size() - 1));
      settle(300);
      return;
    }
    Dialog d = dialog();
    if (weChatOpen) wechat("cancel"); // WeChat's page left: the request cancelled
    else if (d != null) d.onBackPressed();
    else if (popup() != null) popup().dismiss();
    else if (current() != null) current().onBackPressed();
    settle(300);
  }

  /**
   * The person turns the phone: the shown screen gets the turned configuration, as the system hands it on: an activity
   * that handles the change itself (its configChanges) is told, any other is made anew from its saved state, keeping
   * its view models. One held to an orientation (the manifest's screenOrientation, or asked for in code) stays as it is.
   */
  public void rotate() {
    ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
    int held = c.get().getRequestedOrientation();
    try {
      if (held == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        held = c.get().getPackageManager().getActivityInfo(c.get().getComponentName(), 0).screenOrientation;
    } catch (PackageManager.NameNotFoundException e) {
      // not in the manifest: nothing holds it
    }
    if (held == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || held == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      settle(300);
      return;
    }
    Configuration turned = new Configuration(c.get().getResources().getConfiguration());
    boolean landscape = turned.orientation == Configuration.ORIENTATION_LANDSCAPE;
    turned.orientation = landscape ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    int width = turned.screenWidthDp;
    turned.screenWidthDp = turned.screenHeightDp;
    turned.screenHeightDp = width;
    c.configurationChange(turned).visible(); // a screen made anew is shown, as the system does
    settle(300);
  }

  /**
   * The system ends the app's process while the person is in another app, and the person comes back: the shown screen
   * is made anew from the state it saved (its fragments by their class names), with new view models. The old one gets
   * no onDestroy, as a process ended by the system runs no more of the app's code.
   */
  public void restore() {
    ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
    Bundle saved = new Bundle();
    lifecycle(() -> c.pause().saveInstanceState(saved).stop());
    stack.set(stack.size() - 1, Robolectric.buildActivity(c.get().getClass(), c.get().getIntent()).setup(saved));
    settle(300);
  }

  public File screenshot(String path) throws IOException {
    View root = browserUrl != null ? browserScreen() : root();
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File f = new File(path);
    if (f.getParentFile() != null) f.getParentFile().mkdirs();
    try (FileOutputStream o = new FileOutputStream(f)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
    }
    return f;
  }

  private int toastsShown;

  /** Prints the current activity, any dialog, a toast shown since the last time, and the visible views with their id names and texts (a web page's text). */
  public void show() {
    frame();
    if (browserUrl != null) {
      out.println("browser: " + browserUrl + "\n  page: \"" + page() + "\"");
      return;
    }
    Activity a = current();
    if (weChatOpen) {
      out.println("activity: WeChat (" + DeviceWeChat.PACKAGE + ")\n  wechat: " + DeviceWeChat.screen());
      return;
    }
    out.println("activity: " + (a == null ? "none" : a.getClass().getName()));
    Dialog d = dialog();
    if (d != null) out.println("dialog: " + d.getClass().getName());
    else if (popup() != null) out.println("popup: " + popup().getContentView().getClass().getName());
    if (ShadowToast.shownToastCount() != toastsShown) out.println("toast: " + ShadowToast.getTextOfLatestToast());
    toastsShown = ShadowToast.shownToastCount();
    List<View> all = new ArrayList<>();
    collect(root(), all);
    for (View v : all) {
      String id = idName(v);
      String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
      if (id != null || !text.isEmpty()) {
        out.println("  " + v.getClass().getSimpleName() + (id == null ? "" : " #" + id) + (text.isEmpty() ? "" : " \"" + text + "\""));
      }
    }
    String page = page();
    if (page != null) out.println("  page: \"" + page + "\"");
  }

  private void collect(View v, List<View> into) {
    // a popup's views are not laid out in a window here: only their visibility counts
    if (v == null || v.getVisibility() != View.VISIBLE || (popup() == null && !v.getGlobalVisibleRect(new Rect()))) return;
    into.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), into);
    }
  }

  private static String idName(View v) {
    if (v.getId() == View.NO_ID || v.getId() < 0x7f000000) return null;
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return null;
    }
  }
}
