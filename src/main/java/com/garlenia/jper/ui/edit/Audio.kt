/*
 * Timeline item pairing an id with a Media, plus a record flag.
 */
package com.garlenia.jper.ui.edit

class Audio(
    val id: String,
    val media: Media) : TimelineItem(){

    var isRecord = false
}
