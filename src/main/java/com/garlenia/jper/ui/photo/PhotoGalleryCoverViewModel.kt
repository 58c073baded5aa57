/*
 * Holds one cover's media and cover URLs, plus an observable play state for data binding that
 * starts as false.
 */
package com.garlenia.jper.ui.photo

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

class PhotoGalleryCoverViewModel(app: Application,
                                 val mediaUrl:String,
                                 val mediaCoverUrl:String):AndroidViewModel(app) {

    val playState = ObservableField<Boolean>(false)
}
