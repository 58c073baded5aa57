/*
 * Formats a count of seconds as zero-padded minutes and seconds: 125 gives "02:05", and 3725 gives
 * "62:05".
 */
@file:JvmName("TaskVideoFragmentKt")

package com.garlenia.jper.ui.taskdetail

fun Int.toDuration(): String {
    var min=this/60
    var second=this%60
    return StringBuilder().let {
        it.append(if(min>9) "" else "0")
        it.append(min)
        it.append(":")
        it.append(if(second>9) "" else "0")
        it.append(second)
    }.toString()
}
