package com.garlenia.jper.ui.home

import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend.signIn
import com.garlenia.host.Host
import com.garlenia.jper.ui.boot.SplashActivity
import org.junit.Assert.assertTrue

/**
 * From the program's first start to the create entry: the protocol agreed on its dialog, signed in as [mobile] (none: a guest), the launcher,
 * home's pop-up ad closed, the bottom bar's camera button. [guides]: the first-use guides still to be shown.
 */
fun Host.reachCreateEntry(mobile: String?, guides: Boolean = false): Host {
    if (!guides) {
        KeyStore.saveHasShownFirstGuide()
        KeyStore.saveNeedShowGuideForEntry(false)
    }
    mobile?.let { signIn(it) }
    start(SplashActivity::class.java)
    tap("tvAgree")
    settle(2500)
    if (dialog() != null) tap("ivClose")
    assertTrue(tap("rl_Bottom"))
    settle(1500)
    return this
}
