/*
 * Mutable holder of autofocus and auto-exposure modes and metering regions, which CameraImpl2
 * copies into capture requests.
 */
package com.garlenia.libvideo.videorecord;

import android.hardware.camera2.params.MeteringRectangle;

class CameraConfig {

    public Integer controlAfMode;
    public MeteringRectangle[] afRectangles;
    public Integer controlAeMode;
    public MeteringRectangle[] aeRectangles;
}
