/*
 * Base for OpenGL ES 2.0 renderers that draw a texture as a four-vertex triangle strip through a
 * shader program. Subclasses call defaultInitialize to upload the vertex and texture-coordinate
 * buffers and setProgramDefault to build the program, which chooses 2D or external OES sampling by
 * filling the fragment shader's format placeholder. The rotation, scale, transform and
 * texture-matrix setters each bind the program before sending uniforms, so they need a built
 * program and a current GL context. release deletes the buffers and program and zeroes the
 * handles, so calling it twice deletes nothing the second time.
 */
package com.garlenia.libvideo.gpuimageplus;

import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.garlenia.libvideo.cut.opengl.EglUtils;
import com.garlenia.libvideo.cut.opengl.ProgramObject;

import java.nio.FloatBuffer;

public abstract class TextureRenderer {
    public static final String LOG_TAG = "TextureRenderer";
    /**
     * Prepended to the fragment source for OES input, since GLSL requires the extension directive
     * before the external sampler is used.
     */
    protected static final String REQUIRE_STRING_EXTERNAL_OES = "#extension GL_OES_EGL_image_external : require\n";

    protected static final String TRANSFORM_NAME = "transform";
    protected static final String POSITION_NAME = "vPosition";
    protected static final String ROTATION_NAME = "rotation";
    protected static final String FLIPSCALE_NAME = "flipScale";

    protected static final String SAMPLER2D_VAR = "sampler2D";
    protected static final String SAMPLER2D_VAR_EXTERNAL_OES = "samplerExternalOES";

    protected ProgramObject mProgram;
    protected int mTexCoordinateBuffer;
    protected int mVertexBuffer;
    protected int mTransformLoc;
    protected int mFlipScaleLoc;
    protected int mRotationLoc;

    /**
     * Target used when binding the input texture: GL_TEXTURE_EXTERNAL_OES or GL_TEXTURE_2D, chosen
     * in setProgramDefault.
     */
    protected int TEXTURE_2D_BINDABLE;

    protected int mTextureWidth;
    protected int mTextureHeight;

    public void release() {
        // A handle of 0 means no buffer exists.
        if (mVertexBuffer != 0) {
            int []textures = new int[1];
            textures[0] = mVertexBuffer;
            GLES20.glDeleteBuffers(1, textures, 0);
            mVertexBuffer = 0;
        }
        if (mTexCoordinateBuffer != 0) {
            int []textures = new int[1];
            textures[0] = mTexCoordinateBuffer;
            GLES20.glDeleteBuffers(1, textures, 0);
            mTexCoordinateBuffer = 0;
        }
        if (mProgram != null) {
            mProgram.release();
            mProgram = null;
        }
    }

    public abstract boolean init(boolean oes);

    public String getVertexShaderString(){
        return TextureRendererDatas.vertexShader;
    }

    public abstract String getFragmentShaderString();

    public abstract void setTextureSize(int width, int height);

    public void setTextureCoord(float[] texCoords) {
        // The old coordinate buffer is deleted first so that replacing coordinates does not leave
        // a GL buffer behind.
        EglUtils.deleteBuffer(mTexCoordinateBuffer);
        mTexCoordinateBuffer = EglUtils.genBuffer();
        FloatBuffer texCoordinateBuffer = TextureRendererDatas.wrap(texCoords);
        // 32 bytes is four vertices of two floats each (4 * 2 * 4), so texCoords needs at least
        // eight values.
        EglUtils.uploadBufferData(GLES20.GL_ARRAY_BUFFER, mTexCoordinateBuffer, texCoordinateBuffer, 32);
    }

    public void setRotation(float rads) {
        float sin = (float) Math.sin(rads);
        float cos = (float) Math.cos(rads);
        // Column-major 2x2 rotation; with rads = pi/2 it is {0, 1, -1, 0}.
        float [] rotation2d = new float[] { cos, sin, -sin, cos };
        mProgram.bind();
        GLES20.glUniformMatrix2fv(mRotationLoc, 1, false, rotation2d, 0);
    }

    public void setScale(float x, float y) {
        mProgram.bind();

        float[] model = new float[16];
        Matrix.setIdentityM(model, 0);
        // Scales x and y only, and the result replaces any transform set earlier.
        Matrix.scaleM(model, 0, x, y, 1);
        setTransform(model);
    }

    public void setTransform(float[] matrix) {
        mProgram.bind();
        mProgram.sendUniformMat4("uMVPMatrix", 1, false, matrix);
    }

    public void setTextureMatrix(float[] matrix) {
        mProgram.bind();
        mProgram.sendUniformMat4("uTextureMatrix", 1, false, matrix);
    }

    public static class Viewport {
        public int x;
        public int y;
        public int width;
        public int height;
        public Viewport() { }
        public Viewport(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
        public Viewport(Rect rect) {
            this.x = rect.left;
            this.y = rect.top;
            this.width = rect.width();
            this.height = rect.height();
        }
    }

    public abstract void renderTexture(int texId, Viewport viewport);

    protected boolean setProgramDefault(String vShader, String fShader, boolean useOES) {
        // fShader must contain one %s placeholder, which receives samplerExternalOES or sampler2D.
        TEXTURE_2D_BINDABLE = useOES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;

        mProgram = new ProgramObject();
        // Locations are bound before init so they are fixed at 0 and 1, the indices renderTexture
        // enables.
        mProgram.bindAttribLocation(POSITION_NAME, 0);
        mProgram.bindAttribLocation("vTexCoord", 1);

        String fullFragmentShaderSourceString = (useOES ? REQUIRE_STRING_EXTERNAL_OES : "") +
                String.format(fShader, useOES ? SAMPLER2D_VAR_EXTERNAL_OES : SAMPLER2D_VAR);

        if (mProgram.init(vShader, fullFragmentShaderSourceString)) {
            // Both matrices start as identity, so a renderer nobody configures applies no
            // transform.
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            setTransform(matrix);
            setTextureMatrix(matrix);

            return true;
        }

        return false;
    }

    protected void defaultInitialize() {
        EglUtils.checkGLError("defaultInitialize");

        // Needs a current GL context; the quad geometry and default texture coordinates each go
        // into their own 32-byte buffer.
        mVertexBuffer = EglUtils.genBuffer();
        FloatBuffer vertexCoordinateBuffer = TextureRendererDatas.wrap(TextureRendererDatas.vertices);
        EglUtils.uploadBufferData(GLES20.GL_ARRAY_BUFFER, mVertexBuffer, vertexCoordinateBuffer, 32);

        mTexCoordinateBuffer = EglUtils.genBuffer();
        FloatBuffer texCoordinateBuffer = TextureRendererDatas.wrap(TextureRendererDatas.texCoords);
        EglUtils.uploadBufferData(GLES20.GL_ARRAY_BUFFER, mTexCoordinateBuffer, texCoordinateBuffer, 32);
    }

    public static final int DRAW_FUNCTION = GLES20.GL_TRIANGLE_STRIP;
}
