package com.garlenia.base.ui.playerview

import com.garlenia.libvideo.cut.core.Player
import com.garlenia.libvideo.cut.core.Playlist
import com.garlenia.libvideo.cut.core.Ratio

interface FdMediaPlayerInterface {

    /**
     * Progress listeners, called with the position and the duration (microseconds).
     */
    val progressListeners: MutableList<(currentPosition: Long, duration: Long) -> Unit>

    val isPlaying: Boolean

    /**
     * 获取播放时长
     */
    val duration: Long

    /**
     * 播放器控制器
     */
    var mediaController: FdMediaPlayerController


    /**
     * 设置播放列表
     * @param data Playlist
     * @param isLoop 是否循环播放
     */
    fun setPlayList(data: Playlist, isLoop: Boolean = false)

    /**
     * The playlist arrives through the callback, not a return value; callers should not rely on it
     * being set when this call returns.
     */
    fun getPlayList(callback: (Playlist) -> Unit)


    /**
     * 跳转到某个时间开始播放
     * @param target Long
     */
    fun seek(target: Long)

    /**
     * 暂停播放
     */
    fun pause()

    fun resume()

    /**
     * 停止播放
     */
    fun stop()


    /**
     * 设置音量
     * @param left Float
     * @param right Float
     */
    fun setVolume(left: Float, right: Float)

    /**
     * 设置播放倍数
     * @param speed Ratio
     */
    fun setSpeed(speed: Ratio)

    /**
     * 主动调用方式更新视频选帧
     */
    fun updateFrame()

    /**
     * 添加播放结束监听
     * @param listener Player.OnCompleteListener
     */
    fun setOnCompleteListener(listener: Player.OnCompleteListener)

    /**
     * 添加播放状态改变监听器
     * @param listener Player.OnStateChangeListener
     */
    fun setOnStateChangeListener(listener: Player.OnStateChangeListener)

}
