/*
 * Shows one list mixing upload-in-progress items and task items. Each item's own type value picks
 * which registered provider draws it. The task provider receives the click listener.
 */
package com.garlenia.jper.ui.home.mine

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.garlenia.base.appserver.server.bean.TaskWorkBean

class TaskAdapter(var mOnItemTaskClickListener: OnItemTaskClickListener?) :
    BaseProviderMultiAdapter<UploadVideoItem<*>>() {
    companion object {
        const val TYPE_UPLOADING = 1
        const val TYPE_TASK = 2
    }

    init {
        // The casts let providers for specific payloads be registered in an adapter typed on
        // UploadVideoItem<*>.
        addItemProvider(TaskItemProvider(mOnItemTaskClickListener) as BaseItemProvider<UploadVideoItem<*>>)
        addItemProvider(UploadingItemProvider() as BaseItemProvider<UploadVideoItem<*>>)
    }

    /**
     * The type is taken straight from the item, so every item's type needs a registered provider.
     */
    override fun getItemType(data: List<UploadVideoItem<*>>, position: Int): Int {
        return data[position].type
    }

    /**
     * The listener is handed to TaskItemProvider and receives the clicked task's bean.
     */
    interface OnItemTaskClickListener {
        fun item(mTaskWorkBean: TaskWorkBean)
    }
}
