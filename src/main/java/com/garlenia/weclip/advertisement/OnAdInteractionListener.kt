/*
 * Callbacks for ad events: shown, closed, clicked, skipped and time over.
 */
package com.garlenia.weclip.advertisement

interface OnAdInteractionListener {
    fun onAdShow()
    fun onAdClose()
    fun onAdClick()
    fun onSkip()
    fun onTimeOver()
}
