/*
 * Shows a paged list of tasks loaded from Server.getHomeData, and moves the banner-flagged items
 * of the first page into a looping ConvenientBanner. PageHelper holds the current page, and its
 * listener either replaces or appends adapter data. refresh() binds smartRefresh to that helper
 * and calls getHomeData. The info argument, bundled by the secondary constructor, supplies the
 * channel id and name for click reports. Banner auto-turning is started in onResume and stopped in
 * onPause.
 */
package com.garlenia.jper.ui.home

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseFragment
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.manager.PageHelper
import com.garlenia.jper.manager.finishRefreshOrLoadMore
import com.garlenia.jper.manager.refresh
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import kotlinx.android.synthetic.main.fragment_activity.*

/**
 * 活动分区
 */
class ActivityFragment() : BaseFragment() {
    // Stores info in arguments, not in a field, so the value comes back when the system rebuilds
    // the fragment through the no-arg constructor.
    constructor(info: NewsColumBean) : this() {
        arguments = bundleOf("info" to info)
    }

    // This read requires the fragment to be built through newInstance or the info constructor;
    // with no arguments, requireArguments() throws.
    val info: NewsColumBean by lazy { requireArguments().getSerializable("info") as NewsColumBean }
    private val taskAdapter by lazy { HomeTaskAdapter() }

    // The first page clears and refills the adapter, so a pull-to-refresh replaces the list; later
    // pages only append.
    private val pageHelper = PageHelper<TaskBean>(object: PageHelper.OnPageListener<TaskBean> {
            override fun onFirstPageData(data: List<TaskBean>, page: Int) {
                taskAdapter.data.clear()
                taskAdapter.addData(data)
            }

            override fun onNextPageData(data: List<TaskBean>) {
                taskAdapter.addData(data)
            }

            override fun onEmptyData() {

            }

            // Turns off further load-more once PageHelper reports there is no more data.
            override fun onLoadCompleted() {
                smartRefresh.finishLoadMoreWithNoMoreData()
            }
        })

    companion object{
        fun newInstance(info: NewsColumBean): ActivityFragment {
            return ActivityFragment(info)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_activity
    }

    override fun init() {
        rvTask.layoutManager = LinearLayoutManager(rvTask.context, OrientationHelper.VERTICAL, false)
        rvTask.adapter = taskAdapter
        rvTask.addItemDecoration(
            ItemDivider.Builder()
                .setLineColor(ContextCompat.getColor(rvTask.context, R.color.color_F6F6F6))
                .setLineHeight(DensityUtils.dip2px(rvTask.context, 10f)).build()
        )
        // Reports the 1-based position, so the third row is sent as "3", then opens the task.
        taskAdapter.setOnItemClickListener { _, _, position ->
            SensorReport.contentClick( info.channel_id,info.channel_name, "${position+1}","task",taskAdapter.data[position].task_id,taskAdapter.data[position].task_name,"")
            gotoDetail(requireContext(),taskAdapter.data[position])
        }
        refresh(smartRefresh, pageHelper,{
            // Skips the request if the refresh fires after the fragment has left its activity,
            // since getHomeData touches views.
            if (isAdded && !isDetached) {
                getHomeData()
            }
        })

        // Retry goes through autoRefresh, so it follows the same refresh callback and page reset
        // as a pull-down.
        networkErrorLayout.setRetryClick {
            smartRefresh.autoRefresh()
        }
    }

    // A link task opens a web page only when task_link is non-empty, otherwise the click does
    // nothing; every other task opens its detail page by id.
    private fun gotoDetail(context: Context, taskBean: TaskBean) {
        if (taskBean.isLink()) {
            if (!TextUtils.isEmpty(taskBean.task_link)) {
                Router.openWebShow(
                    context,
                    taskBean.task_link,
                    taskBean.task_name,
                    taskBean.task_desc,
                    true
                )
            }
        } else {
            Router.openTaskDetail(context, taskBean.task_id)
        }
    }

    private fun getHomeData() {
        networkErrorLayout.setNetworkErrorVisible(false)
        Server.getHomeData(pageHelper.currentPage,{
            // The callback can arrive after the view is destroyed, and the synthetic view lookups
            // below would fail without a view.
            if (!isAdded || view == null) return@getHomeData
            finishRefreshOrLoadMore(smartRefresh, pageHelper)
            // Banners are split off only on page 1. For example, 10 items with 2 banners put 2
            // into the banner and 8 into the list; later pages go entirely to the list.
            if (pageHelper.currentPage == 1) {
                showBanner(it.lists.filter { bean -> bean.isBanner() })
                pageHelper.handleResult(it.lists.filter { bean -> !bean.isBanner() })
            } else {
                pageHelper.handleResult(it.lists)
            }
        },{
            if (!isAdded || view == null) return@getHomeData
            finishRefreshOrLoadMore(smartRefresh, pageHelper)
            // Only code 1003 changes the error layout; other failures just end the refresh
            // spinner. The error view appears only when the list is empty, so data already loaded
            // stays visible.
            if(it.code == 1003){
                bannerLayout.visibility = if (taskAdapter.data.isEmpty()) View.GONE else View.VISIBLE
                networkErrorLayout.setNetworkErrorVisible(taskAdapter.data.isEmpty())
            }
        })
    }

    private fun showBanner(bannerData: List<TaskBean>) {
        if(!isAdded){
            return
        }
        if(bannerData.isEmpty()){
            bannerLayout.visibility = View.GONE
            return
        }

        // With a single banner the indicator is hidden and looping is off, since setCanLoop needs
        // at least two pages.
        bannerIndicator.visibility = if(bannerData.size == 1 ) View.GONE else View.VISIBLE
        bannerIndicator.setIndicatorCount(bannerData.size)

        (convenientBanner as ConvenientBanner<TaskBean>).setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View): Holder<TaskBean> {
                return BannerHolder(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.item_bannenr
            }
        }, bannerData)
            .setOnPageChangeListener(object : OnPageChangeListener {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                }

                // Keeps the dots and the label in step with the page shown, and takes the name and
                // consumption flag from the same index.
                override fun onPageSelected(index: Int) {
                    bannerIndicator.onPageSelected(index)
                    labelTextView.setLabelVisible(bannerData[index].isConsumptionType())
                    labelTextView.setBold(true)
                    labelTextView.setText(bannerData[index].task_name)
                    labelTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
                }
            })
            .setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(position: Int) {
                    // The modulo keeps the position inside bannerData when the banner reports a
                    // position past the last page.
                    gotoDetail(requireContext(),bannerData[position % bannerData.size])
                }

            }).setCanLoop(bannerData.size >= 2)
        bannerLayout.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Pages turn every 2500 ms while the fragment is resumed; onPause stops it so the banner
        // does not scroll off-screen.
        convenientBanner?.startTurning(2500)
    }

    override fun onPause() {
        super.onPause()
        convenientBanner?.stopTurning()
    }

}
