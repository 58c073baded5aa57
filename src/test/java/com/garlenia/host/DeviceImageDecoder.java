package com.garlenia.host;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNativeImageDecoder;

/**
 * The device's picture decoder for a picture file opened by descriptor (ImageView.setImageURI on a file): the
 * tests' graphics mode decodes pictures from a stream but not from a descriptor on this SDK. The native graphics
 * mode keeps its own decoder. (Installed for every test by robolectric.properties.)
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28, shadowPicker = DeviceImageDecoder.Picker.class)
public class DeviceImageDecoder extends ShadowImageDecoder {

  @Implementation(minSdk = 35)
  protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
    return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16 * 1024], source);
  }

  public static final class Picker extends GraphicsShadowPicker<Object> {
    public Picker() {
      super(DeviceImageDecoder.class, ShadowNativeImageDecoder.class);
    }
  }
}
