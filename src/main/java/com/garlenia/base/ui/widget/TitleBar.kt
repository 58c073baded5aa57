/*
 * A toolbar-style view that inflates its layout, reads its styled attributes once in the
 * constructor to set title text, theme, divider and left/right buttons, and then wires clicks. The
 * left image and left text share one callback, and the right image and right text share another.
 * Both callbacks are read at click time, so the setters may be called at any point after
 * construction.
 */
package com.garlenia.base.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.garlenia.base.R
import kotlinx.android.synthetic.main.layout_title_bar.view.*

class TitleBar : RelativeLayout {

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_title_bar, this)
        initAttrs(context, attrs)
    }

    // Null until set, so clicks before that do nothing.
    private var onLeftClick: (() -> Unit?)? = null
    private var onRightClick: (() -> Unit?)? = null

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        // A missing title attribute becomes an empty title rather than leaving the layout's own
        // text.
        var text = ta.getString(R.styleable.TitleBar_title_text) ?: ""
        tvTitle.text = text

        val ivLeftVisible = ta.getBoolean(R.styleable.TitleBar_left_button_visible, true)
        ivLeft.visibility = if (ivLeftVisible) View.VISIBLE else View.GONE

        val dividerVisible = ta.getBoolean(R.styleable.TitleBar_dividerVisible, true)
        lineDivider.visibility = if (dividerVisible) View.VISIBLE else View.GONE

        // The theme enum defaults to 1, which picks the white theme, giving the black back icon
        // and the dark title color.
        setIsWhiteTheme(ta.getInt(R.styleable.TitleBar_title_theme, 1) == 1)

        text = ta.getString(R.styleable.TitleBar_right_button_text) ?: ""
        if (text.isNotEmpty()) {
            tvRight.visibility = View.VISIBLE
            ivRight.visibility = View.GONE
            tvRight.text = text
        } else {
            tvRight.visibility = View.GONE
        }

        // This runs after the right-text step, so a right image attribute makes ivRight visible
        // again even when right text was given, and both then show.
        setRightImage(ta.getDrawable(R.styleable.TitleBar_right_button_image))

        text = ta.getString(R.styleable.TitleBar_left_button_text) ?: ""
        if (text.isNotEmpty()) {
            tvLeft.visibility = View.VISIBLE
            // Left text hides the back image, so the left slot shows one or the other.
            ivLeft.visibility = View.GONE
            tvLeft.text = text
        } else {
            tvLeft.visibility = View.GONE
        }

        // Zero counts as "not set", so the layout's divider background stays; a fully transparent
        // color cannot be applied this way.
        val background = ta.getColor(R.styleable.TitleBar_divider_color, 0)
        if (background != 0) {
            lineDivider.background = ColorDrawable(background)
        }

        // The typed array is released only after every attribute has been read.
        ta.recycle()

        ivLeft.setOnClickListener {
            onLeftClick?.invoke()
        }
        tvLeft.setOnClickListener {
            onLeftClick?.invoke()
        }

        tvRight.setOnClickListener {
            onRightClick?.invoke()
        }
        ivRight.setOnClickListener {
            onRightClick?.invoke()
        }
    }

    fun setRightImage(image: Drawable?) {
        if (image == null) {
            ivRight.visibility = View.GONE
        } else {
            ivRight.visibility = View.VISIBLE
            ivRight.setImageDrawable(image)
        }

    }

    fun setIsWhiteTheme(isWhite: Boolean) {
        if (!isWhite) {
            ivLeft.setImageResource(R.mipmap.ic_back_white)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            ivLeft.setImageResource(R.mipmap.ic_black_back)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_353535))
        }
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setTitleVisible(isVisible: Boolean){
        tvTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setRightText(text: String) {
        tvRight.text = text
    }

    // The view is looked up again on each access.
    val ivRight: ImageView
        get() = findViewById(R.id.ivRight)


    fun setOnLeftClick(onLeftClick: (() -> Unit?)) {
        this.onLeftClick = onLeftClick
    }


    fun setOnRightClick(onRightClick: (() -> Unit?)) {
        this.onRightClick = onRightClick
    }

    fun showRightButton(show: Boolean) {
        ivRight.visibility = if (show) {
            View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used by
            // setRightImage.
            View.INVISIBLE
        }
    }



}
