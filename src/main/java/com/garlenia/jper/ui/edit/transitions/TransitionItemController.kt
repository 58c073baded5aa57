/*
 * Inflates and binds the transition list rows, keeping one selected adapter position inside this
 * singleton, so every list that uses it shares the same selection. setSelectType finds a type's
 * index in a freshly generated list, so it only matches the adapter if the rows are shown in that
 * same order. onBindViewHolder shows the checked icon only for the row at the stored position.
 * Clicking another row stores that row's position and then calls the item's callback with its
 * transition.
 */
package com.garlenia.jper.ui.edit.transitions

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_transitions.*

object TransitionItemController : ItemController {

    // Adapter position of the selected transition, -1 when the type is not in the list
    private var mSelectedPos = 0

    fun setSelectType(type: TransitionsType) {
        mSelectedPos = generateTransitionsList().indexOfFirst { it.type == type }
    }

    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return Holder(parent.inflate(R.layout.item_transitions, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        holder as Holder
        item as TransitionItem
        val listener = item.onSelect
        val transition = item.transition

        holder.ivTransitions.setImageResource(
            if (mSelectedPos == holder.adapterPosition) transition.checkedResId else transition.uncheckedResId
        )

        holder.titleView.text = transition.name

        holder.itemView.setOnClickListener {
            // Clicking the row that is already selected does nothing, so the callback never fires
            // again for the current choice.
            if (mSelectedPos == holder.adapterPosition) {
                return@setOnClickListener
            }
            mSelectedPos = holder.adapterPosition
            listener.invoke(transition)
        }

    }
}
