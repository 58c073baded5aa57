/*
 * Backs one card for a single LiveListCardType, with a title and title colour chosen by type, its
 * order rows, and the divider drawn between them. data starts as a copy of the rows passed in and
 * is observable, so LiveAppointmentViewModel can add later pages to it without replacing the card.
 * The appointment button shows only on the APPOINTING card, and tapping it opens the
 * new-appointment screen once onHaveLivePermissionThen allows.
 */
package com.garlenia.jper.ui.home.mine

import android.app.Application
import android.graphics.Paint
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.liveappointment.onHaveLivePermissionThen
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import me.tatarka.bindingcollectionadapter2.ItemBinding

class LiveListCardItemViewModel(
        val app: Application,
        val type: LiveListCardType,
        val data1: List<LiveListCardItemListItemViewModel>
) : AndroidViewModel(app) {


    val itemBinding = ItemBinding.of<LiveListCardItemListItemViewModel>(2, R.layout.item_live_playback)
    val title = when (type) {
        LiveListCardType.FAILING -> "未通过"
        LiveListCardType.RUNNING -> "进行中"
        LiveListCardType.LOINDING -> "待直播"
        LiveListCardType.APPOINTING -> "预约中"
        LiveListCardType.FINISHED -> "已结束"
    }
    val titleColor = when (type) {
        LiveListCardType.FAILING -> app.resources.getColor(R.color.color_F46460)
        LiveListCardType.RUNNING -> app.resources.getColor(R.color.color_3CD276)
        LiveListCardType.LOINDING -> app.resources.getColor(R.color.color_FF9C33)
        // APPOINTING reaches else and gets the blue colour.
        LiveListCardType.FINISHED -> app.resources.getColor(R.color.color_ADADAD)
        else -> app.resources.getColor(R.color.color_0091FF)
    }

    val hasAppointmentBtn: Int = if (type == LiveListCardType.APPOINTING) View.VISIBLE else View.GONE

    /**
     * Later pages are added to data, not data1, so data1 keeps only the rows the card was created
     * with.
     */
    val data = ObservableArrayList<LiveListCardItemListItemViewModel>().apply {
        addAll(data1)
    }

    fun onContributeClick(v: View) {
        onHaveLivePermissionThen {
            Router.openNewLiveAppointmentActivity()
        }

    }

    /**
     * A 0.5 dp anti-aliased stroke in color_E7E7E7, converted to pixels with dpToPx.
     */
    val divider: HorizontalDividerItemDecoration = HorizontalDividerItemDecoration.Builder(app).run {
        val paint = Paint()
        paint.strokeWidth = app.dpToPx(0.5f).toFloat()
        paint.isAntiAlias = true
        paint.color = app.resources.getColor(R.color.color_E7E7E7)
        paint(paint)
    }.build()
}
