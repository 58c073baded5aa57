/*
 * Plays a local file on an FdMediaPlayerInterface by wrapping it in a single-clip Playlist that
 * starts at start. The clip is centred inside the output and anchored at the top left, then the
 * playlist is set and playback resumed.
 */
package com.garlenia.weclip.ui.view.player

import android.net.Uri
import androidx.core.net.toFile
import com.garlenia.base.ui.playerview.FdMediaPlayerInterface
import com.garlenia.libvideo.cut.core.Anchor
import com.garlenia.libvideo.cut.core.AspectMode
import com.garlenia.libvideo.cut.core.Playlist
import com.garlenia.libvideo.cut.video.playlist.FileMedia

/**
 *  @Description:
 *        (视频播放器的扩展方法封装)
 */
val TAG = "PlayTemplateExt"


fun FdMediaPlayerInterface.playVideo(uri: Uri, start: Long = 0, end: Long = 0) {
    // toFile accepts only file-scheme uris and throws for any other scheme.
    val media = FileMedia.create(uri.toFile())
    // end 为 0 时从 start 播放到媒体结尾
    val duration = if (end == 0L) (media.durationUs - start) else end - start
    val playlist = Playlist()
    playlist.add(media, 0, start, duration).apply {
        setAspectMode(AspectMode.CENTER_INSIDE)
        setOutputAnchor(Anchor.LEFT_TOP)
    }
    setPlayList(playlist, true)
    resume()
}
