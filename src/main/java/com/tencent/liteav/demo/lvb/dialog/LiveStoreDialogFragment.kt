/*
 * Shows a goods panel for the live session liveId with two ViewPager tabs, whose pages share the
 * selectGoods list and the on-sale goods held here. A pick on the first page goes to
 * onSelectedGoods and is kept in nowSaleGoods. A new list from the second page replaces
 * selectGoods, is pushed to the first page and is sent to the server. initParams sizes and places
 * the dialog by orientation before initView builds the pages.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selnovan.jinux.baselibaray.utils.getScreenHeight
import com.selnovan.jinux.baselibaray.utils.screenWidth
import com.selnovan.jinux.baselibaray.utils.pxToDp
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.flyco.tablayout.SlidingTabLayout
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.garlenia.base.ui.adapter.CommonPagerAdapter
import com.tencent.liteav.demo.livepusher.R

class LiveStoreDialogFragment(
    val liveId: Int,
    goods: ArrayList<LiveGoods>,
    val onSelectedGoods: (LiveGoods?) -> Unit
) :
    AppBaseDialogFragment() {

    // The system recreates a dialog through this constructor.
    constructor() : this(0, ArrayList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        // Neither this dialog's callback nor its two goods pages (which take callbacks in their
        // constructors) can be rebuilt from saved state, so that state is not handed on and a
        // recreated dialog closes instead.
        super.onCreate(null)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * A copy of goods, so the caller's list is left alone; this same list object goes to both
     * pages and is refilled in place when the second page reports a new list.
     */
    internal val selectGoods = goods.toMutableList()
    /**
     * Goods last picked on the first page; null until a pick arrives.
     */
    private var nowSaleGoods: LiveGoods? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_store
    }

    private var isPortrait = true


    override fun initParams() {
        Log.e("--initParams-", "initParams")
        if (activity != null && activity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            isPortrait = true
            showBottomEnable = true
            showAtLeftEnable = false
            // Portrait: shown at the bottom, half the pxToDp-converted screen height, or 0 with no
            // context.
            height = requireContext().pxToDp(context?.getScreenHeight() ?: 0) / 2
            width = 0f
        } else {
            // Landscape: shown at the left, full height, half the converted screen width.
            height = WindowManager.LayoutParams.MATCH_PARENT.toFloat()
            width = requireContext().pxToDp(context?.screenWidth ?: 0) / 2
            showBottomEnable = false
            showAtLeftEnable = true
            isPortrait = false
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView(contentView: View) {
        // Same orientation test as initParams; only portrait shows the close button, and the flag
        // also goes to the first page.
        isPortrait = activity != null && activity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (isPortrait) {
            contentView.findViewById<ImageView>(R.id.iv_close_down_dialog).visibility = View.VISIBLE
        } else {
            contentView.findViewById<ImageView>(R.id.iv_close_down_dialog).visibility = View.GONE
        }

        contentView.findViewById<ImageView>(R.id.iv_close_down_dialog).setOnClickListener {
            dismiss()
        }


        // Tab titles, in the same order as the pages in fragments.
        val list = listOf("售卖商品", "添加商品")

        // Gets nowSaleGoods as it stands when the view is built; later picks reach onSelectedGoods
        // and nowSaleGoods through the callback.
        val fragment =
            AddGoodFragment(isPortrait, liveId, selectGoods, nowSaleGoods, { selected ->
                onSelectedGoods(selected)
                nowSaleGoods = selected
            })

        // Gets getSaleGoods rather than a value, so each call reads the current on-sale goods.
        val fragment2 = SelectGoodsFragment(
            liveId,
            selectGoods,
            getSaleGoods
        ) {
            selectGoods.clear()
            selectGoods.addAll(it)
            fragment.setSelectGoods(it)

            // The full new list of ids is sent, so an empty list removes every goods and shows the
            // deletion message.
            val goodsList = it.map {
                it.goods_id // 拿到 id 用于请求待售列表
            }
            Server.requestLiveGoodsAdd(liveId, goodsList, {
                if (selectGoods.isEmpty()) {
                    context?.showShortToast("删除待售商品成功")
                } else {
                    context?.showShortToast("添加商品到待售列表")
                }
            }, {
                context?.showShortToast("商品更新失败，请重试")
            })
        }

        val fragments = listOf<Fragment>(fragment, fragment2)


        contentView.findViewById<ViewPager>(R.id.viewPager).adapter =
            CommonPagerAdapter(childFragmentManager, fragments, list)
        contentView.findViewById<SlidingTabLayout>(R.id.tabs).setViewPager(contentView.findViewById<ViewPager>(R.id.viewPager))
    }

    /**
     * Set while the dialog is constructed, so it exists before initView hands it on.
     */
    val getSaleGoods: () -> LiveGoods? = { nowSaleGoods }

}
