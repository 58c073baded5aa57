/*
 * Shows the signed-in user's tasks as a paged RecyclerView list with pull-to-refresh and
 * load-more. When uploads are in progress, a row for them is put at the top. A refresh clears the
 * adapter, may add that uploading row, resets pageHelper and calls taskRequest; load-more advances
 * the page first and then requests. Server results go to pageHelper.handleResult, and the
 * OnPageListener given to PageHelper appends rows, shows the empty view or marks the end. A local
 * "refresh" broadcast, received only between onStart and onStop, starts an auto-refresh, and
 * tapping a work opens a share dialog that fetches a link, shares it and reports the share.
 */
package com.garlenia.jper.ui.home.mine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.bean.TaskWorkBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.LazyLoadFragment
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.manager.PageHelper
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.manager.VideoComposeUploadManager
import com.garlenia.jper.manager.finishRefreshOrLoadMore
import com.garlenia.jper.ui.dialog.RecordVideoTestResultDialog
import com.garlenia.jper.ui.dialog.ShareDialog
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import kotlinx.android.synthetic.main.fragment_task.*

class TaskFragment : LazyLoadFragment() {

    companion object {
        fun newsInstance(): TaskFragment {
            return TaskFragment()
        }
    }

    // Holds the raw TaskBean list loaded so far; unlike the adapter data it never contains the
    // uploading row.
    var mlis: MutableList<TaskBean> = mutableListOf()

    // The adapter calls this for a tapped work, so each tap opens the share dialog bound to that
    // work.
    var mOnItemTaskClickListener=object :TaskAdapter.OnItemTaskClickListener{
        override fun item(mTaskWorkBean: TaskWorkBean) {
            showShareDialog(mTaskWorkBean)
        }

    }

    private val taskAdapter by lazy {
        TaskAdapter(mOnItemTaskClickListener)
    }

    private val shareDialog by lazy {
        ShareDialog()
    }

    // If the broadcast has no videoPath extra, videoPatok is null and Kotlin's null hashCode()
    // gives 0, so the dialog still opens with 0.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            refreshPage(true)
            val videoPatok = intent.getStringExtra("videoPath")
            if (intent.getBooleanExtra("needShowTest", false)) {
                RecordVideoTestResultDialog(videoPatok.hashCode())
                        .show(requireActivity().supportFragmentManager)
            }

        }
    }

    private val emptyView by lazy {
        View.inflate(context, R.layout.layout_empty_view, null).apply {
            findViewById<TextView>(R.id.tvEmptyTip).text = getString(R.string.empty_task)
        }
    }

    // The callbacks only append rows; clearing the adapter for a new first page happens earlier,
    // in refresh.
    private val pageHelper = PageHelper<TaskBean>(object : PageHelper.OnPageListener<TaskBean> {
        override fun onEmptyData() {
            taskAdapter.setEmptyView(emptyView)
            // Clears the no-more-data flag so an empty result does not leave load-more stuck at
            // its end state.
            smartRefresh.setNoMoreData(false)
        }

        override fun onLoadCompleted() {
            smartRefresh.finishLoadMoreWithNoMoreData()
        }

        // mlis is reset here, but the adapter rows are not, so an uploading row added by refresh
        // stays above these type 2 rows.
        override fun onFirstPageData(data: List<TaskBean>, page: Int) {
            mlis.clear()
            mlis.addAll(data)
            taskAdapter.addData(data.map { UploadVideoItem(it, 2) })
        }

        override fun onNextPageData(data: List<TaskBean>) {
            mlis.addAll(data)
            taskAdapter.addData(data.map { UploadVideoItem(it, 2) })
        }
    })

    override fun onInit() {
        rvTask.apply {
            // Draws white 15dp dividers between rows and also at the list edges.
            addItemDecoration(ItemDivider.Builder()
                    .setLineColor(Color.WHITE)
                    .setIncludeEdge(true)
                    .setLineHeight(DensityUtils.dip2px(context, 15f)).build())
            adapter = taskAdapter
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            layoutManager = linearLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var firstVisibleItem: Int = 0
                var lastVisibleItem: Int = 0
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    Log.e("dddddd","linearLayoutManager==firstVisibleItemPosition")
                    // Only idle and dragging states are handled, and they only log the first
                    // visible position; settling is ignored.
                    when(newState){
                        RecyclerView.SCROLL_STATE_IDLE->{
                            Log.e("dddddd","linearLayoutManager==RecyclerView.SCROLL_STATE_IDLE==="+linearLayoutManager.findFirstVisibleItemPosition()+"===")
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING->{
                            Log.e("dddddd","linearLayoutManager==SCROLL_STATE_DRAGGING==="+linearLayoutManager.findFirstVisibleItemPosition()+"===")
                        }

                    }
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })

        }
        // Resetting the flag first lets load-more work again after an earlier end-of-data.
        smartRefresh.setOnRefreshListener {
            smartRefresh.resetNoMoreData()
            refresh(true)
        }
        // The page is advanced before the request so that taskRequest reads the new currentPage.
        smartRefresh.setOnLoadMoreListener {
            pageHelper.nextPage()
            taskRequest()
        }
        // Retry goes through autoRefresh, which fires the refresh listener above rather than
        // calling refresh directly.
        networkErrorLayout.setRetryClick { smartRefresh?.autoRefresh() }
        smartRefresh?.autoRefresh()
    }

    override fun getLayoutId(): Int = R.layout.fragment_task

    // isRefresh is ignored; the isAdded check avoids touching the refresh view when the fragment
    // is not attached.
    fun refreshPage(isRefresh: Boolean) {
        if (isAdded) {
            smartRefresh?.autoRefresh()
        }
    }

    fun loadRefresh(isRefresh: Boolean) {
        refresh(isRefresh)
    }

    // Order matters: the adapter is emptied, the uploading row is added so that it stays first,
    // and only then is the first page requested.
    private fun refresh(isRefresh: Boolean) {
        // A signed-out user gets no request, only the spinner stopped.
        if (!UserManager.isLogin()) {
            smartRefresh?.finishRefresh()
            return
        }
        taskAdapter.data.clear()
        taskAdapter.notifyDataSetChanged()
        val tasks = VideoComposeUploadManager.getTasks()
        if (tasks.isNotEmpty()) {
            val uploadingItem = UploadingItem(tasks)
            taskAdapter.addData(UploadVideoItem(uploadingItem, 1))
        }
        pageHelper.resetPage()
        taskRequest()
    }

    // Registering in onStart and unregistering in onStop limits broadcast handling to the time the
    // fragment is started.
    override fun onStart() {
        super.onStart()
        //注册广播
        LocalBroadcastManager
                .getInstance(requireContext())
                .registerReceiver(receiver, IntentFilter("refresh"))
    }

    override fun onStop() {
        super.onStop()
        //解除注册广播
        LocalBroadcastManager
                .getInstance(requireContext())
                .unregisterReceiver(receiver)
    }

    private fun taskRequest() {
        if (isDetached) {
            return
        }
        // The error layout is hidden before each request and shown again only by the failure path
        // below.
        networkErrorLayout.setNetworkErrorVisible(false)
        // Both callbacks stop the refresh or load-more indicator before doing anything else.
        Server.getTaskList(pageHelper.currentPage, {
            finishRefreshOrLoadMore(smartRefresh, pageHelper)
            pageHelper.handleResult(it)
        }, {
            finishRefreshOrLoadMore(smartRefresh, pageHelper)
            // For error code 1003 the error layout is shown only when no rows exist, so loaded
            // rows are never covered; other error codes show nothing.
            if (it.code == 1003) {
                networkErrorLayout.setNetworkErrorVisible(taskAdapter.data.isEmpty())
            }
        })
    }

    // The listener is replaced on every call, so shares always use the latest tapped work.
    private fun showShareDialog(mTaskWorkBean: TaskWorkBean) {
        shareDialog.show(childFragmentManager)
        shareDialog.listener = (object : ShareDialog.OnShareListener {
            override fun onShare(type: ShareType) {
                // An empty link shows a toast and skips sharing; a failed request shows a
                // different toast.
                Server.getVideoShare("video",mTaskWorkBean.works_id, {
                    if(!TextUtils.isEmpty(it.link)){
                        shareHelper.share(type, it)
                        var stringBuilder=StringBuilder()
                        val user = KeyStore.getUser()
                        // The reported name is the certified name for a certified user, the
                        // nickname for others, and empty when no user is stored.
                        SensorReport.Share("video",mTaskWorkBean.works_id?:"",mTaskWorkBean.works_name?:"",it.task_id, it.title, stringBuilder.toString(), user?.uid?:"",if(user!=null&&user.isCertSuccess()){user.user_cert_name?:""
                        }else if(user==null){""}else{user.user_nickname?:""},when(type){
                            ShareType.TYPE_WX->{"微信分享"}
                            ShareType.TYPE_WX_CIRCLE->{"朋友圈分享"}
                            ShareType.TYPE_COPY_LINK->{"复制分享"}
                        })


                    }else{
                        "分享链接为空".shortToast()
                    }
                },{"无分享数据".shortToast()})
            }
        })
    }


    // Created on first share, so requireContext runs only while the fragment is attached.
    private val shareHelper: ShareHelper by lazy { ShareHelper(requireContext()) }
}
