/*
 * Shows one news channel as a scrolling feed that mixes live-room, task and video rows, with
 * pull-to-refresh and load-more on the refresh layout. Each refresh clears the adapter and asks up
 * to three sources again: live users (channel "2" only), tasks or links on a separate thread, and
 * paged channel videos through PageHelper. Each source sets its own @Volatile flag, and
 * setAdapterData scrolls back to row 0 once all three are set and rows exist. A scroll listener
 * and a one-second timer pick the player view of a video row near the top and hand it to the
 * adapter; both read isPause, manager and timerDisposable. Row child clicks release the shared
 * player, then like, share or open pages, while onResume may show a draggable floating view that
 * onPause removes.
 */
package com.garlenia.jper.ui.home

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.getScreenHeight
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.bean.VideoBean
import com.garlenia.base.ui.BaseFragment
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.base.utils.getDp
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.manager.PageHelper
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.ui.adapter.NormalMultiItemBean
import com.garlenia.jper.ui.adapter.NormalRvAdapter
import com.garlenia.jper.ui.dialog.ShareDialog
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import com.garlenia.jper.ui.taskdetail.TvPlayerView
import com.garlenia.jper.ui.taskdetail.seeToPlayEnd
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import com.gyf.immersionbar.ktx.actionBarHeight
import com.gyf.immersionbar.ktx.navigationBarHeight
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_normal_list_layout.*
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * The empty primary constructor lets the system recreate the fragment; everything it needs is read
 * back from arguments.
 */
class NormalFragmentList() : BaseFragment() {

    /**
     * Puts both values in the arguments bundle so they survive recreation; info is read back with
     * getSerializable, so NewsColumBean must be Serializable.
     */
    constructor(info: NewsColumBean, isPlayVideo: Boolean = false) : this() {
        arguments = bundleOf("info" to info, "isPlayVideo" to isPlayVideo)
    }

    /**
     * Read once on first access and cached; requireArguments throws if the fragment was built
     * without arguments.
     */
    val info: NewsColumBean by lazy { requireArguments().getSerializable("info") as NewsColumBean }
    /**
     * Unlike info, this reads and writes the bundle on every access, but normalRvAdapter keeps the
     * value it saw when it was first created.
     */
    var isPlayVideo: Boolean
        get() = requireArguments().getBoolean("isPlayVideo")
        set(value) = requireArguments().putBoolean("isPlayVideo", value)

    private val shareDialog by lazy { ShareDialog() }
    val normalRvAdapter by lazy {
        NormalRvAdapter(info, isPlayVideo)
    }
    val shareHelper by lazy { ShareHelper(requireContext()) }

    /**
     * Inflated with no parent and handed to the adapter only by onEmptyData.
     */
    private val emptyView by lazy {
        val emptyView = View.inflate(context, R.layout.layout_empty_view_new, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyTip).text = "暂无活动"
        emptyView
    }

    /**
     * Starts true so the scroll listener and the timer do nothing until onResume.
     */
    var isPause = true
    /**
     * -1 means no live row; getHomeData sets 0 when a non-empty live list is inserted at the top.
     */
    var livePosition = -1

    /**
     * getHomeData passes each video page's list to handleResult, which reports back through one of
     * these four callbacks.
     */
    private val pageHelper: PageHelper<VideoBean> = PageHelper(object : PageHelper.OnPageListener<VideoBean> {
        override fun onFirstPageData(data: List<VideoBean>, page: Int) {
            // The first page replaces every video row (itemId VIDEO). The flag is set before the
            // insert so that setAdapterData can scroll to the top.
            delAdapter(NormalMultiItemBean.VIDEO)
            val arrayList = ArrayList<NormalMultiItemBean>()
            data.forEach {
                arrayList.add(
                    NormalMultiItemBean(
                        NormalMultiItemBean.VIDEO,
                        null,
                        null, it
                    )
                )
            }
            isVideoRequestEnd=true
            setAdapterData(data = arrayList)

        }

        // Adds every video with its own addData call, so the adapter is notified once per row.
        override fun onNextPageData(data: List<VideoBean>) {
            data.forEach {
                normalRvAdapter.addData(
                    mutableListOf(
                        NormalMultiItemBean(
                            NormalMultiItemBean.VIDEO,
                            null,
                            null, it
                        )
                    )
                )
            }

        }

        // Shows the empty view but keeps load-more enabled by clearing the no-more-data state.
        override fun onEmptyData() {
            normalRvAdapter.setEmptyView(emptyView)
            smartRefresh.setNoMoreData(false)
        }

        // Marks the footer as having no more data; the refresh listener resets this with
        // resetNoMoreData.
        override fun onLoadCompleted() {
            smartRefresh.finishLoadMoreWithNoMoreData()
        }
    })

    /**
     * Page 1 means the finished request came from a refresh, any later page from load-more. The
     * synthetic view is copied to a local and null-checked because it can be gone once the view is
     * destroyed.
     */
    fun finishRefreshOrLoadMore() {
        if (pageHelper.currentPage==1){
            val smartRefresh = smartRefresh
            if (smartRefresh!=null){
                smartRefresh.finishRefresh()
            }
        }else{
            val smartRefresh = smartRefresh
            if (smartRefresh!=null){
                smartRefresh.finishLoadMore()
            }
        }
    }


    /**
     * Listeners are attached before autoRefresh so the first refresh runs the same path as a pull
     * by the user.
     */
    override fun init() {
        // Clearing all three flags makes the scroll to the top wait until live, task and video
        // results have all arrived again.
        smartRefresh.setOnRefreshListener {
            isLiveRequestEnd = false
            isTaskRequestEnd = false
            isVideoRequestEnd = false

            normalRvAdapter.data.clear()
            normalRvAdapter.notifyDataSetChanged()
            pageHelper.resetPage()
            smartRefresh.resetNoMoreData()
            getHomeData()
        }
        // Load-more also runs getHomeData, so live and task rows are fetched again; only the video
        // flag is cleared, and later pages never set it back, so these inserts do not scroll the
        // list to the top.
        smartRefresh.setOnLoadMoreListener {
            isVideoRequestEnd = false
            pageHelper.nextPage()
            getHomeData()

        }
        // Touches on the content are blocked while a refresh or load-more runs.
        smartRefresh.setDisableContentWhenLoading(true)
        smartRefresh.setDisableContentWhenRefresh(true)
        smartRefresh.autoRefresh()

        // Whenever the scroll state changes, picks the player view to make current. Example: rows
        // LIVE, TASK, VIDEO, VIDEO with rows 0 to 3 visible take row 2; with row 4 first visible,
        // row 5 is used.
        rv_newlist.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    if (isPause) {
                        return
                    }
                    smartRefresh.isMotionEventSplittingEnabled
                    // canScrollVertically(-1) is false only at the very top; a second state change
                    // at the top after one already handled there is ignored.
                    val rvIsTop = !recyclerView.canScrollVertically(-1)
                    if (rvIsTop && isRvTop) {
                        return
                    }
                    // Any scroll cancels a pending auto-play tick from setTimerDisposable.
                    timerDisposable?.dispose()
                    timerDisposable = null
                    if (normalRvAdapter.data.isEmpty()) {
                        return
                    }
                    if (manager == null) {
                        manager = rv_newlist.layoutManager as LinearLayoutManager
                    }
                    val findRangeLinear = findRangeLinear(manager!!) ?: return
                    var firstVisibleItem = findRangeLinear[0]
                    var i = findRangeLinear[1]
                    if (firstVisibleItem == -1) {
                        return
                    }
                    var playPosition = -1

                    var currentView: TvPlayerView? = null
                    // Only the first VIDEO row in the visible range is kept; later matches hit
                    // continue.
                    if (firstVisibleItem == 0) {//这种情况可以忽略掉直播
                        for (j in firstVisibleItem..i) {
                            if (normalRvAdapter.data[j].itemId == NormalMultiItemBean.VIDEO) {
                                if (playPosition != -1) {
                                    continue
                                }
                                playPosition = j
                            }
                        }
                        if (playPosition == -1) {
                            return
                        }
                        currentView =
                            manager?.findViewByPosition(playPosition)?.findViewById(R.id.tvPlayerView1)
                    } else {
                        // The row just below the first visible one is used, and the incremented
                        // number is what scorePosition stores; a row without tvPlayerView1 gives
                        // null and nothing changes.
                        firstVisibleItem++
                        currentView =
                            manager?.findViewByPosition(firstVisibleItem)
                                ?.findViewById(R.id.tvPlayerView1)
                    }
                    if (NewTvPlayerManager.playerWrapper == currentView) {
                        return
                    }
                    // Because scorePosition starts at 0, a scroll that ends with row 0 first
                    // visible switches nothing until another row has been recorded.
                    if (currentView == null || scorePosition == firstVisibleItem) {
                        return
                    }
                    isRvTop = rvIsTop
                    scorePosition = firstVisibleItem
                    normalRvAdapter.switchTVPlayerView(currentView)
                } catch (e: Exception) {
                    Log.e("越界", "-->" + e)
                }
            }

        })
        rv_newlist.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_newlist.adapter = normalRvAdapter
        // Draws a 6dp divider between rows in color_F6F6F6.
        rv_newlist.addItemDecoration(
            ItemDivider.Builder()
                .setLineColor(ContextCompat.getColor(requireContext(), R.color.color_F6F6F6))
                .setLineHeight(DensityUtils.dip2px(context, 6f)).build()
        )
        // These ids are the ones the when block in the child-click listener below handles.
        normalRvAdapter.addChildClickViewIds(
            R.id.tvZanNum1,
            R.id.tvPlayerView1,
            R.id.tvShareNum1,
            R.id.iv_headbg1,
            R.id.tvAuthName1,
            R.id.tvZanNum2,
            R.id.tvShareNum2,
            R.id.ll_tack
        )
        // Every branch except the player one releases NewTvPlayerManager first.
        normalRvAdapter.setOnItemChildClickListener { _, view, position ->
            val data: NormalMultiItemBean = normalRvAdapter.data[position]
            when (view.id) {
                // Tapping a player that is not current switches to it and starts it from time 0;
                // tapping the current one calls seeToPlayEnd on it.
                R.id.tvPlayerView1 -> {
                    NewTvPlayerManager.seekToTime = 0
                    if (NewTvPlayerManager.playerWrapper != view) {
                        val tvPlayerView = view as TvPlayerView
                        normalRvAdapter.switchTVPlayerView(tvPlayerView)
                        tvPlayerView.setPlayerAutoData()
                    } else {
                        NewTvPlayerManager.playerWrapper?.seeToPlayEnd()
                    }
                }
                R.id.iv_headbg1 -> {
                    NewTvPlayerManager.release()
                    if (data.itemId == NormalMultiItemBean.LIVE) {//播放超沉浸直播
                        Router.openWebZhiboShow(requireContext(), data.liveUserBean!![position].url, data.liveUserBean!![position].live_name, "", true)
                    } else {

                        Router.openUserDetail(data.videoBean!!.user_info.uid)
                    }
                }
                R.id.tvAuthName1 -> {//刷新列表中某一个头像
                    NewTvPlayerManager.release()
                    if (data.itemId == NormalMultiItemBean.LIVE) {//播放超沉浸直播
                        Router.openWebZhiboShow(requireContext(), data.liveUserBean!![position].url, data.liveUserBean!![position].live_name, "", true)
                    } else {
                        // The author's name opens the author's page, as the avatar does.
                        Router.openUserDetail(data.videoBean!!.user_info.uid)
                    }
                }
                R.id.tvZanNum1 -> {
                    NewTvPlayerManager.release()
                    if (!UserManager.isLogin()) {
                        Router.openLogin(requireContext())
                        return@setOnItemChildClickListener
                    }
                    // Liking and unliking call the same endpoint; the handler keeps is_zan and the
                    // new count on the row and shows the count.
                    val videoBean = data.videoBean!!
                    // The count view is wrapped in an ObjectRef so the handler holds it in a
                    // mutable reference.
                    val countView = Ref.ObjectRef<TextView>().apply { element = view as TextView }
                    // The handler pair is chosen from is_zan at click time: an unlike handler and
                    // cancel-failure handler if already liked, otherwise the like pair.
                    Server.zanContent(
                        "video", videoBean.works_id,
                        if (videoBean.isHadZan()) UnlikeSuccessHandler(this, position, countView)
                        else LikeSuccessHandler(this, position, countView),
                        if (videoBean.isHadZan()) CancelZanFailedHandler else ZanFailedHandler
                    )
                }
                R.id.tvZanNum2 -> {
                    NewTvPlayerManager.release()
                    if (!UserManager.isLogin()) {
                        Router.openLogin(requireContext())
                        return@setOnItemChildClickListener
                    }
                    val taskBean = data.taskBean!!
                    // The callback flips is_zan from its state when the reply arrives, stores the
                    // server's count and redraws only that row.
                    Server.zanContent("task", taskBean.task_id, { zanNum ->
                        taskBean.is_zan = if (taskBean.isHadZan()) "0" else "1"
                        taskBean.zan_num = zanNum
                        normalRvAdapter.notifyItemChanged(position)
                    }, if (taskBean.isHadZan()) CancelZanFailedHandler else ZanFailedHandler)
                }

                R.id.tvShareNum1 -> {
                    NewTvPlayerManager.release()
                    if (!UserManager.isLogin()) {
                        Router.openLogin(requireContext())
                        return@setOnItemChildClickListener
                    }
                    // Both paths below open the same dialog; showShareDialog decides what position
                    // 1 shares.
                    val tmp = view as TextView
                    if (position == 1) {
                        showShareDialog(position, tmp)
                        return@setOnItemChildClickListener
                    }

                    showShareDialog(position, tmp)
                }

                R.id.tvShareNum2 -> {
                    NewTvPlayerManager.release()
                    if (!UserManager.isLogin()) {
                        Router.openLogin(requireContext())
                        return@setOnItemChildClickListener
                    }
                    showShareDialog(position, view as TextView)
                }
                R.id.ll_tack -> {
                    NewTvPlayerManager.release()
                    requireContext().gotoDetail(data.taskBean)
                }
            }

        }
        // Retry goes through autoRefresh, so it runs the full refresh listener.
        networkErrorLayout1?.setRetryClick {
            smartRefresh?.autoRefresh()
        }
    }


    /**
     * Starts a one-second main-thread poll only when none is running; every tick runs the same row
     * choice as the scroll listener but calls setPlayerAutoData and has no scorePosition check.
     */
    fun setTimerDisposable() {
        if (timerDisposable == null) {
            timerDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isPause) {
                        return@subscribe
                    }
                    if (normalRvAdapter.data.isEmpty()) {
                        return@subscribe
                    }
                    //                滑动自动播放

                    manager = rv_newlist.layoutManager as LinearLayoutManager
                    val findRangeLinear = findRangeLinear(manager!!) ?: return@subscribe
                    var firstVisibleItem = findRangeLinear[0]
                    var i = findRangeLinear[1]
                    if (firstVisibleItem == -1) {
                        return@subscribe
                    }
                    var playPosition = -1

                    var currentView: TvPlayerView? = null
                    if (firstVisibleItem == 0) {//这种情况可以忽略掉直播
                        for (j in firstVisibleItem..i) {
                            if (normalRvAdapter.data[j].itemId == NormalMultiItemBean.VIDEO) {
                                if (playPosition != -1) {
                                    continue
                                }
                                playPosition = j
                            }
                        }
                        if (playPosition == -1) {
                            return@subscribe
                        }
                        currentView =
                            manager?.findViewByPosition(playPosition)?.findViewById(R.id.tvPlayerView1)
                    } else {
                        // Same choice as the scroll listener: the row after the first visible one.
                        currentView =
                            manager?.findViewByPosition(firstVisibleItem - 0 + 1)
                                ?.findViewById(R.id.tvPlayerView1)
                    }
                    if (NewTvPlayerManager.playerWrapper == currentView) {
                        return@subscribe
                    }
                    // Once a player view is found and started, the poll disposes itself; while the
                    // view is null it keeps trying every second.
                    if (currentView != null) {
                        currentView.setPlayerAutoData()
                        timerDisposable?.dispose()
                        timerDisposable = null
                    }
                }
        }
    }

    var manager: LinearLayoutManager? = null

    /**
     * Written by network callbacks and the loader threads, read together in setAdapterData.
     */
    @Volatile
    var isLiveRequestEnd = false

    @Volatile
    var isVideoRequestEnd = false


    @Volatile
    var isTaskRequestEnd = false
    /**
     * Clearing isPause re-enables the scroll listener and the timer.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        f5()


        if (info.channel_id == "2") {

        } else {

            // The cast requires the host to be HomeActivity; the floating view appears only when
            // its selectedPostion is 0 and the channel is not "2".
            if ((activity as HomeActivity).selectedPostion != 0) {

            } else {
                // The bottom border is screen height minus 50dp, the navigation bar and the action
                // bar. Example: 2000px screen, 50dp = 150px, nav 120, action 168 gives 1562. Tag
                // "news" is the one onPause dismisses.
                EasyFloat.with(activity!!)
                    .setLayout(R.layout.item_now_join, OnResumeInvoke(this))
                    .setTag("news")
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .setBorder(
                        bottom = (if (activity != null) getScreenHeight(activity!!) else 0) - 50f.getDp().toInt() - (if (activity != null) activity!!.navigationBarHeight else 0) - (if (activity != null) activity!!.actionBarHeight else 0)
                    )
                    .setGravity(Gravity.RIGHT or Gravity.BOTTOM, 0, -50f.getDp().toInt())
                    .setDragEnable(true)
                    .show()
            }
        }
    }


    /**
     * Row most recently switched by the scroll listener.
     */
    var scorePosition = 0
    var isRvTop = false//是不是已经顶部了
    /**
     * Returns first and last visible positions, or -1 for both if the manager throws; the array is
     * never null, so callers stop on -1.
     */
    private fun findRangeLinear(manager: LinearLayoutManager): IntArray? {
        val range = IntArray(2)
        try {
            range[0] = manager.findFirstVisibleItemPosition()
            range[1] = manager.findLastVisibleItemPosition()
        } catch (e: Exception) {
            range[0] = -1
            range[1] = -1
        }
        return range
    }

    /**
     * Called from onResume on each resume; the body is empty.
     */
    override fun f5() {


    }

    /**
     * Null means no poll is running; every place that stops it also nulls it so setTimerDisposable
     * can start a new one.
     */
    var timerDisposable: Disposable? = null
    override fun onPause() {
        super.onPause()

        // Stops the timer and the adapter's player, then removes the "news" floating view shown in
        // onResume.
        isPause = true
        timerDisposable?.dispose()
        timerDisposable = null
        normalRvAdapter.adapterTVPlayer?.stopPlayer()
        EasyFloat.dismiss("news", true)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_normal_list_layout
    }

    /**
     * Removes every row whose itemId equals code. liveIndex goes back one after each removal so it
     * keeps matching the adapter index: rows LIVE, VIDEO, VIDEO, TASK with code VIDEO notify
     * removal at 1 twice and keep TASK at 1. Shares the fragment's monitor with setAdapterData, so
     * a removal and an insert never interleave.
     */
    fun delAdapter(code: Int) {
        synchronized(this) {
            if (!normalRvAdapter.data.isEmpty()) {
                val iterator = normalRvAdapter.data.iterator()
                var liveIndex = -1
                while (iterator.hasNext()) {
                    liveIndex++
                    if (iterator.next().itemId == code) {
                        // A VIDEO row whose player view is the active one releases the player
                        // before the row goes away.
                        if (code == NormalMultiItemBean.VIDEO) {//这里需要判断列表中是否存在正在播放的view播放的view
                            val viewWithTag =
                                (rv_newlist.layoutManager as LinearLayoutManager).findViewByPosition(
                                    liveIndex
                                )
                                    ?.findViewById<TvPlayerView>(R.id.tvPlayerView1)
                            if (viewWithTag == NewTvPlayerManager.playerWrapper) {
                                NewTvPlayerManager.release()
                            }
                        }
                        iterator.remove()
                        normalRvAdapter.notifyItemRemoved(liveIndex)
                        liveIndex--
                    }
                }

            }
        }

    }

    /**
     * Position -1 appends, otherwise the rows are inserted at that index (the live row at 0).
     * Error paths pass an empty list only to run the scroll check below.
     */
    fun setAdapterData(position: Int = -1, data: MutableList<NormalMultiItemBean>) {
        synchronized(this) {
            if (position != -1) {
                normalRvAdapter.addData(position, data)//item的刷新
            } else {
                normalRvAdapter.addData(data)
            }
            // The list scrolls back to row 0 only after live, task and video results have all
            // arrived and rows exist.
            if (isLiveRequestEnd && isTaskRequestEnd && isVideoRequestEnd && (!normalRvAdapter.data.isEmpty())) {
                try {
                    // A null RecyclerView, once the view is gone, skips the scroll.
                    val scrollContext = rv_newlist?.context ?: return
                    //        自定义滚动速率
                    val scroller = object : LinearSmoothScroller(scrollContext) {
                        // Scales the default time per pixel by 150dp over the screen height.
                        // Example: 150dp = 450px on a 2000px screen gives 0.225, so each pixel
                        // takes about a quarter of the default time and the scroll is faster.
                        private val factor: Float =
                            DensityUtils.dip2px(scrollContext, 150f) / getScreenHeight(scrollContext).toFloat()

                        // SNAP_TO_START aligns row 0's top with the list's top.
                        override fun getVerticalSnapPreference(): Int {
                            return SNAP_TO_START
                        }

                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            return super.calculateSpeedPerPixel(displayMetrics) * factor
                        }
                    }
                    scroller.targetPosition = 0
                    rv_newlist.layoutManager?.startSmoothScroll(scroller)
                } catch (e: Exception) {
                    Log.e("越界", "越界拉 " + e)
                }
            }
        }
    }


    /**
     * A link task with an empty task_link opens nothing; other tasks open the task detail by
     * task_id.
     */
    fun Context.gotoDetail(taskBean: TaskBean) {
        if (taskBean.isLink()) {//链接走webview
            if (!TextUtils.isEmpty(taskBean.task_link)) {
                Router.openWebShow(
                    this,
                    taskBean.task_link,
                    taskBean.task_name,
                    taskBean.task_desc,
                    true
                )
            }
        } else {
            Router.openTaskDetail(this, taskBean.task_id)
        }
    }


    /**
     * The dialog is one lazy instance, so each call replaces the listener set by the call before.
     */
    internal fun showShareDialog(position: Int, view: TextView) {
        shareDialog.show(childFragmentManager)
        shareDialog.listener = (object : ShareDialog.OnShareListener {
            override fun onShare(type: ShareType) {
                // Position 1 shares the channel page with fixed texts, and position 2 shares
                // nothing. Other rows share their work through ShareListener.
                if (position == 1) {
                    shareHelper.share(
                        type,
                        ShareBean(
                            link = info.channel_url,
                            title = "邀你来进入超宇宙上看热点，做时代的玩家",
                            desc = "点开有惊喜~"
                        )
                    )
                } else {
                    if (position == 2) {

                        return
                    }
                    // A task row shares its task's page.
                    val taskBean = normalRvAdapter.data[position].taskBean
                    if (taskBean != null) {
                        Server.getTaskShareInfo(taskBean.task_id, { shareHelper.share(type, it) }, { "无分享数据".shortToast() })
                        return
                    }
                    // ShareListener asks the server for the work's share link and count, shows the
                    // count on view, shares and reports.
                    ShareListener(this@NormalFragmentList, position, view).onShare(type)
                }

            }

        })
    }

    fun getVideoData() {
    }

    /**
     * Resets livePosition; only channel "2" has a live row, so other channels set isLiveRequestEnd
     * at once.
     */
    private fun getHomeData() {
        livePosition = -1
        //        超沉浸直播间接口
        if (info.channel_id == "2") {
             Server.getLiveUserList(
                 onSuc = {
                    delAdapter(NormalMultiItemBean.LIVE)
                    isLiveRequestEnd = true
                    if (it.isNotEmpty()) {
                        livePosition = 0

                        setAdapterData(
                            0,
                            mutableListOf(NormalMultiItemBean(NormalMultiItemBean.LIVE, it, null, null))
                        )
                    }
                },
                onError = {
                    delAdapter(NormalMultiItemBean.LIVE)
                    isLiveRequestEnd = true
                    setAdapterData(data = ArrayList())
                }
            )

            // Loads the channel's links, then its tasks, on a separate thread, which is why the
            // flags are @Volatile.
            Thread(HomeDataLoadLinkFirst(this)).start()

        } else {
            isLiveRequestEnd = true
            Thread(HomeDataLoadTaskFirst(this)).start()
        }

        // The error layout is hidden before each video request and shown again only on code 1003.
        networkErrorLayout1?.setNetworkErrorVisible(false)
        //        Tweeks视频接口
        Server.getChannelVideoList(
            info.channel_id,
            pageHelper.currentPage,
            onSuc = {
                finishRefreshOrLoadMore()
                if (pageHelper.currentPage == 1) {
                    isVideoRequestEnd = true
                    // Page 1 sets the video flag before handleResult, so setAdapterData from
                    // onFirstPageData can scroll.
                    pageHelper.handleResult(it.lists)
                } else {
                    pageHelper.handleResult(it.lists)
                }

            },
            onError = {
                if (pageHelper.currentPage == 1) {
                    isVideoRequestEnd = true
                    setAdapterData(data = ArrayList())
                }
                finishRefreshOrLoadMore()
                if (it.code == 1003) {
                    // The error layout covers the feed only when the list has no rows at all.
                    networkErrorLayout1?.setNetworkErrorVisible(normalRvAdapter.data.isEmpty())
                }
            })
    }

    companion object {
        /**
         * Same as calling the secondary constructor.
         */
        fun newInstance(
            info: NewsColumBean,
            isPlayVideo: Boolean
        ) = NormalFragmentList(info, isPlayVideo)
    }

}
