/*
 * Robolectric tests of the screen another app opens for a result to get this app's signed-in
 * account. Each test signs an account in through Backend and opens UserPermissActivity through
 * ask(). Agreeing returns RESULT_OK with authSuccess and a userinfo JSON holding UserManager's
 * user id and token. With no asking package the result is OK but empty; with no account the result
 * is CANCELED and LoginActivity is shown.
 */
package com.garlenia.tweek

import android.app.Activity
import com.garlenia.base.user.UserManager
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.login.LoginActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Another app asks for this account (startActivityForResult with "fromPackageName"). */
@RunWith(RobolectricTestRunner::class)
class UserPermissTest {
    private val host = Host(System.out)

    /**
     * A null caller opens the screen with no extras at all rather than an empty fromPackageName;
     * the assert expects the host to report that the activity started.
     */
    private fun ask(from: String?) = assertTrue(host.call("UserPermissActivity", from?.let { mapOf("fromPackageName" to it) } ?: mapOf()))

    @Test
    fun agreeingHandsTheAccountToTheAskingApp() {
        Backend.signIn("13810000041")
        ask("com.example.partner")
        host.tap("tv_sure")

        assertTrue(host.current() !is UserPermissActivity)
        assertEquals(Activity.RESULT_OK, host.callResultCode())
        assertTrue(host.callResult()!!.getBooleanExtra("authSuccess", false))
        val user = JsonParser.parseString(host.callResult()!!.getStringExtra("userinfo")).asJsonObject
        assertEquals(UserManager.userId, user["user_uid"].asString)
        assertEquals(UserManager.token, user["user_token"].asString)
    }

    @Test
    fun noAskingPackageOrNoAccountGivesNothing() {
        Backend.signIn("13810000042")
        ask(null)
        assertEquals(Activity.RESULT_OK, host.callResultCode())
        assertFalse(host.callResult()!!.getBooleanExtra("authSuccess", true))
        assertEquals("{}", host.callResult()!!.getStringExtra("userinfo"))

        // With the user deleted there is no account, so the second ask expects a cancel and the
        // login screen instead of any account data.
        UserManager.deleteUser()
        ask("com.example.partner")
        assertEquals(Activity.RESULT_CANCELED, host.callResultCode())
        assertTrue(host.current() is LoginActivity)
    }
}
