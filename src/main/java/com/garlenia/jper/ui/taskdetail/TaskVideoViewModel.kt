/*
 * Loads a paged list of works from the server and turns each entry into a TaskVideoItemViewModel
 * in an observable list that the UI binds through itemBinding. A type of 1 loads the list by task
 * id; any other type loads it by uid, with taskId passed as that argument. refresh starts again at
 * page 1 and onloadmore asks for the next page, and both go through the same pair of loaders. A
 * failed or empty later page moves pagenum back. The optional RefreshLayout has its refresh and
 * load-more indicators finished in both callbacks.
 */
package com.garlenia.jper.ui.taskdetail

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel

import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.scwang.smartrefresh.layout.api.RefreshLayout

import me.tatarka.bindingcollectionadapter2.ItemBinding

class TaskVideoViewModel(context: Application,var taskId:String,var type:Int) : AndroidViewModel(context) {
    /**
     * Variable id 2 must be the id the item layout's generated binding uses for its
     * TaskVideoItemViewModel variable.
     */
    val itemBinding = ItemBinding.of<TaskVideoItemViewModel>(2, R.layout.item_task_detail_videos)
    val items = ObservableArrayList<TaskVideoItemViewModel>()
    /**
     * One-based page index shared by both loaders. onloadmore raises it before the request, and
     * the callbacks lower it again when that page fails or comes back empty.
     */
    var pagenum = 1
    init {
        // The first load passes no layout, so every refreshLayout?. call in the callbacks does
        // nothing.
        refresh(null)
    }
    fun refresh(refreshLayout: RefreshLayout?) {
        pagenum = 1
        if (type==1){
            getVideoListByTaskId(refreshLayout);
        }else{
            getVideoListByUid(refreshLayout);
        }
    }
    fun getVideoListByUid(refreshLayout: RefreshLayout?){
        Server.getVideoListByUid(taskId,pagenum,onSuc = {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
            if (pagenum==1){
                // Clearing happens in the callback, not before the request, so the old list stays
                // on screen until page 1 arrives.
                items.clear()
            }
            (it.lists ?: emptyList()).run {
                if (!isEmpty()){
                    // The first argument joins the current uid, the current millis and works_id,
                    // so the same work gets a different string on each load. With no user the
                    // template writes "null". This path always passes false where the task path
                    // passes the is_top flag.
                    items.addAll(map { worksBean ->  TaskVideoItemViewModel(Foundation.app,"${UserManager.user?.uid}${System.currentTimeMillis()}${worksBean.works_id}",false,worksBean.works_name,worksBean.task_id,worksBean.works_id,worksBean.works_name,
                        StringBuilder().apply {
                            if(worksBean?.works_label?.isNotEmpty()==true){
                                // The labels are joined with commas and no trailing comma: three
                                // labels a, b, c give "a,b,c". append uses each element's string
                                // form.
                                worksBean?.works_label?.forEachIndexed { index, s ->
                                    append(s)
                                    if (index!=worksBean?.works_label?.size!!-1){
                                        append(",")
                                    }
                                }
                            }
                        }.toString()
                        ,worksBean.works_cover,worksBean.works_label?.firstOrNull()?.label_name ?: "",worksBean.works_duration.toDuration(),if (worksBean.user_info?.isCertSuccess() == true) {worksBean.user_info?.user_cert_avatar} else worksBean.user_info?.user_avatar,
                        if (worksBean.user_info?.isCertSuccess() == true) worksBean.user_info?.user_cert_name else worksBean.user_info?.user_nickname,
                        worksBean.user_info?.uid, worksBean.works_addtime)})
                }else{
                    // An empty page after page 1 means the end. For example, pagenum 3 comes back
                    // empty and drops to 2, and no-more-data stops further load-more calls.
                    if (pagenum!=1){
                        pagenum--
                        refreshLayout?.setNoMoreData(true)
                    }
                }
            }

        },onError = {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
            if (pagenum!=1){
                // On failure the page number is undone, so the next load-more asks for the same
                // page again.
                pagenum--
            }
        })
    }
    /**
     * Works like getVideoListByUid, but it fills the top flag from is_top and passes isCanJump =
     * true.
     */
    fun getVideoListByTaskId(refreshLayout: RefreshLayout?){

        Server.getVideoListByTaskId(taskId,pagenum,onSuc = {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
            if (pagenum==1){
                items.clear()
            }
            (it.lists ?: emptyList()).run {
                if (!isEmpty()){
                    // The top flag is true only when is_top is exactly the string "1".
                    items.addAll(map { worksBean ->  TaskVideoItemViewModel(Foundation.app,"${UserManager.user?.uid}${System.currentTimeMillis()}${worksBean.works_id}",worksBean.is_top == "1",worksBean.works_name,worksBean.task_id,worksBean.works_id,worksBean.works_name,
                        StringBuilder().apply {
                            if(worksBean?.works_label?.isNotEmpty()==true){
                                worksBean?.works_label?.forEachIndexed { index, s ->
                                    append(s)
                                    if (index!=worksBean?.works_label?.size!!-1){
                                        append(",")
                                    }
                                }
                            }
                        }.toString()
                        ,worksBean.works_cover,worksBean.works_label?.firstOrNull()?.label_name ?: "",worksBean.works_duration.toDuration(),if (worksBean.user_info?.isCertSuccess() == true) {worksBean.user_info?.user_cert_avatar} else worksBean.user_info?.user_avatar,
                        if (worksBean.user_info?.isCertSuccess() == true) worksBean.user_info?.user_cert_name else worksBean.user_info?.user_nickname,
                        worksBean.user_info?.uid, worksBean.works_addtime, isCanJump = true)})
                }else{
                    if (pagenum!=1){
                        pagenum--
                        refreshLayout?.setNoMoreData(true)
                    }
                }
            }

        },onError = {
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
            if (pagenum!=1){
                pagenum--
            }
        })
    }
    /**
     * The page number goes up before the request, and the loader's callbacks undo it if that page
     * fails or is empty.
     */
    fun onloadmore(refreshLayout: RefreshLayout?){
        pagenum++
        if (type==1){
            getVideoListByTaskId(refreshLayout);
        }else{
            getVideoListByUid(refreshLayout);
        }
    }
}
