@file:JvmName("MaterialSoundViewKt")

package com.garlenia.jper.ui.edit.music

// Microseconds to a whole-seconds label
fun Long.toSeconds() = "${this/1000000}s"
