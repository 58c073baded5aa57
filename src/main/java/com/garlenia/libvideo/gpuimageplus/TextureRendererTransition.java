/*
 * Wraps a filter's fragment shader in a renderer made by the static factory. The filter is kept on
 * the instance and the shader is set before init. If init fails, the renderer is released and a
 * RuntimeException is thrown, so no half-built renderer is ever returned.
 */
package com.garlenia.libvideo.gpuimageplus;

import com.garlenia.libvideo.cut.core.Entry;

public class TextureRendererTransition extends TextureRendererDrawCustomFragmentShader {

    public Entry.Filter mFilter;

    public static TextureRendererTransition create(Entry.Filter filter) {

        TextureRendererTransition textureRendererTransition = new TextureRendererTransition();
        textureRendererTransition.mFilter = filter;
        textureRendererTransition.setFragmentShader(filter.fragmentShader);
        if (!textureRendererTransition.init(false)) {
            textureRendererTransition.release();
            throw new RuntimeException("init render failed");
        }

        return textureRendererTransition;
    }


}
