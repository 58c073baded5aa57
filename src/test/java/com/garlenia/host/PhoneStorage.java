package com.garlenia.host;

import android.app.Application;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * The phone's storage kept between starts of the program (-Dphone=DIR), as a phone keeps an app's data between its
 * launches: the app's data directory (preferences, files, databases) is filled from DIR as the Application starts
 * (its first step, Application.onCreate, before the app reads anything), and kept back in DIR when the run ends,
 * after the preference writes still pending are done. Without -Dphone each start has a new phone's storage, as
 * the tests do. A shadow of Application for the start (StartProgram's @Config).
 */
@Implements(Application.class)
public class PhoneStorage extends ShadowApplication {
  @RealObject private Application app;

  private static File dir() {
    String dir = System.getProperty("phone");
    return dir == null || dir.isEmpty() ? null : new File(dir);
  }

  @Implementation
  protected void onCreate() throws IOException {
    File kept = dir();
    if (kept != null && kept.isDirectory()) copy(kept.toPath(), app.getDataDir().toPath());
  }

  /** The run ends: the app's pending preference writes (apply) are done, and its data directory is kept in DIR. */
  public static void keep(Application app) throws Exception {
    File kept = dir();
    if (kept == null) return;
    Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
    if (kept.isDirectory()) {
      try (Stream<Path> old = Files.walk(kept.toPath())) {
        old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(kept.toPath())).forEach(p -> p.toFile().delete());
      }
    }
    copy(app.getDataDir().toPath(), kept.toPath());
  }

  private static void copy(Path from, Path to) throws IOException {
    try (Stream<Path> all = Files.walk(from)) {
      for (Path p : (Iterable<Path>) all::iterator) {
        Path target = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(target);
        else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
