package com.garlenia.tweek

import android.app.Activity
import android.content.Intent
import com.garlenia.base.user.UserManager
import com.garlenia.host.Backend
import com.garlenia.jper.ui.login.LoginActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app asks for this account (startActivityForResult with "fromPackageName"). */
@RunWith(RobolectricTestRunner::class)
class UserPermissTest {

    private fun ask(from: String?) = Robolectric.buildActivity(UserPermissActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), UserPermissActivity::class.java).apply { from?.let { putExtra("fromPackageName", it) } }).setup().get()

    @Test
    fun agreeingHandsTheAccountToTheAskingApp() {
        Backend.signIn("13810000041")
        val page = ask("com.example.partner")
        page.findViewById<android.view.View>(R.id.tv_sure).performClick()

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("authSuccess", false))
        val user = JsonParser.parseString(shadowOf(page).resultIntent.getStringExtra("userinfo")).asJsonObject
        assertEquals(UserManager.userId, user["user_uid"].asString)
        assertEquals(UserManager.token, user["user_token"].asString)
    }

    @Test
    fun noAskingPackageOrNoAccountGivesNothing() {
        Backend.signIn("13810000042")
        val nameless = ask(null)
        assertEquals(Activity.RESULT_OK, shadowOf(nameless).resultCode)
        assertFalse(shadowOf(nameless).resultIntent.getBooleanExtra("authSuccess", true))
        assertEquals("{}", shadowOf(nameless).resultIntent.getStringExtra("userinfo"))

        UserManager.deleteUser()
        val signedOut = ask("com.example.partner")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signedOut).resultCode)
        assertEquals(LoginActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)
    }
}
