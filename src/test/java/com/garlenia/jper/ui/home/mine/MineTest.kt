package com.garlenia.jper.ui.home.mine

import android.widget.TextView
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab of a signed-in user: profile, work tabs, the account page, the settings entry. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val host = Host(System.out)

    @Test
    fun mineShowsTheProfileItsTabsAndReachesAccountAndSettings() {
        Backend.signIn("13820000010")
        KeyStore.saveProtocol(true)
        host.start(HomeActivity::class.java)
        host.settle(1500)
        host.tap("ivClose")
        host.tap("tvMine")
        host.settle(1500)
        assertEquals(UserManager.user!!.user_nickname, (host.find("tvName") as TextView).text.toString())
        listOf("草稿", "视频", "图文").forEach { assertNotNull(it, host.find(it)) }

        host.tap("ivAccounts")
        host.settle(1000)
        assertTrue(host.current() is AccountActivity)
        host.back()

        host.tap("ivSetting")
        assertTrue(host.current() is SettingActivity)
    }
}
