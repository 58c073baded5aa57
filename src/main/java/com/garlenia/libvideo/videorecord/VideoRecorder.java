/*
 * Recording contract with setters for a config, a preview surface and an output file, plus calls
 * to preview, start and stop recording, and close; Config has no fields.
 */
package com.garlenia.libvideo.videorecord;

import android.view.Surface;

import java.io.File;

public interface VideoRecorder {

    class Config{

    }

    void setConfig(Config config);

    void setPreviewSurface(Surface surface);

    void setOutputFile(File file);

    void startPreview();

    void startRecord();

    void stopRecord();

    void close();
}
