/*
 * Shows only a city name inside a fixed-size location layout, inflated from its own layout. The
 * constructor looks up the views and fills the name from LocationUtils.city, falling back to
 * default_city. It then applies the small size, and setPosition replaces the name later.
 */
package com.garlenia.jper.ui.edit.graph.graph;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlenia.jper.R;
import com.garlenia.jper.utils.DensityUtils;
import com.garlenia.jper.utils.LocationUtils;

/**
 * 城市名称
 */
public class GraphViewP02 extends GraphBaseView {

    private TextView mPosition;
    private RelativeLayout mLocationLayout;

    public GraphViewP02(Context context) {
        super(context);
        // This must come before setToSmallSize, which uses the mLocationLayout and mPosition found
        // here.
        init(context);
        setToSmallSize();
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.graph_view_p02, this);
        mLocationLayout = root.findViewById(R.id.location_layout);
        mPosition = root.findViewById(R.id.position);
        String city = LocationUtils.city;
        if (TextUtils.isEmpty(city)) {
            mPosition.setText(R.string.default_city);
        } else {
            mPosition.setText(city);
        }
    }

    public void setToSmallSize() {
        mPosition.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // Only the layout box is resized, to 25 by 29 dp. The cast to FrameLayout.LayoutParams
        // throws ClassCastException if the parent supplies another type.
        FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) mLocationLayout.getLayoutParams();
        rightLayoutParams.width = DensityUtils.dip2px(getContext(), 25);
        rightLayoutParams.height = DensityUtils.dip2px(getContext(), 29);
        rightLayoutParams.setMargins(0, 0, 0, 20);
        mLocationLayout.setLayoutParams(rightLayoutParams);
    }

    public void setPosition(String location) {
        mPosition.setText(location);
    }

}
