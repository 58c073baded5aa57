/*
 * One selectable grid item: the goods it shows, an observable selected flag seeded from the
 * constructor, and the tap callback supplied by the view model.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.garlenia.base.appserver.server.bean.LiveGoods

class Good(val app: Application, val liveGoods: LiveGoods,  isSelected: Boolean =false, val onClick: (Good) -> Unit) : AndroidViewModel(app) {
    val isSelectedField = ObservableField(isSelected)

}
