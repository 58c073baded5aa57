/*
 * Uses the same goods picker logic with the alternative item layout.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.app.Application
import com.tencent.liteav.demo.livepusher.R

class SelectGoodsViewModel1(app: Application) : SelectGoodsViewModel(app) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_select_goods1
    }

}
