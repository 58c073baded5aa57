/*
 * Finds the device's city on each startListening call. It checks the coarse location permission,
 * picks the network provider or else GPS, resolves the last known fix at once and asks for one
 * fresh update on the main looper. Each fix is handed to a single background thread, which
 * reverse-geocodes it and writes the name into the shared city field.
 */
package com.garlenia.jper.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.garlenia.jper.base.App
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The city the device is in, for the location stickers: null until a location fix has been turned
 * into a city name. Needs the location permission; without it nothing happens.
 */
object LocationUtils {

    @JvmField
    var city: String? = null

    /**
     * A single thread runs the blocking geocoding calls off the main thread, one at a time, in the
     * order the fixes arrive, so a later fix overwrites an earlier city.
     */
    private val geocoding = Executors.newSingleThreadExecutor()

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            resolveCity(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    @SuppressLint("MissingPermission")
    fun startListening() {
        val context: Context = App.instance
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val provider = when {
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            else -> return
        }
        // Gives a city right away from a cached fix instead of waiting for the single update.
        manager.getLastKnownLocation(provider)?.let { resolveCity(it) }
        manager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
    }

    private fun resolveCity(location: Location) {
        if (!Geocoder.isPresent()) return
        geocoding.execute {
            try {
                val address = Geocoder(App.instance, Locale.CHINA)
                    .getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()
                // Takes the locality and falls back to the admin area; an empty result or a thrown
                // error leaves the previous city in place.
                val name = address?.locality ?: address?.adminArea
                if (!name.isNullOrEmpty()) city = name
            } catch (e: Exception) {
                LogUtils.e("LocationUtils", "geocoding failed: ${e.message}")
            }
        }
    }
}
