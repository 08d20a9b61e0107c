package app.wifi.utils

import android.content.Context
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

class WifiUtils {
    fun wifiManager(context: Context): WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun isLocationEnabled(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled

    fun scanResults(context: Context): List<ScanResult>? = wifiManager(context).scanResults

    /** The connected network's SSID as WifiInfo gives it, in quotes. */
    fun currentSsid(context: Context): String? = wifiManager(context).connectionInfo?.ssid

    /** A signal in dBm as a percent text: -100 dBm or less is 0%, -50 dBm or more is 100%. */
    fun signalText(level: Int): String = "${(2 * (level + 100)).coerceIn(0, 100)}%"

    companion object {
        @JvmField val helper = WifiUtils()
    }
}
