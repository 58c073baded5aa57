/*
 * A RecyclerView subclass for the video timeline, constructed from a Context alone.
 */
package com.garlenia.jper.view.VideoTimeline

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

class VideoTimelineView(context: Context) : RecyclerView(context){



}
