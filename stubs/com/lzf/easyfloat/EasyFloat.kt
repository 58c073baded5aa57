// Stand-in for EasyFloat's com.lzf.easyfloat.EasyFloat (the builder and calls the app makes): a float view
// laid over the current activity's content, placed by gravity and offset, draggable inside its border.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.interfaces.OnInvokeView

class EasyFloat {

    class Builder(private val activity: Activity) {
        private var layoutId = 0
        private var invokeView: OnInvokeView? = null
        private var tag: String? = null
        private var showPattern = ShowPattern.CURRENT_ACTIVITY
        private var gravity = Gravity.TOP or Gravity.START
        private var offsetX = 0
        private var offsetY = 0
        private var dragEnable = true
        private var leftBorder = 0
        private var topBorder = 0
        private var rightBorder = Int.MAX_VALUE
        private var bottomBorder = Int.MAX_VALUE

        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null): Builder = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun setTag(floatTag: String?): Builder = apply { tag = floatTag }

        fun setShowPattern(showPattern: ShowPattern): Builder = apply { this.showPattern = showPattern }

        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        fun setBorder(left: Int = 0, top: Int = 0, right: Int = Int.MAX_VALUE, bottom: Int = Int.MAX_VALUE): Builder =
            apply {
                leftBorder = left
                topBorder = top
                rightBorder = right
                bottomBorder = bottom
            }

        fun setDragEnable(dragEnable: Boolean): Builder = apply { this.dragEnable = dragEnable }

        @SuppressLint("ClickableViewAccessibility")
        fun show() {
            val key = tag ?: DEFAULT_TAG
            if (floats[key]?.parent != null) return
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            val view = LayoutInflater.from(activity).inflate(layoutId, content, false)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity
            )
            view.translationX = offsetX.toFloat()
            view.translationY = offsetY.toFloat()
            if (dragEnable) view.setOnTouchListener(DragListener())
            content.addView(view, params)
            floats[key] = view
            invokeView?.invoke(view)
        }

        private inner class DragListener : View.OnTouchListener {
            private var lastX = 0f
            private var lastY = 0f
            private var moved = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                        moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY
                        if (moved || Math.abs(dx) + Math.abs(dy) > TOUCH_SLOP) {
                            moved = true
                            val left = (v.left + v.translationX + dx).coerceIn(leftBorder.toFloat(), maxOf(leftBorder, rightBorder - v.width).toFloat())
                            val top = (v.top + v.translationY + dy).coerceIn(topBorder.toFloat(), maxOf(topBorder, bottomBorder - v.height).toFloat())
                            v.translationX = left - v.left
                            v.translationY = top - v.top
                            lastX = event.rawX
                            lastY = event.rawY
                        }
                    }
                    MotionEvent.ACTION_UP -> if (!moved) v.performClick()
                }
                return true
            }
        }
    }

    companion object {
        private const val DEFAULT_TAG = "default"
        private const val TOUCH_SLOP = 8f
        private val floats = HashMap<String, View>()

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null, force: Boolean = false) {
            val view = floats.remove(tag ?: DEFAULT_TAG) ?: return
            (view.parent as? ViewGroup)?.removeView(view)
        }

        @JvmStatic
        @JvmOverloads
        fun isShow(tag: String? = null): Boolean = floats[tag ?: DEFAULT_TAG]?.let {
            it.parent != null && it.visibility == View.VISIBLE
        } ?: false
    }
}
