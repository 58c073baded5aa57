/*
 * Shows one image per banner page: the banner library passes each page's string to updateUI, which
 * loads it into ivCover.
 */
package com.garlenia.jper.ui.home

import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.jper.R

class ImgShowHolder(itemView: View) :  Holder<String>(itemView) {

    override fun initView(itemView: View?) {

    }

    override fun updateUI(data: String) {
        // The view is looked up on every bind because initView stores no reference.
        val coverView = itemView.findViewById<ImageView>(R.id.ivCover)
        coverView.loadImage(data)
    }

}
