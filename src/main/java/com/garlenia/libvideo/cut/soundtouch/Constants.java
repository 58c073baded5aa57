package com.garlenia.libvideo.cut.soundtouch;

/**
 * <p>Description     : Constants.</p>
 */
public class Constants
{
    /**
     * SoundTouch 音频流空闲时分配的缓存区
     */
    public static final int BUFFER_SIZE_TRACK = 131072;
    /**
     * SoundTouch PutSamples分配的音频缓存区
     */
    public static final int BUFFER_SIZE_PUT = 4096;
    /**
     * SoundTouch Process方法每次处理最大的音频片段
     */
    public static final int MAX_CHUNK_SIZE = 8192;
    /**
     * SoundTouch Get的方法最大获取的音频数据大小
     */
    public static final int BUFFER_SIZE_GET = 4096;
}
