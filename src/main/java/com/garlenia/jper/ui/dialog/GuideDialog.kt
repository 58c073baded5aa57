/*
 * Runs a feature guide that shows one of seven layouts at a time and switches every two seconds.
 * show starts an RxJava interval timer. Each tick arrives on the main thread, makes only the
 * layout at currentShowIndex visible and then moves the index on. Once the last layout is shown,
 * the timer stops and the index returns to zero. The close button and any dismissal also stop the
 * timer.
 */
package com.garlenia.jper.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.jper.R
import com.garlenia.jper.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_guide.view.*
import java.util.concurrent.TimeUnit

/**
 * 功能引导弹窗，每2秒依次显示一项
 */
class GuideDialog : AppBaseDialogFragment() {

    /**
     * Guide layouts in display order, filled by initView; currentShowIndex is a position in this
     * list.
     */
    private val views = mutableListOf<View>()

    private var disposable: Disposable? = null

    /**
     * Position the next tick reveals; every stopTimer call sets it back to 0.
     */
    private var currentShowIndex = 0

    override fun initParams() {
        showBottomEnable = false
        isCancelOnTouchOutSide = false
        height = -1f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_guide
    }

    override fun initView(v: View) {
        // Cleared first so that running initView again does not add the layouts a second time.
        views.clear()
        views.addAll(listOf(v.settingLayout, v.authLayout, v.draftLayout, v.videoLayout, v.taskLayout, v.accountLayout, v.cameraLayout))

        v.ivClose.setOnClickListener {
            dismiss()
        }

        dialog?.setOnDismissListener {
            stopTimer()
        }
    }

    private fun startTimer() {
        LogUtils.d("startTimer")
        // Disposes any earlier subscription, so two timers never advance the same index.
        stopTimer()

        // An initial delay of 0 shows the first layout at once; with seven layouts, ticks at 0, 2,
        // …, 12 s reveal indexes 0 to 6.
        disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    LogUtils.d("interval:$it index:$currentShowIndex")

                    views.forEachIndexed { index, view ->
                        view.visibility = if (index == currentShowIndex) View.VISIBLE else View.INVISIBLE
                    }
                    // At index 6 (views.size - 1 for seven layouts) that layout stays visible and
                    // the timer ends; with an empty list, 0 >= -1 ends it on the first tick.
                    if (currentShowIndex >= views.size - 1) {
                        stopTimer()
                    } else {
                        currentShowIndex++
                    }
                }
    }

    private fun stopTimer() {
        LogUtils.d("stopTimer")
        currentShowIndex = 0
        disposable?.dispose()
    }

    override fun show(manager: FragmentManager) {
        super.show(manager)
        startTimer()
    }

}
