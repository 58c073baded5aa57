/*
 * Shows the paged payment list. Each SmartRefresh pull or load-more calls accountRequest, which
 * fetches pageHelper.currentPage from Server and hands the result to pageHelper. PageHelper then
 * calls back into its listener to replace or append rows, show the empty view, or stop load-more.
 * Tapping a row flips its isExpand flag and rebinds it, and the network error layout's retry
 * starts a fresh refresh.
 */
package com.garlenia.jper.ui.home.mine

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.ui.BaseFragment
import com.garlenia.jper.R
import com.garlenia.jper.manager.PageHelper
import com.garlenia.jper.manager.finishRefreshOrLoadMore
import com.garlenia.jper.manager.refresh
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import kotlinx.android.synthetic.main.fragment_account.view.*
import kotlinx.android.synthetic.main.layout_empty_view.view.*

class AccountFragment : BaseFragment() {

    companion object {
        fun newsInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    // The listener uses accountAdapter and emptyView, which are declared later but lazy, so they
    // are created only when a callback first runs.
    private val pageHelper = PageHelper<TaskBean>(object : PageHelper.OnPageListener<TaskBean> {
        override fun onEmptyData() {
            accountAdapter.setEmptyView(emptyView)
            // Clears any no-more-data state left by an earlier finishLoadMoreWithNoMoreData, so
            // load-more can work again after a later refresh.
            requireView().smartRefresh.setNoMoreData(false)
        }

        override fun onLoadCompleted() {
            requireView().smartRefresh.finishLoadMoreWithNoMoreData()
        }

        override fun onFirstPageData(data: List<TaskBean>, page: Int) {
            // The first page replaces the existing rows, so a pull-to-refresh does not append
            // duplicates.
            accountAdapter.data.clear()
            accountAdapter.addData(data)
        }

        override fun onNextPageData(data: List<TaskBean>) {
            accountAdapter.addData(data)
        }

    })

    private val accountAdapter by lazy { AccountAdapter() }

    private val emptyView: View by lazy {
        val view = View.inflate(context, R.layout.layout_empty_view, null)
        view.tvEmptyTip.text = getString(R.string.empty_account)
        view
    }

    override fun getLayoutId(): Int = R.layout.fragment_account

    override fun init() {
        requireView().rvAccount.apply {
            layoutManager = LinearLayoutManager(this@AccountFragment.context)
            addItemDecoration(
                ItemDivider.Builder()
                    .setLineColor(ContextCompat.getColor(requireContext(), R.color.color_E7E7E7))
                    .setLineHeight(DensityUtils.dip2px(requireContext(), 0.5F))
                    .build()
            )
            adapter = accountAdapter
        }
        // notifyItemChanged rebinds only the tapped row, so AccountAdapter redraws its arrow and
        // child list from the new flag.
        accountAdapter.setOnItemClickListener { _, _, position ->
            accountAdapter.data[position].isExpand =
                !accountAdapter.data[position].isExpand
            accountAdapter.notifyItemChanged(position)
        }
        refresh(requireView().smartRefresh, pageHelper, {
            accountRequest()
        })

        requireView().networkErrorLayout.setRetryClick {
            requireView().smartRefresh.autoRefresh()
        }
    }

    private fun accountRequest() {
        // Hides any earlier error before each request.
        requireView().networkErrorLayout.setNetworkErrorVisible(false)
        // Both callbacks first end the refresh or load-more animation; on success the result then
        // goes to pageHelper.
        Server.getPaymentList(pageHelper.currentPage, {
            finishRefreshOrLoadMore(requireView().smartRefresh, pageHelper)
            pageHelper.handleResult(it)
        }, {
            finishRefreshOrLoadMore(requireView().smartRefresh, pageHelper)
            // Only error code 1003 can show the error layout, and only when no tasks are shown, so
            // data already on screen stays visible after a failed load-more.
            if (it.code == 1003) {
                requireView().networkErrorLayout.setNetworkErrorVisible(accountAdapter.data.isEmpty())
            }
        })
    }
}
