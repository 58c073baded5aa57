package com.garlenia.jper.ui.livepermission

import android.widget.TextView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.base.user.UserManager
import com.garlenia.host.Backend.call
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.auth.reachMine
import com.garlenia.jper.ui.liveappointment.review
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live-permission row of the settings: the application with a company and photos, its status, and a change after a rejection. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the program's screen
class LivePermissionTest {
    private val host = Host(System.out)

    private fun text(id: Int) = host.current()!!.findViewById<TextView>(id).text.toString()
    private fun onServer(): LivePermissionInfo = call { ok, err -> Server.requestLivePermissionInfo(ok, err) }

    /** Settings' live-permission row once its status has loaded. */
    private fun openRow() {
        val deadline = System.currentTimeMillis() + 5_000
        while (host.find("livePermission")?.isClickable != true && System.currentTimeMillis() < deadline) host.settle(200)
        assertTrue(host.tap("livePermission"))
        host.settle(800)
    }

    /** The add tile opens the gallery picker; the user picks [count] of the gallery's photos there; the page uploads them. */
    private fun pickPhotos(count: Int) {
        val page = host.current() as LivePermissionRequestActivity
        assertTrue(host.tap("addPicture"))
        host.settle(1000)
        (1..count).forEach { assertTrue(host.tap("btnCheck#$it")) }
        assertTrue(host.tap("picture_tv_ok"))
        val deadline = System.currentTimeMillis() + 10_000
        while ((page.viewModel.getItemSize() < count || host.popup() != null) && System.currentTimeMillis() < deadline) host.settle(200) // its loading popup gone
        assertEquals(count, page.viewModel.getItemSize())
    }

    @Test
    fun anApplicationWithCompanyAndPhotosIsRejectedThenChangedAndResubmitted() {
        host.reachMine("13890000401").tap("ivSetting")
        openRow()
        assertTrue(host.current() is LivePermissionRequestActivity)
        host.type("nameInput", "林小播")
        host.type("professionInput", "摄影师")
        host.tap("companySelect")
        host.settle(800) // the server's company list
        assertTrue(host.drag("WheelView", 0, -host.find("WheelView")!!.height / 5, null, null)) // the wheel turned one row on: the second company
        assertTrue(host.tap("确定"))
        assertEquals("光影影视制作", text(R.id.companySelect))
        pickPhotos(3)
        assertTrue(host.tap("commit"))
        host.settle(800)

        assertTrue(host.current() is LivePermissionInfoActivity)
        assertEquals("审核中", text(R.id.permissionStatus))
        assertEquals(listOf("2", 3), onServer().let { listOf(it.company_id, it.license_pic!!.size) })

        review("license", UserManager.userId, 2, "资质图片不清晰")
        host.back()
        host.settle(800)
        assertEquals("审核不通过", text(R.id.tvLivePermissionStatus))
        openRow()
        assertEquals("资质图片不清晰", text(R.id.permissionStatusDesc))
        assertTrue(host.tap("changePermission"))
        assertEquals("林小播", text(R.id.nameInput)) // the earlier application fills the form
        assertTrue(host.tap("deletePicture")) // one photo taken out
        host.type("aptitudeInput", "营业执照")
        assertTrue(host.tap("commit"))
        host.settle(800)

        assertEquals("审核中", text(R.id.permissionStatus))
        val after = onServer()
        assertEquals(listOf(0, "光影影视制作", "营业执照", 2), listOf(after.status, after.company_name, after.license_desc, after.license_pic!!.size))
    }
}
