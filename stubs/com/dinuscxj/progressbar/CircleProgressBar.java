/*
 * Stands in for CircleProgressBar (com.dinuscxj:CircleProgressBar, not served by a Maven
 * repository): a ring that fills clockwise from the top with progress / max, and the text of its
 * progress formatter ("NN%" by default, none when the formatter is null) in the middle. Called
 * members only.
 */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private static final class DefaultProgressFormatter implements ProgressFormatter {
        @Override
        public CharSequence format(int progress, int max) {
            return (max <= 0 ? 0 : progress * 100 / max) + "%";
        }
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private ProgressFormatter progressFormatter = new DefaultProgressFormatter();
    private int max = 100;
    private int progress = 0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(9 * density);
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        progressFormatter = formatter;
        invalidate();
    }

    public ProgressFormatter getProgressFormatter() {
        return progressFormatter;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        ringRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        ringPaint.setColor(Color.GRAY);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        float sweep = max <= 0 ? 0 : 360f * Math.min(progress, max) / max;
        canvas.drawArc(ringRect, -90, sweep, false, ringPaint);
        if (progressFormatter != null) {
            CharSequence text = progressFormatter.format(progress, max);
            if (text != null) {
                float y = ringRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text.toString(), ringRect.centerX(), y, textPaint);
            }
        }
    }
}
