/*
 * Callback pair for reporting an error or a success to the implementer.
 */
package com.garlenia.jper.ui.edit

interface OnListenerImge {
    fun onError()
    fun onSu()
}
