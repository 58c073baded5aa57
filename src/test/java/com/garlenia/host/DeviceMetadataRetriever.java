package com.garlenia.host;

import android.media.MediaMetadataRetriever;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's metadata retriever for a file: of an MP4, its length (the moov box's mvhd), whether it holds a video
 * and a sound track (each trak's hdlr) and the video's width and height (that trak's tkhd); of a WAV, its length and
 * its sound (fmt and data chunks). Robolectric's retriever knows only what was registered with addMetadata, which
 * still comes first. (Installed for every test by robolectric.properties.)
 */
@Implements(MediaMetadataRetriever.class)
public class DeviceMetadataRetriever extends ShadowMediaMetadataRetriever {
  @Implementation
  @Override
  protected String extractMetadata(int key) {
    String registered = super.extractMetadata(key);
    DataSource source = ReflectionHelpers.getField(this, "dataSource");
    if (registered != null || source == null) return registered;
    String path = ReflectionHelpers.getField(source, "dataSource");
    return read(path.startsWith("file://") ? path.substring(7) : path).get(key);
  }

  /** What the file's header says, by METADATA_KEY_; empty when it is neither an MP4 nor a WAV, or cannot be read. */
  public static Map<Integer, String> read(String path) {
    Map<Integer, String> facts = new HashMap<>();
    try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
      for (long at = 0; at + 12 <= file.length(); ) {
        file.seek(at);
        long size = file.readInt() & 0xffffffffL;
        String type = fourCharacters(file.readInt());
        if (fourCharacters((int) size).equals("RIFF")) {
          byte[] wave = new byte[(int) Math.min(file.length() - 8, 1 << 16)];
          file.readFully(wave);
          wave(ByteBuffer.wrap(wave).order(ByteOrder.LITTLE_ENDIAN), file.length(), facts);
          break;
        }
        if (size < 8) break;
        if (type.equals("moov")) {
          byte[] moov = new byte[(int) size - 8];
          file.readFully(moov);
          boxes(ByteBuffer.wrap(moov), facts, new int[2]);
          break;
        }
        at += size;
      }
    } catch (IOException | RuntimeException e) {
      facts.clear(); // not a file the device's retriever reads
    }
    return facts;
  }

  /** The boxes in one box's body; [size] is the current track's width and height. */
  private static void boxes(ByteBuffer body, Map<Integer, String> facts, int[] size) {
    while (body.remaining() >= 8) {
      int start = body.position();
      int length = body.getInt();
      String type = fourCharacters(body.getInt());
      if (length < 8 || start + length > body.limit()) return;
      ByteBuffer box = ((ByteBuffer) body.duplicate().position(start + 8).limit(start + length)).slice();
      if (type.equals("trak")) boxes(box, facts, new int[2]);
      else if (type.equals("mdia")) boxes(box, facts, size);
      else if (type.equals("mvhd")) {
        boolean wide = box.get(0) == 1; // version 1: 64-bit times
        long timescale = box.getInt(wide ? 20 : 12);
        long duration = wide ? box.getLong(24) : box.getInt(16) & 0xffffffffL;
        facts.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration * 1000 / timescale));
      } else if (type.equals("tkhd")) { // ends with the width and height, 16.16 fixed point
        size[0] = box.getInt(box.limit() - 8) >>> 16;
        size[1] = box.getInt(box.limit() - 4) >>> 16;
      } else if (type.equals("hdlr")) {
        String handler = fourCharacters(box.getInt(8));
        if (handler.equals("soun")) facts.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        if (handler.equals("vide")) {
          facts.put(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
          facts.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(size[0]));
          facts.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(size[1]));
        }
      }
      body.position(start + length);
    }
  }

  /** A WAV after its RIFF size: "WAVE", then chunks; the length is the data's bytes over the byte rate. */
  private static void wave(ByteBuffer riff, long fileLength, Map<Integer, String> facts) {
    if (!fourCharacters(Integer.reverseBytes(riff.getInt())).equals("WAVE")) return;
    long byteRate = 0;
    while (riff.remaining() >= 8) {
      String chunk = fourCharacters(Integer.reverseBytes(riff.getInt()));
      long length = riff.getInt() & 0xffffffffL;
      if (chunk.equals("fmt ")) byteRate = riff.getInt(riff.position() + 8) & 0xffffffffL;
      if (chunk.equals("data") && byteRate > 0) {
        long bytes = Math.min(length, fileLength - 8 - riff.position());
        facts.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(bytes * 1000 / byteRate));
        facts.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        return;
      }
      riff.position(riff.position() + (int) length + (int) (length & 1));
    }
  }

  private static String fourCharacters(int code) {
    return new String(new char[] {(char) (code >>> 24), (char) (code >>> 16 & 0xff), (char) (code >>> 8 & 0xff), (char) (code & 0xff)});
  }
}
