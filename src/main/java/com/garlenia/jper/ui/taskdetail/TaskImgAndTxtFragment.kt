package com.garlenia.jper.ui.taskdetail

import androidx.core.os.bundleOf
import com.garlenia.base.Foundation
import com.garlenia.base.ui.BaseFragmentX
import com.garlenia.jper.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Both constructor values are kept in the fragment's arguments, so a recreated fragment has them
 * too, and are read through the properties below only when the view model is built.
 */
class TaskImgAndTxtFragment() :
    BaseFragmentX<TaskImgAndTxtViewModel>() {

    constructor(taskId: String, type: Int) : this() {
        arguments = bundleOf("taskId" to taskId, "type" to type)
    }

    companion object {
        fun newInstance(taskId: String, type: Int): TaskImgAndTxtFragment {
            return TaskImgAndTxtFragment(taskId, type)
        }
    }

    /**
     * Must run after the view exists, because requireView() throws before then.
     */
    override fun init() {
        // Pull-to-refresh is ignored while myViewModel is null; otherwise the layout is handed on
        // with the gesture.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
            .setOnRefreshListener(OnRefreshListener { it: RefreshLayout ->
                myViewModel?.refresh(it)
            })

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
            .setOnLoadMoreListener(OnLoadMoreListener { it: RefreshLayout ->
                myViewModel?.onloadmore(it)
            })
    }

    val taskId: String get() = requireArguments().getString("taskId")!!
    val type: Int get() = requireArguments().getInt("type")
    override fun obtainLayoutId(): Int  = R.layout.fragment_task_img_and_txt

    override fun obtainViewModelId(): Int = 3

    /**
     * The view model is built from the taskId and type kept in the arguments at construction.
     */
    override fun obtainViewModel(): TaskImgAndTxtViewModel {
        return TaskImgAndTxtViewModel(Foundation.app, taskId, type)
    }
}
