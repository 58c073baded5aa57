/*
 * Simulates a later launch that already holds a boot ad. Setup agrees to the protocol, fetches the
 * server's boot ads, stores the first one and marks the app as not yet started. It also routes
 * RxJava's computation scheduler to a TestScheduler, so the splash delay and the ad countdown move
 * only when seconds() advances it. The tests start SplashActivity and check the ad page, its
 * countdown text, skip, back, and a click counted in the server's admin state.
 */
package com.garlenia.jper.ui.boot

import android.widget.TextView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.AdBean
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.WebShowActivity
import com.garlenia.jper.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.net.URL
import java.util.concurrent.TimeUnit

/** A later start with the boot ad the server gave on the launch before: the splash ad, its countdown, skip and click. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {

    private val host = Host(System.out)
    private lateinit var ad: AdBean

    @Before
    fun laterStartWithAStoredBootAd() {
        KeyStore.saveProtocol(true)
        // first() throws if the server returns no boot ad.
        ad = Backend.call<List<AdBean>> { ok, err -> Server.getBootAd(ok, err) }.first()
        KeyStore.saveSplashAd(ad)
        isAppStart = false // a new process
        // clock is initialised when the test object is built, before @Before runs, and every
        // request for a computation scheduler gets this same clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock } // the splash's and the countdown's seconds
    }

    @After
    fun realTime() = RxJavaPlugins.reset()

    private val clock = TestScheduler()

    /**
     * Advances the virtual clock by n seconds, then settles the host for 200 ms so the app can act
     * on the timers that fired.
     */
    private fun seconds(n: Long) {
        clock.advanceTimeBy(n, TimeUnit.SECONDS)
        host.settle(200)
    }

    /**
     * Reads the admin/state reply as text and returns the first number after "stats":; !! throws
     * when the reply has no such field.
     */
    private fun stats() = Regex("\"stats\":(\\d+)").find(URL(Backend.server.baseUrl() + "admin/state").readText())!!.groupValues[1].toInt()

    @Test
    fun tapOnTheSplashAdOpensItsPageAndCountsTheClick() {
        host.start(SplashActivity::class.java)
        // Two virtual seconds end the splash. The ad's countdown starts at 5s and shows 4s after
        // one more second.
        seconds(2)
        assertTrue(host.current() is SplashAdActivity)
        assertEquals("5s | 跳过", (host.find("tvSkipTime") as TextView).text.toString())
        seconds(1)
        assertEquals("4s | 跳过", (host.find("tvSkipTime") as TextView).text.toString())
        val before = stats()

        assertTrue(host.tap("ivSplashAd"))
        host.settle(500)

        assertTrue(host.current() is WebShowActivity)
        assertEquals(ad.ad_url, host.current()!!.intent.getStringExtra("url"))
        // A tap on the ad must raise the server's count by exactly one.
        assertEquals(before + 1, stats()) // App.Operation_Bootad.Click
        host.back()
        assertTrue(host.current() is HomeActivity)
    }

    @Test
    fun skipGoesHomeAndBackStaysOnTheAd() {
        host.start(SplashActivity::class.java)
        seconds(2)
        // Back is tried on the ad page and must leave it on the ad; only the skip button leaves
        // it.
        host.back()
        assertTrue(host.current() is SplashAdActivity)

        host.tap("tvSkipTime")
        assertTrue(host.current() is HomeActivity)
    }

    @Test
    fun countdownEndsOnHome() {
        host.start(SplashActivity::class.java)
        seconds(2)
        // 2 + 5 = 7 virtual seconds: the splash's two, then the ad's five-second countdown runs
        // out.
        seconds(5)
        assertTrue(host.current() is HomeActivity)
    }
}
