package com.garlenia.jper.ui.home

import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.base.App
import com.garlenia.jper.ui.boot.SplashActivity
import org.robolectric.RuntimeEnvironment

/**
 * The program started with the protocol agreed on an earlier start (App then sets up its services), signed in as
 * [mobile] (none: a guest), from the launcher to home with its pop-up ad closed.
 */
fun Host.openHome(mobile: String? = null): HomeActivity {
    Backend.server
    KeyStore.saveProtocol(true)
    (RuntimeEnvironment.getApplication() as App).initFoundation()
    mobile?.let { Backend.signIn(it) }
    start(SplashActivity::class.java)
    settle(2500)
    if (dialog() != null) tap("ivClose")
    return current() as HomeActivity
}
