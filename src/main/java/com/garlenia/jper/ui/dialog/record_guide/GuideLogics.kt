package com.garlenia.jper.ui.dialog.record_guide

import android.app.Activity
import android.graphics.Point
import android.widget.FrameLayout

import com.garlenia.base.report.sensor.SensorReport

/**
 * 引导
 */

object GuideLogics {

    /**
     * Step 0 shows the first recording guide and step 1 the second. Any other value shows nothing.
     * It is reset to 0 whenever enable is set to true.
     */
    var cameraPageStep = 0
    var enable: Boolean = false
        set(value) {
            //每次启用，则步骤初始化
            if (value) {
                // The reset runs on every true assignment, even when already enabled, so setting
                // true again restarts all steps.
                cameraPageStep = 0
                EditActivityGuideHelper.editRestoreStep = 1
                EditActivityGuideHelper.preDownloadMusic = false
            }

            // Tracking fires only on an actual change, so repeated true or false assignments
            // report nothing.
            if (field != value) {
                if (value) {
                    SensorReport.trackBeginTest()
                } else {
                    SensorReport.trackCompleteTest()
                }
                field = value
            }
        }

    /**
     * 录制页引导
     */
    fun Activity.startCameraPageGuide(view: FrameLayout): GuideLayerView? {
        // Every start function returns null while disabled, so callers must handle a null layer.
        if (!enable) {
            return null
        }
        // An out-of-range step returns null rather than failing.
        return when (cameraPageStep) {
            0 -> {
                GuideLayerView.showRecordVideo1(this, view)
            }
            1 -> {
                GuideLayerView.showRecordVideo2(this, view)
            }
            else -> {
                null
            }
        }
    }

    /**
     * 任务描述界面引导
     */
    fun Activity.startTaskDescGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return GuideLayerView.showTaskDescGuide(this)
    }

    fun Activity.startLabelGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return GuideLayerView.showLabelGuide(this)
    }

    fun Activity.startSaveLocal(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return GuideLayerView.showSaveLocalGuide(this)
    }

    fun Activity.startToPublish(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return GuideLayerView.showToPublishGuide(this)
    }

    fun Activity.startPublishGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return GuideLayerView.showPublishGuide(this)
    }


    /**
     * 添加新的视频显示引导
     */
    fun Activity.startShowAddNewVideoGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        // All four guides below share this point and setDismissOnceInteract(false).
        return GuideLayerView.showAddNewVideoGuide(this, Point(10000, 10000)).apply {
            setDismissOnceInteract(false)
        }
    }

    fun Activity.startShowTransitionGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return GuideLayerView.showTransitionGuide(this, Point(10000, 10000)).apply {
            setDismissOnceInteract(false)
        }
    }

    fun Activity.startShowFragmentSelectGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return GuideLayerView.showFragmentSelectGuide(this, Point(10000, 10000)).apply {
            setDismissOnceInteract(false)
        }
    }

    fun Activity.startShowFragmentCancelSelectGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return GuideLayerView.showFragmentCancelSelectGuide(this, Point(10000, 10000)).apply {
            setDismissOnceInteract(false)
        }
    }
}
