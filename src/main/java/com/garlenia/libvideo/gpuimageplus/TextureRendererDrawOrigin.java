/*
 * Draws one texture with a single quad over the viewport, with every channel scaled by 1 −
 * transparency. create builds the renderer and runs init, throwing when the program cannot be set
 * up. setAlpha and renderTexture each bind the program themselves. Calling init again reuses the
 * vertex buffers and swaps in a new program.
 */
package com.garlenia.libvideo.gpuimageplus;

import android.opengl.GLES20;

/**
 * Draws a texture as it is (2D or external OES), optionally faded by a transparency uniform. The
 * constructor only remembers whether the input is OES; GL work happens in init on the GL thread.
 */
public class TextureRendererDrawOrigin extends TextureRenderer {
    /**
     * Alpha is scaled along with color. Example: transparency 0.25 draws a texel (1, 0.5, 0, 1) as
     * (0.75, 0.375, 0, 0.75).
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 texCoord;\n"
            + "uniform %s inputImageTexture;\n"
            + "uniform float transparency;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, texCoord) * (1.0 - transparency);\n"
            + "}";

    private final boolean mOes;

    public TextureRendererDrawOrigin(boolean oes) {
        mOes = oes;
    }

    public static TextureRendererDrawOrigin create(boolean oes) {
        TextureRendererDrawOrigin renderer = new TextureRendererDrawOrigin(oes);
        // On failure the half-built renderer is released before throwing, so the caller gets
        // either a working renderer or an exception.
        if (!renderer.init(oes)) {
            renderer.release();
            throw new RuntimeException("init render failed");
        }
        return renderer;
    }

    public boolean isOes() {
        return mOes;
    }

    @Override
    public boolean init(boolean oes) {
        // Vertex buffers are created only once. A repeated init just replaces the program.
        if (mVertexBuffer == 0) {
            defaultInitialize();
        }
        if (mProgram != null) {
            mProgram.release();
        }
        return setProgramDefault(getVertexShaderString(), getFragmentShaderString(), oes);
    }

    @Override
    public String getFragmentShaderString() {
        return FRAGMENT_SHADER;
    }

    @Override
    public void setTextureSize(int width, int height) {
        mTextureWidth = width;
        mTextureHeight = height;
    }

    /** 1 − alpha: 0 draws opaque, 1 draws nothing. */
    public void setAlpha(float alpha) {
        mProgram.bind();
        mProgram.sendUniformf("transparency", 1f - alpha);
    }

    @Override
    public void renderTexture(int texId, Viewport viewport) {
        // A null viewport keeps the current GL viewport.
        if (viewport != null) {
            GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
        }
        mProgram.bind();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(TEXTURE_2D_BINDABLE, texId);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer);
        // Locations 0 and 1 match vPosition and vTexCoord, two floats per vertex, read from each
        // bound buffer at offset 0.
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mTexCoordinateBuffer);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glDrawArrays(DRAW_FUNCTION, 0, 4);

        // Texture and program are unbound afterwards so later drawing does not inherit them.
        GLES20.glBindTexture(TEXTURE_2D_BINDABLE, 0);
        mProgram.unbind();
    }
}
