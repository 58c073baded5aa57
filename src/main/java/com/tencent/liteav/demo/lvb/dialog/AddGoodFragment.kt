/*
 * Shows a grid of live-stream goods so one can be picked for sale, with selection state held in
 * AddGoodsViewModel. onCreateView seeds the view model with the current on-sale item, the list and
 * the column count. It then installs a callback that either clears the on-sale item locally or
 * asks the server to set it, and reports the result through onSelectGoods. The remaining lifecycle
 * overrides forward visibility, view creation and resume events to the analytics helper.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.liteav.demo.livepusher.BR
import com.tencent.liteav.demo.livepusher.R
import com.tencent.liteav.demo.livepusher.databinding.FragmentAddGoodsBinding

class AddGoodFragment(
    var isPortrait: Boolean,
    val liveId: Int,
    val goods: List<LiveGoods>,
    val nowSaleGoods: LiveGoods?,
    val onSelectGoods: (LiveGoods?) -> Unit
) :
    Fragment() {
    lateinit var viewModel: AddGoodsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentAddGoodsBinding>(
            inflater,
            layoutRes,
            container,
            false
        )
        // Scoped to this fragment, so the same instance is returned for as long as the fragment
        // lives.
        viewModel = ViewModelProvider(this).get(AddGoodsViewModel::class.java)

        viewModel.selectGood.set(nowSaleGoods)
        // Two columns in portrait and three otherwise; the view model's grid starts at three.
        viewModel.layoutManager.spanCount = if (isPortrait) 2 else 3

        viewModel.selectGoodOrigin = nowSaleGoods
        // Runs after selectGood is set, so any item equal to nowSaleGoods is built as selected.
        viewModel.setSelectGoods(goods)
        // A null choice is only reported locally. A real item is sent to the server: onSelectGoods
        // runs only on success, and on failure the server message, if any, is toasted. The origin
        // is updated and the confirm bar hidden right away, without waiting for the reply.
        viewModel.onSelectedGood = {
            if (it == null) {
                onSelectGoods(it)
                context?.showShortToast("删除待售商品成功")
            } else Server.requestLiveGoodsSale(liveId, it.goods_id, {
                context?.showShortToast("已成功添加商品")
                onSelectGoods(it)
            }, {
                it.msg?.let {
                    context?.showShortToast(it)
                }
            })

            viewModel.selectGoodOrigin = it
            viewModel.showAddConfirm.set(false)
        }

        binding.setVariable(BR.viewModel, viewModel)
        return binding.root
    }

    /**
     * Throws if called before onCreateView has run, because viewModel is lateinit.
     */
    fun setSelectGoods(goods: List<LiveGoods>) {
        viewModel.setSelectGoods(goods)
    }


    val layoutRes: Int
        get() = R.layout.fragment_add_goods

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
