/*
 * Holds the state behind the goods grid: the item list, the chosen and the on-sale item, and the
 * observable hint and confirm flag. Item taps go through onClick, which decides whether the
 * confirm bar is shown. onSelectedGood is assigned by the hosting fragment.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.tencent.liteav.demo.livepusher.BR
import com.tencent.liteav.demo.livepusher.R
import com.tencent.liteav.demo.lvb.common.ItemDivider
import me.tatarka.bindingcollectionadapter2.ItemBinding

class AddGoodsViewModel(val app: Application) :
    AndroidViewModel(app) {

    /**
     * The on-sale item that onClick compares the current choice against; the fragment resets it
     * after each confirmation.
     */
    var selectGoodOrigin :LiveGoods? = null
    val showAddConfirm = ObservableField(false)
    val confirmHint = ObservableField("")

    val selectGood = ObservableField<LiveGoods>()

    val goods = ObservableArrayList<Good>()

    var layoutManager = GridLayoutManager(app, 3)
    var itemDecoration: RecyclerView.ItemDecoration = ItemDivider.Builder(
    ).setLineColor(ContextCompat.getColor(app, R.color.color_F6F6F6)).setLineHeight(app.dpToPx(15f)).build()
    val dataBinding = ItemBinding.of<Good>(BR.item, R.layout.item_add_goods)
    lateinit var onSelectedGood: (LiveGoods?) -> Unit

    /**
     * Tapping the selected item clears the choice, and tapping another selects only that one.
     * Example: with origin A, tapping B shows the bar; tapping A then hides it, because A equals
     * the origin.
     */
    val onClick: (Good) -> Unit = {
        if (it.isSelectedField.get() == true) {
            selectGood.set(null)
            it.isSelectedField.set(false)
            confirmHint.set("暂不展示商品")
        } else {
            goods.forEach { good ->
                good.isSelectedField.set(it == good)
            }
            selectGood.set(it.liveGoods)
            confirmHint.set("确认展示商品${it.liveGoods.goods_name}?")
        }
        showAddConfirm.set(selectGood.get() != selectGoodOrigin)
    }

    /**
     * Rebuilds the items and marks any item equal to the current selectGood as selected. It then
     * sets selectGood to null.
     */
    fun setSelectGoods(list: List<LiveGoods>) {
        goods.clear()
        list.map {
            Good(app, it, it == selectGood.get(), onClick)
        }.forEach { goods.add(it) }
        selectGood.set(null)
    }

}
