package com.garlenia.libvideo.gpuimageplus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Shared vertex shader and quad data of the texture renderers. Attribute vPosition is location 0,
 * vTexCoord location 1; fragment shaders read the varying texCoord and the sampler
 * inputImageTexture (texture unit 0).
 */
public final class TextureRendererDatas {
    public static final String vertexShader = ""
            + "attribute vec2 vPosition;\n"
            + "attribute vec2 vTexCoord;\n"
            + "varying vec2 texCoord;\n"
            + "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTextureMatrix;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = uMVPMatrix * vec4(vPosition, 0.0, 1.0);\n"
            + "    texCoord = (uTextureMatrix * vec4(vTexCoord, 0.0, 1.0)).xy;\n"
            + "}";

    /** A full-screen quad as a triangle strip. */
    public static final float[] vertices = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    public static final float[] texCoords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private TextureRendererDatas() {
    }

    public static FloatBuffer wrap(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }
}
