/*
 * Tab title that switches colour, weight and size (17 sp normal, 21 sp bold selected) halfway
 * through a page swipe, driven only by the indicator's onEnter and onLeave callbacks.
 */
package com.garlenia.jper.view.tabindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 顶部tab
 */
public class BoldPagerTitleView extends SimplePagerTitleView {

    /**
     * Swipe fraction at which the style flips; a title that has left by 0.6 already shows the
     * normal style.
     */
    private float mChangePercent = 0.5f;
    private Context context;

    public BoldPagerTitleView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Below the threshold, a leaving title keeps the selected look, so the switch happens once
        // instead of blending.
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
            setTypeface(null, Typeface.NORMAL);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            setTextColor(mSelectedColor);
            setTypeface(null, Typeface.BOLD);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
            setTypeface(null, Typeface.BOLD);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        } else {
            setTextColor(mNormalColor);
            setTypeface(null, Typeface.NORMAL);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    /**
     * Empty overrides: selection events change nothing here, so the style follows only the swipe
     * fraction.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
