/*
 * Shows today's weekday and day text, taken from JperManager.INSTANCE when the view is built, plus
 * a line view, all inside one fixed-size layout. The constructor inflates and fills the views,
 * then setToSmallSize sets the text sizes, the box size and the line width. setWeek and setDay
 * overwrite the text later.
 */
package com.garlenia.jper.ui.edit.graph.graph;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlenia.jper.R;
import com.garlenia.jper.manager.JperManager;
import com.garlenia.jper.utils.DensityUtils;

/**
 * 星期和日期
 */
public class GraphViewP03 extends GraphBaseView {

    private TextView mWeek;
    private TextView mDay;
    private View mLine;
    private RelativeLayout mFrameLayout;

    public GraphViewP03(Context context) {
        super(context);
        // init runs first because setToSmallSize reads mLine and mFrameLayout, which stay null
        // until init finds them.
        init(context);
        setToSmallSize();
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.graph_view_p03, this);
        mFrameLayout = root.findViewById(R.id.frame_layout);
        mWeek = root.findViewById(R.id.week);
        mDay = root.findViewById(R.id.day);
        // The line id comes from the com.garlenia.tweek R class and must still resolve within
        // graph_view_p03.
        mLine = root.findViewById(com.garlenia.tweek.R.id.line);
        // Both texts are fetched once at construction, so they stay the same unless setWeek or
        // setDay is called.
        mWeek.setText(JperManager.INSTANCE.getTodayWeek());
        mDay.setText(JperManager.INSTANCE.getTodayDay());
    }

    public void setToSmallSize() {
        mWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7.5f);
        mDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f);
        FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) mFrameLayout.getLayoutParams();
        rightLayoutParams.width = DensityUtils.dip2px(getContext(), 45);
        rightLayoutParams.height = DensityUtils.dip2px(getContext(), 57.5f);
        rightLayoutParams.setMargins(0, 0, 0, 10);
        mFrameLayout.setLayoutParams(rightLayoutParams);
        // Only the line's width changes; its height keeps whatever the layout gave it.
        ViewGroup.LayoutParams layoutParams = mLine.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(getContext(), 16);
        mLine.setLayoutParams(layoutParams);
    }

    public void setWeek(String week) {
        mWeek.setText(week);
    }
    public void setDay(String day) {
        mDay.setText(day);
    }
}
