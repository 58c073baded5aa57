/*
 * Bottom-sheet dialog that lists the tasks of one named group and starts a submission for the row
 * the user taps. The caller passes the group name and the TaskBean list to the constructor.
 * initView flattens that list into TaskPackage rows and puts them in a lazily created adapter. A
 * row click goes through gotoDetail. gotoDetail checks the task status, and the item status when
 * the row has one, plus the user's certification for consumption-type tasks. It then resets the
 * shared currentBlackboard with the chosen IDs, opens the submission entry, and closes the dialog.
 */
package com.garlenia.jper.ui.home

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.pxToDp
import com.selnovan.jinux.baselibaray.utils.getScreenHeight
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ext.dp
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider

/**
 * @Description
 *
 * 普通资讯任务页
 */
class NormalTaskDialogFragment(var name: String, var taskList: ArrayList<TaskBean>) :
    AppBaseDialogFragment() {

    // The system recreates a dialog through this constructor.
    constructor() : this("", ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The task list cannot go in a Bundle, so a recreated dialog closes instead of showing an
        // empty list.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_normal_task_list
    }

    /**
     * The adapter is created on first use, so it exists before initView attaches it and fills its
     * data.
     */
    private val taskListAdapter: TaskListDialogAdapter by lazy { TaskListDialogAdapter() }

    /**
     * Sets base-dialog options: the dialog shows anchored at the bottom, not at the left.
     */
    override fun initParams() {

        Log.e("--initParams-", "initParams")


        //底部显示
        showBottomEnable = true
        //不在左侧显示
        showAtLeftEnable = false

        // The height comes from the screen height less 30.dp. With no context the screen height
        // falls back to 0 before the subtraction.
        height = requireContext().pxToDp(context?.getScreenHeight() ?: 0) - 30.dp

        width = 0f

    }


    override fun initView(contentView: View) {

        contentView.apply {

            this.findViewById<TextView>(R.id.titleTv).apply {
                text = "$name"+"活动合集"
            }

            this.findViewById<RecyclerView>(R.id.rv_task).apply {

                layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = taskListAdapter


                // Puts a white 15dp gap between task rows.
                this.addItemDecoration(
                    ItemDivider.Builder()
                        .setLineColor(ContextCompat.getColor(context, R.color.white))
                        .setLineHeight(DensityUtils.dip2px(context, 15f))
                        .build()
                )

                // The position indexes the flattened TaskPackage list built below, not the
                // original taskList.
                taskListAdapter.setOnItemClickListener { adapter, view, position ->

                    val tp = taskListAdapter.data[position]
                    gotoDetail(tp)

                }


            }


            //赋值
            (ArrayList<TaskPackage>()).apply {

                // Flattens the tasks. A task without items becomes one row with empty itemId and
                // itemState. A task with items becomes one row per item, and each row carries the
                // parent's task_status and consumption flag. For example, task A with no items and
                // task B with two items give three rows: A, B1 and B2.
                taskList.forEach {

                    if (it.task_items.isEmpty()) {
                        add(
                            TaskPackage(
                                it.task_id,
                                it.task_name,
                                "",
                                it.task_status,
                                "",
                                it.isConsumptionType()
                            )
                        )
                    } else {
                        it.task_items.forEach { itBean ->
                            add(
                                TaskPackage(
                                    itBean.task_id,
                                    itBean.item_name,
                                    itBean.item_id,
                                    it.task_status,
                                    itBean.item_status,
                                    it.isConsumptionType()
                                )
                            )
                        }

                    }
                }
                // Replaces the adapter's backing list in place. No notify call follows.
                taskListAdapter.data.clear()
                taskListAdapter.data.addAll(this)

            }


            //关闭
            this.findViewById<ImageView>(R.id.iv_close_down_dialog)?.run {
                // The close icon only dismisses the dialog. Nothing is submitted.
                setOnClickListener {
                    dismiss()
                }
            }


        }
    }

    //去详情页面
    fun gotoDetail(taskBean: TaskPackage){


        //有子任务
        if (!TextUtils.isEmpty(taskBean.itemId)){
            //主任务、子任务状态是否可以交稿
            if (taskBean.taskState=="2"&&taskBean.itemState=="2"){

                //判断是否是消费类任务
                if (taskBean.isConsumptionType){

                    // The comparison is true only when a user exists and is not certified. With no
                    // user the check passes, and the flow goes on to the submission entry.
                    if (UserManager.user?.isCertSuccess() == false){
                        "请先认证后再投稿".shortToast()
                        Router.openAuthEntrance(requireContext())
                        dismiss()
                        return
                    }
                }


                // A new EditBlackboard replaces the shared edit state before the IDs are set, so
                // no task or child ID from an earlier edit carries over. It must happen before
                // openShowEntry, which opens the editor that reads currentBlackboard.
                currentBlackboard = EditBlackboard()
                currentBlackboard.taskInfo.taskId = taskBean.taskId
                currentBlackboard.taskInfo.taskChildId = taskBean.itemId

                Router.openShowEntry(requireContext(), "task", false,true)

                dismiss()
            }else{
                "任务已经结束".shortToast()
            }

        }else{//无子任务
            // Rows without items check only the task status, because their item state is always
            // empty.
            if (taskBean.taskState=="2"){

                //判断是否是消费类任务
                if (taskBean.isConsumptionType){

                    if (UserManager.user?.isCertSuccess() == false){
                        "请先认证后再投稿".shortToast()
                        Router.openAuthEntrance(requireContext())
                        dismiss()
                        return
                    }
                }


                // taskChildId is left at the new blackboard's default, since this task has no
                // item.
                currentBlackboard = EditBlackboard()
                currentBlackboard.taskInfo.taskId = taskBean.taskId

                Router.openShowEntry(requireContext(), "task", false,true)

                dismiss()
            }else{
                "任务已经结束".shortToast()
            }
        }

    }


}
