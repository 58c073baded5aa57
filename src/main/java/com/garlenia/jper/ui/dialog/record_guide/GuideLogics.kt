/*
 * Gates a series of onboarding overlays behind one enable switch: each Activity extension returns
 * null while it is off. Otherwise each extension runs a GuideLayerView show call with
 * GuideLayerView as the inner receiver and this Activity as the outer one. Turning the switch on
 * resets cameraPageStep and the EditActivityGuideHelper step and music flag. Each real change of
 * the switch sends a begin or completion event to SensorReport. Only enable resets cameraPageStep
 * in this file, and nothing here advances it.
 */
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
     * Picks the recording-page overlay: 0 and 1 map to two overlays, and any other value,
     * including negatives, makes startCameraPageGuide return null.
     */
    var cameraPageStep = 0
    var enable: Boolean = false
        set(value) {
            //每次启用，则步骤初始化
            if (value) {
                // The reset runs on every assignment of true, even when already true, so
                // re-enabling mid-flow restarts at camera step 0 and restore step 1.
                cameraPageStep = 0
                EditActivityGuideHelper.editRestoreStep = 1
                EditActivityGuideHelper.isPreDownloadMusic = false
            }

            // Tracking fires only on a real change, so setting true twice sends one begin event,
            // and setting false while already false sends nothing.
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
        if (!enable) {
            return null
        }
        return when (cameraPageStep) {
            0 -> {
                with(GuideLayerView) { showRecordVideo1(view) }
            }
            1 -> {
                with(GuideLayerView) { showRecordVideo2(view) }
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

        return with(GuideLayerView) { showTaskDescGuide() }
    }

    fun Activity.startLabelGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return with(GuideLayerView) { showLabelGuide() }
    }

    fun Activity.startSaveLocal(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return with(GuideLayerView) { showSaveLocalGuide() }
    }

    fun Activity.startToPublish(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return with(GuideLayerView) { showToPublishGuide() }
    }

    fun Activity.startPublishGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return with(GuideLayerView) { showPublishGuide() }
    }


    /**
     * 添加新的视频显示引导
     */
    fun Activity.startShowAddNewVideoGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        // All four guides below share this point and dismissOnceInteract = false.
        return with(GuideLayerView) { showAddNewVideoGuide(Point(10000, 10000)) }.apply {
            dismissOnceInteract = false
        }
    }

    fun Activity.startShowTransitionGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return with(GuideLayerView) { showTransitionGuide(Point(10000, 10000)) }.apply {
            dismissOnceInteract = false
        }
    }

    fun Activity.startShowFragmentSelectGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return with(GuideLayerView) { showFragmentSelectGuide(Point(10000, 10000)) }.apply {
            dismissOnceInteract = false
        }
    }

    fun Activity.startShowFragmentCancelSelectGuide(): GuideLayerView? {
        if (!enable) {
            return null
        }

        return with(GuideLayerView) { showFragmentCancelSelectGuide(Point(10000, 10000)) }.apply {
            dismissOnceInteract = false
        }
    }
}
