package com.garlenia.host;

import com.garlenia.jper.ui.boot.SplashActivity;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.ReplacementServer;

/**
 * Starts the program: the replacement server from stubs/, then the app under Robolectric from the manifest's
 * launcher activity, and takes a person's steps from the file named by -Dscript (or standard input), one a line:
 * <pre>
 *   tap ID_OR_TEXT | type ID_OR_TEXT TEXT | drag ID_OR_TEXT DX DY [X Y] | captcha ANSWER|close | wechat allow|cancel
 *   call ACTIVITY KEY=VALUE... | back | rotate | restore | wait MS | shot FILE.png | show | quit
 * </pre>
 * After each step it prints the current activity, any dialog, the latest toast, and the visible views with their id
 * names and texts (a web page's text).
 * Not a test (surefire does not pick it): README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneStorage.class) // -Dphone=DIR: the phone's storage kept there
public class StartProgram {
  public static void main(String[] args) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result r = JUnitCore.runClasses(StartProgram.class);
    r.getFailures().forEach(f -> System.out.println("! " + f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    ReplacementServer server = ReplacementServer.start(
        Integer.getInteger("tweek.http.port", 8080), Integer.getInteger("tweek.ws.port", 8081));
    try {
      String script = System.getProperty("script");
      BufferedReader in = new BufferedReader(
          script == null || script.isEmpty() ? new InputStreamReader(System.in) : new FileReader(script));
      Host host = new Host(System.out);
      host.start(SplashActivity.class);
      host.show();
      // the steps read as they come; while the person has none, the phone runs on (timers, countdowns, answers)
      BlockingQueue<String> steps = new LinkedBlockingQueue<>();
      String end = new String("end of steps");
      Thread reader = new Thread(() -> {
        try {
          for (String l; (l = in.readLine()) != null; ) steps.add(l);
        } catch (IOException e) {
          System.out.println("! " + e);
        } finally {
          steps.add(end);
        }
      });
      reader.setDaemon(true);
      reader.start();
      for (String line; ; ) {
        while ((line = steps.poll()) == null) host.settle(50);
        if (line == end) break;
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) continue;
        System.out.println("> " + line);
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
          case "quit":
            return;
          case "tap":
            if (!host.tap(line.substring(4).trim())) System.out.println("! nothing to tap");
            break;
          case "type":
            if (w.length < 3 || !host.type(w[1], w[2])) System.out.println("! nothing to type into");
            break;
          case "drag": {
            String[] d = line.split("\\s+");
            if (d.length < 4 || !host.drag(d[1], Integer.parseInt(d[2]), Integer.parseInt(d[3]),
                d.length > 5 ? Integer.valueOf(d[4]) : null, d.length > 5 ? Integer.valueOf(d[5]) : null))
              System.out.println("! nothing to drag");
            break;
          }
          case "captcha":
            if (w.length < 2 || !host.captcha(w[1])) System.out.println("! no captcha page");
            break;
          case "wechat":
            if (w.length < 2 || !host.wechat(w[1])) System.out.println("! WeChat is not open");
            break;
          case "call": {
            java.util.Map<String, String> extras = new java.util.LinkedHashMap<>();
            for (String e : line.split("\\s+")) if (e.contains("=")) extras.put(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
            if (w.length < 2 || !host.call(w[1], extras)) System.out.println("! no activity " + (w.length < 2 ? "" : w[1]));
            break;
          }
          case "back":
            host.back();
            break;
          case "rotate":
            host.rotate();
            break;
          case "restore":
            host.restore();
            break;
          case "wait":
            host.settle(Long.parseLong(w[1]));
            break;
          case "shot":
            System.out.println("saved " + host.screenshot(w[1]).getAbsolutePath());
            break;
          case "show":
            break;
          default:
            System.out.println("! steps: tap, type, drag, captcha, wechat, call, back, rotate, restore, wait, shot, show, quit");
        }
        host.show();
      }
    } finally {
      PhoneStorage.keep(org.robolectric.RuntimeEnvironment.getApplication());
      server.stop();
    }
  }
}
