/*
 * Callbacks a download task calls as a material item starts, advances, finishes or fails.
 */
package com.garlenia.jper.ui.edit.material

import com.garlenia.jper.ui.edit.music.MaterialItem

interface MaterialDownloadListener {

    fun onStart(item: MaterialItem)

    fun onProgress(item: MaterialItem)

    fun onCompleted(item: MaterialItem)

    fun onError(item: MaterialItem)
}
