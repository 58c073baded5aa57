/*
 * Backs a photo picker screen: on construction it asks LocalMediaLoader for device pictures, drops
 * GIFs and wraps each one in a PictureItem whose preview and select callbacks point back to this
 * model. selectItems keeps the selection in click order, and after each change every selected
 * item's selectNoField is renumbered 1..n. limitMax caps the count, so onWarnMaxSelection must be
 * assigned before a select can reach that cap. onPreview sets the preview fields, and onSelect
 * keeps the preview's selected flag in step.
 */
package com.garlenia.jper.ui.photo

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.auth.LocalMediaLoader
import com.garlenia.jper.ui.home.auth.MediaItem
import com.garlenia.jper.ui.home.auth.MediaType
import me.tatarka.bindingcollectionadapter2.ItemBinding

class PhotoSelectViewModel(val app: Application):AndroidViewModel(app){

    val items = ObservableArrayList<PictureItem>()
    // 2 is the generated data binding variable id the item layout binds to
    val itemBinding = ItemBinding.of<PictureItem>(2, R.layout.item_picture_with_number)
    val hint = ObservableField<String>()
    val limitMin = ObservableField<Int>()
    val limitMax = ObservableField<Int>()
    val selectItems = ObservableArrayList<PictureItem>()
    val isPreview = ObservableField<Boolean>(false)
    val currentPreviewItemSelected = ObservableField<Boolean>(false)
    val currentPreviewImagePath = ObservableField<String>()
    lateinit var onWarnMaxSelection:(max:Int)->Unit
    private var currentPreviewItem:PictureItem? = null

    init {
        loadPicData()
    }

    fun getCurrentPreviewItem():PictureItem?{
        return currentPreviewItem
    }

    fun setCurrentPreviewItem(item: PictureItem?){
         currentPreviewItem = item
    }

    /**
     * Toggles the item; for example, with [A,B,C] selected, deselecting B sets B to -1, and the
     * renumbering below keeps A at 1 and moves C to 2.
     */
    fun onSelect(item: PictureItem) {
        if (isSelect(item)) {
            selectItems.remove(item)
            item.selectNoField.set(-1)
        } else {
            // While limitMax is unset (null) the size never equals it, so no cap applies.
            if (selectItems.size != limitMax.get()) {
                selectItems.add(item)
            }else{
                // Returns before renumbering, so a rejected select leaves every number unchanged.
                onWarnMaxSelection.invoke(limitMax.get()!!)
                return
            }
        }
        selectItems.forEachIndexed { index, pictureItem ->
            pictureItem.selectNoField.set(index + 1)
        }
        // Keeps the preview's selected flag in step when the item being previewed is toggled from
        // the grid.
        if(item == currentPreviewItem){
            currentPreviewItemSelected.set(isSelect(item))
        }
    }

    fun isSelect(item: PictureItem): Boolean = selectItems.contains(item)

    fun onPreview(item: PictureItem) {
        // A second preview request is ignored until something sets isPreview back to false.
        if (isPreview.get()!!) return
        currentPreviewItem = item
        currentPreviewItemSelected.set(isSelect(item))
        currentPreviewImagePath.set(item.item.path)
        isPreview.set(true)
    }

    private fun loadPicData(){
        LocalMediaLoader.loadMedia(app, MediaType.TYPE_PICTURE,object:LocalMediaLoader.LocalMediaListener{
            override fun onLoadComplete(mediaItems:List<MediaItem>) {
                items.addAll(
                    mediaItems.filter {
                        // The suffix check is case-sensitive, so only names ending in
                        // all-lowercase or all-uppercase "gif" are dropped.
                        !it.path!!.endsWith("gif") && !it.path!!.endsWith("GIF")
                    }.map {
                        PictureItem(app,it,::onPreview,::onSelect)
                    }
                )
            }
        })
    }

}
