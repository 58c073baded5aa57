/*
 * Pill-shaped button inflated from a layout holding a CardView around a TextView. The constructor
 * reads styled attributes for text, text size, text color and card color, falling back to resource
 * defaults. The card is sized to the measured size minus 4dp in each dimension, with a corner
 * radius of half its height. This sizing runs on the first measure and again from a posted call.
 * The setters change the card color, the text (made fake-bold) and the enabled state (shown
 * dimmed).
 */
package com.garlenia.jper.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.garlenia.jper.R
import com.garlenia.jper.utils.DensityUtils

class AppButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {
    
    private val defaultBackgroundColor: Int
    private val defaultTextColor: Int
    private val defaultTextSize: Float
    private var initMeasuredHeight = 0
    private var initMeasuredWidth = 0

    init {
        View.inflate(context, R.layout.layout_app_button, this)
        defaultBackgroundColor = ContextCompat.getColor(context, R.color.color_0091FF)
        defaultTextColor = ContextCompat.getColor(context, R.color.white)
        // The 14sp fallback is converted to pixels here, so setTextSize below takes pixels either
        // way.
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppButton)
        findViewById<TextView>(R.id.appButtonText).text = typedArray.getString(R.styleable.AppButton_app_button_text)
                ?: ""
        findViewById<TextView>(R.id.appButtonText).setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(
                R.styleable.AppButton_app_button_text_size, defaultTextSize))
        findViewById<TextView>(R.id.appButtonText).setTextColor(typedArray.getColor(R.styleable.AppButton_app_button_text_color,
                defaultTextColor))
   
        // This local shadows the field; the field only serves as the fallback when the attribute
        // is absent.
        val defaultBackgroundColor = typedArray.getColor(R.styleable.AppButton_app_button_background_color,
                defaultBackgroundColor)

        findViewById<CardView>(R.id.appButtonLayout).setCardBackgroundColor(defaultBackgroundColor)
        typedArray.recycle()
        // Runs after the view has been laid out, when the measured sizes are set rather than zero.
        post {
            setupAppButtonLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero width marks the first measure; later measures skip setup, so resizing does not
        // refit the card.
        if (initMeasuredWidth == 0) {
            initMeasuredHeight = measuredHeight
            initMeasuredWidth = measuredWidth
            setupAppButtonLayout()
        }
    }
    
    private fun setupAppButtonLayout() {
        // For example, a 100x48 px button where 4dp is 8 px gives a 92x40 card with radius 20, so
        // the ends are semicircles.
        val height = measuredHeight - DensityUtils.dip2px(context, 4f)
        val width = measuredWidth - DensityUtils.dip2px(context, 4f)
        
        val cardView = findViewById<CardView>(R.id.appButtonLayout)
        val layoutParam = cardView.layoutParams
        layoutParam.width = width
        layoutParam.height = height
        cardView.layoutParams = layoutParam
        
        findViewById<CardView>(R.id.appButtonLayout).radius = (height / 2).toFloat()
    }

    fun setAppButtonBackgroundColor(color: Int) {
        findViewById<CardView>(R.id.appButtonLayout).setCardBackgroundColor(color)
    }

    fun setAppButtonText(text: String) {
        findViewById<TextView>(R.id.appButtonText).text = text
        findViewById<TextView>(R.id.appButtonText).paint.isFakeBoldText = true
    }

    fun setEnable(enable: Boolean, alpha: Float = 0.4f) {
        isEnabled = enable
        this.alpha = if (enable) 1f else alpha
    }
}
