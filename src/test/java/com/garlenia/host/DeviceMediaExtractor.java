package com.garlenia.host;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's demuxer for a track registered with ShadowMediaExtractor.addTrack as frames of KEY_MAX_INPUT_SIZE bytes
 * at KEY_FRAME_RATE, every frame a key frame: Robolectric's extractor reads the samples but reports no sample time or
 * flags, which a device reads from the file. Other tracks keep Robolectric's answers. (Installed for every test by
 * robolectric.properties.)
 */
@Implements(MediaExtractor.class)
public class DeviceMediaExtractor extends ShadowMediaExtractor {

  /** The selected track's frame at the read position, -1 at the end of the track, -2 for a track not given in frames. */
  private long frame() {
    int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
    if (track < 0) return -2;
    int position = ReflectionHelpers.<int[]>getField(this, "trackSampleReadPositions")[track];
    Object info = ReflectionHelpers.<List<?>>getField(this, "tracks").get(track);
    byte[] samples = ReflectionHelpers.getField(info, "sampleData");
    MediaFormat format = ReflectionHelpers.getField(info, "format");
    if (!format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) return -2;
    if (position >= samples.length) return -1;
    return position / format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
  }

  @Implementation
  protected long getSampleTime() {
    long frame = frame();
    if (frame < 0) return frame == -1 ? -1 : 0;
    MediaFormat format = getTrackFormat(getSampleTrackIndex());
    return frame * 1_000_000L / format.getInteger(MediaFormat.KEY_FRAME_RATE, 30);
  }

  @Implementation
  protected int getSampleFlags() {
    return frame() >= 0 ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
  }
}
