package com.garlenia.libvideo.cut.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Size;

import com.garlenia.libvideo.VideoLibGlobal;
import com.garlenia.libvideo.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Bitmap file helpers and GL read-back (for dumps and captures).
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /** Size of the image file without decoding its pixels (0×0 when unreadable). */
    public static Size getBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** Decodes the file at 1/sampleSize of its size; null when it cannot be read. */
    public static Bitmap loadBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            LogUtils.e(TAG, "cannot decode " + path);
        }
        return bitmap;
    }

    /** Writes a PNG; a relative name goes into the application's cache directory. */
    public static void saveBitmap(String name, Bitmap bitmap) {
        File file = new File(name);
        if (!file.isAbsolute()) {
            file = new File(VideoLibGlobal.getApplication().getCacheDir(), name);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.e(TAG, "saveBitmap " + file, e);
        }
    }

    /** Reads the texture back through a temporary framebuffer and saves it as a PNG. */
    public static void saveTexture(String name, int texture, int width, int height) {
        int fbo = EglUtils.genFBO();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        Bitmap bitmap = captureBitmap(width, height, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        EglUtils.deleteFBO(fbo);
        saveBitmap(name, bitmap);
    }

    /**
     * Reads width × height pixels of the bound framebuffer (GL rows are bottom-up, the bitmap is
     * top-down) and scales them to outWidth × outHeight.
     */
    public static Bitmap captureBitmap(int width, int height, int outWidth, int outHeight) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix matrix = new Matrix();
        matrix.postScale((float) outWidth / width, -(float) outHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
