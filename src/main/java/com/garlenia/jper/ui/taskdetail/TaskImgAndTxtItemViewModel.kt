/*
 * Backs one article row. It keeps the article and its display fields, and turns each image URL
 * into a photo view model for a nested grid. The grid's span sizes and the photos' scale both
 * depend on the image count. A single image fills the row at scale 0.64, while two or more are
 * laid out two or three per row at scale 1. The author tap acts only when isCanJump is true.
 */
package com.garlenia.jper.ui.taskdetail

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlenia.base.appserver.server.bean.TaskArticleBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import me.tatarka.bindingcollectionadapter2.ItemBinding

class TaskImgAndTxtItemViewModel(app: Application, mTaskArticleBean: TaskArticleBean,
                                  isTop: Boolean,
                                  title: String?,
                                  desc: String?,
                                  imgList: List<String>?,
                                  tag: String?,
                                  headimg: String?,
                                  nickname: String?,
                                  uid: String?,
                                  addtime: String?,
                                  isCanJump: Boolean = false
) : AndroidViewModel(app) {
    val isTop = isTop
    val isCanJump = isCanJump
    var mTaskArticleBean = mTaskArticleBean
    val title = title
    val desc = desc
    val imgList = imgList
    val tag = tag
    val headimg = headimg
    val nickname = nickname
    val uid = uid
    val addtime = addtime
    /**
     * Each photo view model is bound under variable id 2 into item_img_and_txt_photo.
     */
    val itemBinding = ItemBinding.of<TaskImgAndTxtItemPhotoViewModel>(2,
            R.layout.item_img_and_txt_photo)
    val items = ObservableArrayList<TaskImgAndTxtItemPhotoViewModel>()
    /**
     * Reports the visit and opens the user page by uid, with empty strings standing in for a null
     * uid or nickname.
     */
    val gotoUserClick = {
        if (isCanJump) {
            SensorReport.anchordetailpageView(anchorID = uid ?: "",
                anchorName = nickname ?: "")
            Router.openUserDetail(uid ?: "")
        }
    }

    var layoutManager: GridLayoutManager = GridLayoutManager(app, 6).apply {
        // one image fills the row, two share it, otherwise three per row
        setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The span depends only on imgList's length, never on position, so every cell is
                // the same width. For example, 2 images give 6/3 = 2 per row, 5 images give 3 per
                // row, and a null list falls to the else case.
                return when (imgList?.size) {
                    1 -> {
                        6
                    }
                    2 -> {
                        3
                    }
                    else -> {
                        2
                    }
                }
            }
        })
    }

    var itemDecoration: RecyclerView.ItemDecoration = ItemDivider.Builder()
    .setLineColor(ContextCompat.getColor(app, R.color.color_F6F6F6))
    .setLineHeight(DensityUtils.dip2px(app, 7f)).build()



    init {
        items.clear()

        val scale = when(imgList?.size) {
            1 -> {
                0.64f
            }
            else -> {
                1f
            }
        }

        // Every photo view model gets the same list together with its own index, and a tap opens
        // the viewer at that index.
        imgList?.forEachIndexed { index, s ->
            items.add(TaskImgAndTxtItemPhotoViewModel(app,mTaskArticleBean,imgList as ArrayList<String>,index,s,scale))
        }
    }
}
