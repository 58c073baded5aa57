package com.garlenia.jper.ui.livepermission

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.base.user.UserManager
import com.garlenia.host.Backend.call
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.auth.click
import com.garlenia.jper.fragment.DeviceMedia
import com.garlenia.jper.ui.home.openHome
import com.garlenia.jper.ui.liveappointment.review
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The live licence from settings: the form (company, photos), its status, and a change after a refusal. */
@RunWith(RobolectricTestRunner::class)
class LivePermissionTest {
    private val host = Host(System.out)

    private fun info(): LivePermissionInfo = call { ok, err -> Server.requestLivePermissionInfo(ok, err) }

    @Test
    fun theFormAppliesWithCompanyAndPhotosAndIsChangedAfterARefusal() {
        val photos = DeviceMedia.install().drop(1)
        host.openHome("13860000031")
        host.tap("tvMine")
        host.settle(1000)
        host.tap("ivSetting")
        host.tap("livePermission")
        host.settle(500)
        val form = host.current() as LivePermissionRequestActivity
        host.click(R.id.commit)
        assertEquals("姓名为必填项", ShadowToast.getTextOfLatestToast())
        host.type("nameInput", "林主播")
        host.click(R.id.commit)
        assertEquals("所属业务方为必填项", ShadowToast.getTextOfLatestToast())

        host.click(R.id.companySelect) // below the small test screen's fold, as the photos and the button
        host.settle(500)

        assertTrue(host.tap("btnSubmit")) // the first company
        host.click(R.id.addPicture)
        val picker = shadowOf(form).nextStartedActivityForResult
        val picked = ArrayList(photos.mapIndexed { i, f ->
            LocalMedia.parseLocalMedia(i + 1L, f.absolutePath, f.absolutePath, f.name, "DCIM", 0, 1, "image/png", 120, 90, f.length(), 0, 0)
                .apply { androidQToPath = f.absolutePath }
        })
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked))
        host.settle(3000)
        host.click(R.id.commit)
        host.settle(1000)

        assertTrue(host.current() is LivePermissionInfoActivity)
        assertEquals("审核中", (host.find("permissionStatus") as TextView).text.toString())
        val held = info()
        assertEquals("林主播", held.name)
        assertEquals("未来拍刻文化传媒", held.company_name)
        assertEquals(3, held.license_pic!!.size)

        review("license", UserManager.userId, 2, "照片不清晰")
        host.back()
        host.settle(800)
        host.tap("livePermission")
        host.settle(800)
        assertEquals("审核不通过", (host.find("permissionStatus") as TextView).text.toString())
        host.click(R.id.changePermission)
        host.settle(500)
        host.type("professionInput", "摄影师")
        host.click(R.id.commit)
        host.settle(1000)
        assertTrue(host.current() is LivePermissionInfoActivity)
        assertEquals("摄影师", info().profession)
        assertEquals(0, info().status)
    }
}
