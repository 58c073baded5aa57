/*
 * Draws an input texture through a caller-supplied fragment shader, with time uniforms and an
 * optional second map texture. create stores the shader source and calls init, which uploads the
 * default geometry once and builds the program; if init fails, create releases and throws. Each
 * frame, callers set the time uniforms and map texture id, then call renderTexture, which clears
 * the target, binds the input on unit 0 and the map on unit 1, and draws the quad. Time values are
 * divided by 1,000,000 before reaching the shader, so 2,500,000 becomes 2.5.
 */
package com.garlenia.libvideo.gpuimageplus;

import android.opengl.GLES20;

import com.garlenia.libvideo.cut.opengl.ResourceTracker;

public class TextureRendererDrawCustomFragmentShader extends TextureRenderer {
    private static final String TAG = "TextureRendererDrawCustomFragmentShader";
    private String mFragmentShader;
    private long mStartTime;
    private long mDuration;
    protected int mTextureMapId = 0;

    public static TextureRendererDrawCustomFragmentShader create(String fragmentShader) {
        return create(fragmentShader, false);
    }

    public static TextureRendererDrawCustomFragmentShader create(String fragmentShader, boolean oes) {
        TextureRendererDrawCustomFragmentShader renderer = new TextureRendererDrawCustomFragmentShader();
        renderer.setFragmentShader(fragmentShader);

        if (renderer.init(oes)) {
            // 初始化成功
            return renderer;
        } else {
            renderer.release();
            throw new RuntimeException("init render failed");
        }
    }

    public void setFragmentShader(String fragmentShader) {
        mFragmentShader = fragmentShader;
    }

    @Override
    public boolean init(boolean oes) {
        // Geometry is created only once, so a repeated init rebuilds just the program.
        if (mVertexBuffer == 0) {
            defaultInitialize();
        }

        return setProgramDefault(getVertexShaderString(), getFragmentShaderString(), oes);
    }

    public void setFilterVideoTime(long videoTime) {
        mProgram.bind();
        // Sent relative to the filter start: time 3,000,000 with start 1,000,000 gives 2.0.
        mProgram.sendUniformf("filterVideoTime", ((float) (videoTime - mStartTime)) / 1000000f);
    }

    public void setFilterVideoEffectDuration(long effectDuration) {
        mDuration = effectDuration;
        mProgram.bind();
        mProgram.sendUniformf("filterVideoEffectDuration", ((float) effectDuration) / 1000000f);
    }

    public void setInputImageTextureMap(int textureMapId) {
        mTextureMapId = textureMapId;
    }

    @Override
    public void renderTexture(int texId, Viewport viewport) {
        if (viewport != null) {
            GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
        }

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(TEXTURE_2D_BINDABLE, texId);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        // Attributes 0 and 1 match the locations bound in setProgramDefault, each with two floats
        // per vertex.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mTexCoordinateBuffer);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, 0);

        // The attribute pointers keep their buffers after the array binding is reset to 0.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // bind the map texture only when one is set
        if (mTextureMapId > 0) {
            ResourceTracker.checkTextureId(mTextureMapId);
            mProgram.sendUniformi("currentHasMap", 1);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureMapId);
            // The map sampler reads texture unit 1, since unit 0 holds the input texture.
            int textureMapTextureId1 = mProgram.getUniformLoc("inputImageTextureMap");
            GLES20.glUniform1i(textureMapTextureId1, 1);
        } else if (this instanceof TextureRendererCustomFragmentShaderWithFrames) {
            mProgram.sendUniformi("currentHasMap", 0);
        }

        mProgram.bind();

        GLES20.glDrawArrays(DRAW_FUNCTION, 0, 4);

        mProgram.unbind();

        // Both units are unbound after the draw so later GL work starts with no textures bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(TEXTURE_2D_BINDABLE, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void setTextureSize(int width, int height) {
        mTextureWidth = width;
        mTextureHeight = height;
    }

    @Override
    public String getFragmentShaderString() {
        return mFragmentShader;
    }

    public void setFilterStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getFilterStartTime() {
        return mStartTime;
    }

    /**
     * Returns the value last passed to setFilterVideoEffectDuration, or 0 if it was never called.
     */
    public long getDuration() {
        return mDuration;
    }
}
