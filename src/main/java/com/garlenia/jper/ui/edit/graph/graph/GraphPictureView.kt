/*
 * Picture overlay that inflates graph_view_picture and shows a local image file in its ivCover
 * view, keeping the file path it was given.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R
import java.io.File

/**
 * 图片封面
 */
class GraphPictureView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : GraphBaseView(context, attrs) {

    init {
        inflate(R.layout.graph_view_picture)
    }

    /**
     * Reading this before setImagePath has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var path: String

    fun setImagePath(path: String) {
        this.path = path
        findViewById<ImageView>(R.id.ivCover).setImageURI(Uri.fromFile(File(path)))
    }
}
