/*
 * Binds each TaskPackage row to item_task_list_dialog, showing its taskName in tvTitle.
 */
package com.garlenia.jper.ui.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.item_task_list_dialog.view.*

class TaskListDialogAdapter : BaseQuickAdapter<TaskPackage, BaseViewHolder>(R.layout.item_task_list_dialog) {

    override fun convert(helper: BaseViewHolder, item: TaskPackage) {
        // Only taskName is displayed; the other TaskPackage fields are not used here.
        helper.itemView?.run { tvTitle.text = item.taskName }
    }

}
