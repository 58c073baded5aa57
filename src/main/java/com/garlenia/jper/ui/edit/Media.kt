/*
 * Describes a file clip trimmed to a microsecond range of its full duration.
 */
package com.garlenia.jper.ui.edit

import java.io.File

data class Media(var file: File, var fromStartUs: Long, var endUs: Long, val originDurationUs: Long) {

    var name: String? = null

    val selectDurationUs: Long
        get() = endUs - fromStartUs
}
