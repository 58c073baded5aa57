/*
 * Wraps one GLES 2 program. init compiles a vertex and a fragment shader, attaches both, replays
 * every recorded attribute binding, links, and then deletes the shader objects. Attribute bindings
 * are kept across release and re-init. Cached uniform locations are dropped on release, because
 * they belong to the deleted program. Calls need a current GL context, and bind must come before
 * the sendUniform methods, since glUniform sets values on the program in use.
 */
package com.garlenia.libvideo.cut.opengl;

import android.opengl.GLES20;

import com.garlenia.libvideo.log.LogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A linked GLES 2 program: attribute locations are bound before init links it; uniforms are set
 * by name.
 */
public class ProgramObject {
    private static final String TAG = "ProgramObject";

    private int mProgram;
    private final Map<String, Integer> mAttributes = new LinkedHashMap<>();
    private final Map<String, Integer> mUniforms = new HashMap<>();

    public ProgramObject() {
    }

    /**
     * The map is what init replays into every new program, so a binding added here also applies to
     * later inits.
     */
    public void bindAttribLocation(String name, int location) {
        mAttributes.put(name, location);
        if (mProgram != 0) {
            GLES20.glBindAttribLocation(mProgram, location, name);
        }
    }

    /**
     * Returns the shader name, or 0 after logging the info log with the source and deleting the
     * shader; init treats 0 as failure.
     */
    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            LogUtils.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader) + "\n" + source);
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public boolean init(String vertexShader, String fragmentShader) {
        // Releasing first keeps a repeated init from leaking the previous program and its stale
        // uniform cache.
        release();
        int vsh = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        // The fragment shader is compiled only when the vertex shader succeeded, so fsh == 0
        // covers both failures; if only the vertex shader compiled, it is deleted here.
        int fsh = vsh == 0 ? 0 : compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (fsh == 0) {
            if (vsh != 0) {
                GLES20.glDeleteShader(vsh);
            }
            return false;
        }
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vsh);
        GLES20.glAttachShader(mProgram, fsh);
        // Bindings must be set before glLinkProgram to take effect.
        for (Map.Entry<String, Integer> attribute : mAttributes.entrySet()) {
            GLES20.glBindAttribLocation(mProgram, attribute.getValue(), attribute.getKey());
        }
        GLES20.glLinkProgram(mProgram);
        // Attached shaders are only flagged for deletion; GL frees them together with the program.
        GLES20.glDeleteShader(vsh);
        GLES20.glDeleteShader(fsh);
        int[] status = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            LogUtils.e(TAG, "program link failed: " + GLES20.glGetProgramInfoLog(mProgram));
            // After a failed link mProgram is 0 again, so bind then selects no program.
            release();
            return false;
        }
        return true;
    }

    public void bind() {
        GLES20.glUseProgram(mProgram);
    }

    public void unbind() {
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        mUniforms.clear();
    }

    /**
     * A missing name caches -1, and GL ignores glUniform calls at -1. Before init, the lookup on
     * program 0 also yields -1, which stays cached until release.
     */
    public int getUniformLoc(String name) {
        Integer location = mUniforms.get(name);
        if (location == null) {
            location = GLES20.glGetUniformLocation(mProgram, name);
            mUniforms.put(name, location);
        }
        return location;
    }

    /**
     * count is the number of 4x4 matrices, read as 16 floats each from index 0 of matrix.
     */
    public void sendUniformMat4(String name, int count, boolean transpose, float[] matrix) {
        GLES20.glUniformMatrix4fv(getUniformLoc(name), count, transpose, matrix, 0);
    }

    public void sendUniformf(String name, float value) {
        GLES20.glUniform1f(getUniformLoc(name), value);
    }

    public void sendUniformi(String name, int value) {
        GLES20.glUniform1i(getUniformLoc(name), value);
    }
}
