/*
 * Callback that receives the size in bytes of each newly written body chunk.
 */
package com.garlenia.weclip.server

interface ProgressUpdater {

    fun onUpdate(newPartSize: Int)
}
