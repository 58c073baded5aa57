/*
 * Shows a bottom dialog of beauty filters for a live pusher and applies the one the user taps. The
 * init block builds a fixed list of 18 BeautyData entries, and each entry's position doubles as
 * its filter index. initView wraps each entry in a LiveFilterItem, keeps the wrappers in items and
 * hands them to the RecyclerView. A tap calls onSelected, which moves the selection flag,
 * refreshes the list and passes the bitmap from getFilterBitmapByIndex to the pusher's beauty
 * manager. currentSelect is the state shared between building the rows and handling taps.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.view.recycleview.withItems
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.base.ui.adapter.setVisible
import com.tencent.liteav.demo.livepusher.R
import com.tencent.live2.V2TXLivePusher

/**
 * The resources argument is only read in init to load the labels; getFilterBitmapByIndex later
 * uses the fragment's own resources instead.
 */
class LiveFilterDialogFragment(resources: Resources,
                               val pusher: V2TXLivePusher
) : AppBaseDialogFragment() {

    /**
     * Order matters here: a position in this list is the index that getFilterBitmapByIndex maps to
     * a filter bitmap, so inserting an entry shifts every filter after it.
     */
    private val mFilterBeautyDataList = ArrayList<BeautyData>()

    private var currentSelect: BeautyData

    init {
        // Entry 0 is the no-effect choice; it has no case in getFilterBitmapByIndex, so picking it
        // passes null to setFilter.
        mFilterBeautyDataList.add(BeautyData(R.drawable.live_fitler_no_effect,
                resources.getString(R.string.beauty_setting_pannel_filter_none)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.biaozhun,
                resources.getString(R.string.beauty_setting_pannel_filter_standard)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.yinghong,
                resources.getString(R.string.beauty_setting_pannel_filter_cheery)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.yunshang,
                resources.getString(R.string.beauty_setting_pannel_filter_cloud)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.chunzhen,
                resources.getString(R.string.beauty_setting_pannel_filter_pure)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.bailan,
                resources.getString(R.string.beauty_setting_pannel_filter_orchid)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.yuanqi,
                resources.getString(R.string.beauty_setting_pannel_filter_vitality)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.chaotuo,
                resources.getString(R.string.beauty_setting_pannel_filter_super)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.xiangfen,
                resources.getString(R.string.beauty_setting_pannel_filter_fragrance)))
        mFilterBeautyDataList.add(
                BeautyData(R.drawable.fwhite, resources.getString(R.string.beauty_setting_pannel_filter_white)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.langman,
                resources.getString(R.string.beauty_setting_pannel_filter_romantic)))
        mFilterBeautyDataList.add(
                BeautyData(R.drawable.qingxin, resources.getString(R.string.beauty_setting_pannel_filter_fresh)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.weimei,
                resources.getString(R.string.beauty_setting_pannel_filter_beautiful)))
        mFilterBeautyDataList.add(
                BeautyData(R.drawable.fennen, resources.getString(R.string.beauty_setting_pannel_filter_pink)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.huaijiu,
                resources.getString(R.string.beauty_setting_pannel_filter_reminiscence)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.landiao,
                resources.getString(R.string.beauty_setting_pannel_filter_blues)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.qingliang,
                resources.getString(R.string.beauty_setting_pannel_filter_cool)))
        mFilterBeautyDataList.add(BeautyData(R.drawable.rixi,
                resources.getString(R.string.beauty_setting_pannel_filter_Japanese)))

        // The dialog opens with the no-effect entry marked; nothing here reads the filter the
        // pusher is already using.
        currentSelect = mFilterBeautyDataList[0]
    }

    /**
     * Assigned inside the withItems builder in initView; onSelected reads it, so it must be set
     * before any row can be tapped.
     */
    private lateinit var items: List<LiveFilterItem>

    var isPortrait = true

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_filter
    }

    override fun initParams() {
        // Only an exact SCREEN_ORIENTATION_PORTRAIT counts as portrait, so sensor or unspecified
        // orientations and a null activity all give false.
        isPortrait = activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        showBottomEnable = true
    }

    override fun initView(contentView: View) {
        // Recomputed here because the close button's visibility below depends on it.
        isPortrait = activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Each tap sets the flag on the matching wrapper, clears it on every other one and redraws
        // the whole list. The strength is fixed at 0.6 on every tap. The bitmap index comes from
        // indexOf on the data list: tapping the fragrance entry gives 8 and decodes
        // filter_xiangfen, and an entry that is not found gives -1 and so null.
        val onSelected: (BeautyData) -> Unit = {
            currentSelect = it
            items.forEach { item ->
                item.isSelected = item.item == it
            }
            contentView.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            pusher.getBeautyManager().setFilterStrength(0.6f)
            pusher.getBeautyManager().setFilter(
                    getFilterBitmapByIndex(mFilterBeautyDataList.indexOf(it)))
            currentSelect = it

        }
        contentView.findViewById<RecyclerView>(R.id.recyclerView).withItems { list ->
            val v = mFilterBeautyDataList.map {
                // Only the entry equal to currentSelect starts selected, and every wrapper shares
                // the same onSelected callback.
                LiveFilterItem(it, it == currentSelect, onSelected)
            }
            items = v
            v.forEach {
                list.add(it)
            }
        }

        contentView.findViewById<ImageView>(R.id.iv_close_down_dialog).setVisible(isPortrait)

        contentView.findViewById<ImageView>(R.id.iv_close_down_dialog).setOnClickListener {
            dismiss()
        }
    }


    // Decodes at the resource's own density so the filter bitmap is not rescaled.
    private fun decodeResource(
            resources: Resources,
            id: Int
    ): Bitmap {
        val value = TypedValue()
        // Opening the raw resource with a TypedValue fills in its density; the stream is closed at
        // once because only that value is needed.
        resources.openRawResource(id, value).close()
        val opts = BitmapFactory.Options()
        opts.inTargetDensity = value.density
        return BitmapFactory.decodeResource(resources, id, opts)
    }


    /**
     * Maps a position in mFilterBeautyDataList to its filter lookup bitmap and decodes a new
     * Bitmap on each call. Position 0, negative values and anything past 17 return null. It reads
     * the fragment's resources, so the fragment must be attached when this runs.
     */
    fun getFilterBitmapByIndex(
            index: Int
    ): Bitmap? {
        val result: Bitmap?
        when (index) {
            1 -> result = decodeResource(resources, R.drawable.filter_biaozhun)
            2 -> result = decodeResource(resources, R.drawable.filter_yinghong)
            3 -> result = decodeResource(resources, R.drawable.filter_yunshang)
            4 -> result = decodeResource(resources, R.drawable.filter_chunzhen)
            5 -> result = decodeResource(resources, R.drawable.filter_bailan)
            6 -> result = decodeResource(resources, R.drawable.filter_yuanqi)
            7 -> result = decodeResource(resources, R.drawable.filter_chaotuo)
            8 -> result = decodeResource(resources, R.drawable.filter_xiangfen)
            9 -> result = decodeResource(resources, R.drawable.filter_white)
            10 -> result = decodeResource(resources, R.drawable.filter_langman)
            11 -> result = decodeResource(resources, R.drawable.filter_qingxin)
            12 -> result = decodeResource(resources, R.drawable.filter_weimei)
            13 -> result = decodeResource(resources, R.drawable.filter_fennen)
            14 -> result = decodeResource(resources, R.drawable.filter_huaijiu)
            15 -> result = decodeResource(resources, R.drawable.filter_landiao)
            16 -> result = decodeResource(resources, R.drawable.filter_qingliang)
            17 -> result = decodeResource(resources, R.drawable.filter_rixi)
            else -> result = null
        }
        return result
    }
}
