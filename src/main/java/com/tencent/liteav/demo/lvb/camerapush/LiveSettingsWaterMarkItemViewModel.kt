/*
 * Holds one watermark entry: its url, the click callback the list passes in, and an observable
 * selection flag.
 */
package com.tencent.liteav.demo.lvb.camerapush

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

class LiveSettingsWaterMarkItemViewModel(
    app: Application,
    val url: String,
    val onItemSelected: (LiveSettingsWaterMarkItemViewModel) -> Unit,
    isSelected: Boolean = false
) : AndroidViewModel(app) {

    /**
     * Starts from the constructor flag, which is false by default, and that shared callback
     * changes it.
     */
    val isSelected = ObservableField<Boolean>(isSelected)

}
