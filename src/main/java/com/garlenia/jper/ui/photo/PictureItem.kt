/*
 * Wraps one MediaItem for a picker cell, together with the preview and select callbacks its
 * creator passes in. selectNoField holds the cell's 1-based position in the selection, or -1 when
 * it is not selected.
 */
package com.garlenia.jper.ui.photo

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.garlenia.jper.ui.home.auth.MediaItem

class PictureItem (val app:Application,
                   val item:MediaItem,
                   val onPreviewClick:(item:PictureItem)->Unit,
                   val onSelectClick:(item:PictureItem)->Unit,
                   selectNo:Int = -1):AndroidViewModel(app){

    val selectNoField = ObservableField<Int>(selectNo)

    companion object{
        var itemSize = 0
    }
}
