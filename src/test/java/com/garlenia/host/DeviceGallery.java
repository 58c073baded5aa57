package com.garlenia.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;

/**
 * The phone's gallery: the files of src/test/resources/com/garlenia/host (clip.mp4, 4 s, 64x36, with sound, made with
 * ffmpeg; pic1.png 120x90, pic2.png 90x120, pic3.png 160x90) copied into the emulated storage's DCIM, and the one
 * MediaStore provider that lists them: the videos, the images, or both (by media_type), each with its id, path, name,
 * type, size, and the width, height and length read from the file; a listed file opens by its content address, and a
 * picture the app saves to the gallery is added to it. Host.start installs it.
 */
public class DeviceGallery extends ContentProvider {
  private static final String[] NAMES = {"clip.mp4", "pic1.png", "pic2.png", "pic3.png"};
  private static final List<File> saved = new ArrayList<>();

  /** The gallery's files: the clip first, then the pictures, then those the app saved to it. */
  public static List<File> files() {
    List<File> files = new ArrayList<>();
    for (String name : NAMES) files.add(new File(new File(Environment.getExternalStorageDirectory(), "DCIM"), name));
    files.addAll(saved);
    return files;
  }

  public static File clip() {
    return files().get(0);
  }

  public static List<File> pictures() {
    return files().subList(1, NAMES.length);
  }

  public static void install() {
    saved.clear();
    for (File file : files()) {
      file.getParentFile().mkdirs();
      try (InputStream in = DeviceGallery.class.getResourceAsStream(file.getName())) {
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  /** A query as the resolver hands it since Android 11 (PictureSelector pages with its limit and offset). */
  @Override
  public Cursor query(Uri uri, String[] projection, Bundle query, CancellationSignal signal) {
    if (query == null) query = Bundle.EMPTY;
    String limit = query.containsKey(ContentResolver.QUERY_ARG_LIMIT)
        ? query.getInt(ContentResolver.QUERY_ARG_LIMIT) + " offset " + query.getInt(ContentResolver.QUERY_ARG_OFFSET)
        : query.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, "");
    return query(uri, projection, query.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
        query.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
        query.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "") + " limit " + limit);
  }

  /** The gallery's files of the type asked (by address or media_type), in the order's "limit N offset M" if it has one. */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    boolean videos = uri.getPath().contains("/video/") || (args != null && Arrays.asList(args).contains("3"));
    boolean images = uri.getPath().contains("/images/") || (args != null && Arrays.asList(args).contains("1"));
    String[] columns = projection.clone();
    for (int c = 0; c < columns.length; c++) columns[c] = columns[c].replaceAll(".* AS ", ""); // COUNT(*) AS count
    MatrixCursor cursor = new MatrixCursor(columns);
    Matcher page = Pattern.compile("limit (\\d+)(?: offset (\\d+))?").matcher(order == null ? "" : order);
    int offset = page.find() && page.group(2) != null ? Integer.parseInt(page.group(2)) : 0;
    int limit = page.find(0) ? Integer.parseInt(page.group(1)) : Integer.MAX_VALUE;
    List<File> files = files();
    for (int i = 0; i < files.size(); i++) {
      File file = files.get(i);
      boolean video = file.getName().endsWith(".mp4");
      if (video ? !videos && images : !images && videos) continue;
      if (offset-- > 0 || cursor.getCount() >= limit) continue;
      int[] size = size(file);
      Object[] row = new Object[projection.length];
      for (int c = 0; c < projection.length; c++) {
        switch (columns[c]) {
          case MediaStore.MediaColumns._ID: row[c] = i + 1L; break;
          case MediaStore.MediaColumns.DATA: row[c] = file.getAbsolutePath(); break;
          case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = file.getName(); break;
          case MediaStore.MediaColumns.MIME_TYPE: row[c] = video ? "video/mp4" : "image/png"; break;
          case MediaStore.MediaColumns.SIZE: row[c] = file.length(); break;
          case MediaStore.MediaColumns.WIDTH: row[c] = size[0]; break;
          case MediaStore.MediaColumns.HEIGHT: row[c] = size[1]; break;
          case MediaStore.MediaColumns.DURATION: row[c] = size[2]; break;
          case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: row[c] = "DCIM"; break;
          case MediaStore.MediaColumns.BUCKET_ID: row[c] = 1L; break;
          case MediaStore.Files.FileColumns.MEDIA_TYPE: row[c] = video ? 3 : 1; break;
          case "count": row[c] = videos == images ? files.size() : videos ? 1 : files.size() - 1; break;
          default: row[c] = file.lastModified() / 1000; // date_added, date_modified
        }
      }
      cursor.addRow(row);
    }
    return cursor;
  }

  /** Width, height and length in ms: an MP4's from its boxes, a PNG's from its header. */
  private static int[] size(File file) {
    if (file.getName().endsWith(".mp4")) {
      Map<Integer, String> facts = DeviceMetadataRetriever.read(file.getAbsolutePath());
      return new int[] {Integer.parseInt(facts.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
          Integer.parseInt(facts.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
          Integer.parseInt(facts.get(MediaMetadataRetriever.METADATA_KEY_DURATION))};
    }
    try (DataInputStream png = new DataInputStream(new FileInputStream(file))) {
      png.skipBytes(16); // signature, then the IHDR chunk's length and type
      return new int[] {png.readInt(), png.readInt(), 0};
    } catch (IOException e) {
      return new int[3];
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    int id = Integer.parseInt(uri.getLastPathSegment());
    if (id < 1 || id > files().size()) throw new FileNotFoundException(uri.toString());
    return ParcelFileDescriptor.open(files().get(id - 1), ParcelFileDescriptor.parseMode(mode));
  }

  /** A picture the app saves to the gallery: a new file in Pictures, written through its content address. */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + (saved.size() + 1) + ".png");
    file.getParentFile().mkdirs();
    saved.add(file);
    return ContentUris.withAppendedId(uri, files().size());
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
