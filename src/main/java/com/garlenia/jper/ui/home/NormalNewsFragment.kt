/*
 * Shows one news channel's feed on the home screen: a paged vertical video list, a task header
 * list and, for channel "2", a horizontal live user row. The channel bean and an autoplay flag
 * live in the arguments bundle, and the adapters and share dialog are built lazily from them. f5
 * starts the refresh helper, which calls getHomeData; the video callback passes results to
 * pageHelper, and its listener fills normalNewsAdapter and updates the refresh layout. init must
 * run before loading because it attaches the adapters and builds scrollCalculatorHelper. onResume
 * shows a floating "news" overlay, and onPause dismisses it and releases the shared player.
 */
package com.garlenia.jper.ui.home

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.getScreenHeight
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.bean.VideoBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseFragment
import com.garlenia.jper.Router
import com.garlenia.jper.base.App
import com.garlenia.base.utils.getDp
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.manager.PageHelper
import com.garlenia.jper.manager.finishRefreshOrLoadMore
import com.garlenia.jper.manager.refresh
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.ui.dialog.ShareDialog
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.utils.LogUtils
import com.garlenia.jper.utils.ScrollCalculatorHelper
import com.garlenia.jper.view.ItemDivider
import com.garlenia.jper.view.NetworkErrorLayout
import com.gyf.immersionbar.ktx.actionBarHeight
import com.gyf.immersionbar.ktx.navigationBarHeight
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil

/**
 * The empty constructor lets the system recreate the fragment; all state it needs is read back
 * from arguments.
 */
class NormalNewsFragment () : BaseFragment() {
    /**
     * Stores both values in the arguments bundle so the getters below can read them back after
     * recreation.
     */
    constructor(info: NewsColumBean, isPlayVideo: Boolean = false) : this() {
        arguments = bundleOf("info" to info, "isPlayVideo" to isPlayVideo)
    }

    /**
     * Read once, on first access; requireArguments throws IllegalStateException if the fragment
     * was built without arguments.
     */
    val info: NewsColumBean by lazy { requireArguments().getSerializable("info") as NewsColumBean }
    /**
     * Has no backing field: reads and writes go straight to the arguments bundle, so a value set
     * here is what the adapter receives in onFirstPageData and f5.
     */
    var isPlayVideo: Boolean
        get() = requireArguments().getBoolean("isPlayVideo")
        set(value) = requireArguments().putBoolean("isPlayVideo", value)
    private var number = 0
    /**
     * Stays null until init builds it; f5 treats null as index -1.
     */
    internal var scrollCalculatorHelper: ScrollCalculatorHelper? = null
    /**
     * Set to false by autoplayNormalData when the list has nothing to play; the first-page log
     * prints its negation.
     */
    private var isNotPlayVideo = true

    companion object {
        fun newInstance(info: NewsColumBean,isPlayVideo: Boolean): NormalNewsFragment {
            return NormalNewsFragment(info,isPlayVideo)
        }
    }


    /**
     * Created with isPlayVideo as it is at first access; later values are pushed onto the adapter
     * in onFirstPageData and f5.
     */
    internal val normalNewsAdapter:NormalNewsAdapter by lazy {
        NormalNewsAdapter(info, -1,isPlayVideo)
    }

    /**
     * Built by its factory on first use; init attaches it to rvHeaderNewsList and sets its click
     * handling.
     */
    internal val taskListAdapter: TaskListAdapter by lazy {
        NormalNewsTaskListAdapterFactory()
    }

    private val liveUserListAdapter: LiveUserListAdapter by lazy {
        LiveUserListAdapterFactory()
    }

    private val shareDialog: ShareDialog by lazy {
        ShareDialogFactory()
    }

    /**
     * requireContext throws if first touched while detached, so first use must happen while the
     * fragment is attached.
     */
    internal val shareHelper: ShareHelper by lazy {
        ShareHelper(requireContext())
    }
    // 获取空缺省布局
    private val emptyView: View by lazy {
        // Inflated with no parent and only on first use, when onEmptyData fires.
        View.inflate(context, com.garlenia.jper.R.layout.layout_empty_view_new, null).apply {
            findViewById<TextView>(com.garlenia.jper.R.id.tvEmptyTip).text = "暂无活动"
        }
    }
    /**
     * The video callback in getHomeData passes each page through handleResult, which calls back
     * into these methods.
     */
    private val pageHelper = PageHelper<VideoBean>(object : PageHelper.OnPageListener<VideoBean> {
        override fun onEmptyData() {
            normalNewsAdapter.setEmptyView(emptyView)
            // Leaves load-more enabled after an empty result so a later pull can still fetch.
            requireView().findViewById<SmartRefreshLayout>(com.garlenia.jper.R.id.smartRefresh).setNoMoreData(false)
        }

        override fun onLoadCompleted() {
            // Shows the end-of-list state and stops further load-more requests.
            requireView().findViewById<SmartRefreshLayout>(com.garlenia.jper.R.id.smartRefresh).finishLoadMoreWithNoMoreData()
        }

        // The playback flags are set before the data is replaced, so the rebuilt first row binds
        // with autoplay already decided.
        override fun onFirstPageData(data: List<VideoBean>, page: Int) {
            normalNewsAdapter.isPlayVideo = isPlayVideo
            normalNewsAdapter.playFirstVideoPosition = 0
            normalNewsAdapter.data.clear()
            normalNewsAdapter.addData(data)
            Log.e("数据刷新",info.channel_name+"--" +System.currentTimeMillis()+" -"+isPlayVideo+" --@"+!isNotPlayVideo)
        }

        override fun onNextPageData(data: List<VideoBean>) {
            normalNewsAdapter.addData(data)
        }

    })

    /**
     * Adds only a log of the channel id to the base behaviour; onFragmentLoadStop does the same.
     */
    override fun onFragmentLoad() {
        super.onFragmentLoad()
        LogUtils.e("normalFragment","=请求网络==info.channel_id===${info.channel_id}")
    }

    override fun onFragmentLoadStop() {
        super.onFragmentLoadStop()
        LogUtils.e("normalFragment","==停止请求网络=info.channel_id===${info.channel_id}")
    }

    /**
     * When rows exist, marks the row the scroll helper tracks for playback and rebinds it, then
     * refreshes. Example: currentIndex 3 sets and rebinds row 3; currentIndex 0, or -1 when the
     * helper is null, falls back to row 0.
     */
    override fun f5() {
        normalNewsAdapter?.let {
            if (!it.data.isNullOrEmpty()) {
                val currentPosition = scrollCalculatorHelper?.currentIndex ?: -1

                normalNewsAdapter?.isPlayVideo = isPlayVideo
                normalNewsAdapter?.playFirstVideoPosition = if (currentPosition > 0) currentPosition else 0
                normalNewsAdapter?.notifyItemChanged(if (currentPosition > 0) currentPosition else 0)
            }
        }
        // The last argument tells the refresh helper whether the video list is currently empty.
        refresh(
            requireView().findViewById(com.garlenia.jper.R.id.smartRefresh),
            pageHelper,
            {
                // The load lambda can run after the fragment leaves its host, and getHomeData
                // calls requireView, so it is skipped then.
                if (isAdded && !isDetached) {
                    getHomeData()
                }
            },normalNewsAdapter.data.isEmpty())

    }

    override fun getLayoutId(): Int = com.garlenia.jper.R.layout.fragment_normal_news

    override fun init() {
        Log.e("--normal--",info.channel_name+" ->"+isHidden+" ->"+isDetached+" ->"+isResumed)
        normalNewsAdapter?.data?.clear()

        // Builds a band of 180dp above and below the screen's middle. Example: a 2000px screen at
        // density 3 gives 540px, so top is 460 and bottom is 1540.
        val topMargin= (CommonUtil.getScreenHeight(App.appContext)/2) - CommonUtil.dip2px(App.appContext,180f)
        val bottomMargin= (CommonUtil.getScreenHeight(App.appContext)/2) + CommonUtil.dip2px(App.appContext,180f)
        // The helper watches the player view id inside normalNewsAdapter rows against that band.
        scrollCalculatorHelper = ScrollCalculatorHelper(com.garlenia.tweek.R.id.tvPlayerView, topMargin, bottomMargin, normalNewsAdapter)

        requireView().findViewById<NestedScrollView>(com.garlenia.jper.R.id.mNestedScrollView).setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // On every scroll of the outer NestedScrollView, the player manager checks the
                // video list for a player scrolled out of view.
                NewTvPlayerManager.checkScrollOut(requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvNormalNewsList))
            }

        })
        // 视频
        requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvNormalNewsList).apply {
            layoutManager = LinearLayoutManager(context)
            // The custom scroll listener gets both the layout manager and this fragment.
            addOnScrollListener(NormalNewsScrollListener(this.layoutManager as LinearLayoutManager,this@NormalNewsFragment))
            adapter = normalNewsAdapter
            // Child clicks reach the listener only for the ids registered here.
            normalNewsAdapter.addChildClickViewIds(com.garlenia.tweek.R.id.tvZanNum, com.garlenia.tweek.R.id.tvPlayerView, com.garlenia.tweek.R.id.tvShareNum,com.garlenia.tweek.R.id.iv_headbg,com.garlenia.tweek.R.id.tvAuthName)
            normalNewsAdapter.setOnItemChildClickListener(NormalNewsItemChildClickListener(this@NormalNewsFragment))

            addItemDecoration(
                    ItemDivider.Builder()
                            .setLineColor(ContextCompat.getColor(context, com.garlenia.jper.R.color.color_F6F6F6))
                            .setLineHeight(DensityUtils.dip2px(this.context, 6f))
                            .build()
            )
        }

        // 任务
        requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvHeaderNewsList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
            adapter = taskListAdapter

            addItemDecoration(
                ItemDivider.Builder()
                    .setLineColor(ContextCompat.getColor(context, com.garlenia.jper.R.color.color_F6F6F6))
                    .setLineHeight(DensityUtils.dip2px(this.context, 10f))
                    .build()
            )
        }
        taskListAdapter.addChildClickViewIds(com.garlenia.tweek.R.id.tvZanNum, com.garlenia.tweek.R.id.tvShareNum)
        // Reports the click with a 1-based position, then opens the task. The try block discards
        // reporting errors so navigation still happens.
        taskListAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                SensorReport.contentClick(
                    info.channel_id,
                    info.channel_name,
                    (position + 1).toString(),
                    "task",
                    taskListAdapter.data[position].task_id,
                    taskListAdapter.data[position].task_name,
                    "立即参与"
                )
            }catch (e:Exception){}
            requireContext().gotoDetail(taskListAdapter.data[position])
        }

        // 用户
        requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvLiveList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,false)
            adapter = liveUserListAdapter
        }
        // The click is reported even when the entry has no url; only opening the web page is
        // skipped then.
        liveUserListAdapter.setOnItemClickListener { adapter, view, position ->
            SensorReport.contentClick(
                info.channel_id,
                info.channel_name,
                (position + 1).toString(),
                "live",
                liveUserListAdapter.data[position].live_id,
                liveUserListAdapter.data[position].live_name,
                ""
            )
            if(TextUtils.isEmpty(liveUserListAdapter.data[position].url)){
                return@setOnItemClickListener
            }
            Router.openWebZhiboShow(
                requireContext(),
                liveUserListAdapter.data[position].url,
                liveUserListAdapter.data[position].live_name,
                sharebtn = true
            )
        }

        Log.e("isVisibleToUser","refresh ->"+isDetached)
        //设置重试点击
        requireView().findViewById<NetworkErrorLayout>(com.garlenia.jper.R.id.networkErrorLayout)?.setRetryClick {
            // Retry asks the refresh layout to start a refresh again.
            requireView().findViewById<SmartRefreshLayout>(com.garlenia.jper.R.id.smartRefresh)?.autoRefresh()
        }
    }

    /**
     * When the list has rows, marks row 0 to autoplay and rebinds it; otherwise records that
     * nothing could play. The adapter is cast to NormalNewsAdapter, which init sets.
     */
    fun autoplayNormalData() {
        if(!requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvNormalNewsList).adapter.let {
                it as NormalNewsAdapter
            }?.data.isNullOrEmpty()){
            isNotPlayVideo = true

            requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvNormalNewsList).adapter.let {
                it as NormalNewsAdapter
            }?.playFirstVideoPosition = 0
            requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvNormalNewsList).adapter.let {
                it as NormalNewsAdapter
            }?.isPlayVideo = true

            requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvNormalNewsList).adapter.let {
                it as NormalNewsAdapter
            }?.notifyItemChanged(0)
        }else{
            isNotPlayVideo = false
        }
    }

    /**
     * 获取首页数据
     */
    private fun getHomeData() {
        // Clears old tasks at once, since the new ones load on another thread.
        taskListAdapter.data.clear()
        taskListAdapter.notifyDataSetChanged()
        // Channel "2" also loads the live user row and runs NewsHomeDataLoadLinkFirst on a new thread. Every
        // other channel runs NewsHomeDataLoadTaskFirst instead.
        if(info.channel_id == "2"){
            /**
             * 用户广场列表
             */
            Server.getLiveUserList(
                {
                    liveUserListAdapter.data.clear()
                    liveUserListAdapter.addData(it)
                }, LiveUserListFailedHandler
            )
            // Both task loaders run on a new background thread that is given this fragment.
            Thread(NewsHomeDataLoadLinkFirst(this)).start()
        }else{
            Thread(NewsHomeDataLoadTaskFirst(this)).start()
        }



        // Hides the error layout before the video request; the failure callback decides whether it
        // shows again.
        requireView().findViewById<NetworkErrorLayout>(com.garlenia.jper.R.id.networkErrorLayout).setNetworkErrorVisible(false)

        /**
         * 视频列表
         */
        Server.getChannelVideoList(
            info.channel_id,
            pageHelper.currentPage,
            {
                // The response can arrive after the view is destroyed; returning first avoids
                // requireView throwing.
                if (view == null) return@getChannelVideoList
                // Ends the refresh or load-more indicator before the results are applied.
                finishRefreshOrLoadMore(requireView().findViewById(com.garlenia.jper.R.id.smartRefresh), pageHelper)
                if (pageHelper.currentPage == 1) {
                    // Every page, first or later, goes through handleResult, which calls the
                    // pageHelper listener above.
                    pageHelper.handleResult(it.lists)
                } else {
                    pageHelper.handleResult(it.lists)
                }

            }, {
                if (view == null) return@getChannelVideoList
                finishRefreshOrLoadMore(requireView().findViewById(com.garlenia.jper.R.id.smartRefresh), pageHelper)
                // Only code 1003 can show the error layout, and only when no videos are loaded, so
                // existing content stays visible.
                if (it.code == 1003) {
                    requireView().findViewById<NetworkErrorLayout>(com.garlenia.jper.R.id.networkErrorLayout).setNetworkErrorVisible(normalNewsAdapter.data.isEmpty())
                }
            }
        )
    }


    /**
     * Releases the player and removes the overlay whose tag, "news", matches the one onResume
     * uses.
     */
    override fun onPause() {
        super.onPause()
        Log.e("--home--","normalononPause")
        pausePlayVideo()
        EasyFloat.dismiss("news", true)
    }

    fun pausePlayVideo(){
        NewTvPlayerManager.release()
    }

    override fun onResume() {
        super.onResume()
        Log.e("----","normalonResume")
        // Channel "2", and any tab other than position 0 of HomeActivity, get no overlay. The
        // casts throw if the host is another activity.
        if(info.channel_id == "2"){
            return
        }
        if((activity as HomeActivity).selectedPostion != 0){
            return
        }
        // Tapping the overlay switches the home fragment to the ACTIVITY tab. The bottom border is
        // screen height minus 50dp, the navigation bar and the action bar. Example: 2000 - 150 -
        // 120 - 168 = 1562px at density 3.
        EasyFloat.with(activity!!).setLayout(com.garlenia.jper.R.layout.item_now_join, object : OnInvokeView {
            override fun invoke(view: View) {
                view.setOnClickListener {

                    val homeFragment = (activity as HomeActivity).getHomeFrgm() as HomeFragment
                    homeFragment.changeTab(HomeTab.ACTIVITY)

                }
            }
        }).setTag("news").setShowPattern(ShowPattern.CURRENT_ACTIVITY)
            .setBorder(bottom = (activity?.let { getScreenHeight(it) }
                ?: 0) - 50f.getDp().toInt() - (activity?.let { it.navigationBarHeight }
                    ?: 0) - (activity?.let { it.actionBarHeight } ?: 0))
            .setGravity(Gravity.BOTTOM or Gravity.RIGHT, 0, -50f.getDp().toInt())
            .setDragEnable(true).show()
    }

    /**
     * 跳转详情
     */
    fun Context.gotoDetail(taskBean: TaskBean) {
        // A link task opens in a web page only when task_link is non-empty and does nothing
        // otherwise; any other task opens its detail page by id.
        if (taskBean.isLink()){
            if(!TextUtils.isEmpty(taskBean.task_link)){
                Router.openWebShow(this, taskBean.task_link, taskBean.task_name, taskBean.task_desc,true)
            }
        }else{
            Router.openTaskDetail(this, taskBean.task_id)
        }
    }
    /**
     * Rebinds row 0 when the video list has rows, without changing the playback flags.
     */
    private fun playVideo(){
        if(!requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvNormalNewsList).adapter.let {
                it as NormalNewsAdapter
            }?.data.isNullOrEmpty()){
            requireView().findViewById<RecyclerView>(com.garlenia.jper.R.id.rvNormalNewsList).adapter.let {
                it as NormalNewsAdapter
            }?.notifyItemChanged(0)
        }
    }
    /**
     * Shows the dialog, then sets a listener built from this fragment and the row position.
     */
    internal fun showShareDialog(position: Int) {
        shareDialog.show(childFragmentManager)
        shareDialog.listener = ShowShareDialogListener(this, position)
    }

    /**
     * On share, a null shareInfo shows a toast and returns with no report. Otherwise it shares,
     * then reports the video, its labels, its author and the share type.
     */
    private fun showShareDialog(shareInfo: ShareBean?, video: VideoBean?) {
        shareDialog?.show(childFragmentManager)
        shareDialog?.listener = (object : ShareDialog.OnShareListener {
            override fun onShare(type: ShareType) {
                if (shareInfo == null) {
                    "无分享数据".shortToast()
                    return
                }
                shareHelper.share(type, shareInfo)
                val builder  = StringBuilder()
                // Joins the labels with commas and no trailing comma: ["a","b","c"] gives "a,b,c".
                // Null or empty labels give "".
                video?.works_label?.takeIf { it.isNotEmpty() }?.apply {
                    video?.works_label?.forEachIndexed { index, item ->
                        builder.append(item)
                        if(index != (video?.works_label?.size ?: 0)-1){
                            builder.append(",")
                        }

                    }
                }
                // The author name sent is the certified name when certification succeeded,
                // otherwise the nickname. The when over ShareType is exhaustive, so a new share
                // type must be added here.
                SensorReport.Share(
                    "video",
                    video?.works_id ?: "",
                    video?.works_name ?: "",
                    shareInfo?.task_id ?: "",
                    shareInfo?.title ?: "",
                    builder.toString(),
                    video?.user_info?.uid ?: "",
                    if (video?.user_info?.isCertSuccess() == true){ video?.user_info?.user_cert_name ?: "" } else { video?.user_info?.user_nickname ?: "" },
                    when (type) {
                        ShareType.TYPE_WX -> "微信分享"
                        ShareType.TYPE_WX_CIRCLE -> "朋友圈分享"
                        ShareType.TYPE_COPY_LINK -> "复制分享"
                    }
                )
            }
        }
        )
    }
}
