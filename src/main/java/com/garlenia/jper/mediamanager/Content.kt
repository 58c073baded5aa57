/*
 * Describes one timeline segment of a composed video, classed as header, footer or content by its
 * type string. It passes its duration and two zeros to TimeLineItem. texts never yields null, and
 * the title and subtitle lookups each return the first text with or without the isTitle flag.
 */
package com.garlenia.jper.mediamanager

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Content(
    val contentType: String,
    duration: Double,
    val effects: List<Effect>?,
    val images: List<Image>?,
    val stopTime: Double,
    val textEffetType: Int,
    @SerializedName("texts") val _texts: MutableList<Text>? = mutableListOf(),
    val transion: Effect?
) : TimeLineItem(duration, 0.0, 0.0) {

    // Pull the stop point back by 0.1s when it reaches the end of the item.
    fun stopTimeUs(): Long {
        // For example, with a 5s duration a stopTime of 5s becomes 5,000,000 minus 100,000 =
        // 4,900,000 microseconds, while a stopTime of 3s stays at 3,000,000.
        return stopTime.toUs().let { stopTimeUs->
            if (stopTime.toUs()>=durationUs()) {
                stopTimeUs.minus(100_000)
            }else{
                stopTimeUs
            }
        }
    }

    fun clone(): Content {
        val contentType = this.contentType
        val duration = this.duration
        val effects = this.effects
        val images = this.images
        val stopTime = this.stopTime
        val textEffetType = this.textEffetType
        // Each text is copied, so edits to the clone's texts leave the original untouched.
        // Effects, images and the transition are shared references.
        val texts = this.texts.map { it.copy() }.toMutableList()
        val transion = this.transion
        return Content(contentType, duration, effects, images, stopTime, textEffetType, texts, transion)
    }

    val texts: List<Text> get() {
       // Gson can leave _texts null when the JSON lacks it, so a new empty list is returned in
       // that case.
       return _texts ?: ArrayList()
    }

    fun isFooter(): Boolean {
        return contentType == "footer"
    }

    fun isHeader(): Boolean {
        return contentType == "header"
    }

    fun isContent(): Boolean {
        return contentType == "content"
    }

    fun getTitleText(): Text? {
        return this.texts.find {
            it.isTitle
        }
    }

    fun getSubtitleText(): Text? {
        return this.texts.find {
            // A text without the title flag counts as the subtitle.
            !it.isTitle
        }
    }
}
