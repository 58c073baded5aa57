package com.garlenia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part: a person's hands on the app under Robolectric. It starts an activity, follows the activities
 * the app starts (and hands results back to their callers), and taps, types, goes back, waits and takes
 * screenshots. It does nothing the app itself should do.
 */
public class Host {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final PrintStream out;

  public Host(PrintStream out) {
    this.out = out;
  }

  public Activity start(Class<? extends Activity> launcher) {
    ShadowStatFs.registerStats("/", 262144, 262144, 262144); // the device's storage: 1 GB free (Robolectric's StatFs has none)
    DeviceCamera.install(); DeviceGallery.install(); // the phone's cameras and gallery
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
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    } while (System.currentTimeMillis() < end || (loading() && System.currentTimeMillis() < end + 15_000));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // what the last answer posted
    follow();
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
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            lifecycle(() -> below.pause().stop());
            stopped.add(below);
            stack.add(Robolectric.buildActivity(c, next).setup());
            changed = true;
            break;
          } catch (ClassNotFoundException e) {
            out.println("! no activity " + next.getComponent().getClassName());
          }
        }
      }
      for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
        Activity a = stack.get(i).get();
        if (a.isFinishing() || a.isDestroyed()) {
          ActivityController<? extends Activity> c = stack.remove(i);
          // a stopped activity goes straight to destroy: pausing it again would start its fragments
          if (!a.isDestroyed()) lifecycle(() -> (stopped.remove(c) ? c : c.pause().stop()).destroy());
          if (i > 0) {
            ShadowActivity caller = shadowOf(stack.get(i - 1).get());
            ShadowActivity done = shadowOf(a);
            lifecycle(() -> caller.receiveResult(a.getIntent(), done.getResultCode(), done.getResultIntent()));
            if (i - 1 == stack.size() - 1) {
              ActivityController<? extends Activity> back = stack.get(i - 1);
              stopped.remove(back);
              lifecycle(() -> back.restart().resume());
            }
          }
          changed = true;
        }
      }
    }
    for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) startService(s);
    shadowOf(Looper.getMainLooper()).idle();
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

  /** A lifecycle step the activity is already past (or not started for a result) is left as it is. */
  private static void lifecycle(Runnable step) {
    try {
      step.run();
    } catch (RuntimeException e) {
      // the activity is already in that state
    }
  }

  public Dialog dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? d : null;
  }

  /** A bottom sheet or menu shown as a PopupWindow, while it shows. */
  public PopupWindow popup() {
    PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    return p != null && p.isShowing() ? p : null;
  }

  private View root() {
    Dialog d = dialog();
    if (d != null && d.getWindow() != null) return d.getWindow().getDecorView();
    if (popup() != null) return popup().getContentView();
    return current() == null ? null : current().getWindow().getDecorView();
  }

  /** Finds a visible view by id name or by its text (exact, then contained). */
  public View find(String what) {
    List<View> all = new ArrayList<>();
    collect(root(), all);
    int nth = what.matches(".+#\\d+") ? Integer.parseInt(what.replaceAll(".*#", "")) : 1; // "btnCheck#2": the second view so named
    for (View v : all) if (what.replaceAll("#\\d+$", "").equals(idName(v)) && --nth == 0) return v;
    for (View v : all) if (v instanceof TextView && what.contentEquals(((TextView) v).getText())) return v;
    for (View v : all) if (v instanceof TextView && ((TextView) v).getText().toString().contains(what)) return v;
    return null;
  }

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
    while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
    (c != null && c.isClickable() ? c : v).performClick();
    settle(300);
    return true;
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
    Dialog d = dialog();
    if (d != null) d.onBackPressed();
    else if (popup() != null) popup().dismiss();
    else if (current() != null) current().onBackPressed();
    settle(300);
  }

  public File screenshot(String path) throws IOException {
    View root = root();
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File f = new File(path);
    if (f.getParentFile() != null) f.getParentFile().mkdirs();
    try (FileOutputStream o = new FileOutputStream(f)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
    }
    return f;
  }

  /** Prints the current activity, any dialog, and the visible views with their id names and texts. */
  public void show() {
    Activity a = current();
    out.println("activity: " + (a == null ? "none" : a.getClass().getName()));
    Dialog d = dialog();
    if (d != null) out.println("dialog: " + d.getClass().getName());
    else if (popup() != null) out.println("popup: " + popup().getContentView().getClass().getName());
    List<View> all = new ArrayList<>();
    collect(root(), all);
    for (View v : all) {
      String id = idName(v);
      String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
      if (id != null || !text.isEmpty()) {
        out.println("  " + v.getClass().getSimpleName() + (id == null ? "" : " #" + id) + (text.isEmpty() ? "" : " \"" + text + "\""));
      }
    }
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
