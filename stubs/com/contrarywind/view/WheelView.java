// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (library not served): a
// vertical wheel of items from a WheelAdapter. It draws the items around the current one, moves by
// dragging or flinging, and reports the item it settles on to its OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int gravity = Gravity.CENTER;
    private String label;
    private int currentItem;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private float downY;
    private float dragOffset;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextSize(18 * density);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextSize(16 * density);
        linePaint.setColor(0xFFD5D5D5);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        dragOffset = 0;
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item without telling the listener, as the library does.
     */
    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        dragOffset = 0;
        invalidate();
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    private String textAt(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return "";
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return "";
        }
        Object item = adapter.getItem(index);
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        return label != null && index == currentItem ? text + label : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        int shift = (int) (dragOffset / itemHeight);
        float rest = dragOffset - shift * itemHeight;
        int center = currentItem - shift;
        float centerTop = (getHeight() - itemHeight) / 2f + rest;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            String text = textAt(center + i);
            Paint paint = i == 0 ? centerPaint : outPaint;
            float textWidth = paint.measureText(text);
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            float baseline = centerTop + i * itemHeight + (itemHeight - paint.descent() - paint.ascent()) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
        float lineTop = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineTop + itemHeight, getWidth(), lineTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float flingItems = velocityTracker.getYVelocity() / 1000f * 3f;
                velocityTracker.recycle();
                velocityTracker = null;
                int itemHeight = itemHeight();
                int moved = Math.round(dragOffset / itemHeight + flingItems);
                if (Math.abs(event.getY() - downY) < itemHeight / 4f && moved == 0) {
                    // a tap above or below the centre line moves to the item tapped
                    moved = -Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                settle(currentItem - moved);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * This stub jumps straight to the index and calls the listener at once, unlike the library's
     * WheelView, which scrolls to the item with an animated glide before it settles.
     */
    private void settle(int index) {
        int count = getItemsCount();
        dragOffset = 0;
        if (count == 0) {
            invalidate();
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }
}
