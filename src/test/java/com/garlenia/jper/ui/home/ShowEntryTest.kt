package com.garlenia.jper.ui.home

import android.view.View
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.liveappointment.EntryActivity
import com.garlenia.jper.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The create entry as the bottom bar's camera button opens it from the program's start. */
@RunWith(RobolectricTestRunner::class)
class ShowEntryTest {
    private val host = Host(System.out)

    @Test
    fun aUserReachesTheEntryAndEachChoiceOpensItsScreen() {
        host.reachCreateEntry("13840000001")
        val entry = host.current() as ShowEntryActivity
        // a new user has no live licence: the plain album entry, no live appointment
        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.tv_movie_list_two).visibility)
        assertEquals(View.GONE, entry.findViewById<View>(R.id.tv_call_for_live).visibility)

        host.tap("tv_movie_list_two")
        val album = host.current() as EntryActivity
        assertEquals(2, album.intent.getIntExtra("showType", 0))
        assertTrue(entry.isFinishing)
        host.back()

        host.tap("rl_Bottom")
        host.settle(1500)
        host.tap("tv_send_text_and_img")
        assertTrue(host.current() is SendImageAndTextActivity)
    }

    @Test
    fun aGuestIsSentToLogIn() {
        host.reachCreateEntry(null)
        assertTrue(host.current() is LoginActivity)
    }
}
