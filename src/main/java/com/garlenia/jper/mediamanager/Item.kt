/*
 * Positioned timeline item that keeps its coordinates as an "x,y" string and parses them on every
 * read.
 */
package com.garlenia.jper.mediamanager

open class Item(
    val alignment: Int,
    duration: Double,
    position: String,
    startApearTime: Double,
    startDisApearTime: Double,
) : TimeLineItem(duration, startApearTime, startDisApearTime) {

    var isSelectedInBoard: Boolean = false // boardEdit 时是否选中

    // "x,y"
    var position: String = position

    fun setPosition(x: Float, y: Float) {
        position = "$x,$y"
    }

    val x: Float
        get() {
            return position.split(",")[0].toFloat()
        }

    val y: Float
        get() {
            // A string with no comma throws IndexOutOfBoundsException here, and non-numeric parts
            // throw NumberFormatException.
            return position.split(",")[1].toFloat()
        }
}
