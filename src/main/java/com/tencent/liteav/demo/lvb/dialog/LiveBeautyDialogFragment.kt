/*
 * Shows three beauty sliders (smoothing, whiteness, ruddiness) that send each change straight to
 * the injected TXBeautyManager. initParams and initView read the host activity's requested
 * orientation and show either the landscape or the portrait slider row. onResume wires the
 * listeners on both rows every time and refills them from the three level fields. Both rows write
 * the same fields, so a value set in one row shows in the other on the next resume.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.base.ui.adapter.setVisible
import com.tencent.liteav.beauty.TXBeautyManager
import com.tencent.liteav.demo.livepusher.R

class LiveBeautyDialogFragment(
    val beautyManager: TXBeautyManager
) : AppBaseDialogFragment() {

    /**
     * Last slider value for each effect, in slider units. The manager gets ten times this value,
     * so a slider value of 0.5 sends 5.0.
     */
    var beautyLevel = 0f
    var whiteLevel = 0f
    var ruddyLevel = 0f

    /**
     * True only when the activity requests exactly SCREEN_ORIENTATION_PORTRAIT. A null activity,
     * or any other portrait mode such as sensor portrait, gives false and the landscape row.
     */
    var isPortrait: Boolean = true

    override fun getLayoutId(): Int = R.layout.dialog_live_beauty

    override fun initParams() {
        isPortrait = this@LiveBeautyDialogFragment.activity?.requestedOrientation ==
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        showBottomEnable = true
    }

    override fun initView(contentView: View) {

        // Read again here so the visible row matches the orientation when the view is built.
        isPortrait = this@LiveBeautyDialogFragment.activity?.requestedOrientation ==
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        contentView.findViewById<LinearLayout>(R.id.ly_beauty).setVisible(!isPortrait)
        contentView.findViewById<LinearLayout>(R.id.ly_beauty_vertical).setVisible(isPortrait)
        // The close button is shown only in portrait.
        contentView.findViewById<ImageView>(R.id.iv_close_down_dialog).setVisible(isPortrait)

        contentView.findViewById<ImageView>(R.id.iv_close_down_dialog).setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // 横屏
        requireView().findViewById<BeautySeekBar>(R.id.skinBeautySeekBar).apply {
            setTitle("磨皮")
            // Stores the raw slider value, not the scaled one, so the refill in onResume stays in
            // slider units.
            onValueChange = {
                beautyLevel = it
                beautyManager.setBeautyLevel(it * 10)
            }
        }

        requireView().findViewById<BeautySeekBar>(R.id.whiteBeautySeekBar).apply {
            setTitle("美白")
            onValueChange = {
                whiteLevel = it
                beautyManager.setWhitenessLevel(it * 10)
            }
        }

        requireView().findViewById<BeautySeekBar>(R.id.ruddyBeautySeekBar).apply {
            setTitle("红润")
            onValueChange = {
                ruddyLevel = it
                beautyManager.setRuddyLevel(it * 10)
            }
        }

        // Refilled after the listeners are attached, so if setCurrentValue fires onValueChange,
        // the same level is sent to the manager again.
        requireView().findViewById<BeautySeekBar>(R.id.skinBeautySeekBar)?.apply {
            setCurrentValue(beautyLevel)
        }

        requireView().findViewById<BeautySeekBar>(R.id.whiteBeautySeekBar)?.apply {
            setCurrentValue(whiteLevel)
        }

        requireView().findViewById<BeautySeekBar>(R.id.ruddyBeautySeekBar)?.apply {
            setCurrentValue(ruddyLevel)
        }

        // 竖屏
        requireView().findViewById<BeautySeekBar>(R.id.skinBeautySeekBarVertical).apply {
            setTitle("磨皮")
            // Same fields and scaling as the landscape row, so either row resumes from the last
            // value set in the other.
            onValueChange = {
                beautyLevel = it
                beautyManager.setBeautyLevel(it * 10)
            }
        }

        requireView().findViewById<BeautySeekBar>(R.id.whiteBeautySeekBarVertical).apply {
            setTitle("美白")
            onValueChange = {
                whiteLevel = it
                beautyManager.setWhitenessLevel(it * 10)
            }
        }

        requireView().findViewById<BeautySeekBar>(R.id.ruddyBeautySeekBarVertical).apply {
            setTitle("红润")
            onValueChange = {
                ruddyLevel = it
                beautyManager.setRuddyLevel(it * 10)
            }
        }

        requireView().findViewById<BeautySeekBar>(R.id.skinBeautySeekBarVertical)?.apply {
            setCurrentValue(beautyLevel)
        }

        requireView().findViewById<BeautySeekBar>(R.id.whiteBeautySeekBarVertical)?.apply {
            setCurrentValue(whiteLevel)
        }

        requireView().findViewById<BeautySeekBar>(R.id.ruddyBeautySeekBarVertical)?.apply {
            setCurrentValue(ruddyLevel)
        }
    }
}
