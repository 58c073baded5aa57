package com.garlenia.jper.ui.edit

/**
 * The task (and its child item) the edited work is made for.
 */
class TaskInfo {
    var taskId: String? = null
    var taskChildId: String? = null
}
