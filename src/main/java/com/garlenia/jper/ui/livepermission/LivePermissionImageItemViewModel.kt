/*
 * Holds the state of one image in a list: a media path, or a flag marking it as the add button,
 * plus optional add and delete callbacks.
 */
package com.garlenia.jper.ui.livepermission

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class LivePermissionImageItemViewModel(app: Application,
                                       val media: String? = null,
                                       val isAddButton: Boolean = false,
                                       var onAddClick: (() -> Unit)? = null,
                                       var onDeleteClick: ((LivePermissionImageItemViewModel) -> Unit)? = null
) : AndroidViewModel(app) {

    /**
     * Returns the constructor's media value unchanged, which is null when none was given.
     */
    fun getMediaPath() : String?{
        return media
    }

}
