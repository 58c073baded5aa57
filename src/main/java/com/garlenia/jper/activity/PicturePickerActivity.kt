/*
 * Lets the user pick pictures from the device in a four-column grid and hands them back as an
 * activity result. LocalMediaLoader fills the adapter through a callback, and taps on grid items
 * toggle selection in PicturePickerAdapter. The confirm icon reads the adapter's ordered selection
 * and finishes.
 */
package com.garlenia.jper.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.auth.LocalMediaLoader
import com.garlenia.jper.ui.home.auth.MediaItem
import com.garlenia.jper.ui.home.auth.MediaType
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import kotlinx.android.synthetic.main.activity_picture_picker.*

class PicturePickerActivity : BaseActivity() {

    companion object {
        const val EXTRA_ITEMS = "extra_items"
    }

    private val picturePickerAdapter by lazy { PicturePickerAdapter() }

    override fun getLayoutId() = R.layout.activity_picture_picker

    override fun init() {
        rvPicture.apply {
            layoutManager = GridLayoutManager(context, 4)
            // Colour 0 is fully transparent, so the divider only adds 10dp of spacing, including
            // at the grid's outer edges.
            addItemDecoration(
                ItemDivider.Builder()
                    .setLineColor(0)
                    .setIncludeEdge(true)
                    .setLineHeight(DensityUtils.dip2px(context, 10f))
                    .build()
            )
            adapter = picturePickerAdapter
        }
        LocalMediaLoader.loadMedia(this, MediaType.TYPE_PICTURE, object : LocalMediaLoader.LocalMediaListener {
            override fun onLoadComplete(mediaItems: List<MediaItem>) {
                picturePickerAdapter.addData(mediaItems)
            }
        })
        initEvent()
    }

    private fun initEvent() {
        titleBar.setOnLeftClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        ivSelectedPicture.setOnClickListener {
            // The cast relies on the adapter's list being created by mutableListOf, which is an
            // ArrayList on the JVM; putParcelableArrayList needs that type.
            val list = picturePickerAdapter.getSelectedPictureList() as ArrayList<MediaItem>
            if (list.isEmpty()) {
                setResult(Activity.RESULT_CANCELED)
            } else {
                // Reuses the launching intent, so the result also carries whatever extras the
                // caller sent in.
                val intent = this.intent
                val bundle = Bundle()
                bundle.putParcelableArrayList(EXTRA_ITEMS, list)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
        // Each tap flips that item's selection; the adapter keeps the order in which items were
        // chosen.
        picturePickerAdapter.setOnItemClickListener { _, _, position ->
            picturePickerAdapter.updateSelectedStatus(position)
        }
    }

}
