/*
 * Lifecycle states a Task holds and reports to its listener.
 */
package com.garlenia.jper.manager

enum class TaskStatus{
    NotStarting, Waiting, Running, Failed, Finished, Removed
}
