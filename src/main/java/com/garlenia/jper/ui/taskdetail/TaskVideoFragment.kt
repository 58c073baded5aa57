/*
 * Shows a task's video list with pull-to-refresh and load-more, both handed to the view model. The
 * task id and type are stored in the fragment's arguments bundle, which Android restores on
 * recreation. The view model is built from those arguments. Every scroll step of the list is
 * passed to NewTvPlayerManager.
 */
package com.garlenia.jper.ui.taskdetail

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.garlenia.base.Foundation
import com.garlenia.base.ui.BaseFragmentX
import com.garlenia.jper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_task_videos.*

class TaskVideoFragment() : BaseFragmentX<TaskVideoViewModel>() {

    // Values go into arguments rather than fields because Android recreates fragments through the
    // no-arg constructor.
    constructor(taskId: String, type: Int) : this() {
        arguments = bundleOf("taskId" to taskId, "type" to type)
    }

    // Read from arguments on each access: requireArguments throws if no arguments were set, and !!
    // throws if taskId is absent.
    val taskId: String get() = requireArguments().getString("taskId")!!
    // getInt yields 0 when the key is missing.
    val type: Int get() = requireArguments().getInt("type")

    override fun obtainLayoutId(): Int = R.layout.fragment_task_videos
    override fun obtainViewModelId(): Int = 3

    override fun init() {
        list.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll delta, not only when scrolling settles.
                NewTvPlayerManager.checkScrollOut(list)
            }
        })

        smartRefresh.setOnRefreshListener {
            // If myViewModel is null the event is dropped; otherwise the RefreshLayout is passed
            // on.
            myViewModel?.refresh(it)
        }
        smartRefresh.setOnLoadMoreListener {
            myViewModel?.onloadmore(it)
        }
    }
    // Built from the taskId and type kept in the arguments.
    protected override fun obtainViewModel(): TaskVideoViewModel = TaskVideoViewModel(Foundation.app,taskId ,type)
    companion object {
        // Same as the two-argument constructor.
        fun newInstance(taskId: String, type:Int): TaskVideoFragment {
            return TaskVideoFragment(taskId,type)
        }
    }

}
