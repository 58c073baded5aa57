package com.garlenia.jper.ui.home

/**
 * Pages of the home screen that can be asked for by name; ACTIVITY is the activity channel
 * (channel_id "1").
 */
enum class HomeTab(val channelId: String) {
    ACTIVITY("1")
}
