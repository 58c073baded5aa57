// Stand-in for recyclerview-flexibledivider's FlexibleDividerDecoration (the builder members the app calls):
// draws a line of the given paint, colour and size after every item but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;
    protected final Paint paint;
    protected final int size;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        if (builder.paint != null) {
            paint = builder.paint;
            size = builder.size >= 0 ? builder.size : Math.max(1, (int) paint.getStrokeWidth());
        } else {
            // With no paint set, this stub draws a solid line in the builder colour, light grey
            // unless color() is called. The library, given neither paint, colour nor drawable,
            // draws the theme's listDivider drawable instead.
            paint = new Paint();
            paint.setColor(builder.color);
            size = builder.size >= 0 ? builder.size : DEFAULT_SIZE;
        }
        paint.setStrokeWidth(size);
    }

    protected abstract void setItemOffsets(Rect outRect, int size);

    protected abstract void drawLine(Canvas c, View child, RecyclerView parent, int size, Paint paint);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) return;
        setItemOffsets(outRect, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) continue;
            drawLine(c, child, parent, size, paint);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        private Paint paint;
        private int color = 0xFFE0E0E0;
        private int size = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public T paint(Paint paint) {
            this.paint = paint;
            return (T) this;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }
    }
}
