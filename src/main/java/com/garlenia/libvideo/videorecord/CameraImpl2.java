/*
 * Drives a Camera2 device for preview, still capture, tap-to-focus and flash. openCamera looks up
 * a camera id by facing and opens it asynchronously. onOpened then builds a preview request and a
 * session over the preview surface and a 1080x1920 JPEG ImageReader, and onConfigured starts the
 * repeating preview. takePhoto, setAutoFocus and setFlashMode use that session and builder, so
 * they need the session to be configured first. One shared CameraConfig carries the AF/AE modes
 * and regions, which getRequestBuilderBase writes into each request.
 */
package com.garlenia.libvideo.videorecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import com.garlenia.libvideo.log.LogUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

/**
 * Suppresses lint's permission check, so callers must already hold the camera permission before
 * openCamera.
 */
@SuppressLint("MissingPermission")
public class CameraImpl2 implements CameraInterface {

    private static final String TAG = "CameraImpl2";

    private final CameraManager cameraManger;
    private final CameraConfig cameraConfig;

    public CameraImpl2(Context context) {

        cameraManger = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // One config instance is shared by every request; each method overwrites controlAfMode
        // before building its request.
        cameraConfig = new CameraConfig();
        cameraConfig.controlAfMode = CaptureRequest.CONTROL_MODE_AUTO;
        cameraConfig.controlAeMode = CaptureRequest.CONTROL_MODE_AUTO;
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(Facing facing) throws CameraAccessException {

        String cameraId = getCameraId(facing);
        return cameraManger.getCameraCharacteristics(cameraId);
    }

    /**
     * Set in onOpened and null until the camera has opened.
     */
    private CameraDevice cameraDevice;
    private Surface previewSurface;
    /**
     * Built in startPreview and reused by setAutoFocus and setFlashMode, which change it and
     * resend it as the repeating request.
     */
    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * Null until onConfigured; setRepeatingRequest returns early while it is null.
     */
    private CameraCaptureSession currentSession;
    /**
     * Created in openCamera, holding at most 2 images. Its surface is part of the session, so it
     * must exist before startPreview runs.
     */
    private ImageReader mImageReader;

    @Override
    public void openCamera(Surface previewSurface, Facing Facing) throws CameraAccessException {

        this.previewSurface = previewSurface;
        String cameraId = getCameraId(Facing);
        // Fixed size and format, not taken from the chosen camera's characteristics.
        mImageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 2);

        // A null handler delivers these callbacks on the calling thread's Looper, so that thread
        // needs one.
        cameraManger.openCamera(cameraId, new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {

                cameraDevice = camera;
                try {
                    startPreview();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {

            }

            @Override
            public void onError(CameraDevice camera, int error) {

            }
        }, null);
    }

    private void startPreview() throws CameraAccessException {
        // Fails fast if openCamera was given no surface.
        Objects.requireNonNull(previewSurface);
        previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        previewRequestBuilder.addTarget(previewSurface);

        // Writing continuous-video AF into the shared config means later requests built from it
        // keep this mode until another method overwrites it.
        cameraConfig.controlAfMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
        getRequestBuilderBase(previewRequestBuilder, cameraConfig);

        // Both surfaces must be declared here; takePhoto can target the ImageReader only because
        // its surface is part of this session.
        cameraDevice.createCaptureSession(Arrays.asList(previewSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                currentSession = session;
                setRepeatingRequest();
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {

            }
        }, null);
    }

    /**
     * Resends the current preview builder as the repeating request. It does nothing before the
     * session is configured, and access errors are only printed.
     */
    private void setRepeatingRequest() {
        if (currentSession == null) {
            return;
        }
        try {
            currentSession.setRepeatingRequest(previewRequestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        if (mImageReader != null) {
            mImageReader.close();
        }
    }

    @Override
    public void takePhoto(TakePhotoCallback callback) {

        // The listener is replaced on every call, so only the latest callback receives the next
        // image.
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireNextImage();

                // A JPEG Image has one plane holding the compressed bytes, which decodeByteArray
                // turns into a Bitmap.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);

                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                callback.onGet(bitmap);

                LogUtils.e(TAG, "file saved");
                // Closing frees one of the reader's two image slots; with two unclosed images, no
                // more can be acquired.
                image.close();
            }
        }, null);

        try {
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(mImageReader.getSurface());
            // The shared config keeps continuous-picture AF afterwards, until startPreview or
            // setAutoFocus overwrites it.
            cameraConfig.controlAfMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
            getRequestBuilderBase(captureBuilder, cameraConfig);
            // A single capture, not repeating, so the preview keeps running on its existing
            // repeating request.
            currentSession.capture(captureBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAutoFocus(Point point) {
        LogUtils.d(TAG, "setAutoFocus: " + point);

        try {
            // The config's region arrays are null at this point, so the preview is resent with
            // plain AUTO focus and no regions.
            cameraConfig.controlAfMode = CaptureRequest.CONTROL_AF_MODE_AUTO;
            getRequestBuilderBase(previewRequestBuilder, cameraConfig);
            setRepeatingRequest();

            // The point is the rectangle's top-left corner in sensor pixels, and 1000 is the
            // maximum weight. For example, point (500,400) gives an AF region spanning x 500..700
            // and y 400..600.
            final MeteringRectangle[] afRectangles = new MeteringRectangle[]{
                    new MeteringRectangle(point, new Size(200, 200), 1000)
            };

            // The AE region is 220 pixels square from the same corner, with the same maximum
            // weight.
            final MeteringRectangle[] aeRectangles = new MeteringRectangle[]{
                    new MeteringRectangle(point, new Size(220, 220), 1000)
            };

            // A one-off request aimed only at the preview surface carries the regions and the
            // trigger; it does not go to the ImageReader.
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(previewSurface);
            cameraConfig.afRectangles = afRectangles;
            cameraConfig.aeRectangles = aeRectangles;
            cameraConfig.controlAfMode = CaptureRequest.CONTROL_AF_MODE_AUTO;
            getRequestBuilderBase(builder, cameraConfig);
            // The regions are cleared right after this builder takes them, so later requests built
            // from the shared config carry none.
            cameraConfig.afRectangles =null;
            cameraConfig.aeRectangles =null;
            // Set after getRequestBuilderBase, which writes IDLE, so START is the value actually
            // sent.
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            currentSession.capture(builder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFlashMode(FlashMode flashMode) {

        // OFF, AUTO, or any other value, leaves 0, which is FLASH_MODE_OFF. AUTO lets AE fire the flash.
        int mode = 0;
        // Reset on every call, so an earlier AUTO choice does not persist into ON or OFF.
        cameraConfig.controlAeMode = CaptureRequest.CONTROL_MODE_AUTO;
        switch (flashMode){
            case AUTO:
                cameraConfig.controlAeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
                break;
            case ON:
                // Torch mode keeps the flash lit during preview instead of firing only at capture.
                mode = CameraMetadata.FLASH_MODE_TORCH;
                break;
        }

        // Only the preview builder changes. takePhoto builds its own request from cameraConfig, so
        // it receives the AE mode set here but not this FLASH_MODE.
        previewRequestBuilder.set(CaptureRequest.FLASH_MODE, mode);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, cameraConfig.controlAeMode);
        setRepeatingRequest();
    }

    private static final String EMPTY_CAMERA_ID = "";

    /**
     * Returns the first id whose LENS_FACING matches. Any facing other than FRONT, including null,
     * searches for a back lens, and EMPTY_CAMERA_ID is returned when no camera matches.
     */
    private String getCameraId(Facing facing) throws CameraAccessException {

        int targetFacing;
        if (facing == Facing.FRONT) {
            targetFacing = CameraCharacteristics.LENS_FACING_FRONT;
        } else {
            targetFacing = CameraCharacteristics.LENS_FACING_BACK;
        }

        for (String id : cameraManger.getCameraIdList()) {
            CameraCharacteristics cameraCharacteristics = cameraManger.getCameraCharacteristics(id);
            Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            // A camera that reports no facing throws NullPointerException here and ends the
            // search.
            Objects.requireNonNull(lensFacing);
            if (lensFacing == targetFacing) {
                return id;
            }
        }

        return EMPTY_CAMERA_ID;
    }

    /**
     * Writes the common AF/AE settings into the builder and returns that same builder. Both
     * trigger keys are reset to IDLE on every call, so any trigger must be set afterwards. Region
     * keys are written only when non-null, so a builder that already had regions keeps them.
     */
    public static CaptureRequest.Builder getRequestBuilderBase(CaptureRequest.Builder captureRequestBuilder, CameraConfig cameraConfig) {

        captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

        if (cameraConfig.afRectangles != null) {
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, cameraConfig.afRectangles);
        }

        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, cameraConfig.controlAfMode);

        if (cameraConfig.aeRectangles != null) {
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, cameraConfig.aeRectangles);
        }

        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, cameraConfig.controlAeMode);

        return captureRequestBuilder;
    }
}
