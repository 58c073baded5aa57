/*
 * Data-binding adapters for RecyclerView: a throttled load-more trigger fired near the end of the
 * list, item animator and divider setters, and drag-to-reorder bound to a backing list. The
 * reorder setup swaps list entries and tells the adapter about each move. It keeps its
 * ItemTouchHelper in the view's tag, so rebinding does not attach a second helper.
 */
package com.garlenia.base.ui.adapter

import androidx.databinding.BindingAdapter
import androidx.databinding.ListChangeRegistry
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.concurrent.TimeUnit

object RecyclerviewViewAdapter {

    @BindingAdapter("onLoadMore")
    @JvmStatic
    fun onLoadMoreCommand(recyclerView: RecyclerView, onLoadMoreCommand: (Int) -> Unit) {
        // Each call adds another listener alongside any already registered on this view.
        recyclerView.addOnScrollListener(OnScrollListener(onLoadMoreCommand))
    }

    class OnScrollListener(private val onLoadMoreCommand: (Int) -> Unit) :
        RecyclerView.OnScrollListener() {
        /**
         * Scroll events near the end go through this subject, so the callback is throttled rather
         * than called on every scroll frame.
         */
        private val methodInvoke = PublishSubject.create<Int>()

        init {
            // throttleFirst passes the first value and drops the rest for one second; events at 0
            // ms, 300 ms and 1200 ms deliver only the first and third.
            methodInvoke.throttleFirst(1, TimeUnit.SECONDS).subscribe { integer ->
                onLoadMoreCommand(integer)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Requires a LinearLayoutManager or a subclass such as GridLayoutManager; any other
            // layout manager throws ClassCastException here.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
            // Fires when the attached children reach within one item of the end: with 20 items,
            // first visible 12 and 7 children, 7 + 12 + 1 = 20 triggers.
            if (visibleItemCount + pastVisiblesItems + 1 >= totalItemCount) {
                // The callback receives the adapter's current item count; a null adapter throws
                // here.
                methodInvoke.onNext(recyclerView.adapter!!.itemCount)
            }
        }

    }

    @BindingAdapter(value = ["itemAnimator"])
    @JvmStatic
    fun setItemAnimator(recyclerView: RecyclerView, animator: RecyclerView.ItemAnimator) {
        recyclerView.itemAnimator = animator
    }

    @BindingAdapter(value = ["canSortData", "sortData"], requireAll = true)
    @JvmStatic
    fun canSort(recyclerView: RecyclerView, canSort: Boolean, data: MutableList<*>) {
        if (!canSort) {
            return
        }
        // A non-null tag means a helper is already attached; any other object stored in the tag
        // also skips the setup.
        if (recyclerView.tag != null) {
            return
        }
        // Swaps two entries in the bound list, then reports the move so the adapter animates it
        // instead of rebinding everything.
        val moveItem: (RecyclerView.Adapter<*>, fromPos: Int, toPos: Int) -> Unit =
            { adapter: RecyclerView.Adapter<*>, fromPos: Int, toPos: Int ->
                if (data is ObservableArrayList<*>) {
                    // For an ObservableArrayList, the listener registry is taken out by reflection
                    // during the swap, so the two set calls inside Collections.swap do not send
                    // change callbacks on top of notifyItemMoved.
                    val declaredField =
                        data.javaClass.getDeclaredField("mListeners")
                    declaredField.isAccessible = true
                    //获取原来对于的监听对象,以便操作完成后重新赋值进去
                    val listChangedListener = declaredField[data] as ListChangeRegistry

                    declaredField[data] = null

                    //交换位置
                    Collections.swap(data, fromPos, toPos)
                    adapter.notifyItemMoved(fromPos, toPos)

                    //把原本的监听对象重新在赋值进去
                    declaredField[data] = listChangedListener
                } else {
                    //交换位置
                    Collections.swap(data, fromPos, toPos)
                    adapter.notifyItemMoved(fromPos, toPos)
                }
            }
        val itemTouchcallback: ItemTouchHelper.Callback =
            object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Drag is allowed in all four directions and the swipe flags are 0, so swiping
                    // never starts and onSwiped does nothing.
                    return makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                        0
                    )
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    srcViewHolder: RecyclerView.ViewHolder,
                    dstViewHolder: RecyclerView.ViewHolder
                ): Boolean {

                    // Positions are read from the view holders at the moment of each move;
                    // returning true tells ItemTouchHelper the move was applied.
                    recyclerView.adapter?.apply {
                        moveItem(
                            this,
                            srcViewHolder.adapterPosition, dstViewHolder.adapterPosition
                        )
                    }
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    // Any non-idle state, which can only be a drag here, dims the picked item to
                    // 90% opacity until clearView restores it.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder?.apply {
                            itemView?.alpha = 0.9f
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState)
                }

                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    super.clearView(recyclerView, viewHolder)
                    viewHolder.itemView.alpha = 1.0f
                    // After the drop the whole list is rebound, so every visible row reflects the
                    // reordered data.
                    recyclerView.adapter?.notifyDataSetChanged()
                }

            }
        val helper = ItemTouchHelper(itemTouchcallback)
        helper.attachToRecyclerView(recyclerView)
        // Saved so the tag check above recognises this view on the next binding.
        recyclerView.tag = helper
    }

    @BindingAdapter(value = ["divider"])
    @JvmStatic
    fun setDivider(recyclerView: RecyclerView, divider: RecyclerView.ItemDecoration) {
        // Only the first divider is added; later bindings leave the existing decorations
        // unchanged, including ones added elsewhere.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(divider)
        }
    }

    /**
     * Mutable holder for two scroll offsets and an integer state.
     */
    class ScrollDataWrapper(var scrollX: Float, var scrollY: Float, var state: Int)
}
