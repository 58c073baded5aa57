package com.garlenia.host;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The device's part of a surface-input encoder (a stand-in, registered in robolectric.properties): Robolectric's
 * MediaCodec has no input surface, so createInputSurface gives a Surface, and each eglSwapBuffers on the EGL window
 * surface made on it hands the codec one frame at the time eglPresentationTimeANDROID set, as the device's surface
 * does. No pixels are drawn here (no GPU), so a frame is a few blank bytes; the codec is Robolectric's own.
 */
public final class DeviceEncoder {
  private static final int FRAME_BYTES = 64;
  private static final Map<Surface, MediaCodec> codecs = Collections.synchronizedMap(new IdentityHashMap<>());
  private static final Map<EGLSurface, MediaCodec> inputs = Collections.synchronizedMap(new IdentityHashMap<>());
  private static final Map<EGLSurface, Long> times = Collections.synchronizedMap(new IdentityHashMap<>());

  private DeviceEncoder() {}

  @Implements(MediaCodec.class)
  public static class Codec extends ShadowMediaCodec {
    @RealObject private MediaCodec codec;

    @Implementation
    protected Surface createInputSurface() {
      Surface surface = new Surface(new SurfaceTexture(0));
      codecs.put(surface, codec);
      return surface;
    }

    @Implementation
    protected void signalEndOfInputStream() {
      queue(codec, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
  }

  @Implements(EGL14.class)
  public static class Egl extends ShadowEGL14 {
    @Implementation
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
      EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
      MediaCodec codec = window instanceof Surface ? codecs.remove(window) : null;
      if (codec != null) inputs.put(surface, codec);
      return surface;
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
      MediaCodec codec = inputs.get(surface);
      Long nanos = times.get(surface);
      if (codec != null) queue(codec, FRAME_BYTES, nanos == null ? 0 : nanos / 1000, 0);
      return ShadowEGL14.eglSwapBuffers(display, surface);
    }
  }

  @Implements(EGLExt.class)
  public static class EglExt {
    @Implementation
    protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long nanos) {
      times.put(surface, nanos);
      return true;
    }
  }

  private static void queue(MediaCodec codec, int size, long timeUs, int flags) {
    int index = codec.dequeueInputBuffer(10_000);
    if (index < 0) return; // the codec is full: the device drops the frame
    ByteBuffer input = codec.getInputBuffer(index);
    input.put(new byte[size]);
    codec.queueInputBuffer(index, 0, size, timeUs, flags);
  }
}
