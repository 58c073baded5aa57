/*
 * Callback contract for Task updates, split into state and progress changes.
 */
package com.garlenia.jper.manager

interface Listener {
    fun onStateChanged(task: Task)
    fun onProgressChanged(task: Task)
}
