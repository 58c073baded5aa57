/*
 * Holds the settings screen state: the camera and orientation labels, the currently chosen label
 * of each as observable fields, and a watermark list bound to item_watermark rows. All watermark
 * items share one callback, so selection within the list is handled in a single place.
 */
package com.tencent.liteav.demo.lvb.camerapush

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.tencent.liteav.demo.livepusher.BR
import com.tencent.liteav.demo.livepusher.R
import me.tatarka.bindingcollectionadapter2.ItemBinding

class LiveSettingsViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The position in this list is the index stored under "cameraDefault".
     */
    val cameras = listOf("前置摄像头（默认）", "后置摄像头")
    val currentSelect = ObservableField<String>()
    val screenOrient = listOf("竖屏", "横屏")
    val currentScreenOrient = ObservableField<String>()
    val items: ObservableArrayList<LiveSettingsWaterMarkItemViewModel> = ObservableArrayList()
    /**
     * Each row inflates item_watermark and binds its entry to the layout variable item.
     */
    val itemBindings: ItemBinding<LiveSettingsWaterMarkItemViewModel> =
        ItemBinding.of(BR.item, R.layout.item_watermark)

    init {

        // Tapping a selected item deselects it; otherwise only the tapped item becomes selected
        val onSelected: (LiveSettingsWaterMarkItemViewModel) -> Unit = { item ->
            if (item.isSelected.get() == true) {
                item.isSelected.set(false)
            } else {
                // Sets the tapped item to true and every other item to false, comparing them with
                // ==.
                items.forEach {
                    it.isSelected.set(it == item)
                }
            }
        }
        // Three entries with empty URLs, all given the same onSelected callback.
        items.add(LiveSettingsWaterMarkItemViewModel(app, "", onSelected))
        items.add(LiveSettingsWaterMarkItemViewModel(app, "", onSelected))
        items.add(LiveSettingsWaterMarkItemViewModel(app, "", onSelected))
    }
}
