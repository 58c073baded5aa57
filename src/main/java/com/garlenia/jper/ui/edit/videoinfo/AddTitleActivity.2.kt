package com.garlenia.jper.ui.edit.videoinfo

/**
 * Shared by this package; compare as a String, not a number.
 */
val TEST_TASK_ID = "1"
