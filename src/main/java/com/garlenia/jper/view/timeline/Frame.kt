/*
 * Width contract that each thumbnail frame reports to the strip.
 */
package com.garlenia.jper.view.timeline

interface Frame {
    fun getWidth(): Int
}
