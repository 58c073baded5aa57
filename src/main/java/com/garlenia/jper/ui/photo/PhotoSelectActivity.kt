/*
 * Lets the user pick a bounded number of pictures and hands their paths back to the caller. The
 * view model takes its hint and limits from the launching intent. init sizes a three-column grid
 * from the screen width and makes back leave preview mode before closing. Confirm returns the
 * paths under "pics" with RESULT_OK.
 */
package com.garlenia.jper.ui.photo

import android.app.Activity
import android.content.Intent
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.utils.getScreenWidth
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.ui.BaseActivityX
import com.garlenia.jper.R
import com.garlenia.jper.view.ItemDecorationAlbumColumns
import kotlinx.android.synthetic.main.activity_video_gallery.*
import kotlin.ranges.coerceAtLeast

class PhotoSelectActivity : BaseActivityX<PhotoSelectViewModel>() {

    companion object {
        val KEY_LIMIT_MIN = "limit_min"
        val KEY_LIMIT_MAX = "limit_max"
        val KEY_DESC = "desc"
    }

    override fun obtainViewModelId(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_gallery
    }

    override fun obtainViewModel(): PhotoSelectViewModel {
        return PhotoSelectViewModel(application).apply {
            onWarnMaxSelection = {
                showShortToast(this@PhotoSelectActivity, "最多选择${it}个素材")
            }

            hint.set("${intent.getStringExtra(KEY_DESC)}(上传横图效果最佳)")
            // A missing, zero or negative value becomes 1, so at least one picture is always
            // required.
            limitMin.set(intent.getIntExtra(KEY_LIMIT_MIN, 1).coerceAtLeast(1))

            // A value of 0 means no limit and is replaced by 1000.
            var tempMax = intent.getIntExtra(KEY_LIMIT_MAX, 3)
            if (tempMax == 0) { // == 0 为无限制
                tempMax = 1000
            }
            limitMax.set(tempMax)
        }
    }

    override fun init() {
        val itemMargin = dpToPx(5F)
        val pagePadding = dpToPx(15F)

        // Example: with pagePadding 45 px and itemMargin 15 px, a 1080 px screen gives (1080 - 90
        // - 30) / 3 = 320.
        val itemSize: Int = (getScreenWidth(this) - pagePadding * 2 - itemMargin * 2) / 3
        // Stored on a shared static, so it must be set before items are bound.
        PictureItem.itemSize = itemSize

        recyclerView.addItemDecoration(ItemDecorationAlbumColumns(itemMargin, 3))

        // In preview mode back only leaves preview.
        mActionBar.setOnLeftClick {
            if (model.isPreview.get()!!) {
                model.isPreview.set(false)
            } else {
                finish()
            }
        }

        importVideo.setOnClickListener {
            // Below the minimum the button silently does nothing.
            if (model.selectItems.size < model.limitMin.get()!!) return@setOnClickListener

            val intent = Intent()
            intent.putStringArrayListExtra("pics", ArrayList(model.selectItems.map { it.item.path }))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

}
