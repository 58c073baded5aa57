/*
 * Sets GL state around drawing to the default framebuffer. glPrepareDraw clears the screen, limits
 * drawing to the viewport rectangle and turns on blending; glFinishDraw turns blending and
 * scissoring off after the frame.
 */
package com.garlenia.libvideo.cut.core;

import android.graphics.Rect;
import android.opengl.GLES20;

class GLDrawerHelper {
	public static void glFinishDraw() {
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
	}

	public static void glPrepareDraw(final float[] clearColor, final Rect vp) {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
		// The clear runs before the scissor test is enabled, so the whole framebuffer is cleared,
		// not just vp.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

		GLES20.glEnable(GLES20.GL_BLEND);
		// A source factor of GL_ONE means fragment colors must already be multiplied by their
		// alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA); // premultiplied

		GLES20.glViewport(vp.left, vp.top, vp.width(), vp.height());
		GLES20.glScissor(vp.left, vp.top, vp.width(), vp.height());
	}
}
