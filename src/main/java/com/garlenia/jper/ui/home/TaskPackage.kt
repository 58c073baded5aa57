/*
 * Mutable task record; data-class equality compares all six fields.
 */
package com.garlenia.jper.ui.home

data class TaskPackage(
    var taskId: String,
    var taskName: String,
    var itemId: String,
    var taskState: String,
    var itemState: String,
    var isConsumptionType: Boolean
)
