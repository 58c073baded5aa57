/*
 * Shows a one-time hint, a label with an optional vertical line, that stays hidden once its
 * keyword has been recorded as shown in KeyStore. The init block inflates the layout, reads the
 * XML attributes into fields, then applies them in initView. initView hides the view when the
 * keyword was already shown; otherwise it either removes the line or grows it to the configured
 * height by animation. The setters and showOrHide check KeyStore again, and saveShowTip records
 * the keyword and hides the view.
 */
package com.garlenia.jper.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R

class TipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var mTipName = ""
    private var mTipKeywords = ""
    private var mTipHeight = 0f
    /**
     * When true, initView removes the whole line container and the height setting is ignored.
     */
    private var mIsHiddenLine = false

    init {
        // The inflate has to come first because initView looks up views by id. initAttrs has to
        // run before initView because initView reads the fields that initAttrs fills.
        View.inflate(context, R.layout.layout_tip, this as ViewGroup)
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // A view built from code has null attrs, so the fields keep their defaults: an empty name,
        // no keyword and height 0, which means no line animation.
        attrs?.let {
            val attr = context.obtainStyledAttributes(it, R.styleable.TipView)
            mTipName = attr.getString(R.styleable.TipView_tipName) ?: ""
            mTipHeight = attr.getDimension(R.styleable.TipView_tipHeight, 0f)
            mTipKeywords = attr.getString(R.styleable.TipView_tipKeywords) ?: ""
            mIsHiddenLine = attr.getBoolean(R.styleable.TipView_is_hidden_line, false)
            attr.recycle()
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTipName).apply {
            text = mTipName
        }

        // An empty keyword never counts as shown. The early return skips the line setup, and
        // INVISIBLE keeps the view's space in the layout.
        if (mTipKeywords.isNotEmpty() && KeyStore.isShownTip(mTipKeywords)) {
            visibility = View.INVISIBLE
            return
        }

        if (mIsHiddenLine) {
            findViewById<FrameLayout>(R.id.tipLineContainer).apply {
                this.visibility = View.GONE
            }
        } else {
            // A height of zero or less leaves the container at its layout size and starts no
            // animation.
            if (mTipHeight > 0) {
                findViewById<FrameLayout>(R.id.tipLineContainer).apply {
                    val params = layoutParams.apply {
                        height = mTipHeight.toInt()
                    }
                    layoutParams = params
                }

                // Grows the inner line from 2 px to the container height over 800 ms, speeding up
                // as it goes. For example, a height of 60.5f becomes 60, so the line's height
                // steps from 2 to 60. Each frame reassigns layoutParams so that the new height is
                // laid out.
                val valueAnimator = ValueAnimator.ofInt(2, mTipHeight.toInt()).apply {
                    duration = 800
                    interpolator = AccelerateInterpolator()
                }
                valueAnimator.addUpdateListener {
                    val animatedValue = it.animatedValue as Int
                    findViewById<View>(R.id.tipLine).apply {
                        val params = layoutParams.apply {
                            height = animatedValue
                        }
                        layoutParams = params
                    }
                }
                valueAnimator.start()
            }
        }
    }

    /**
     * Only the label is updated; the line and visibility logic in initView is not run again.
     */
    fun setTipName(value: String) {
        mTipName = value
        findViewById<TextView>(R.id.tvTipName).apply {
            text = value
        }
    }

    /**
     * Can only hide the view, never show it; showOrHide also restores visibility.
     */
    fun setTipKeywords(value: String) {
        mTipKeywords = value
        if (mTipKeywords.isNotEmpty() && KeyStore.isShownTip(mTipKeywords)) {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Records whatever keyword is current, including an empty one.
     */
    fun saveShowTip() {
        KeyStore.saveHasShownTip(mTipKeywords)
        visibility = View.INVISIBLE
    }

    fun showOrHide() {
        if (mTipKeywords.isNotEmpty() && KeyStore.isShownTip(mTipKeywords)) {
            visibility = View.INVISIBLE
        } else {
            visibility = View.VISIBLE
        }
    }
}
