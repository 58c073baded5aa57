package com.garlenia.jper.ui.home.auth

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.CertBean
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.host.Backend
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.GraphicsValidationWebAty
import com.garlenia.jper.ui.boot.SplashActivity
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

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

fun Host.fill(id: Int, text: String) {
    current()!!.findViewById<EditText>(id).setText(text)
}

/** On the captcha page: reads the sum from the served page and answers it there; the page hands its result to its bridge. */
fun Host.solveCaptcha() {
    val url = current()!!.intent.getStringExtra("url")!!
    val html = http.newCall(Request.Builder().url(url).build()).execute().body()!!.string()
    val (a, b) = Regex("(\\d+) \\+ (\\d+) = \\?").find(html)!!.destructured
    val form = FormBody.Builder().add("id", Regex("id=(\\w+)&answer").find(html)!!.groupValues[1])
        .add("answer", (a.toInt() + b.toInt()).toString()).build()
    val verify = HttpUrl.parse(url)!!.resolve("captcha/verify")!!
    captchaPageSays(http.newCall(Request.Builder().url(verify).post(form).build()).execute().body()!!.string())
}

/** What the captcha page's script hands to the app (its close button: isSuccess "2"). */
fun Host.captchaPageSays(json: String) {
    val page = current() as GraphicsValidationWebAty
    fun webView(v: View): WebView? = v as? WebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
    val bridge = shadowOf(webView(page.window.decorView)!!).getJavascriptInterface("jsBridge")
    bridge.javaClass.getMethod("getData", String::class.java).invoke(bridge, json)
    settle(1500)
}

/** Opens the photo page from the slot [slot], picks photo [index] and confirms; waits for the upload to land. */
fun Host.pickPhoto(slot: Int, index: Int = 0) {
    click(slot)
    settle(500)
    val grid = (current() as AuthPhotoActivity).findViewById<RecyclerView>(R.id.rvPhoto)
    grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    tap("确定")
    val deadline = System.currentTimeMillis() + 10_000
    while (current() is AuthActivity && (current() as AuthActivity).loadingDialog.isShowing() && System.currentTimeMillis() < deadline) settle(200)
}

/** The person fields and the SMS code: the captcha page solved, the code the server sent. */
fun Host.fillPerson(name: String, mobile: String) {
    fill(R.id.etCertName, name)
    fill(R.id.etCertRealName, "林小影")
    fill(R.id.etCertMobile, mobile)
    fill(R.id.etCertIdCard, "11010119900101123X")
    click(R.id.tvSendAuthCode)
    solveCaptcha()
    fill(R.id.etCertCaptcha, Backend.server.lastCode(mobile)!!)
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
