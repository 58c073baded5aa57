/*
 * A horizontal toolbar for recording settings. It shows six shared tool beans in a RecyclerView
 * and changes each bean in place when it is tapped or when one of its option groups is checked.
 * Speed, ratio and resolution taps hide the list and slide in a RadioGroup. Checking an option
 * writes the value into the tool held in mCurrentClickItem, refreshes the adapter and passes the
 * bean to the callback set by setItemClick. Camera, filter and flash taps toggle the bean
 * directly. The host must call setMaxSupportResolution before the resolution tool is tapped.
 */
package com.garlenia.jper.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.selnovan.jinux.baselibaray.view.recycleview.ItemAdapter
import com.selnovan.jinux.baselibaray.view.recycleview.withItems
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.edit.record.ResolutionType
import com.garlenia.jper.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.layout_record_tool_bar.view.*

class RecordToolBar : FrameLayout {

    //记录道具列表
    val recordTools = listOf(
        RecordToolBean(RecordToolType.TYPE_SPEED, R.mipmap.ic_record_normal, "快慢速", "tip_record_speed"),
        RecordToolBean(RecordToolType.TYPE_CAMERA, R.mipmap.ic_camera_normal, "镜头", "tip_camera_flip"),
        RecordToolBean(RecordToolType.TYPE_FILTER, R.mipmap.ic_filter_off, "滤镜", "tip_filter"),
        RecordToolBean(RecordToolType.TYPE_FLASH, R.mipmap.ic_flash_off, "闪光", "tip_flash"),
        RecordToolBean(RecordToolType.TYPE_RATIO, R.mipmap.ic_screen_16to9_on, "画幅", "tip_ratio"),
        RecordToolBean(RecordToolType.TYPE_RESOLUTION, R.mipmap.resolution_1080p_checked, "分辨率", "tip_resolution")
    )
    //当前点击的道具
    private var mCurrentClickItem: RecordToolBean? = null

    //道具变更回调
    private var onItemClick: ((RecordToolBean) -> Unit)? = null

    //当前设备最大支持分辨率
    private lateinit var maxSupportResolution: ResolutionType

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        // Inflating must come first, because initView and initEvent reach the inflated views
        // through the synthetic properties.
        View.inflate(context, R.layout.layout_record_tool_bar, this)

        initView()

        initEvent()
    }

    private fun initView() {
        rvRecordTool.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // A transparent divider that is 40 dip wide, with edges included, spaces the tool icons
        // evenly.
        rvRecordTool.addItemDecoration(
            ItemDivider
                .Builder()
                .setLineHeight(DensityUtils.dip2px(context, 40f))
                .setIncludeEdge(true)
                .setLineColor(Color.TRANSPARENT)
                .build()
        )

        rvRecordTool.withItems { items ->
            recordTools.map {
                RecordToolItem(it) {
                    // Every tip is cleared before the tap is handled, so a tap on any tool
                    // dismisses all tips.
                    hideRecordToolTips()
                    // Stores the tapped tool so that the RadioGroup listeners in initEvent know
                    // which bean to write to. Until the first tap it stays null.
                    mCurrentClickItem = it
                    itemHandle(it)
                }
            }.forEach {
                items.add(it)
            }
        }

        // A tap on any child of the three option groups slides the list back in, even when the
        // checked option does not change.
        listOf(
            recordResolutionGroup,
            recordSpeedGroup,
            recordRatioGroup
        ).forEach { groupView ->
            groupView.children.forEach { view ->
                view.setOnClickListener {
                    hideChildToolLayout(groupView)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    /**
     * 隐藏所有道具提示
     */
    private fun hideRecordToolTips() {
        // Clears the flag on every bean, then redraws all rows once.
        recordTools.forEach {
            it.isShowTip = false
        }
        updateItem()
    }

    private fun initEvent() {
        recordSpeedGroup.setOnCheckedChangeListener { group, i ->
            val current = mCurrentClickItem ?: run {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, i)
                return@setOnCheckedChangeListener
            }
            // For example, checking recordSpeedSlow sets speed 0.25 and the slow icon. The else
            // branch also covers the normal button and any other id, such as -1 when the group is
            // cleared, so these give 1.0.
            when (i) {
                R.id.recordSpeedSlow -> {
                    current.recordSpeed = 0.25f
                    current.drawable = R.mipmap.ic_record_slow
                }

                R.id.recordSpeedFast -> {
                    current.recordSpeed = 2.0f
                    current.drawable = R.mipmap.ic_record_fast
                }

                else -> {
                    current.recordSpeed = 1.0f
                    current.drawable = R.mipmap.ic_record_normal
                }
            }
            updateItem()
            onItemClick?.invoke(current)

            // The group is hidden only after the callback has run.
            hideChildToolLayout(recordSpeedGroup)
            SensorsDataAutoTrackHelper.trackRadioGroup(group, i)
        }

        recordRatioGroup.setOnCheckedChangeListener { group, i ->
            val current = mCurrentClickItem ?: run {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, i)
                return@setOnCheckedChangeListener
            }
            // The else branch turns any id other than 1:1 or 4:3 into 16:9.
            when (i) {
                R.id.ratio_1x1 -> {
                    current.recordRatio = RatioType._1x1
                    current.drawable = R.mipmap.ic_screen_1to1_on
                }

                R.id.ratio_4x3 -> {
                    current.recordRatio = RatioType._4x3
                    current.drawable = R.mipmap.ic_screen_4to3_on
                }

                else -> {
                    current.recordRatio = RatioType._16x9
                    current.drawable = R.mipmap.ic_screen_16to9_on
                }
            }
            updateItem()
            onItemClick?.invoke(current)

            hideChildToolLayout(recordRatioGroup)
            SensorsDataAutoTrackHelper.trackRadioGroup(group, i)
        }

        recordResolutionGroup.setOnCheckedChangeListener { group, i ->
            val current = mCurrentClickItem ?: run {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, i)
                return@setOnCheckedChangeListener
            }
            // Only two outcomes exist: 1080P for its button, and 4K for every other id.
            when (i) {

                R.id.resolution_1080p -> {
                    current.recordResolution = ResolutionType._1080P
                    current.drawable = R.mipmap.resolution_1080p_checked
                }

                else -> {
                    current.recordResolution = ResolutionType._4K
                    current.drawable = R.mipmap.resolution_4k_checked
                }
            }
            // Unlike the speed and ratio groups, this listener does not hide its group. The child
            // click listeners from initView do that.
            updateItem()
            onItemClick?.invoke(current)
            SensorsDataAutoTrackHelper.trackRadioGroup(group, i)
        }
    }

    /**
     * 道具点击逻辑
     */
    private fun itemHandle(recordTool: RecordToolBean) {
        // Speed, ratio and resolution open an option group, while camera, filter and flash change
        // the bean at once and notify the callback.
        when (recordTool.type) {
            RecordToolType.TYPE_SPEED -> showChildToolLayout(findViewById<RadioGroup>(R.id.recordSpeedGroup)) //展开倍速选项
            RecordToolType.TYPE_CAMERA -> {
                // The bean passed in is the one just stored in mCurrentClickItem, so this toggles
                // the tapped camera tool.
                mCurrentClickItem?.let {
                    //切换前后置摄像头
                    it.recordCameraFlip = !it.recordCameraFlip
                    it.drawable =
                        if (it.recordCameraFlip) R.mipmap.ic_camera_flip else R.mipmap.ic_camera_normal
                    updateItem()
                    onItemClick?.invoke(it)
                }
            }
            RecordToolType.TYPE_FILTER -> {
                mCurrentClickItem?.let {
                    //滤镜
                    it.recordFilter = !it.recordFilter
                    it.drawable = if (it.recordFilter) R.mipmap.ic_filter_on else R.mipmap.ic_filter_off
                    updateItem()
                    onItemClick?.invoke(it)
                }
            }
            RecordToolType.TYPE_FLASH -> {
                mCurrentClickItem?.let {
                    //闪光灯
                    val state = when (it.recordFlash) {
                        ButtonState.ON -> ButtonState.OFF
                        ButtonState.OFF -> ButtonState.ON
                        ButtonState.DISABLE -> ButtonState.DISABLE
                    }
                    it.recordFlash = state
                    when (state) {
                        ButtonState.ON -> it.drawable = R.mipmap.ic_flash_on
                        ButtonState.OFF -> it.drawable = R.mipmap.ic_flash_off
                        ButtonState.DISABLE -> it.drawable = R.mipmap.ic_flash_disable1
                    }
                    updateItem()
                    onItemClick?.invoke(it)
                }
            }
            RecordToolType.TYPE_RATIO ->
                showChildToolLayout(findViewById<RadioGroup>(R.id.recordRatioGroup)) //展开画幅开关
            RecordToolType.TYPE_RESOLUTION -> {
                // This reads the lateinit field, so it throws if setMaxSupportResolution has not
                // been called yet.
                if (maxSupportResolution == ResolutionType._1080P) {
                    //如果设备只支持1080P
                    val isFrontCamera = recordTools.first { it.type == RecordToolType.TYPE_CAMERA }.recordCameraFlip
                    context.showShortToast(context.getString(R.string.info_cant_change_resolution, if (isFrontCamera) "该前置摄像头" else "该后置摄像头"))
                } else {
                    //选中当前录制分辨率并展开分辨率选项
                    val resolution = if (recordTool.recordResolution == ResolutionType._1080P)
                        // The button that matches the current resolution is checked before the
                        // group is shown. If that changes the checked button, the group listener
                        // fires and writes back the same value through the callback.
                        findViewById<RadioButton>(R.id.resolution_1080p)
                    else findViewById<RadioButton>(R.id.resolution_4k)
                    resolution.isChecked = true
                    showChildToolLayout(findViewById<RadioGroup>(R.id.recordResolutionGroup))
                }
            }
        }
    }

    private fun showChildToolLayout(child: View) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
        // INVISIBLE keeps the list's layout space, so the option group takes its place without the
        // toolbar resizing.
        rvRecordTool.visibility = INVISIBLE
        child.visibility = VISIBLE
        child.startAnimation(animation)
    }

    internal fun hideChildToolLayout(child: View) {
        // This reverses showChildToolLayout: the group vanishes and the list animates back in.
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_left)
        child.visibility = INVISIBLE
        rvRecordTool.visibility = VISIBLE

        rvRecordTool.startAnimation(animation)
    }

    // If the adapter is missing or is not an ItemAdapter, the safe cast skips the refresh and bean
    // changes stay unseen.
    private fun updateItem() {
        (rvRecordTool.adapter as? ItemAdapter)?.notifyDataSetChanged()
    }

    fun setItemClick(onItemClick: (RecordToolBean) -> Unit) {
        this.onItemClick = onItemClick
    }

    // Besides storing the limit, this lowers the resolution tool when its level is above the
    // supported one. For example, a 4K item with a 1080P limit becomes 1080P with the 1080p icon.
    // No adapter refresh happens here, so the icon shows on the next updateItem.
    fun setMaxSupportResolution(type: ResolutionType) {
        //录制分辨率高于设备最大支持分辨率时,降为最大支持分辨率
        maxSupportResolution = type
        val item = recordTools.first { it.type == RecordToolType.TYPE_RESOLUTION }
        if (item.recordResolution.level > type.level) {
            item.recordResolution = type
            if (type == ResolutionType._1080P)
                item.drawable = R.mipmap.resolution_1080p_checked
            else item.drawable = R.mipmap.resolution_4k_checked
        }
    }

    // Enabling always resets the state to OFF, so a flash that was ON becomes OFF. Disabling locks
    // it in DISABLE, which the tap handler keeps. No refresh is triggered here either.
    fun setFlashEnable(enable: Boolean) {
        val flashItem = recordTools.first { it.type == RecordToolType.TYPE_FLASH }

        if (enable) {
            flashItem.drawable = R.mipmap.ic_flash_off
            flashItem.recordFlash = ButtonState.OFF
        } else {
            flashItem.drawable = R.mipmap.ic_flash_disable
            flashItem.recordFlash = ButtonState.DISABLE
        }
    }
}
