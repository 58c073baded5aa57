/*
 * Describes one underline's color, thickness, shadow and spacing; color() turns the color string
 * into an Int through parseColor.
 */
package com.garlenia.jper.mediamanager

data class Underline(val backgroudColor: String,
                     val pixelSize: Int,
                     val shadowBlurRadius: Int,
                     val shadowColor: String?,
                     val shadowOffset: String?,
                     val space: Int
){

    fun color(): Int {
        return parseColor(backgroudColor)
    }
}
