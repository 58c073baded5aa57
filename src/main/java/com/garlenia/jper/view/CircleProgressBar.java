/*
 * Custom View that draws a circular progress indicator: a background ring, a filled centre disc,
 * and a progress arc that starts at the top and sweeps by currentProgress/totalProgress of a full
 * turn. Sizes and colours come from the CircleProgressbar styleable once, at construction, and the
 * three paints are built from them. setProgress stores the new value and schedules a redraw.
 */
package com.garlenia.jper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garlenia.jper.R;

// 圆形进度条
public class CircleProgressBar extends View {

    private Paint ringPaint, backPaint, centerPaint;    // 进度环画笔，背景圆环画笔，中心画笔
    private int totalProgress = 100;        // 总进度
    private int currentProgress = 0;        // 当前进度

    private float radius;                   // 半径
    private float strokeWidth;              // 环形宽度

    private int ringColor;                  // 进度环颜色
    private int backColor;                  // 背景圆环颜色
    private int centerColor;                // 中心圆颜色

    /**
     * Attributes must be read before initVariable, because the paints copy the colours and widths
     * at creation time.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化参数
        initAttrs(context, attrs);
        initVariable();
    }

    // 初始化传入参数
    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
        // Arguments are indices into the CircleProgressbar styleable array, and the fallbacks are
        // pixel values used when an attribute is absent.
        radius = typedArray.getDimension(2, 90);                // 半径
        strokeWidth = typedArray.getDimension(4, 10);           // 环形宽度

        // Colour ints are ARGB, so the fallbacks carry a full alpha byte.
        ringColor = typedArray.getColor(3, 0xFFF7D619);           // 进度环颜色
        backColor = typedArray.getColor(0, 0xFF535353);           // 背景圆环颜色
        centerColor = typedArray.getColor(1, 0xFF535353);         // 中心圆颜色
        // Recycling releases the TypedArray for reuse, so it must come after every read.
        typedArray.recycle();
    }

    // 初始化变量
    private void initVariable() {
        // 进度环画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Round caps make the ends of the progress arc rounded.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
        // 背景圆环画笔
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setColor(backColor);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeWidth(strokeWidth);
        // 中心画笔
        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        // centerPaint keeps Paint's default fill style, so the centre arc is drawn as a solid
        // disc.
        centerPaint.setStrokeWidth(radius - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative progress draws nothing at all, not even the background ring.
        if (currentProgress<0){
            return;
        }else {
            // 外圈矩形，用于背景圆环和进度环
            RectF ring = new RectF(getWidth()/2-radius, getHeight()/2-radius,
                    getWidth()/2+radius, getHeight()/2+radius);
            // 中心圆矩形
            RectF back = new RectF(getWidth()/2-radius+ strokeWidth *2, getHeight()/2-radius+ strokeWidth *2,
                    getWidth()/2+radius- strokeWidth *2, getHeight()/2+radius- strokeWidth *2);
            // 依次画背景圆环、中心圆、进度环
            canvas.drawArc(ring, 0, 360, false, backPaint);
            // useCenter set to true with a 360 degree sweep fills the whole oval.
            canvas.drawArc(back, 0, 360, true, centerPaint);
            // Starting at -90 degrees begins at twelve o'clock, and 25 of 100 gives 0.25 × 360 =
            // 90 degrees, ending at three o'clock.
            canvas.drawArc(ring, -90, ((float) currentProgress/totalProgress)*360, false, ringPaint);
        }
    }

    // 更新进度
    public void setProgress(int progress){
        this.currentProgress = progress;
        // postInvalidate schedules onDraw from any thread, so progress can be updated off the UI
        // thread.
        postInvalidate();
    }
}
