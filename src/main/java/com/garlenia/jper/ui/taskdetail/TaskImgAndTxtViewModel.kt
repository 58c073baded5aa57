/*
 * Loads a task's articles from the server one page at a time and turns each into an item view
 * model for a data-bound list. Construction loads the first page. refresh resets to page 1, and
 * onloadmore moves to the next page. Both pick one of two fetchers by type. The fetchers share
 * pagenum and items: a first-page success replaces the list, and later pages append to it. An
 * empty or failed later page steps pagenum back, so the next load-more asks for the same page
 * again.
 */
package com.garlenia.jper.ui.taskdetail

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel

import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.jper.R
import com.scwang.smartrefresh.layout.api.RefreshLayout

import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * A type of 1 selects the task-id fetcher; any other value selects the uid fetcher, which is also
 * given taskId.
 */
class TaskImgAndTxtViewModel(context: Application, var taskId: String, var type: Int) :
    AndroidViewModel(context) {

    val itemBinding: ItemBinding<TaskImgAndTxtItemViewModel> =
        ItemBinding.of(2, R.layout.item_task_detail_img_and_txt)
    val items = ObservableArrayList<TaskImgAndTxtItemViewModel>()
    /**
     * This is the 1-based page of the latest request. It stays at the last page that returned
     * data, because empty or failed later pages undo the increment.
     */
    var pagenum = 1

    init {
        // The first load runs with no refresh layout, so every indicator call is skipped.
        refresh(null)
    }

    fun refresh(refreshLayout: RefreshLayout?) {
        pagenum = 1
        if (type == 1) getTaskArticleListByTaskId(refreshLayout) else getTaskArticleListByUid(
            refreshLayout
        )
    }

    /**
     * On a success with pagenum 3 and an empty list, pagenum drops to 2 and no-more-data is set.
     * If page 1 comes back empty, the items are cleared and pagenum stays 1.
     */
    fun getTaskArticleListByUid(refreshLayout: RefreshLayout?) {
        Server.getTaskArticleListByUid(taskId, pagenum, {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
            // Clearing happens here, inside the callback, so old rows stay visible until the first
            // page arrives.
            if (pagenum == 1) items.clear()
            if (it.lists.isNullOrEmpty()) {
                if (pagenum != 1) {
                    pagenum--
                    refreshLayout?.setNoMoreData(true)
                }
            } else {
                // The !! holds because this branch runs only for a non-null, non-empty list. Each
                // article is reported while it is mapped. The display name is the cert name when
                // isCertSuccess() is true, otherwise the nickname, and "" when there is no
                // user_info.
                items.addAll(it.lists!!.map { dataBean ->
                    SensorReport.graphicView(
                        dataBean.article_id,
                        dataBean.title,
                        dataBean.task_id,
                        dataBean.task_name ?: "",
                        dataBean.label.joinToString(",") { label -> label.label_name },
                        dataBean.user_info?.uid ?: "",
                        (if (dataBean.user_info?.isCertSuccess() == true) dataBean.user_info?.user_cert_name else dataBean.user_info?.user_nickname) ?: ""
                    )
                    // An article with no labels gets an empty label name.
                    TaskImgAndTxtItemViewModel(
                        Foundation.app, dataBean, false,
                        dataBean.title, dataBean.content, dataBean.image_list,
                        dataBean.label.map { label -> label.label_name }.firstOrNull() ?: "",
                        if (dataBean.user_info?.isCertSuccess() == true) dataBean.user_info?.user_cert_avatar else dataBean.user_info?.user_avatar,
                        if (dataBean.user_info?.isCertSuccess() == true) dataBean.user_info?.user_cert_name else dataBean.user_info?.user_nickname,
                        dataBean.user_info?.uid,
                        dataBean.add_time,
                        false
                    )
                })
            }
        }, {
            // A failure stops the indicators and rolls a load-more pagenum back; items stay as they were.
            if (pagenum != 1) pagenum--
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
        })
    }

    /**
     * This mirrors the uid fetcher, sharing the same paging, clearing and rollback rules.
     */
    fun getTaskArticleListByTaskId(refreshLayout: RefreshLayout?) {
        Server.getTaskArticleListByTaskId(taskId, pagenum, {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
            if (pagenum == 1) items.clear()
            if (it.lists.isNullOrEmpty()) {
                if (pagenum != 1) {
                    pagenum--
                    refreshLayout?.setNoMoreData(true)
                }
            } else {
                items.addAll(it.lists!!.map { dataBean ->
                    SensorReport.graphicView(
                        dataBean.article_id,
                        dataBean.title,
                        dataBean.task_id,
                        dataBean.task_name ?: "",
                        dataBean.label.joinToString(",") { label -> label.label_name },
                        dataBean.user_info?.uid ?: "",
                        (if (dataBean.user_info?.isCertSuccess() == true) dataBean.user_info?.user_cert_name else dataBean.user_info?.user_nickname) ?: ""
                    )
                    // This differs from the uid fetcher in two ways: the pinned flag is is_top
                    // equal to the string "1", and the last argument is true instead of false.
                    TaskImgAndTxtItemViewModel(
                        Foundation.app, dataBean, dataBean.is_top == "1",
                        dataBean.title, dataBean.content, dataBean.image_list,
                        dataBean.label.map { label -> label.label_name }.firstOrNull() ?: "",
                        if (dataBean.user_info?.isCertSuccess() == true) dataBean.user_info?.user_cert_avatar else dataBean.user_info?.user_avatar,
                        if (dataBean.user_info?.isCertSuccess() == true) dataBean.user_info?.user_cert_name else dataBean.user_info?.user_nickname,
                        dataBean.user_info?.uid,
                        dataBean.add_time,
                        true
                    )
                })
            }
        }, {
            // A failure stops the indicators and rolls a load-more pagenum back; items stay as they were.
            if (pagenum != 1) pagenum--
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
        })
    }

    fun onloadmore(refreshLayout: RefreshLayout?) {
        // The increment happens before the request and is undone by the fetcher on an empty or
        // failed page. After page 2, a load-more asks for page 3; if that is empty, pagenum
        // returns to 2.
        pagenum++
        if (type == 1) getTaskArticleListByTaskId(refreshLayout) else getTaskArticleListByUid(
            refreshLayout
        )
    }
}
