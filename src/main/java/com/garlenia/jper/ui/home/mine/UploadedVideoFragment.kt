/*
 * Shows a paged, pull-to-refresh list of tasks from Server.getUploadedVideoList in an
 * UploadedVideoAdapter. init sets up the RecyclerView, passes the SmartRefreshLayout and
 * pageHelper to refresh with uploadedVideoRequest as the loader, and makes the network-error retry
 * trigger autoRefresh. Each response ends the refresh or load-more state and goes to pageHelper.
 * Its callbacks replace the list on the first page, append later pages, show the empty view, or
 * mark that no more data is left. Contributing to a consumption-type task needs a certified user;
 * otherwise a new EditBlackboard is started for the task and recording opens.
 */
package com.garlenia.jper.ui.home.mine

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.ui.BaseFragment
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.manager.PageHelper
import com.garlenia.jper.manager.finishRefreshOrLoadMore
import com.garlenia.jper.manager.refresh
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.view.NetworkErrorLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class UploadedVideoFragment : BaseFragment() {

    private val uploadedVideoAdapter: UploadedVideoAdapter by lazy {
        UploadedVideoAdapter {

            //消费案例 判断是否是认证用户
            if(it.isConsumptionType()){
                // If UserManager.user is null the run block is skipped and the flow falls through
                // to recording; only a known, uncertified user is stopped here.
                UserManager.user?.run {
                    if (isCertSuccess()) {

                    } else {
                        requireActivity().showShortToast("请先认证后再投稿")
                        Router.openAuthEntrance(requireContext())
                        return@UploadedVideoAdapter
                    }
                }
            }

            // Replacing the shared currentBlackboard before setting taskId keeps values from an
            // earlier task out of this recording.
            currentBlackboard = EditBlackboard()
            currentBlackboard.taskInfo.taskId = it.task_id
            Router.openRecord(requireActivity())
        }
    }

    private val emptyView: View by lazy {
        val view = View.inflate(context, R.layout.layout_empty_view, null)
        view.findViewById<TextView>(R.id.tvEmptyTip).text = getString(R.string.empty_task)
        view
    }

    private val pageHelper: PageHelper<TaskBean> = PageHelper(object : PageHelper.OnPageListener<TaskBean> {

        override fun onEmptyData() {
            uploadedVideoAdapter.setEmptyView(emptyView)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        }

        override fun onLoadCompleted() {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMoreWithNoMoreData()
        }

        override fun onFirstPageData(data: List<TaskBean>, page: Int) {
            // Clearing and notifying before addData makes a refresh replace the old rows instead
            // of appending to them.
            uploadedVideoAdapter.data.clear()
            uploadedVideoAdapter.notifyDataSetChanged()
            uploadedVideoAdapter.addData(data)
        }

        override fun onNextPageData(data: List<TaskBean>) {
            uploadedVideoAdapter.addData(data)
        }
    })

    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.rvUploadedVideo).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = uploadedVideoAdapter
        }

        refresh(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh), pageHelper, { uploadedVideoRequest() })

        requireView().findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).apply {

            setRetryClick {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
            }
        }
    }

    fun refreshPage() {
        // Calls made while the fragment is not added are ignored.
        if (isAdded) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
        }
    }

    private fun uploadedVideoRequest() {

        // The error layout is hidden before each request so an old error does not stay over new
        // results.
        requireView().findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setNetworkErrorVisible(false)

        Server.getUploadedVideoList(pageHelper.currentPage, {
            // Callbacks can arrive after the view is destroyed; returning on a null view keeps
            // requireView from throwing.
            if (view == null) return@getUploadedVideoList
            finishRefreshOrLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh), pageHelper)
            pageHelper.handleResult(it)
        }, {
            if (view == null) return@getUploadedVideoList
            finishRefreshOrLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh), pageHelper)
            // Only error code 1003 shows the network-error layout, and only when the list is
            // empty, so a failed load-more keeps the existing rows visible.
            if (it.code == 1003) {
                requireView().findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setNetworkErrorVisible(uploadedVideoAdapter.data.isEmpty())
            }
        })
    }

    fun enableRefresh(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.setEnableRefresh(enable)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_uploaded_video
    }

    companion object {

        fun newsInstance(): UploadedVideoFragment {
            return UploadedVideoFragment()
        }
    }
}
