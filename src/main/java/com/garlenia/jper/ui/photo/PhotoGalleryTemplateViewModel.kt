/*
 * Drives a swipeable gallery of album templates. On creation it requests the templates from the
 * server, builds one cover view model for each and selects the first. The pager's select and
 * unselect callbacks refresh the title, description and "n/total" label and switch the cover's
 * playback. onResume and onPause restart or stop the current cover together with the shared video
 * manager.
 */
package com.garlenia.jper.ui.photo

import android.app.Application
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.AndroidViewModel
import androidx.viewpager.widget.ViewPager
import com.selnovan.jinux.baselibaray.log.loge
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.AlbumTemplateBean
import com.garlenia.jper.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import me.tatarka.bindingcollectionadapter2.ItemBinding

class PhotoGalleryTemplateViewModel(app: Application) : AndroidViewModel(app) {

    val templateTitle = ObservableField<String>("")
    val templateDesc = ObservableField<String>("")
    val templatePageNo = ObservableField<String>("1/3")

    /**
     * Stays null until the request succeeds, and onSelect dereferences it with !!, so selection
     * must wait for the data.
     */
    var templates: List<AlbumTemplateBean>? = null
    /**
     * Assigned only in onSelect, so reading it before the first selection throws.
     */
    lateinit var selectTemplate: AlbumTemplateBean
    val covers: ObservableList<PhotoGalleryCoverViewModel> = ObservableArrayList()
    // 2 is the binding variable id of the cover item layout
    val itemBinding = ItemBinding.of<PhotoGalleryCoverViewModel>(2, R.layout.item_photo_gallery_cover)
    /**
     * Remembered so that onResume and onPause act on the focused cover.
     */
    var currentSelectPos = 0
    lateinit  var  onCreateClick: (PhotoGalleryTemplateViewModel) -> Unit


    private fun requestData(onResult: (List<AlbumTemplateBean>) -> Unit) {
        Server.requestAlbumTemplates({
            onResult(it)
        }, {
            loge(Log.getStackTraceString(it))
        })
    }

    /**
     * Example: pos 1 with three templates sets the label to "2/3". Playback starts only while
     * resumedActivity is true.
     */
    val onSelect = { pos: Int ->
        templatePageNo.set("${pos + 1}/${templates!!.size}")
        selectTemplate = templates!![pos]
        templateTitle.set(selectTemplate.album_name)
        templateDesc.set(selectTemplate.album_desc)
        currentSelectPos = pos
        if (resumedActivity) {
            covers[pos].playState.set(true)
        }
    }

    /**
     * pos must be a valid index into covers.
     */
    val onUnSelect = { pos: Int ->
        covers[pos].playState.set(false)
    }

    var resumedActivity = false
    /**
     * getOrNull keeps this harmless while covers is still empty before the response arrives.
     */
    fun onResume() {
        covers.getOrNull(currentSelectPos)?.playState?.set(true)

        GSYVideoManager.onResume()
    }

    fun onPause() {
        covers.getOrNull(currentSelectPos)?.playState?.set(false)

        GSYVideoManager.onPause()
    }


    /**
     * Example: position 0.5 gives scale 0.9^0.5 ≈ 0.949 and alpha 0.5^0.5 ≈ 0.707. At |position| ≥
     * 1 the fixed 0.9 and 0.5 match the formula's value at 1, so pages do not jump.
     */
    val pageTransformer = ViewPager.PageTransformer { page, position ->
        val absolute = Math.abs(position)

        if (absolute < 1) {
            val scale: Float = Math.pow(0.9, absolute.toDouble()).toFloat()
            page.scaleX = scale
            page.scaleY = scale
            val alpha: Float = Math.pow(0.5, absolute.toDouble()).toFloat()
            page.alpha = alpha
        } else {
            page.scaleX = 0.9f
            page.scaleY = 0.9f
            page.alpha = 0.5f
        }
    }

    init {
        // On failure only the stack trace is logged, so templates stays null and covers stays
        // empty.
        requestData {
            templates = it
            covers.addAll(templates!!.map {
                PhotoGalleryCoverViewModel(app, it.album_effect, it.album_pic)
            })
            // Called after covers is filled, so covers[0] exists.
            onSelect(0)
        }
    }
}
