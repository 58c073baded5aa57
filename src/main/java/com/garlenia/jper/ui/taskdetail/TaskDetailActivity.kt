/*
 * Shows a task's detail screen, driven by a view model keyed by the task id from the launching
 * intent. The view model's pageState LiveData triggers the loading dialog, the share dialog,
 * exiting, auth and camera routing, and the tab setup once task data arrives. init ties the app
 * bar's scroll to the title bar's opacity and theme. updateUI builds a two-page pager of video and
 * image-text fragments kept in step with a MagicIndicator tab strip. Playback through
 * NewTvPlayerManager pauses in onPause, resumes in onResume only if it was playing, and is
 * released on tab change and on destroy.
 */
package com.garlenia.jper.ui.taskdetail

import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseActivityX
import com.garlenia.base.ui.adapter.CommonPagerAdapter
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.base.ui.widget.setShareIcon
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.base.utils.getDp
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.manager.StatisticsManager
import com.garlenia.jper.ui.dialog.ShareDialog
import com.garlenia.jper.ui.dialog.record_guide.GuideLogics
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.view.tabindicator.CommonTabIndicatorAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.android.synthetic.main.activity_task_detail.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONException
import org.json.JSONObject

class TaskDetailActivity : BaseActivityX<TaskDetailViewModel>() {

    /**
     * Holds whether the player was playing at the last onPause, so onResume resumes only in that
     * case; other code can read or set it through isPlaying and setPlaying.
     */
    private var isPlaying = false

    companion object {
        const val KEY_TASK_ID = "task_id"
    }

    private var taskId = ""

    private val loadingDialog by lazy { LoadingDialog(this)}

    private val shareDialog by lazy { ShareDialog() }

    private val shareHelper by lazy { ShareHelper(this) }

    override fun getLayoutId() = R.layout.activity_task_detail

    override fun obtainViewModelId() = 3

    override fun obtainViewModel(): TaskDetailViewModel {
        // The extra is required: the !! throws if the intent carries no task id. taskId is also
        // used for statistics in init and for the share report.
        taskId = intent.getStringExtra(KEY_TASK_ID)!!
        return TaskDetailViewModel(application, taskId).apply {
            // Only the first set flag is handled, in this order, so a state with both showLoading
            // and success only shows the loading dialog.
            pageState.observe(this@TaskDetailActivity, Observer { state ->
                if (state.showLoading) {
                    showLoading()
                } else if (state.dismissLoading) {
                    hideLoading()
                } else if (state.success) {
                    updateUI(state.data!!)
                } else if (state.showShareDialog) {
                    showShareDialog(state.shareData)
                } else if (state.exit) {
                    finish()
                } else if (state.showAuthForConsumptionType) {
                    showShortToast("请先认证后再投稿")
                    Router.openAuthEntrance(this@TaskDetailActivity)
                } else if (state.openCamera) {
                    // Turns off the record guide before routing to login or to the show entry
                    // screen.
                    GuideLogics.enable = false
                    if (!UserManager.isLogin()) {
                        Router.openLogin(this@TaskDetailActivity)
                    } else {
                        Router.openShowEntry(this@TaskDetailActivity, "task", false, true)
                    }
                }
            })
        }
    }


    override fun init() {
        StatisticsManager.taskStatistics(taskId)

        val appBarLayout: AppBarLayout = findViewById(R.id.appBarLayout)
        val changeListener = object : AppBarLayout.OnOffsetChangedListener {
            // Taken from the first callback where the bar has a positive height, then reused for
            // every later callback.
            private var appBarMaxHeight = 0
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (appBarLayout.height > 0 && appBarMaxHeight == 0) {
                    appBarMaxHeight = appBarLayout.height
                }

                // verticalOffset is 0 when fully expanded and goes negative as the bar scrolls up,
                // so negating it gives the distance scrolled.
                val scrollDistance = -verticalOffset
                val maxOfMiddle =
                    appBarMaxHeight - appBarLayout.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolLayout).minimumHeight
                val minOfMiddle = appBarLayout.findViewById<MagicIndicator>(R.id.tabLayout).height

                // Fades over the collapsible range minus the tab strip height. For example, a max
                // height of 600, a toolbar minimum of 100 and a tab height of 100 give 500 - 100 =
                // 400, so a scroll of 200 gives alpha 0.5.
                val alpha = scrollDistance.toFloat() / (maxOfMiddle - minOfMiddle)
                // Clamps to 0..1, since scrolling past that range would push alpha above 1.
                val realAlpha = Math.max(0F, Math.min(alpha, 1F))


                // White, with only the opacity following the scroll.
                val titleBarColor = argb(
                    alpha = realAlpha,
                    red = 1F,
                    green = 1F,
                    blue = 1F
                )
                findViewById<TitleBar>(R.id.titleBar).setBackgroundColor(titleBarColor)
                // Above 0.2 opacity, the bar switches to the white theme and the matching share
                // icon.
                val isWhiteTheme = realAlpha > 0.2F
                findViewById<TitleBar>(R.id.titleBar).setIsWhiteTheme(isWhiteTheme)
                findViewById<TitleBar>(R.id.titleBar).setShareIcon(isWhiteTheme)
            }

            // Packs 0..1 float channels into an ARGB int, adding 0.5 before truncation to round.
            // For example, alpha 0.5 gives 127.5 + 0.5 = 128, so half-opaque white is 0x80FFFFFF.
            private fun argb(alpha: Float, red: Float, green: Float, blue: Float): Int {
                return ((alpha * 255.0f + 0.5f).toInt() shl 24) or
                        ((red * 255.0f + 0.5f).toInt() shl 16) or
                        ((green * 255.0f + 0.5f).toInt() shl 8) or
                        (blue * 255.0f + 0.5f).toInt()
            }
        }
        appBarLayout.addOnOffsetChangedListener(changeListener)
    }

    private fun showShareDialog(shareInfo: ShareBean?) {
        shareDialog.show(supportFragmentManager)
        // The listener is replaced on each call, so it always captures the shareInfo passed this
        // time.
        shareDialog.listener = (object : ShareDialog.OnShareListener{
            override fun onShare(type: ShareType) {
                // With no share data, a toast is shown and both the share and the report are
                // skipped.
                if (shareInfo == null) {
                    showShortToast("无分享数据")
                    return
                }
                shareHelper.share(type, shareInfo)
                // Covers all three ShareType values without an else branch, giving the label sent
                // with the share report.
                val typeStr = when (type) {
                    ShareType.TYPE_COPY_LINK -> "复制分享"
                    ShareType.TYPE_WX -> "微信分享"
                    ShareType.TYPE_WX_CIRCLE -> "朋友圈分享"
                }
                SensorReport.Share(
                    "task", "", "",
                    taskId, model?.shareInfo?.title ?: "",
                    "", "", "", typeStr
                )
            }
        })
    }

    private fun updateUI(task: TaskBean) {
        // Tabs and fragments are paired by index, and the adapter takes its page titles from tabs.
        val tabs = mutableListOf("视频", "图文")
        val fragments = mutableListOf<Fragment>(
            TaskVideoFragment.newInstance(task.task_id, 1),
            TaskImgAndTxtFragment.newInstance(task.task_id, 1)
        )

        taskVideosViewPager.adapter = CommonPagerAdapter(supportFragmentManager, fragments, tabs)
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        taskVideosViewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter =
            CommonTabIndicatorAdapter(tabs, taskVideosViewPager, 30.getDp().toInt())
        tabLayout.navigator = commonNavigator
        // Forwards the pager's callbacks to the tab strip so its highlight follows swipes.
        taskVideosViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                tabLayout.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // Releases the player on every page selection, so playback from the previous tab
                // does not continue.
                NewTvPlayerManager.release()
                tabLayout.onPageSelected(position)
            }

        })
        if (tabs.isEmpty()) {
            taskVideosViewPager.visibility = View.GONE
            tabLayout.post { tabLayout.visibility = View.GONE }
        }
    }


    fun isPlaying(): Boolean {
        return isPlaying
    }

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
    }

    override fun onPause() {
        super.onPause()
        // Records the state before pausing, because afterwards the player would report not
        // playing.
        isPlaying = NewTvPlayerManager.isPlaying()
        NewTvPlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        if (isPlaying()) {
            NewTvPlayerManager.resume()
        }
    }

    override fun onBackPressed() {
        // In landscape, back first leaves fullscreen playback instead of closing the screen.
        if (isHorizontal()) {
            NewTvPlayerManager.setFullscreen(false)
        } else {
            super.onBackPressed()
        }
    }

    fun isHorizontal() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun onDestroy() {
        super.onDestroy()
        NewTvPlayerManager.release()
    }

    private fun showLoading() {
        // Posted to the decor view so the dialog is shown from the view's message queue.
        window.decorView.post {
            loadingDialog.show()
        }
    }

    private fun hideLoading() {
        // Dismissal waits 500 ms, so the dialog stays visible briefly even after a fast load. A
        // showLoading that runs within that window is still closed by this pending dismiss.
        window.decorView.postDelayed({ loadingDialog.dismiss() }, 500)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return SensorReport.createUGCPageProperties()
    }

}
