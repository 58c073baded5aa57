package com.garlenia.jper.ui.home

import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend.signIn
import com.garlenia.host.Host
import com.garlenia.jper.ui.boot.SplashActivity
import org.junit.Assert.assertTrue

/**
 * From the program's start to the create entry: protocol agreed, signed in as [mobile] (none: a guest), the launcher,
 * home's pop-up ad closed, the bottom bar's camera button. [guides]: the first-use guides still to be shown.
 */
fun Host.reachCreateEntry(mobile: String?, guides: Boolean = false): Host {
    KeyStore.saveProtocol(true)
    if (!guides) {
        KeyStore.saveHasShownFirstGuide()
        KeyStore.saveNeedShowGuideForEntry(false)
    }
    mobile?.let { signIn(it) }
    start(SplashActivity::class.java)
    settle(2500)
    if (dialog() != null) tap("ivClose")
    assertTrue(tap("rl_Bottom"))
    settle(1500)
    return this
}
