/*
 * Keeps one process-wide stack of open activities. The base activities push themselves here in
 * onCreate and remove themselves in onDestroy, so the newest activity can be fetched or all of
 * them finished at once.
 */
package com.garlenia.base.ui

import android.app.Activity

import java.util.Stack

object AppManager {

    /**
     * 懒加载  lazy线程安全   synchronized双重检查锁模式
     */
    private val activityStack: Stack<Activity> by lazy { Stack<Activity>() }


    /**
     * 添加指定的Activity 到堆栈
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 结束指定的Activity(最后一个压入堆栈中的Activity)
     */
    fun finishActivity() {
        // lastElement throws NoSuchElementException on an empty stack rather than returning null.
        // The activity is finished but is not removed from the stack here.
        activityStack.lastElement()?.let { it.finish() }
    }

    /**
     * 结束指定的Activity（重载）
     * @param activity：要删除的Activity
     */
    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        activity.finish()
    }

    /**
     * 删除所有Activity
     */
    fun finishAllActivity() {
        for (activity in activityStack) {
            activity?.let { it.finish() }
        }
        activityStack.clear()
    }

    /**
     * 获取当前Activity（最后一个压入堆栈中的Activity）
     * @return  返回该Activity
     */
    fun currentActivity(): Activity {
        // Throws on an empty stack, so callers must not rely on a null result.
        return activityStack.lastElement()
    }
}
