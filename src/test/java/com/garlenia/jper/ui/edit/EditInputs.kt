package com.garlenia.jper.ui.edit

import android.media.MediaMetadataRetriever
import com.garlenia.host.Host
import com.garlenia.jper.Router
import com.garlenia.jper.ui.boot.SplashActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * The inputs of the editor tests: the small files in src/test/resources/edit (made with ffmpeg), put on the device
 * with the facts the device's decoder reads from them (ffprobe: clip8.mp4 is 8 s, 64x36, video and audio).
 */
object EditInputs {
    fun file(name: String, durationMs: Long = 0, video: Boolean = true): File {
        val app = RuntimeEnvironment.getApplication()
        val f = File(app.getExternalFilesDir(null), name)
        f.parentFile!!.mkdirs()
        f.writeBytes(EditInputs::class.java.getResourceAsStream("/edit/" + name.substringAfterLast('/'))!!.readBytes())
        if (durationMs > 0) media(f, durationMs, video)
        return f
    }

    /** What MediaMetadataRetriever reports for the file, as the device's decoder would. */
    fun media(f: File, durationMs: Long, video: Boolean = true) {
        ShadowMediaMetadataRetriever.addMetadata(f.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        ShadowMediaMetadataRetriever.addMetadata(f.absolutePath, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, if (video) "yes" else "no")
        ShadowMediaMetadataRetriever.addMetadata(f.absolutePath, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes")
    }

    /**
     * The app started from its launcher (protocol agreed on its first launch), then clips picked and clipped to their whole length and
     * the editor opened, as VideoClipActivity hands them on.
     */
    fun editorWithClips(count: Int = 1): Pair<Host, EditActivity> {
        val host = Host(System.out)
        host.start(SplashActivity::class.java)
        host.tap("tvAgree")                                 // first launch: the protocol agreed, the app set up
        host.settle(2500)
        host.tap("ivClose")                                 // the home's layer ad
        currentBlackboard = EditBlackboard()
        repeat(count) { currentBlackboard.add2SelectedVideo(file("clip$it/clip8.mp4", 8000), 0, 8_000_000) }
        Router.openVideoEdit(host.current())
        host.settle(300)
        val editor = host.current() as EditActivity
        showPreview(editor.findViewById(com.garlenia.jper.R.id.player))
        host.settle(300)
        return host to editor
    }

    /** The preview's surface arrives as the display gives it (no display here: a surface of the view's size). */
    fun showPreview(player: android.view.TextureView) {
        player.surfaceTextureListener!!.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(0), 360, 202)
    }
}
