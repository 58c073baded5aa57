/*
 * Draws a circular record button: a stroked background ring, a filled centre disc and a clockwise
 * progress arc from the top, all centred in the view. start() resizes the disc while fading it
 * out. When that fade reaches zero alpha, it notifies the listener and starts the ring-radius
 * animation. That animation is either one long keyframed pulse that fades the ring background near
 * its end, or an endless loop. Animators only write the radius and colour fields and request a
 * redraw, and onDraw reads those fields on every frame; stop() cancels both stored animators and
 * restores the sizes and colours captured from the layout attributes.
 */
package com.garlenia.jper.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garlenia.jper.R;
import com.garlenia.jper.utils.DensityUtils;

public class RecordingButton extends View {

    private float radius;   //外环大圆半径
    private float innerRadius;  //内环小圆半径
    private Paint ringPaint, backPaint, centerPaint;    //外环画笔、外环背景画笔、内环画笔
    /**
     * Stroke width shared by the progress ring and its background, so the two arcs overlap
     * exactly.
     */
    private float strokeWidth;
    private int ringColor, backColor, centerColor;  //颜色
    /**
     * Colours kept as #AARRGGBB text so the fade animators can replace the two hex digits after
     * '#' with a new alpha.
     */
    private String backColorStr, centerColorStr;    //字符串颜色
    private float initialRadius;   //控件初始化时半径的大小，停止动画时会使用到
    private int initialCenterColor;   //控件初始化时内环的颜色，停止动画时会使用到
    private float initialInnerRadius;   //控件初始化时内环的半径，停止动画时会使用到
    private int initialBackColor;   //控件初始化时外环背景的颜色，停止动画时会使用到
    private AnimatorSet mInnerAnimatorSet;  //内环动画
    private float minInnerRadius;   //小圆缩放动画的最小半径
    private long startDuration; //小圆缩放动画时长
    private ValueAnimator mOuterScaleAnimator;  //外环动画
    /**
     * Fixed denominator for setProgress; progress 25 out of 100 sweeps 90 degrees.
     */
    private int totalProgress = 100;
    private int currentProgress = 0;
    private boolean isDefaultMode = true; //默认模式下外环执行一次较长的缩放动画，否则外环循环缩放


    /**
     * Optional; every call to it is null-checked first.
     */
    private OnAnimatorListener mOnAnimatorListener;

    public void setOnAnimatorListener(OnAnimatorListener onAnimatorListener) {
        mOnAnimatorListener = onAnimatorListener;
    }

    /**
     * Both callbacks run from animator update listeners. The inner one fires once the disc fade
     * reaches zero alpha; the outer one fires only in default mode, one second before the long
     * pulse ends, and loop mode never fires it.
     */
    public interface OnAnimatorListener {
        void onInnerAnimatorFinished(); //小圆缩放结束

        void onOuterAnimatorFinished(); //大圆缩放结束
    }

    public RecordingButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attributes are read before initVariable because the paints copy the colours and stroke
        // width read there.
        initAttrs(context, attributeSet);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RecordingButton, 0, 0);
        // Dimension defaults are returned as given, so they are pixels, while minInnerRadius below
        // is converted from 25 dp.
        radius = typedArray.getDimension(3, 37.5F);
        innerRadius = typedArray.getDimension(2, 30F);
        strokeWidth = typedArray.getDimension(5, 10F);
        ringColor = typedArray.getColor(4, 0xFFF7D619);
        backColor = typedArray.getColor(0, 0xFF535353);
        centerColor = typedArray.getColor(1, 0xFF535353);
        // The two colours are also read as text for the fade animators; when unset, the fallbacks
        // below supply the same grey as the integer defaults.
        backColorStr = typedArray.getString(0);
        centerColorStr = typedArray.getString(1);
        typedArray.recycle();
        // Snapshot of the starting geometry and colours; stop() restores these after the animators
        // have changed the live fields.
        initialRadius = radius;
        initialCenterColor = centerColor;
        initialInnerRadius = innerRadius;
        initialBackColor = backColor;
        if (TextUtils.isEmpty(centerColorStr)) {
            centerColorStr = "#ff535353";
        }
        if (TextUtils.isEmpty(backColorStr)) {
            backColorStr = "#ff535353";
        }
        minInnerRadius = DensityUtils.dip2px(getContext(), 25);
        startDuration = 500;
    }

    private void initVariable() {
        //外环画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
        //外环背景画笔
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setColor(backColor);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeWidth(strokeWidth);
        //内环小圆画笔
        centerPaint = new Paint();
        // Left at the default fill style, so the arc drawn with useCenter in onDraw fills a solid
        // disc.
        centerPaint.setColor(centerColor);
        centerPaint.setStrokeWidth(innerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getWidth() / 2 is integer division, so a 101-pixel-wide view is centred at 50; both
        // ovals are rebuilt each frame from the live radii.
        RectF bigOval = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        RectF smallOval = new RectF(getWidth() / 2 - innerRadius, getHeight() / 2 - innerRadius, getWidth() / 2 + innerRadius, getHeight() / 2 + innerRadius);

        // Paint colours are refreshed from the fields every frame because the fade animators only
        // update the int fields.
        backPaint.setColor(backColor);
        // Drawn in the order background ring, disc, then progress arc, so the arc covers the
        // background ring; the arc starts at -90 degrees (the top) and sweeps clockwise by
        // currentProgress / totalProgress of a full circle.
        centerPaint.setColor(centerColor);
        //画外环背景
        canvas.drawArc(bigOval, 0, 360, false, backPaint);
        //画内环小圆
        canvas.drawArc(smallOval, 0, 360, true, centerPaint);
        //画外环
        canvas.drawArc(bigOval, -90, ((float) currentProgress / (float) totalProgress) * 360, false, ringPaint);
    }

    //开始录制动画
    public void start() {
        // innerRadius is passed as the end value, so the disc goes to minInnerRadius and back to
        // its current size over startDuration (500 ms by default).
        startInnerScaleAnimator(minInnerRadius, innerRadius, startDuration);
        postInvalidate();
    }

    //结束录制动画
    public void stop() {
        // Resets the ring radius and disc colour, then ends the ring animation and drops
        // its reference.
        if (mInnerAnimatorSet != null) {
            // Cancelling the inner set first keeps its alpha listener from launching the outer
            // animator after the reset.
            mInnerAnimatorSet.cancel();
            mInnerAnimatorSet = null;
        }
        // Restoring the fields is enough for the next frame because onDraw re-reads both radii and
        // both colours.
        radius = initialRadius;
        innerRadius = initialInnerRadius;
        backColor = initialBackColor;
        centerColor = initialCenterColor;
        centerPaint.setColor(centerColor);
        if (mOuterScaleAnimator != null) {
            mOuterScaleAnimator.cancel();
            mOuterScaleAnimator = null;
        }
        postInvalidate();
    }

    /**
     * 开始内环缩放动画
     *
     * @param minScaleRadius
     * @param maxScaleRadius
     * @param duration
     */
    private void startInnerScaleAnimator(float minScaleRadius, float maxScaleRadius, long duration) {
        // Three keyframes: the current innerRadius, then minScaleRadius, then maxScaleRadius, with
        // each update writing innerRadius.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(innerRadius, minScaleRadius, maxScaleRadius);
        scaleAnimator.setDuration(duration);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                innerRadius = value;
                postInvalidate();
            }
        });
        // Fades the disc alpha from 255 to 0 over 166 ms, starting 150 ms after the scale. With
        // the default 500 ms scale, the fade ends at 316 ms while the disc is still resizing.
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setDuration(166);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Per-listener guard so the completion work runs once even if later updates also
            // report zero alpha.
            boolean isInnerFinished = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha is written as two hex digits; 10 gives "a", which is padded to "0a".
                String hexString = Integer.toHexString((int) animation.getAnimatedValue());
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                // Expects #AARRGGBB text: substring(3) drops '#' and the old alpha pair, so
                // "#ff535353" at alpha 128 becomes "#80535353".
                centerColorStr = "#" + hexString + centerColorStr.substring(3);
                centerColor = Color.parseColor(centerColorStr);
                postInvalidate();
                // Zero alpha marks the end of the fade, and the outer mode is chosen at this
                // point, so setDefaultMode takes effect if called before it.
                if (hexString.equals("00") && !isInnerFinished) {
                    isInnerFinished = true;
                    if (mOnAnimatorListener != null) {
                        mOnAnimatorListener.onInnerAnimatorFinished();
                    }
                    if (isDefaultMode) {
                        // 48 and 37.5 are dp values converted inside; with 6000 ms the ring fade
                        // begins at 5000 ms.
                        startOuterDefaultAnimator(48, 37.5F, 6000);
                    } else {
                        startOuterScaleAnimator(48, 37.5F, 2000);
                    }
                }
            }
        });
        alphaAnimator.setStartDelay(150);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimator, alphaAnimator);
        // Kept so stop() can cancel the pair; the outer stage starts from the alpha listener, not
        // from an end callback.
        mInnerAnimatorSet = animatorSet;
        animatorSet.start();
    }

    /**
     * 开始外环缩放动画
     *
     * @param minScaleRadius
     * @param maxScaleRadius
     * @param duration
     */
    private void startOuterScaleAnimator(float minScaleRadius, float maxScaleRadius, long duration) {
        // Both bounds are converted from dp to pixels here.
        minScaleRadius = DensityUtils.dip2px(getContext(), minScaleRadius);
        maxScaleRadius = DensityUtils.dip2px(getContext(), maxScaleRadius);
        // Keyframes are fixed at creation, so each repeat restarts at the radius the ring had when
        // this ran, then passes through the two bounds. It runs until stop() cancels it and never
        // calls onOuterAnimatorFinished.
        mOuterScaleAnimator = ValueAnimator.ofFloat(radius, minScaleRadius, maxScaleRadius);
        mOuterScaleAnimator.setDuration(duration);
        mOuterScaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mOuterScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mOuterScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                radius = value;
                postInvalidate();
            }
        });
        mOuterScaleAnimator.start();
    }

    /**
     * 开始默认的外环动画，外环有更长时间的缩放
     *
     * @param minScaleRadius
     * @param maxScaleRadius
     * @param duration
     */
    private void startOuterDefaultAnimator(float minScaleRadius, float maxScaleRadius, long duration) {
        minScaleRadius = DensityUtils.dip2px(getContext(), minScaleRadius);
        maxScaleRadius = DensityUtils.dip2px(getContext(), maxScaleRadius);
        // Six keyframes give five equal shares of the interpolated fraction: from the current
        // radius to the first bound, then alternating between the bounds, ending on the first.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(radius, minScaleRadius, maxScaleRadius, minScaleRadius, maxScaleRadius, minScaleRadius);
        mOuterScaleAnimator = valueAnimator;
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean isAlmostFinished = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                radius = value;
                postInvalidate();
                if (animation.getCurrentPlayTime() >= duration - 1000) {  //结束前1秒执行淡出动画，并触发动画完成回调
                    // Every later frame also passes the time check, so this guard limits the fade
                    // and callback to a single call.
                    if (!isAlmostFinished) {
                        isAlmostFinished = true;
                        // The 500 ms fade ends within the last second, so the background ring is
                        // fully transparent for roughly the final half second of the pulse.
                        startOuterAlphaAnimator(500);
                        if (mOnAnimatorListener != null) {
                            mOnAnimatorListener.onOuterAnimatorFinished();
                        }
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 外环淡出动画
     *
     * @param duration
     */
    private void startOuterAlphaAnimator(long duration) {
        // Same two-digit alpha splicing as the disc fade, applied to backColorStr; onDraw picks it
        // up through backColor.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(255, 0);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String hexString = Integer.toHexString((int) animation.getAnimatedValue());
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                backColorStr = "#" + hexString + backColorStr.substring(3);
                backColor = Color.parseColor(backColorStr);
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置外环颜色进度
     *
     * @param currentProgress
     */
    public void setProgress(int currentProgress) {
        // Not clamped; the sweep is progress / 100 × 360, so 50 draws a half ring from the top.
        this.currentProgress = currentProgress;
        postInvalidate();
    }

    /**
     * 设置最小内环半径
     *
     * @param minInnerRadius
     */
    public void setMinInnerRadius(float minInnerRadius) {
        // Used as pixels by the next start(), unlike the constructor default, which is converted
        // from 25 dp.
        this.minInnerRadius = minInnerRadius;
    }

    /**
     * 设置默认模式，true时外环执行一次较长的缩放动画，否则外环循环缩放
     *
     * @param defaultMode
     */
    public void setDefaultMode(boolean defaultMode) {
        // Read when the disc fade reaches zero alpha, so it affects a run already in progress if
        // set before that point.
        isDefaultMode = defaultMode;
    }

    /**
     * 设置开始动画的时长
     *
     * @param duration
     */
    public void setStartDuration(long duration) {
        // Affects only the scale part of the next start(); the disc fade keeps its fixed 150 ms
        // delay and 166 ms length.
        this.startDuration = duration;
    }
}
