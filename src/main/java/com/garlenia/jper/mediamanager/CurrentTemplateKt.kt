/*
 * Shared helpers; currentTemplate must be assigned before first use or reading it throws.
 */
package com.garlenia.jper.mediamanager

import android.graphics.Color

lateinit var currentTemplate: CurrentTemplate

fun parseColor(color:String):Int{
    return Color.parseColor(if (color.startsWith("#")) color else "#$color")
}

/**
 * Sums the durations of the items before this one, so the first item starts at 0, as does one not
 * in the list.
 */
fun Content.getGlobalStartUs(template: CurrentTemplate) : Long{
    val contents = template.getContents()
    val index = contents.indexOf(this)
    if(index == -1){
        return 0
    }
    return contents.subList(0,index).fold(0.0){ acc, c ->
        acc + c.durationUs()
    }.toLong()
}

fun Double.toUs():Long{
    return (this*1000*1000).toLong()
}
