/*
 * Stages a Task passes through in order; runTask starts from the current one.
 */
package com.garlenia.jper.manager

enum class TaskStep{
    Composing, UploadingFile, UploadingInfo
}
