package com.garlenia.jper.ui.edit

import com.garlenia.host.Host
import com.garlenia.jper.Router
import com.garlenia.jper.ui.boot.SplashActivity
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The inputs of the editor tests: the small files in src/test/resources/edit (made with ffmpeg: clip8.mp4 is 8 s, 64x36, video and audio). */
object EditInputs {
    fun file(name: String): File {
        val app = RuntimeEnvironment.getApplication()
        val f = File(app.getExternalFilesDir(null), name)
        f.parentFile!!.mkdirs()
        f.writeBytes(EditInputs::class.java.getResourceAsStream("/edit/" + name.substringAfterLast('/'))!!.readBytes())
        return f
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
        repeat(count) { currentBlackboard.add2SelectedVideo(file("clip$it/clip8.mp4"), 0, 8_000_000) }
        Router.openVideoEdit(host.current())
        host.settle(600)
        return host to host.current() as EditActivity
    }
}
