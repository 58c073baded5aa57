/*
 * Holds fixed display data for one video item, plus a click action that opens the author's user
 * page.
 */
package com.garlenia.jper.ui.taskdetail

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.jper.Router

class TaskVideoItemViewModel(
    app: Application,
    val play_id: String,
    val isTop: Boolean,
    val title: String?,
    val taskId: String?,
    val worksId: String?,
    val taskName: String?,
    val tagName: String?,
    val coverUrl: String?,
    val tag: String?,
    val duration: String,
    val headimg: String?,
    val nickname: String?,
    val uid: String?,
    val addtime: String?,
    val isCanJump:Boolean = false
) : AndroidViewModel(app) {

    /**
     * Always empty, whatever tag or tagName hold.
     */
    val tagDisplay: String
        get() {
            return ""
        }



    /**
     * Does nothing unless isCanJump, which defaults to false. Otherwise it reports the page view,
     * then opens the user detail, sending a null uid or nickname as an empty string.
     */
    val gotoUserClick: () -> Unit = {
        if(isCanJump){
            SensorReport.anchordetailpageView(uid?:"",nickname?:"")
            Router.openUserDetail(uid?:"")

        }
    }
}
