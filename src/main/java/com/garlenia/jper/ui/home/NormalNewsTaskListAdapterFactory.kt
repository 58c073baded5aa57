/*
 * Singleton function object that creates a new TaskListAdapter on each call.
 */
package com.garlenia.jper.ui.home

/**
 * @Description  单例
 */
object NormalNewsTaskListAdapterFactory: () -> TaskListAdapter {


    override fun invoke(): TaskListAdapter {

        return TaskListAdapter()
    }

}
