package com.garlenia.host;

import android.media.MediaRecorder;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The device's recorder: what the camera and microphone give it, encoded, is the gallery's clip (clip.mp4, 4 s,
 * 64x36, see DeviceGallery), written to the output file the app gave when the recording stops. Robolectric's
 * MediaRecorder keeps its states but writes nothing. (Installed for every test by robolectric.properties.)
 */
@Implements(MediaRecorder.class)
public class DeviceRecorder extends ShadowMediaRecorder {
  @Implementation
  @Override
  protected void stop() {
    super.stop();
    if (getOutputPath() == null) return;
    try (InputStream clip = DeviceRecorder.class.getResourceAsStream("clip.mp4")) {
      Files.copy(clip, Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new IllegalStateException("the recorder cannot write " + getOutputPath(), e);
    }
  }
}
