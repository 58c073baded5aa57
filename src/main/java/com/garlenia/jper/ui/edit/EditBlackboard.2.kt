package com.garlenia.jper.ui.edit

import com.selnovan.jinux.baselibaray.utils.copyFrom
import com.selnovan.jinux.baselibaray.utils.unzip
import com.garlenia.base.ui.playerview.FdMediaPlayer
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.garlenia.jper.mediamanager.Gif
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.mediamanager.VideoRatio
import com.garlenia.libvideo.cut.core.Entry
import java.io.File

private var backupCurrentBlackboard: EditBlackboard? = null
/**
 * Read lazily: when nothing has been set, the first read restores the blackboard from MediaManager
 * and caches it.
 */
var currentBlackboard: EditBlackboard
    get() {
        if(backupCurrentBlackboard == null) {
            //从MediaManager还原一块黑板
            backupCurrentBlackboard = MediaManager.restoreCurrentBlackboard()
        }
        return backupCurrentBlackboard!!
    }
    set(value) {
        backupCurrentBlackboard = value
    }

var shortVideoBlackBoard: EditBlackboard? = null

var mOnListenerImge: OnListenerImge? = null

/**
 * Calls action on each adjacent pair, e.g. [a, b, c] gives (a, b) then (b, c); fewer than two
 * items does nothing.
 */
inline fun <T> List<T>.forTwo(action: (T, T) -> Unit) {
    if (this.size < 2) return
    for (i in 0..this.size - 2) {
        action(this[i], this[i+1])
    }
}

/**
 * Unzips the filter's asset zip into tmpDir, then copies its map0.png to filterMap_<value> and
 * returns that path.
 */
fun localFilterMap(type:FilterType) : String {
    val mapfile = File(MediaManager.tmpDir, "filterMap_${type.value}")
    if(mapfile.exists())
    {
        //已有该图像
    }
    val zip = App.appContext.assets.open("filterZip/${type.filterZipName}.zip")
    val unzippedDir = File(MediaManager.tmpDir, "filterzip_${type.value}")
    unzip(zip, unzippedDir)
    val srcPic = File(unzippedDir, "${type.filterZipName}/resource/image/1X1/map0.png")
    mapfile.copyFrom(srcPic)
    return mapfile.absolutePath
}

fun mapFilterShader() : String
{
    val shader = App.appContext.resources.openRawResource(R.raw.filter).bufferedReader().readText()
    return shader
}

/**
 * When paused, redraw one frame after the playlist swap so the view shows the new content.
 */
fun FdMediaPlayer.playOnTheBoard(resume: Boolean) {
    this.setPlayList(currentBlackboard.createPlaylist(false), true)
    if(resume)this.resume() else {
        this.pause()
    }
    this.queueRunnable(Runnable{
        if(!this.isPlaying) {
            this.updateFrame()
        }
    })
}


/**
 * FILTER_NORMAL gets no filter entry; others apply one lookup image over the whole 0..durationUs
 * span.
 */
fun mapFilter(filter: Filter, durationUs: Long):Entry.Filter? {
    val type = filter.type
    if(type == FilterType.FILTER_NORMAL) {
        return null
    }
    val shader = mapFilterShader()
    val bitMapQueue = Entry.Filter.BitmapQueue()
    bitMapQueue.startTimeInFilter = 0L
    bitMapQueue.frameCount = 1
    bitMapQueue.showType = 1
    // 1e6 microseconds, so the single frame lasts one second.
    bitMapQueue.frameDuration = 1*1e6.toFloat()
    bitMapQueue.framesGetter = object : Entry.Filter.FramePathGetter() {
        override fun getFramePath(index: Int): String {
            // Every index maps to the same image.
            return filter.mapPath
        }
    }
    return Entry.Filter(shader, 0L, durationUs, bitMapQueue)
}

fun mapEffect(effect:Effect) : Entry.Filter? {

    // Effects without a gif get a null queue; frames are read from the 16:9 set under root.
    val bitMapQueue = effect.gif?.run {
        val gif = this
        val queue = Entry.Filter.BitmapQueue()
        queue.startTimeInFilter = gif.startTimeUs()
        queue.frameCount = gif.imageCount
        queue.showType = gif.apearType
        queue.frameDuration = gif.oneFrameDurationUs()
        queue.framesGetter = object : Entry.Filter.FramePathGetter() {
            override fun getFramePath(index: Int): String {
                return gif.getFrameFilePath(effect.root, VideoRatio.r16x9, index)
            }
        }
        queue
    }

    return Entry.Filter(effect.glsl, effect.atStartUs, effect.durationUs, bitMapQueue)
}
