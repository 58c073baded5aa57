// Stand-in for recyclerview-flexibledivider's VerticalDividerItemDecoration: a line after each column.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        outRect.set(0, 0, size, 0);
    }

    /**
     * Unlike the library, this stub ignores the child's layout margins when it places the line.
     */
    @Override
    protected void drawLine(Canvas c, View child, RecyclerView parent, int size, Paint paint) {
        float x = child.getRight() + child.getTranslationX() + size / 2f;
        c.drawLine(x, parent.getPaddingTop(), x, parent.getHeight() - parent.getPaddingBottom(), paint);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
