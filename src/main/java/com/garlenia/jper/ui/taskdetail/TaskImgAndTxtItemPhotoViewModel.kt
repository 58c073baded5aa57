/*
 * Holds one image cell of an article: its URL, its index in the article's full image list, and its
 * display scale. Tapping it reports the click to SensorReport, then calls
 * Router.openImgShowActivity with this index and the whole list.
 */
package com.garlenia.jper.ui.taskdetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.garlenia.base.appserver.server.bean.TaskArticleBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.jper.Router

class TaskImgAndTxtItemPhotoViewModel(app: Application, data: TaskArticleBean, imgUrlList: ArrayList<String>,
                                       index: Int, imgUrl: String, scale: Float
) : AndroidViewModel(app) {
    val imgUrlList = imgUrlList
    val index = index
    val imgUrl = imgUrl
    val scale = scale
    var data = data
    val onClick = {
        SensorReport.graphicClick(substanceid = this.data.article_id,
            substancename = this.data.title,
            taskID = this.data.task_id,
            taskName = this.data.task_name ?: "",
            tags = this.data.label.joinToString(separator = ",") {
                it.label_name
            },
            anchorID = this.data?.user_info?.uid ?: "",
            anchorName = (if (this.data?.user_info?.isCertSuccess() == true) this.data?.user_info?.user_cert_name else this.data?.user_info?.user_nickname) ?: ""
        )
        Router.openImgShowActivity(index, imgUrlList)
        Unit
    }
}
