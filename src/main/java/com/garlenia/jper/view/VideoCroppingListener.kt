/*
 * Crop view callbacks for handle drag offsets and the final release.
 */
package com.garlenia.jper.view

interface VideoCroppingListener {

    fun leftCrop(offset: Int): Boolean

    fun rightCrop(offset: Int): Boolean

    fun onUp()
}
