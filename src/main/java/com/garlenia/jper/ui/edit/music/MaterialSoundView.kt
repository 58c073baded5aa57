/*
 * Compound view that lets the user pick sound effects from a bottom dialog, lists the chosen ones
 * and reports changes through callbacks. The constructor inflates the layout and wires the add
 * button. A pick builds an Audio clipped to duration, appends a list item and calls onAdd, while
 * setSounds rebuilds the list from outside. Assign duration and the callbacks before any sound is
 * added or set.
 */
package com.garlenia.jper.ui.edit.music

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.view.recycleview.itemAdapter
import com.selnovan.jinux.baselibaray.view.recycleview.withItems
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.Audio
import com.garlenia.jper.ui.edit.Media
import com.garlenia.jper.ui.edit.material.MaterialOnlineFactory
import com.garlenia.libvideo.cut.video.MediaUtils
import java.io.File

class MaterialSoundView : FrameLayout{

    /**
     * Upper bound on each added sound's length, also copied into every AudioItem as it is created,
     * so later changes do not reach existing items.
     */
    var duration:Long = 0;

    lateinit var onAdd : (Audio)->Unit

    lateinit var onDelete : (Audio)->Unit

    /**
     * Read whenever a list item is built, so it must be assigned before setSounds gets a non-empty
     * list or a sound is picked, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var onSoundStartTimeChange : (Audio)->Unit

    constructor(context: Context) : super(context){
        inflate(context, R.layout.layout_material_sound,this);
        initView();
    }

    private fun initView(){
        findViewById<RelativeLayout>(R.id.addSound).setOnClickListener {
            MusicChildDialog(context,MaterialOnlineFactory.onlineSoundList,"音效",null,{ item,innerDialog ->
                innerDialog?.dismiss();
                findViewById<TextView>(R.id.addSoundTip).visibility = View.GONE;
                findViewById<RecyclerView>(R.id.selectedSoundsView).visibility = View.VISIBLE;
                // The sound may not run longer than this view's duration
                val duration = kotlin.math.min(duration,MediaUtils.getAudioDuration(File(item.materialFilePath)));
                var startTime = 0L;
                // Sounds start at 0 and end after the clipped length: a field of 10,000,000 and a
                // 4,000,000 file give endTime 4,000,000, and a field still at 0 gives a sound of
                // length 0.
                var endTime = startTime + duration
                val audio = Audio(item.materialId,Media(File(item.materialFilePath),startTime,endTime,duration)).apply {
                    media.name = item.materialName;
                }
                findViewById<RecyclerView>(R.id.selectedSoundsView).itemAdapter().add(createAudioItem(audio));
                onAdd(audio);
            },null).show { };
        }
    }

    public fun setSounds(audios:List<Audio>){
        if(audios.isEmpty()){
            findViewById<TextView>(R.id.addSoundTip).visibility = View.VISIBLE;
            findViewById<RecyclerView>(R.id.selectedSoundsView).visibility = View.GONE;
            findViewById<RecyclerView>(R.id.selectedSoundsView).withItems{
            }
        }else{
            findViewById<TextView>(R.id.addSoundTip).visibility = View.GONE;
            findViewById<RecyclerView>(R.id.selectedSoundsView).visibility = View.VISIBLE;
            findViewById<RecyclerView>(R.id.selectedSoundsView).withItems{ items ->
                audios.forEach {
                    items.add(createAudioItem(it));
                }
            }

        }
    }

    private fun createAudioItem(audio: Audio):AudioItem{
        // The delete handler notifies the owner first, then drops the item from this view's
        // adapter.
        return AudioItem(audio,duration,{
            onDelete(it.audio)
            findViewById<RecyclerView>(R.id.selectedSoundsView).itemAdapter().remove(it);

        },onSoundStartTimeChange);
    }

}
