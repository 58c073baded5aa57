/*
 * Lets the user pick one local picture and returns it to the caller as an activity result. Once
 * READ_EXTERNAL_STORAGE is granted, LocalMediaLoader supplies pictures that fill a three-column
 * grid. Tapping a cell stores that item in itemSelected and marks only it selected, so
 * PhotoAdapter shows its indicator. The right title-bar action puts itemSelected under KEY_PHOTO
 * in the launching intent and finishes with RESULT_OK.
 */
package com.garlenia.jper.ui.home.auth

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadImage
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_auth_photo.*
import kotlinx.android.synthetic.main.item_auth_photo.view.*

class AuthPhotoActivity : BaseActivity() {

    companion object {
        /**
         * Extra key under which the chosen MediaItem is returned.
         */
        const val KEY_PHOTO = "key_photo"
    }

    // Stays null until a grid cell is tapped; the confirm action will not finish while it is null.
    var itemSelected:MediaItem?=null

    override fun getLayoutId(): Int = R.layout.activity_auth_photo

    override fun init() {
        titleBar.setOnLeftClick { finish() }
        titleBar.setOnRightClick {
            if (itemSelected == null) {
                showShortToast(this, "请选择图片")
                // Returning here keeps the screen open after the toast so the user can still pick.
                return@setOnRightClick Unit
            }
            // The activity's own launching intent is reused as the result data.
            intent.putExtra(KEY_PHOTO,itemSelected as Parcelable)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        // Adding the subscription to compositeDisposable ties it to that container; on denial only
        // a toast is shown and no grid is built.
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
            if (it) {
                loadLocalImage()
            } else {
                showShortToast(this, "权限被拒")
            }
        }.addTo(compositeDisposable)
    }

    private fun loadLocalImage() {
        LocalMediaLoader.loadMedia(this, MediaType.TYPE_PICTURE, object : LocalMediaLoader.LocalMediaListener {
            override fun onLoadComplete(mediaItems: MutableList<MediaItem>) {
                rvPhoto.layoutManager = GridLayoutManager(this@AuthPhotoActivity, 3)
                rvPhoto.addItemDecoration(ItemDivider.Builder()
                        .setIncludeEdge(true)
                        .setLineColor(Color.WHITE)
                        .setLineHeight(DensityUtils.dip2px(this@AuthPhotoActivity, 10F))
                        .build())
                rvPhoto.adapter = PhotoAdapter().apply {
                    addData(mediaItems)
                    // Selection is single: the flag is recomputed for every item, so tapping
                    // position 2 clears any earlier choice, and the full refresh redraws every
                    // indicator.
                    setOnItemClickListener { adapter, view, position ->
                        itemSelected = data[position]
                        data.forEachIndexed { index, mediaItem ->
                            mediaItem.isSelected = position == index
                        }
                        notifyDataSetChanged()
                    }
                }
            }
        })
    }

    class PhotoAdapter : BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_auth_photo) {

        override fun convert(helper: BaseViewHolder, item: MediaItem) {
            helper.itemView.run {
                ivCover.loadImage(item.path)
                // GONE rather than INVISIBLE hides the indicator entirely for unselected cells.
                photoSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            }
        }
    }

}
