/*
 * Wraps an MP4 encode of an EditBlackboard's playlist in an RxJava Observable that emits Progress
 * updates. Subscribing builds a GenerateDisposable, hands it to the observer, then calls its start
 * directly in subscribeActual. Disposing aborts the encode through the same Mp4Generator that
 * start uses. The output size comes from the template's resolution and ratio.
 */
package com.garlenia.jper.ui.edit

import android.util.Size

import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.edit.record.ResolutionType
import com.garlenia.libvideo.cut.core.Ratio
import com.garlenia.libvideo.cut.video.Mp4Generator

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

import java.io.File

/**
 * Cold observable: every subscription builds its own GenerateDisposable and runs a fresh encode,
 * so subscribing twice encodes twice.
 */
class Mp4GenerateObservable(
    val template: EditBlackboard,
    val dir: File
) : Observable<Mp4GenerateObservable.Progress>() {

    /**
     * onSubscribe must come before start so the observer holds the disposable, and can dispose it,
     * while encoding runs. A null observer does nothing.
     */
    override fun subscribeActual(observer: Observer<in Progress?>?) {
        observer?.let {
            val d = GenerateDisposable(template, dir, observer)
            it.onSubscribe(d)
            d.start()
        }
    }

    /**
     * @param current 当前已完成时长
     * @param total 总时长
     */
    data class Progress(
        val current: Long,
        val total: Long,
        val outputFile: File
    )

    class GenerateDisposable(val template: EditBlackboard,
            val outputFile: File,
            val observer: Observer<in Progress?>
    ) : MainThreadDisposable() {

        /**
         * Pixel size for each resolution and ratio pair; for example _4K with _16x9 gives
         * 3840x2160, and _1080P with _4x3 gives 1080x810.
         */
        val resolutions = mapOf(
            ResolutionType._1080P to
                    mapOf(RatioType._1x1 to Size(1080, 1080),
                        RatioType._16x9 to Size(1920, 1080),
                        RatioType._4x3 to Size(1080, 810)),

            ResolutionType._4K to
                    mapOf(RatioType._1x1 to Size(2160, 2160),
                        RatioType._16x9 to Size(3840, 2160),
                        RatioType._4x3 to Size(2880, 2160)))

        /**
         * Computed when GenerateDisposable is built, so an unmapped resolution or ratio throws
         * before onSubscribe is called.
         */
        val size = generateSize(template)

        /**
         * One generator per subscription, shared by start and onDispose, so disposing reaches the
         * encode in progress.
         */
        val mp4Generator = Mp4Generator()

        private fun generateSize(template: EditBlackboard) =
            resolutions[template.videoResolution]!![template.videoRatio]!!

        fun start(){
            // Any earlier file at the output path is removed before the encode writes to it.
            if (outputFile.exists()){
                outputFile.delete()
            }
            val playlist = template.createPlaylist(true)
            // Encode settings do not change with size: 8,000,000 bit/s and 30 fps for both 1080p
            // and 4K.
            val bitrate = 8000000
            val fps = 30

            // The Boolean from encodeMP4 decides the terminal event, and each progress callback
            // emits a Progress that carries the same outputFile.
            val successful = try {
                mp4Generator.encodeMP4(
                    outputFile.absolutePath,
                    playlist, bitrate, size.width, size.height,
                    fps, Ratio(1,1)){ current, total ->
                    observer.onNext(Progress(current, total, outputFile))
                }
            }catch (e: RuntimeException){
                // A RuntimeException counts as failure, so the observer gets the generic error
                // below rather than the original exception.
                false
            }
            if (successful){
                observer.onComplete()
            }else{
                observer.onError(RuntimeException("generate failed"))
            }
        }


        /**
         * MainThreadDisposable runs this on the main thread when disposed.
         */
        override fun onDispose() {
            mp4Generator.abort()
        }
    }
}
