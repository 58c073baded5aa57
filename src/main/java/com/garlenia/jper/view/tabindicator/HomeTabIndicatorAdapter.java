/*
 * Builds the home top-bar tabs from channel beans. Each title shows the bean's channel name in a
 * BoldPagerTitleView with 10 dp padding on each side. Tapping a title selects the matching
 * ViewPager page and reports the click to the analytics helper. The indicator is a 2 dp line as
 * wide as the title content, coloured from the transparent colour resource.
 */
package com.garlenia.jper.view.tabindicator;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.garlenia.base.appserver.server.bean.NewsColumBean;
import com.garlenia.jper.R;
import com.garlenia.jper.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 顶部导航框adapter
 */
public class HomeTabIndicatorAdapter extends CommonNavigatorAdapter {
    private List<NewsColumBean> mShowTabBeans;
    private ViewPager mViewPager;
    private int dpPadding15 = 0;
    private int dpPadding10 = 0;

    public HomeTabIndicatorAdapter(List<NewsColumBean> mShowTabBeans, ViewPager mViewPager) {
        this.mShowTabBeans = mShowTabBeans;
        this.mViewPager = mViewPager;
    }

    @Override
    public int getCount() {
        // One tab per bean; the position is used both for the bean lookup and the pager page.
        return mShowTabBeans.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        dpPadding15 = DensityUtils.dip2px(context, 15);
        dpPadding10 = DensityUtils.dip2px(context, 10);
        BoldPagerTitleView simplePagerTitleView = new BoldPagerTitleView(context);
        simplePagerTitleView.setPadding(dpPadding10, 0, dpPadding10, 0);

        // Appending "" turns a null channel name into the text "null" rather than failing.
        simplePagerTitleView.setText(mShowTabBeans.get(index).getChannel_name() + "");
        // Normal and selected colours are the same resource, so selection shows only through the
        // bold weight and 21 sp size in BoldPagerTitleView.
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_222222));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_222222));


        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        int indicatorHeight = DensityUtils.dip2px(context, 2);

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title's content width rather than a fixed width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);

        indicator.setLineHeight(indicatorHeight);
        // Separate interpolators for the start and end edges make them move at different rates
        // during a swipe, so the line stretches and then contracts.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

        indicator.setColors(ContextCompat.getColor(context, R.color.transparent));
        // The radius equals the full 2 dp height.
        indicator.setRoundRadius(indicatorHeight);
        return indicator;
    }

}
