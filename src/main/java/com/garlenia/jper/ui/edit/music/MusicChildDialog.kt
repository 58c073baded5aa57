/*
 * Bottom-sheet picker that lists music items in a vertical RecyclerView inside a black container
 * 330dp high. The constructor builds the list and wires the play and download listeners. show()
 * opens the dialog and stores it. A play tap then hands the item and that dialog to
 * onSelectedItem, so the caller can dismiss it.
 */
package com.garlenia.jper.ui.edit.music

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.view.bottom_dialog.BottomDialog

class MusicChildDialog(val context:Context,
                       val list:List<MusicItem>,
                       val title : String = "",
                       val selelcted : String?,
                       val onSelectedItem:((MaterialItem,BottomDialog?)->Unit)?=null,
                       val onItemDownload:(()->Unit)?=null) {

    /**
     * Initializers run in declaration order, so the list already exists when container adds it.
     */
    private val recyclerView =
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL, false);
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            adapter = MusicChildAdapter().apply {
                addData(list);
                setCurrent(selelcted);
            }
            (adapter as MusicChildAdapter).setOnItemPlayListener (object : MusicChildAdapter.OnItemPlayListener{
                override fun play(item: MaterialItem) {
                    // dialog is read at tap time, so it is null only if play fires before show();
                    // with no onSelectedItem, taps do nothing.
                    onSelectedItem?.invoke(item,dialog);
                }

            });
            (adapter as MusicChildAdapter).setOnItemDownloadListener(onItemDownload);
        }

    private val container = FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, context.dpToPx(330f));
        setBackgroundColor(Color.BLACK)
        addView(recyclerView);
    }

    private var dialog : BottomDialog? = null;

    public fun show(onDismiss: ()->Unit){
        // Each call replaces the stored dialog, and onDismiss runs whenever that dialog closes.
        dialog = BottomDialog.showNextDialog(context,title,container,true);
        dialog!!.setOnDismissListener {
            onDismiss();
        }
    }

}
