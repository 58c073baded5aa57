/*
 * Camera contract implemented by CameraImpl2: pick a lens by Facing, open it onto a preview
 * surface, take a still delivered as a Bitmap through TakePhotoCallback, focus at a point, set
 * flash, and stop.
 */
package com.garlenia.libvideo.videorecord;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.view.Surface;

public interface CameraInterface {

    enum Facing {
        BACK, FRONT;

        /**
         * Returns the opposite lens, so two flips give back the original.
         */
        public Facing flip() {
            return this == Facing.BACK ? FRONT : BACK;
        }
    }

    enum FlashMode{
        ON,OFF,AUTO
    }

    interface Initer {
        void onInt(CameraCharacteristics cameraCharacteristics);
    }

    CameraCharacteristics getCameraCharacteristics(Facing facing) throws CameraAccessException;

    void openCamera(Surface previewSurface, Facing Facing) throws CameraAccessException;


    void stopCamera();

    interface TakePhotoCallback{
        void onGet(Bitmap bitmap);
    }
    void takePhoto(TakePhotoCallback callback);

    void setAutoFocus(Point point);

    void setFlashMode(FlashMode flashMode);
}
