/*
 * Binds an UploadVideoItem holding a TaskBean into an item_task row: the task name with a "#"
 * prefix, the collected percentage, and a two-column grid of the task's works through a nested
 * WorkAdapter. A task whose id is "1" is treated specially: the percentage and the contribute
 * button are hidden, and WorkAdapter gets true as its second argument. A tap on a child view
 * inside a work cell passes that TaskWorkBean to the optional listener given at construction. The
 * contribute button opens the task detail for the task id.
 */
package com.garlenia.jper.ui.home.mine

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.log.loge
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.bean.TaskWorkBean
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import kotlinx.android.synthetic.main.item_task.view.*

class TaskItemProvider(
        var mOnItemTaskClickListener: TaskAdapter.OnItemTaskClickListener?
) : BaseItemProvider<UploadVideoItem<TaskBean>>() {

    override val layoutId: Int
        get() = R.layout.item_task

    // Items are routed to this provider by view type 2.
    override val itemViewType: Int
        get() = 2

    override fun convert(helper: BaseViewHolder, item: UploadVideoItem<TaskBean>) {
        val taskInfo = item.d
        with(helper.itemView) {

            val isFirst = taskInfo.task_id == "1"

            tvTaskName.text = "#${taskInfo.task_name}"

            tvPercent.text = "已采集${taskInfo.finish_percent}%"

            tvPercent.visibility = if (isFirst) View.GONE else View.VISIBLE

            rvWorks.layoutManager = GridLayoutManager(context, 2)

            // Views are recycled, so convert can run many times on the same RecyclerView; this
            // check adds the divider only once instead of stacking one more on every rebind.
            if (rvWorks.itemDecorationCount <= 0) {
                rvWorks.addItemDecoration(

                        ItemDivider.Builder()
                                .setLineColor(Color.WHITE)
                                .setLineHeight(
                                        DensityUtils.dip2px(
                                                context,
                                                13f
                                        )
                                )
                                .build()
                )
            }

            // A new WorkAdapter is made on each bind, so its child-click listener has to be set
            // again right after.
            rvWorks.adapter = WorkAdapter(taskInfo.works, isFirst)
            (rvWorks.adapter as WorkAdapter).setOnItemChildClickListener { adapter, view, position ->
                mOnItemTaskClickListener?.let {

                    // position indexes the nested adapter's data, not the outer list.
                    val work = adapter.data[position] as TaskWorkBean
                    it.item(work)
                }
            }
            loge("thread name = ${Thread.currentThread().name}")

            btnContribute.setOnClickListener {
                Router.openTaskDetail(context, taskInfo.task_id)
            }

            btnContribute.visibility = if (isFirst) View.GONE else View.VISIBLE
        }
    }
}
