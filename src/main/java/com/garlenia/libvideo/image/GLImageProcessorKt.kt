/*
 * Applies an EXIF orientation tag to a 4x4 OpenGL matrix as rotations, and tells whether that tag
 * swaps width and height. Mirrors are made as half turns about the x or y axis, which reflect the
 * image plane.
 */
@file:JvmName("GLImageProcessorKt")

package com.garlenia.libvideo.image

import android.media.ExifInterface
import android.opengl.Matrix

/**
 * Changes the array in place and returns it; NORMAL, UNDEFINED and any unlisted value leave it
 * untouched.
 */
fun applyExifOrientation(orientation: Int, matrix: FloatArray): FloatArray = matrix.also {
    when (orientation) {
        ExifInterface.ORIENTATION_NORMAL,
        ExifInterface.ORIENTATION_UNDEFINED -> { /*nothing to do*/
        }
        // Turns are about the z axis, so the image stays in its plane.
        ExifInterface.ORIENTATION_ROTATE_90 ->
            Matrix.rotateM(matrix, 0, 90f, 0f, 0f, 1f)
        ExifInterface.ORIENTATION_ROTATE_180 ->
            Matrix.rotateM(matrix, 0, 180f, 0f, 0f, 1f)
        ExifInterface.ORIENTATION_ROTATE_270 ->
            Matrix.rotateM(matrix, 0, 270f, 0f, 0f, 1f)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> { // left-right reverse
            // Rotating 180° about the y axis negates x and z. In the plane that is a mirror, not a
            // turn.
            Matrix.rotateM(matrix, 0, 180f, 0f, 1f, 0f)
        }
        // A half turn about the x axis negates y and z, which in the image plane is a top-bottom
        // mirror.
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> { // top-bottom
            Matrix.rotateM(matrix, 0, 180f, 1f, 0f, 0f)
        }
        // The mirror is post-multiplied after the turn, so vertices are mirrored first and turned
        // second.
        ExifInterface.ORIENTATION_TRANSPOSE -> { // clockwise 90 and left-right reverse
            Matrix.rotateM(matrix, 0, 90f, 0f, 0f, 1f)
            Matrix.rotateM(matrix, 0, 180f, 0f, 1f, 0f)
        }
        ExifInterface.ORIENTATION_TRANSVERSE -> { // clockwise 90 and  top-bottom
            Matrix.rotateM(matrix, 0, 90f, 0f, 0f, 1f)
            Matrix.rotateM(matrix, 0, 180f, 1f, 0f, 0f)
        }
    }
}

/**
 * True for the tags that contain a quarter turn; for example, a 4000x3000 bitmap tagged ROTATE_90
 * is shown 3000 wide.
 */
fun isExchangeHWAfterApplyExifOrientation(orientation: Int): Boolean =
    orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
            orientation == ExifInterface.ORIENTATION_TRANSVERSE ||
            orientation == ExifInterface.ORIENTATION_TRANSPOSE
