/*
 * Holds the current location, full address and city as mutable process-wide properties. Today's
 * day of month and weekday are computed from a fresh Calendar on every read, so they follow the
 * device clock and default time zone. A numeric weather code is mapped to one of four weather
 * types.
 */
package com.garlenia.jper.manager

import android.location.Location
import com.garlenia.jper.ui.edit.WeatherType
import java.util.Calendar

object JperManager {

    var location: Location? = null

    var fullAddress: String = ""

    var city: String = ""

    val todayDay: String
        get() {
            return Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        }

    val todayWeekIndex: Int
        get() {
            return Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        }

    val todayWeek: String
        get() {
            // Calendar's DAY_OF_WEEK runs 1..7, and the only value left unmatched here is SUNDAY,
            // which takes the else branch.
            return when (todayWeekIndex) {
                Calendar.MONDAY -> {
                    "MONDAY"
                }
                Calendar.TUESDAY -> "TUESDAY"
                Calendar.WEDNESDAY -> "WEDNESDAY"
                Calendar.THURSDAY -> "THURSDAY"
                Calendar.FRIDAY -> "FRIDAY"
                Calendar.SATURDAY -> "SATURDAY"
                else -> "SUNDAY"
            }
        }

    /**
     * 获取天气类型
     *
     * @param weatherCode 天气代码
     */
    fun getWeatherType(weatherCode: String): WeatherType {
        val weatherType: WeatherType
        // A non-numeric code makes toInt throw NumberFormatException, which is not caught here.
        val code = weatherCode.toInt()
        // Branches are tried top-down. For example, 35 gives RAIN and 44 gives CLOUD, while 19,
        // 31..34, 36 and any negative code fall through to SUN.
        when (code) {
            in 0..12, 35, in 37..40, 45, 47 -> {
                weatherType = WeatherType.WEATHER_TYPE_RAIN
            }
            in 13..18, in 41..43, 46 -> {
                weatherType = WeatherType.WEATHER_TYPE_SNOW
            }
            in 20..30, 44 -> {
                weatherType = WeatherType.WEATHER_TYPE_CLOUD
            }
            else -> {
                weatherType = WeatherType.WEATHER_TYPE_SUN
            }
        }
        return weatherType
    }

}
