/*
 * States a material item's download can be in; the task sets DOWNLOADING while writing bytes.
 */
package com.garlenia.jper.ui.edit.material

enum class MaterialDownloadState {

    STATE_NOT_DOWNLOAD,
    STATE_DOWNLOADING,
    STATE_COMPLETED,
    STATE_ERROR
}
