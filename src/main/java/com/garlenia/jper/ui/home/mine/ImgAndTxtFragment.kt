/*
 * Shows the signed-in user's tasks as a paged list in a lazily loaded fragment, fetched with
 * Server.getMyArticleList and shown through ImgAndTxtTaskAdapter. PageHelper keeps the current
 * page and turns each result into one of its listener callbacks: a first page replaces the
 * adapter's rows, later pages append, an empty result shows the empty view, and the end of the
 * data stops load-more. onInit must run first, because it wires the list, the refresh layout and
 * the retry button before loadRefresh sends the first request. Pull-to-refresh, retry and
 * refreshPage all lead back to taskRequest.
 */
package com.garlenia.jper.ui.home.mine

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.ui.LazyLoadFragment
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.manager.PageHelper
import com.garlenia.jper.manager.finishRefreshOrLoadMore
import com.garlenia.jper.manager.refresh
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import com.garlenia.jper.view.NetworkErrorLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ImgAndTxtFragment : LazyLoadFragment() {

    companion object {
        fun newsInstance(): ImgAndTxtFragment {
            return ImgAndTxtFragment()
        }
    }

    private val mImgAndTxtTaskAdapter by lazy {
        ImgAndTxtTaskAdapter()
    }

    private val emptyView by lazy {
        val v = View.inflate(context, R.layout.layout_empty_view, null)
        val tvEmptyTip = v.findViewById<TextView>(R.id.tvEmptyTip)
        tvEmptyTip.text = getString(R.string.empty_task)
        v
    }

    /**
     * Every callback looks up the refresh layout with requireView(), so results may only reach it
     * while the view exists; taskRequest checks for this before calling handleResult.
     */
    private val pageHelper = PageHelper<TaskBean>(object : PageHelper.OnPageListener<TaskBean> {
        override fun onEmptyData() {
            mImgAndTxtTaskAdapter.setEmptyView(emptyView)
            // Clears the no-more-data state so that an empty result does not leave load-more
            // disabled.
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(false)
        }

        override fun onLoadCompleted() {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMoreWithNoMoreData()
        }

        override fun onFirstPageData(data: List<TaskBean>, dataCount: Int) {
            // Clearing first makes a first page replace the rows of an earlier refresh instead of
            // stacking onto them.
            mImgAndTxtTaskAdapter.data.clear()
            mImgAndTxtTaskAdapter.addData(data.toMutableList())
        }

        override fun onNextPageData(data: List<TaskBean>) {
            mImgAndTxtTaskAdapter.addData(data.toMutableList())
        }
    })

    override fun getLayoutId(): Int = R.layout.fragment_img_and_txt

    override fun onInit() {

        requireView().findViewById<RecyclerView>(R.id.rvTask).apply {
            addItemDecoration(
                ItemDivider.Builder().setLineColor(ContextCompat.getColor(context, R.color.color_F6F6F6))
                    .setIncludeEdge(true).setLineHeight(DensityUtils.dip2px(context, 15f)).build()
            )
            adapter = mImgAndTxtTaskAdapter
        }

        refresh(requireView().findViewById(R.id.smartRefresh), pageHelper, {
            // The refresh callback may fire after the fragment has left its activity, and
            // taskRequest calls requireView(), so it is skipped in that case.
            if (isAdded && !isDetached) {
                taskRequest()
            }
        }, false)

        requireView().findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setRetryClick {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
        }

        loadRefresh()
    }

    fun refreshPage() {
        if (isAdded) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
        }
    }

    fun loadRefresh() {
        if (isAdded && !isDetached) {
            taskRequest()
        }
    }

    private fun taskRequest() {
        if (!UserManager.isLogin()) {
            // Even when no request is sent, the refresh or load-more state is finished so the
            // layout's indicator does not keep spinning.
            finishRefreshOrLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh), pageHelper)
            return
        }

        if (isDetached) {
            finishRefreshOrLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh), pageHelper)
            return
        }

        // Hides any earlier error layout; the failure callback shows it again only for code 1003.
        requireView().findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setNetworkErrorVisible(false)

        Server.getMyArticleList(pageHelper.currentPage, {
            // The response can arrive after the view is destroyed, and requireView() would then
            // throw, so the result is dropped.
            if (view == null) return@getMyArticleList
            finishRefreshOrLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh), pageHelper)
            pageHelper.handleResult(it)
        }, {
            if (view == null) return@getMyArticleList
            finishRefreshOrLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh), pageHelper)
            // On code 1003 the error layout appears only when the list has no rows. For example, a
            // failed load-more over 20 shown tasks keeps those tasks visible. Any other error code
            // leaves the layout hidden.
            if (it.code == 1003) {
                requireView().findViewById<NetworkErrorLayout>(R.id.networkErrorLayout)
                    .setNetworkErrorVisible(mImgAndTxtTaskAdapter.data.isEmpty())
            }
        })
    }
}
