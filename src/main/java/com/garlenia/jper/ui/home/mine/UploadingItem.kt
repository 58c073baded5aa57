/*
 * Wraps a list of Task objects as a single list entry.
 */
package com.garlenia.jper.ui.home.mine

import com.garlenia.jper.manager.Task

class UploadingItem(
        val items: List<Task>
)
