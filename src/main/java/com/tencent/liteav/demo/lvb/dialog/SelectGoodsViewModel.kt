/*
 * Backs a goods picker list. On creation it loads page one of the live goods list with an empty
 * keyword and wraps each result in a Good that is told whether it is already in selectGoods. Later
 * pages are appended through onLoadMore. Tapping an item toggles it in selectGoods and refreshes
 * the confirm hint. The confirm button shows only while selectGoods differs from
 * originSelectGoods. Confirming hands selectGoods to onSelected and makes that selection the new
 * baseline. onSelected and originSelectGoods are lateinit, so they must be assigned before the
 * first item click.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.tencent.liteav.demo.livepusher.BR
import com.tencent.liteav.demo.livepusher.R
import me.tatarka.bindingcollectionadapter2.ItemBinding

open class SelectGoodsViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * 点击确认按钮回调，将已选中商品返回给上层页面。
     */
    lateinit var onSelected: (List<LiveGoods>) -> Unit

    /**
     * 直播间id
     */
    var liveId = 0

    /**
     * 打开此页面之前的选中商品
     */
    lateinit var originSelectGoods: List<LiveGoods>

    /**
     * 当前选中的所有商品
     */
    val selectGoods = mutableListOf<LiveGoods>()

    /**
     * 所有商品
     */
    val goods = ObservableArrayList<Good>()

    /**
     * 是否显示搜索清空按钮
     */
    val showSearchDelete = ObservableField(false)

    /**
     * 点击清空按钮回调
     */
    lateinit var onSearchDeleteClick: () -> Unit

    /**
     * 确认按钮提示文本
     */
    val confirmHint = ObservableField("")

    /**
     * 是否显示确认按钮
     */
    val showConfirm = ObservableField(false)

    /**
     * 获取当前正在售卖的商品。
     */
    var getCurrentSaleGoods: (() -> LiveGoods?)? = null

    /**
     * 加载更多
     */
    val onLoadMore: () -> Unit = {
        searchMore()
    }

    /**
     * This is called while the base class builds dataBinding, before any subclass fields are
     * initialised, so an override must return a value that does not depend on subclass state.
     */
    open fun getItemLayoutId(): Int {
        return R.layout.item_select_goods
    }

    /**
     * 商品item绑定，区分主播和用户的界面
     */
    val dataBinding: ItemBinding<Good> = ItemBinding.of(BR.demoItemViewModel, getItemLayoutId())

    /**
     * 点击确认按钮逻辑
     */
    val onAddClick = {
        onSelected(selectGoods)
        originSelectGoods = selectGoods.toList()
        showConfirm.set(false)
    }

    /**
     * 点击商品item处理逻辑
     */
    val onClick = click@{ item: Good ->
        val goodsId = item.liveGoods.goods_id
        // This is null when no getter is set or nothing is on sale, so only an explicit match
        // blocks the tap.
        val isCurrentSale = getCurrentSaleGoods?.invoke()?.let {
            goodsId == it.goods_id
        }
        //在用户交互过程中，主播取消勾选当前正在跟用户展示的商品（即“讲解中”状态的商品），需要toast提示“用户正在展示的商品，不能取消勾选”，让商品恢复勾选状态
        if (isCurrentSale == true && item.isSelectedField.get() == true) {
            app.showShortToast("用户正在展示的商品，暂不能取消勾选")
            return@click
        }


        // A null state counts as unselected, so the first tap always selects the item.
        item.isSelectedField.set(item.isSelectedField.get() != true)
        if (item.isSelectedField.get() == true) {
            selectGoods.add(item.liveGoods)
        } else {
            selectGoods.remove(item.liveGoods)
        }
        //没有选中任何商品也能点击确认
        if (selectGoods.isEmpty()) {
            confirmHint.set("确认删除所有待售商品")
        } else {
            confirmHint.set("确认添加选中商品")
        }
        //如果选定商品没有变化，则不能点击确认按钮
        if (selectGoods.containsAll(originSelectGoods) && originSelectGoods.containsAll(selectGoods)) {
            showConfirm.set(false)
        } else {
            //选中的商品有变化，没有选中任何商品也可以点击确认
            showConfirm.set(true)
        }

    }


    var searchPage = 1
    var searchKeyword = ""

    init {
        // This runs after the properties above are initialised, so goods, selectGoods and onClick
        // already exist when results arrive.
        search("")
    }

    fun search(keyword: String) {
        searchKeyword = keyword
        searchPage = 1
        search(keyword, searchPage)
    }

    fun searchMore() {
        searchPage += 1
        search(searchKeyword, searchPage)
    }

    private fun search(keyword: String, pageNo: Int) {
        Server.requestLiveGoodsList(keyword, pageNo, {
            // Page one replaces the list, and any later page is appended.
            if (pageNo == 1) {
                goods.clear()
            }
            it.map { item ->
                Good(app, item, selectGoods.contains(item), onClick)
            }.forEach { good -> goods.add(good) }
        }) {
            // Only the latest request rolls the page back. If searchMore moves the page from 2 to
            // 3 and page 3 fails, searchPage returns to 2, so the next load-more retries page 3.
            if (pageNo > 1 && searchPage == pageNo) {
                searchPage = pageNo - 1
            }
            app.showShortToast("加载失败，请重试")
        }
    }


}
