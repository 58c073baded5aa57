/*
 * Holds the state of one video edit (clips, audio, filters, effects, images, cover and output
 * settings) and turns it into a libvideo Playlist for preview or export. Clips are added directly,
 * or a watermarked copy is first made with FFmpeg, whose result reaches the global mOnListenerImge
 * through MyRxFFmpegSubscriber. Most adding and cutting methods write to the global
 * currentBlackboard rather than to the receiver. On first access, currentBlackboard is restored
 * from MediaManager's temp file or created empty. createPlaylist lays clips end to end and then
 * adds transitions, cover, music, audio, overlays, the global filter and effects, and
 * playOnTheBoard hands that playlist to a player.
 */
package com.garlenia.jper.ui.edit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.util.Log

import com.garlenia.jper.fragment.VideoClipActivity
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.edit.record.ResolutionType
import com.garlenia.jper.utils.AppPath
import com.garlenia.libvideo.cut.core.Anchor
import com.garlenia.libvideo.cut.core.AspectMode
import com.garlenia.libvideo.cut.core.Entry
import com.garlenia.libvideo.cut.core.InterpolatedFloat
import com.garlenia.libvideo.cut.core.Playlist
import com.garlenia.libvideo.cut.video.MediaUtils
import com.garlenia.libvideo.cut.video.playlist.FileMedia

import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import com.selnovan.jinux.baselibaray.utils.copyFrom
import com.selnovan.jinux.baselibaray.utils.unzip
import com.garlenia.base.ui.playerview.FdMediaPlayer
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.garlenia.jper.mediamanager.Gif
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.mediamanager.VideoRatio

/**
 * 剪辑板
 */
class EditBlackboard {

    /**
     * Order is the timeline order: createPlaylist plays clips back to back, cutVideo inserts the
     * second half right after the cut clip, and transitions pair each clip with the next index.
     */
    val videos: MutableList<Video> = ArrayList()
    val audios: MutableList<Audio> = ArrayList()
    val filters: MutableList<Filter> = ArrayList()
    val effects: MutableList<Effect> = ArrayList()
    val texts: MutableList<Text> = ArrayList()
    val images: MutableList<Image> = ArrayList()

    /**
     * When set, createPlaylist shows it as an image over the whole timeline.
     */
    var cover: Cover? = null

    /**
     * 背景音乐
     */
    var backgroundMusic: Audio? = null
    var videoRatio = RatioType._16x9
    var videoResolution = ResolutionType._1080P
    /**
     * Applied to every clip entry; effectSoundVolume covers background music and non-recorded
     * audio.
     */
    var originVideoVolume = 1f
    var effectSoundVolume = 1f

    val taskInfo: TaskInfo = TaskInfo()

    var draftTitle: String? = null
    var videoWidth = 0
    var videoHeight = 0
    var videoTotalDuration:Long = 0
    var isPhotoGallery = false
    var screenshotFile: File? = null

    //水印图片的路径
    var assetPath = "file:///android_asset/wkl_beianhao.png"
    var videoFile = ""

    /**
     * Sums selectDurationUs without dividing by speed, so a 10 s selection at speed 2 counts 10 s
     * here but 5 s in getVideoStartTimeAtTimeline.
     */
    val duration: Long
        /**
         * 总时长
         */
        get() {
            var duration: Double = 0.0
            for (video in videos) {
                duration += video.media.selectDurationUs.toDouble()
            }
            return duration.toLong()
        }
    /**
     * Appends to currentBlackboard with the whole file selected (0 to its duration), then replaces
     * the filter on this instance.
     */
    fun addRecordedVideo(file: File, speed: Float, filter: FilterType) {

        val duration = MediaUtils.getVideoDuration(file)
        currentBlackboard.videos.add(
            Video(Media(file, 0, duration, duration)).apply {
                isRecord = true
                this.speed = speed
            }
        )
        changeFilter(filter)
    }

    var videoSaveFile=""
    /**
     * Set by addSelectedVideo only; the FFmpeg command does not use them, so the whole input is
     * watermarked.
     */
    var start: Long = 0
    var end: Long = 0
    var ffmengCmd :String = ""
    /**
     * Last command tokens built by addSelectedVideo.
     */
    var ffmengCmdList =  arrayOf<String>()

    /**
     * Writes DOWNLOAD_PATH + fileName + ".mp4" with the watermark overlaid 10 px in from the
     * bottom-right corner; -y overwrites an existing file. No clip is added here; the outcome
     * arrives at the subscriber.
     */
    fun add2RecordedVideo(fileName: String, file: File, context: Activity,
                         myRxFFmpegSubscriber: RxFFmpegSubscriber) {
          var videoUri = Uri.fromFile(file)

        // The directories must exist before createWatermarkImage writes its PNG into
        // DOWNLOAD_PATH.
        AppPath.createDirs()
            // Replaces the android_asset URL default with the on-disk copy's path, which goes into
            // the command.
            assetPath = createWatermarkImage(context)
            var ffmpegCommand =
                "ffmpeg -y -i "+videoUri.path+" -i "+ assetPath +" -filter_complex [0:v]scale=iw:ih[outv0];[1:0]scale=0.0:0.0[outv1];[outv0][outv1]overlay=main_w-overlay_w-10:main_h-overlay_h-10 -preset superfast "+ AppPath.DOWNLOAD_PATH +fileName+".mp4"
            // Split on single spaces into argument tokens; the filter graph contains no spaces, so
            // it stays one token.
            val ss = ffmpegCommand.split(" ").toTypedArray()
            RxFFmpegInvoke.getInstance().runCommandRxJava(ss).subscribe(myRxFFmpegSubscriber)
    }

    /**
     * Copies the bitmap as mutable ARGB_8888, clears it to transparent, redraws the original and
     * saves it as PNG (the quality value 100 has no effect for PNG). A write error is only
     * printed, so the caller still gets its path.
     */
    fun convertBitmap2Jpg(bitmap:Bitmap,newImgpath:String?) {
        //处理后保存的Bitmap
        val alterBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

        //这里的canvas画布就类似于我们人来看的画纸
        val canvas = Canvas(alterBitmap)

        //把画布初始化背景为透明
        canvas.drawColor(Color.argb(0x00, 0x00, 0x00, 0x00))

        //把原图像画到新建的画布上
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        v@run {
            var file = File(newImgpath)
            try {
                val fos = FileOutputStream(file)
                if (alterBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) { // 把位图的压缩信息写入到字节输出流中
                    fos.flush()
                    fos.close()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Works as a cache: an existing file is reused untouched; otherwise the asset is decoded and
     * written first. Either way the same path comes back.
     */
    fun createWatermarkImage(activity: Activity):String{

        var newImgpath = AppPath.DOWNLOAD_PATH+"wkl_beianhao.png"
        var file = File(newImgpath)
        if (file.exists()){
            return newImgpath
        }else{
            var inputStream = activity.assets.open("wkl_beianhao.png")
            // use closes the asset stream once decoding is done.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            convertBitmap2Jpg(bitmap, file.path)
            return newImgpath
        }

    }

    /**
     * Same watermark run as add2RecordedVideo, but it keeps start, end and the token list in
     * fields.
     */
    fun addSelectedVideo(fileName: String, file: File, start: Long, end: Long, context: VideoClipActivity,
                         myRxFFmpegSubscriber: RxFFmpegSubscriber) {

        this.start = start
        this.end = end

        var videoUri = Uri.fromFile(file)
        AppPath.createDirs()
        assetPath = createWatermarkImage(context)
        ffmengCmdList =  ("ffmpeg -y -i "+videoUri.path+" -i "+ assetPath +" -filter_complex [0:v]scale=iw:ih[outv0];[1:0]scale=0.0:0.0[outv1];[outv0][outv1]overlay=main_w-overlay_w-10:main_h-overlay_h-10 -preset superfast "+ AppPath.DOWNLOAD_PATH +fileName+".mp4").split(" ").toTypedArray()
        RxFFmpegInvoke.getInstance().runCommandRxJava(ffmengCmdList).subscribe(myRxFFmpegSubscriber)

    }

    /**
     * Appends to currentBlackboard a clip selecting start..end of the file, with the file's full
     * length as the media duration, at speed 1.
     */
    fun add2SelectedVideo(file: File, start: Long, end: Long) {
        Log.e("000000000000000",file.exists().toString())
        val duration = MediaUtils.getVideoDuration(file)
        currentBlackboard.videos
            .add(
                Video(
                    Media(
                        file,
                        start,
                        end,
                        duration
                    )
                ).apply {
                    isRecord = false
                    speed = 1f
                }
            )

    }

    /**
     * Adds a still image as a clip: selection 0..duration, so its selected length is duration.
     * isVideo false makes createPlaylist add it by path, cropped to fill.
     */
    fun addImageVideo(file: File, duration: Long) {
        currentBlackboard.videos
            .add(
                Video(
                    Media(
                        file,
                        0,
                        duration,
                        duration
                    )
                ).apply {
                    isRecord = false
                    speed = 1f
                    isVideo = false
                    scaleType = Video.ScaleType.CENTER_CROP

                }
            )

    }

    /**
     * Produces a fresh Playlist each call; the blackboard lists are only read.
     */
    fun createPlaylist(showGraph: Boolean): Playlist {
        val playlist = Playlist()
        // Each clip starts at the current playlist.durationUs, so clips follow each other. map
        // keeps entries index-aligned with videos for the transition loop.
        val entries=videos.map {
            val entry: Entry
            if (it.isVideo) {
                // Timeline length is selection divided by speed, e.g. 6 000 000 µs at speed 2
                // takes 3 000 000 µs. Recorded clips are cropped, imported ones fit inside.
                entry = playlist.add(FileMedia.create(it.media.file), playlist.durationUs, it.media.fromStartUs, (it.media.selectDurationUs/it.speed).toLong())
                if(it.isRecord){
                    entry.setAspectMode(AspectMode.CENTER_CROP)
                }else{
                    entry.setAspectMode(AspectMode.CENTER_INSIDE)
                }
            } else {
                // Image clips get their selected length with no speed division.
                entry = playlist.add(it.media.file.absolutePath, playlist.durationUs, it.media.selectDurationUs)
                when(it.pictureAnim){
                    Video.PictureAnim.ZOOM_IN->{
                        // ZOOM_IN ramps 1 to 1.1 and ZOOM_OUT the reverse, keyed between 0 and the
                        // playlist's current durationUs. Other animations set no zoom.
                        entry.setZoom(InterpolatedFloat.createLinear(0, 1f, playlist.durationUs, 1.1f))
                    }
                    Video.PictureAnim.ZOOM_OUT->{
                        entry.setZoom(InterpolatedFloat.createLinear(0, 1.1f, playlist.durationUs, 1f))
                    }
                    else->{

                    }
                }
                when(it.scaleType){
                    Video.ScaleType.CENTER_INSIDE -> entry.mAspectMode=AspectMode.CENTER_INSIDE
                    Video.ScaleType.CENTER_CROP -> entry.mAspectMode=AspectMode.CENTER_CROP
                    else -> {

                    }
                }

            }
            entry.setOutputAnchor(Anchor.LEFT_TOP)
            entry.isNeedFilter = true
            entry.setSpeed(it.speed)
            entry.setVolume(originVideoVolume)
            entry
        }
        // A transition joins each clip to the next when endTransition is set; the last clip's
        // transition is ignored because there is no next entry.
        videos.forEachIndexed { index, video ->
            val next=index+1
            if(index<videos.size-1&&video.endTransition!=null){
                val endTransition = video.endTransition!!
                val filterType=AssetsTextManager.getTransition(endTransition.type)
                playlist.addTransition(Entry.Filter(filterType, 0,
                    1000000, entries[index], entries[next]))
            }
        }

        // Added after the clips, so durationUs already spans the whole timeline.
        if (cover != null) {
            playlist.add(cover!!.file.absolutePath, 0, playlist.durationUs).setAspectMode(
                AspectMode.CENTER_INSIDE)
        }
        backgroundMusic?.let {
            val media = FileMedia.create(it.media.file)
            // Starts at 0 and is cut to the timeline: a 60 s track on a 45 s timeline plays 45 s.
            // Only its audio is enabled.
            val entry=playlist.add(media, 0, 0, Math.min(media.durationUs, playlist.durationUs)).setEnableVideo(false)
            entry.setVolume(effectSoundVolume)
        }
        audios.forEach {
            val media = FileMedia.create(it.media.file)
            // Only what fits after atStartUs is played; if atStartUs is at or past the end, length
            // is ≤ 0 and the clip is skipped. Recorded audio plays at full volume.
            val length = Math.min(media.durationUs, playlist.durationUs - it.atStartUs)
            if (length > 0) {
                val entry=playlist.add(media, it.atStartUs, 0, length).setEnableVideo(false)
                entry.setVolume(if (it.isRecord) 1f else effectSoundVolume)
            }
        }
        // Image overlays are included only on request; playOnTheBoard passes false.
        if(showGraph) {
            images.forEach {
                val length = Math.min(it.durationUs, playlist.durationUs - it.atStartUs)
                if (length > 0) {
                    playlist.add(it.file.absolutePath,
                            it.atStartUs,
                            length)
                            .setAspectMode(AspectMode.NO_LIMIT)
                            .setOutputAnchor(Anchor.CENTER)
                            .setOutputRect(it.x, it.y, 1f, 1f)
                }
            }
        }
        // Each call replaces the global filter, so the last one wins; changeFilter keeps at most
        // one. mapFilter gives null for FILTER_NORMAL.
        filters.forEach {
            playlist.setGlobalFilter(mapFilter(it, playlist.durationUs))
        }
        effects.forEach {
            playlist.addFilter(mapEffect(it))
        }
        return playlist

    }

    /**
     * FILTER_NORMAL leaves the list empty, meaning no global filter.
     */
    fun changeFilter(filterType: FilterType) {
        filters.clear()
        if(filterType!=FilterType.FILTER_NORMAL){
            filters.add(Filter(filterType))
        }
    }

    fun removeVideo(index: Int) {
        // Later clips shift down one index; an out-of-range index throws.
        videos.removeAt(index)
    }

    /**
     * cutPosition is a timeline time in µs. It returns false when the cut falls within 3 s of
     * either clip edge; otherwise the clip is split in place. Example at speed 1: the clip starts
     * at 4 s with a 10 s selection, and a cut at 9 s gives position 5 s, leaving 5 s. endUs
     * becomes fromStartUs + 5 s and the copy starts there. At speed 2, 5 s of timeline maps to 10
     * s of source.
     */
    fun cutVideo(index: Int, cutPosition: Long): Boolean {
        val video = videos[index]
        val speed = video.speed
        //剪切位置
        val position = cutPosition - currentBlackboard.getVideoStartTimeAtTimeline(video)
        val duration = video.media.selectDurationUs / speed
        val progress = position.toFloat()

        if (position < 3 * 1000000 || duration - progress < 3 * 1000000) {//3s
            return false
        }
        val newMedia = video.copy()
        //裁剪后当前的时间为流逝时间
        video.media.endUs = (video.media.fromStartUs + progress * speed).toLong()
        //下个片段从当前结束开始
        newMedia.media.fromStartUs = video.media.endUs
        videos.add(index + 1, newMedia)
        return true
    }

    //获取Video 开始时间在时间轴的位置
    private fun getVideoStartTimeAtTimeline(video: Video): Long {
        // Adds the timeline lengths (selection / speed) of the clips before this one, matching
        // createPlaylist's placement. indexOf finds the first clip equal to video.
        return (0 until videos.indexOf(video)).map {
            videos[it]
        }.sumOf{
            it.media.selectDurationUs.toDouble()/it.speed
        }.toLong()
    }

    /**
     * Completion and errors go to the global mOnListenerImge, which must be set before FFmpeg
     * ends, or nothing is notified. Progress is only logged and cancel does nothing.
     */
    open class MyRxFFmpegSubscriber : RxFFmpegSubscriber() {
        private val mWeakReference = WeakReference<String>("")

        override fun onFinish() {
            Log.i("CJT", "水印视频完成")
            mOnListenerImge?.onSu()

        }

        override fun onProgress(progress: Int, progressTime: Long) {
            Log.i("CJT", "水印视频进度：$progress")
        }

        override fun onCancel() {
        }

        override fun onError(message: String) {
            mOnListenerImge?.onError()

        }
    }

}


private var backupCurrentBlackboard: EditBlackboard? = null
/**
 * Restored lazily on first read: from MediaManager's temp file if it exists, otherwise a new empty
 * blackboard. Assigning replaces it for all later reads.
 */
var currentBlackboard: EditBlackboard
    get() {
        if(backupCurrentBlackboard == null) {
            //从MediaManager还原一块黑板
            backupCurrentBlackboard = if (MediaManager.tmpEditBlackboard.exists()) MediaManager.restoreCurrentBlackboard() else EditBlackboard()
        }
        return backupCurrentBlackboard!!
    }
    set(value) {
        backupCurrentBlackboard = value
    }

var shortVideoBlackBoard: EditBlackboard? = null

var mOnListenerImge: OnListenerImge? = null

/**
 * Calls action on each adjacent pair, e.g. [a, b, c] gives (a, b) then (b, c); lists with fewer
 * than 2 items do nothing.
 */
inline fun <T> List<T>.forTwo(action: (T, T) -> Unit) {
    if (this.size < 2) return
    for (i in 0..this.size - 2) {
        action(this[i], this[i+1])
    }
}

/**
 * Unzips the filter's asset zip into tmpDir, copies its map0.png to filterMap_<value> and returns
 * that file's path.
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

/**
 * Reads the raw filter shader text anew on every call.
 */
fun mapFilterShader() : String
{
    return App.appContext.resources.openRawResource(R.raw.filter).bufferedReader().use { it.readText() }
}

/**
 * Rebuilds the playlist from currentBlackboard without image overlays, then resumes or pauses. The
 * queued runnable redraws one frame while paused, so the view shows the new state.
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
 * Wraps the filter's single lookup image as a one-frame bitmap queue, applied from 0 to
 * durationUs.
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
    bitMapQueue.frameDuration = 1*1e6.toFloat()
    bitMapQueue.framesGetter = object : Entry.Filter.FramePathGetter {
        override fun getFramePath(index: Int): String {
            return filter.mapPath
        }
    }
    return Entry.Filter(shader, 0L, durationUs, bitMapQueue)
}

/**
 * With a gif, its frames become a bitmap queue whose paths are always taken at the 16:9 ratio;
 * without one the queue is null. The shader runs from atStartUs for durationUs.
 */
fun mapEffect(effect:Effect) : Entry.Filter? {

    val bitMapQueue = effect.gif?.run {
        val gif = this
        val queue = Entry.Filter.BitmapQueue()
        queue.startTimeInFilter = gif.startTimeUs()
        queue.frameCount = gif.imageCount
        queue.showType = gif.apearType
        queue.frameDuration = gif.oneFrameDurationUs()
        queue.framesGetter = object : Entry.Filter.FramePathGetter {
            override fun getFramePath(index: Int): String {
                return gif.getFrameFilePath(effect.root, VideoRatio.r16x9, index)
            }
        }
        queue
    }

    return Entry.Filter(effect.glsl, effect.atStartUs, effect.durationUs, bitMapQueue)
}

