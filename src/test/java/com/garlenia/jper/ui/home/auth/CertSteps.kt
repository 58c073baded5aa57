package com.garlenia.jper.ui.home.auth

import android.view.View
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.CertBean
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.ui.boot.SplashActivity
import com.garlenia.jper.ui.login.solveCaptcha
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue

private val http = OkHttpClient()

/** From the program's start, signed in as [mobile] (null: already), to Mine's certification line. */
fun Host.reachMine(mobile: String?): Host {
    KeyStore.saveHasShownFirstGuide()
    KeyStore.saveNeedShowGuideForEntry(false)
    mobile?.let { Backend.signIn(it) }
    start(SplashActivity::class.java)
    if (find("tvAgree") != null) tap("tvAgree") // the first start's protocol
    settle(2500)
    if (dialog() != null) tap("ivClose")
    assertTrue(tap("tvMine"))
    settle(800)
    return this
}

/** Taps a view of the current screen by id, scrolled to or not, as a person does: a disabled one does nothing. */
fun Host.click(id: Int) {
    current()!!.findViewById<View>(id).takeIf { it.isEnabled }?.performClick()
    settle(300)
}

/** Opens the photo page from the slot [slot], picks photo [index] and confirms; waits for the upload to land. */
fun Host.pickPhoto(slot: Int, index: Int = 0) {
    tap(current()!!.resources.getResourceEntryName(slot))
    settle(500)
    assertTrue(current() is AuthPhotoActivity)
    tap("ivCover#${index + 1}")
    tap("确定")
    val deadline = System.currentTimeMillis() + 10_000
    while (current() is AuthActivity && (current() as AuthActivity).loadingDialog.isShowing() && System.currentTimeMillis() < deadline) settle(200)
}

/** The person fields and the SMS code: the captcha page solved, the code the server sent. */
fun Host.fillPerson(name: String, mobile: String) {
    type("etCertName", name)
    type("etCertRealName", "林小影")
    type("etCertMobile", mobile)
    type("etCertIdCard", "11010119900101123X")
    tap("tvSendAuthCode")
    solveCaptcha()
    type("etCertCaptcha", Backend.server.lastCode(mobile)!!)
}

/** The operator's review on the server's admin page. */
fun review(status: Int, reason: String = "") {
    val url = HttpUrl.parse(Backend.server.baseUrl())!!.resolve("admin/review")!!.newBuilder().addQueryParameter("kind", "cert")
        .addQueryParameter("id", UserManager.userId).addQueryParameter("status", "$status").addQueryParameter("reason", reason).build()
    http.newCall(Request.Builder().url(url).build()).execute().use { assertTrue(it.body()!!.string(), it.isSuccessful) }
}

/** What the server holds for the signed-in user. */
fun certOnServer(): CertBean = Backend.call { ok, err -> Server.getCertInfo(ok, err) }

/** A personal certification as the form sends it (the form itself: PersonCertTest), for the states after it. */
fun submitPerson(mobile: String, name: String) {
    val ticket = Backend.server.newCaptchaTicket()
    Backend.call<Any> { ok, err -> Server.sendCertMobileCaptcha(mobile, ticket[0], ticket[1], ok, err) }
    val cert = CertBean(certName = name, certRealName = "赵一", certMobile = mobile, certIdCard = "110101199001011234",
        certAvatar = "a.png", certIdCardFront = "f.png", certIdCardBack = "b.png", captcha = Backend.server.lastCode(mobile)!!)
    Backend.call<Any> { ok, err -> Server.authSubmit("?service=App.User_Cert.Personal", cert, ok, err) }
}
