/*
 * Supplies a MagicIndicator navigator with tab titles from a list of strings and a fixed-width
 * rounded underline. Each title is a CommonBoldPagerTitleView padded on both sides by the caller's
 * space. Tapping a title moves the bound ViewPager to the same index and reports the click to the
 * analytics helper.
 */
package com.garlenia.jper.view.tabindicator;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.garlenia.jper.R;
import com.garlenia.jper.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommonTabIndicatorAdapter extends CommonNavigatorAdapter {
    private List<String> mShowTabBeans;
    private ViewPager mViewPager;
    private int dpPadding15 = 0;
    private int dpPadding10 = 0;
    private int space = 0;

    /**
     * space is applied as pixels, with no dp conversion.
     */
    public CommonTabIndicatorAdapter(List<String> mShowTabBeans, ViewPager mViewPager, int space) {
        this.mShowTabBeans = mShowTabBeans;
        this.mViewPager = mViewPager;
        this.space = space;
    }

    @Override
    public int getCount() {
        // The tab count is the list size, and each index is used both for the list entry and the
        // pager page.
        return mShowTabBeans.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        dpPadding15 = DensityUtils.dip2px(context, 15);
        dpPadding10 = DensityUtils.dip2px(context, 10);
        CommonBoldPagerTitleView simplePagerTitleView = new CommonBoldPagerTitleView(context);
        simplePagerTitleView.setPadding(space, 0, space, 0);

        // Appending "" turns a null entry into the text "null" rather than failing.
        simplePagerTitleView.setText(mShowTabBeans.get(index) + "");
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_666666));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));


        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final index makes each title select its own page before the click
                // is tracked.
                mViewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        int indicatorHeight = DensityUtils.dip2px(context, 3);
        int radius = DensityUtils.dip2px(context, 1.5f);
        int indicatorWidth = DensityUtils.dip2px(context, 21);

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 21 dp width set below instead of the title's
        // width; the 1.5 dp radius is half the 3 dp height, which rounds the ends fully.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

        indicator.setLineHeight(indicatorHeight);
        indicator.setLineWidth(indicatorWidth);

        indicator.setColors(ContextCompat.getColor(context, R.color.color_0091FF));
        indicator.setRoundRadius(radius);
        return indicator;
    }

}
