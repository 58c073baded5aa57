package com.garlenia.jper.ui.liveappointment

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveOrder
import com.garlenia.base.user.UserManager
import com.garlenia.host.Backend
import com.garlenia.host.Backend.call
import com.garlenia.host.Backend.signIn
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue

private val http = OkHttpClient()

/** The operator's review of [kind] ("license", "live") on the server's admin page. */
fun review(kind: String, id: String?, status: Int, reason: String = "") {
    val url = HttpUrl.parse(Backend.server.baseUrl())!!.resolve("admin/review")!!.newBuilder().addQueryParameter("kind", kind)
        .addQueryParameter("id", id).addQueryParameter("status", "$status").addQueryParameter("reason", reason).build()
    http.newCall(Request.Builder().url(url).build()).execute().use { assertTrue(it.body()!!.string(), it.isSuccessful) }
}

/** Signed in as [mobile] with a live licence the operator approved (the application form itself: LivePermissionTest). */
fun licensed(mobile: String) {
    signIn(mobile)
    call<Unit> { ok, err -> Server.requestLivePermission("林主播", 30, "主播", 3, "", "", arrayListOf(), { ok(Unit) }, err) }
    review("license", UserManager.userId, 1)
}

/** An appointment as the new-appointment form sends it, starting in [startMin] minutes, an hour long. */
fun reserve(name: String, startMin: Int, goods: List<Int> = listOf()) {
    val start = System.currentTimeMillis() / 60_000 * 60_000 + startMin * 60_000L
    call<Unit> { ok, err -> Server.commitNewLiveAppointment(name, start, start + 3600_000, goods, { ok(Unit) }, err) }
}

/** All the signed-in user's appointments the server holds, newest start first. */
fun appointments(): List<LiveOrder> = call { ok, err -> Server.requestLiveAppointmentList(1, Server.LIVE_APPOINTMENT_REQUEST_TYPE_ALL, ok, err) }
