/*
 * Enumerates four weather kinds: sun, cloud, rain and snow.
 */
package com.garlenia.jper.ui.edit

enum class WeatherType {
    WEATHER_TYPE_SUN, WEATHER_TYPE_CLOUD, WEATHER_TYPE_RAIN, WEATHER_TYPE_SNOW
}
