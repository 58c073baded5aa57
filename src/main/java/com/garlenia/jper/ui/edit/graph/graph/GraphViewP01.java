/*
 * Shows a temperature with its unit, a weather icon and a city name, all inflated from one layout
 * into this view. The constructor looks up the child views, fills the city from
 * LocationUtils.city, then shrinks the text and icon sizes through setToSmallSize. Callers update
 * the display afterwards through the three setters.
 */
package com.garlenia.jper.ui.edit.graph.graph;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.edit.WeatherType;
import com.garlenia.jper.utils.DensityUtils;
import com.garlenia.jper.utils.LocationUtils;

/**
 * 温度、天气和城市
 */
public class GraphViewP01 extends GraphBaseView {

    private TextView mTemperature;
    private TextView mTemperatureUnit;
    private TextView mPosition;
    private ImageView mWeather;
    private RelativeLayout mRightLayout;

    public GraphViewP01(Context context) {
        super(context);
        // init must run first, because setToSmallSize uses the views it looks up and would throw
        // NullPointerException without them.
        init(context);
        setToSmallSize();
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.graph_view_p01, this);
        mTemperature = root.findViewById(R.id.temperature);
        mTemperatureUnit = root.findViewById(R.id.temperature_unit);
        mPosition = root.findViewById(R.id.position);
        mWeather = root.findViewById(R.id.weather);
        mRightLayout = root.findViewById(R.id.right_layout);
        // The city is read only once, here. Later changes to LocationUtils.city reach the view
        // only through setPosition, and a null or empty value shows the default_city string.
        String city= LocationUtils.city;
        if (TextUtils.isEmpty(city)){
            mPosition.setText(R.string.default_city);
        } else{
            mPosition.setText(city);
        }
    }

    public void setToSmallSize() {
        // Sizes use COMPLEX_UNIT_DIP, so 40 becomes 80 pixels on a screen whose density factor is
        // 2.
        mTemperature.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        mTemperatureUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        mPosition.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        ViewGroup.LayoutParams weatherLayoutParams = mWeather.getLayoutParams();
        weatherLayoutParams.width = DensityUtils.dip2px(getContext(), 12);
        weatherLayoutParams.height = DensityUtils.dip2px(getContext(), 12);
        mWeather.setLayoutParams(weatherLayoutParams);
        // The cast holds only if the parent hands out FrameLayout.LayoutParams; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) mRightLayout.getLayoutParams();
        rightLayoutParams.setMargins(10,15,0,20);
        mRightLayout.setLayoutParams(rightLayoutParams);
    }

    public void setTemperature(String value) {
        mTemperature.setText(value);
    }

    public void setPosition(String location) {
        mPosition.setText(location);
    }

    public void setWeatherType(WeatherType type) {
        // A null type throws NullPointerException at the switch. Any type other than cloud, rain
        // or snow, sun included, shows the sun icon.
        switch (type){
            case WEATHER_TYPE_CLOUD:
                mWeather.setImageResource(R.mipmap.ic_weather_cloud);
                break;
            case WEATHER_TYPE_RAIN:
                mWeather.setImageResource(R.mipmap.ic_weather_rain);
                break;
            case WEATHER_TYPE_SNOW:
                mWeather.setImageResource(R.mipmap.ic_weather_snow);
                break;
                default:
                    mWeather.setImageResource(R.mipmap.ic_weather_sun);
        }
    }
}
