/*
 * Fans Wi-Fi and connectivity events out to one shared listener list. refresh reports the present
 * state at once. On its first call for an application context, it also registers a single receiver
 * for scan, signal, Wi-Fi state, network state and connectivity broadcasts. Scan broadcasts pass
 * the fresh scan results, signal broadcasts pass a 0..4 level, and every other action re-reads the
 * connection state through report. State and level always go out together in report, so a listener
 * sees a level only while Wi-Fi is connected.
 */
package app.wifi.boost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.wifi.utils.WifiUtils

/**
 * Tells the registered listeners the connection state, the scan results and the signal level,
 * following the system's Wi-Fi and connectivity broadcasts.
 */
class WifiBoostHelper {
    object Scanner {
        interface ScanListener {
            fun onScanResults(scanResults: List<ScanResult?>?)

            fun onStateChanged(state: Int, uninitialized: Boolean)

            fun onLevelChanged(level: Int?)
        }

        /**
         * Shared by all callers. Each dispatch loop copies it first, so a listener can add or
         * remove itself inside a callback without a ConcurrentModificationException.
         */
        val listeners = ArrayList<ScanListener>()

        fun startScan(context: Context) {
            // Only asks for a scan; the results arrive later through the
            // SCAN_RESULTS_AVAILABLE_ACTION branch of the receiver.
            WifiUtils.helper.wifiManager(context).startScan()
        }
    }

    companion object {
        /**
         * Null until the first refresh, so that call sees uninitialized = true and registers the
         * receiver.
         */
        private var registeredOn: Context? = null

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                        val results = WifiUtils.helper.scanResults(context)
                        for (listener in ArrayList(Scanner.listeners)) listener.onScanResults(results)
                    }
                    WifiManager.RSSI_CHANGED_ACTION -> {
                        // A missing EXTRA_NEW_RSSI defaults to -127 dBm, which maps to level 0;
                        // with 5 levels, -55 dBm or more maps to 4.
                        val level = WifiManager.calculateSignalLevel(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -127), 5)
                        for (listener in ArrayList(Scanner.listeners)) listener.onLevelChanged(level)
                    }
                    else -> report(context, false)
                }
            }
        }

        fun register(listener: Scanner.ScanListener) {
            // Duplicates are ignored, so registering twice still gives one callback per event.
            if (!Scanner.listeners.contains(listener)) Scanner.listeners.add(listener)
        }

        /** Tells the listeners the state now, then follows the broadcasts. */
        fun refresh(context: Context) {
            val app = context.applicationContext
            // Reference comparison: true on the first call or when the application context object
            // differs. Only then is the receiver registered, so repeated refreshes don't stack
            // receivers.
            val uninitialized = registeredOn !== app
            // Reports before registering, so listeners get the present state even if no broadcast
            // follows.
            report(app, uninitialized)
            if (uninitialized) {
                val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                filter.addAction(WifiManager.RSSI_CHANGED_ACTION)
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                app.registerReceiver(receiver, filter)
                registeredOn = app
            }
        }

        private fun report(context: Context, uninitialized: Boolean) {
            val state = state(context)
            // The level is read only for state 0 (Wi-Fi connected); otherwise it is null and no
            // onLevelChanged is sent.
            val level = if (state == 0) WifiManager.calculateSignalLevel(WifiUtils.helper.wifiManager(context).connectionInfo.rssi, 5) else null
            for (listener in ArrayList(Scanner.listeners)) {
                // Each listener gets the state first, then the level, so it can lay out the
                // connected header before showing the signal.
                listener.onStateChanged(state, uninitialized)
                if (level != null) listener.onLevelChanged(level)
            }
        }

        /** 0: Wi-Fi connected, 1: mobile network, 2: Wi-Fi on but not connected, -1: no network. */
        private fun state(context: Context): Int {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Null when there is no active network, which falls through to the Wi-Fi enabled
            // check.
            val info = cm.activeNetworkInfo
            // Checks run in order, so a connected Wi-Fi network wins. For example, Wi-Fi enabled
            // with mobile data active gives 1, not 2.
            return when {
                info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI -> 0
                info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE -> 1
                WifiUtils.helper.wifiManager(context).isWifiEnabled -> 2
                else -> -1
            }
        }
    }
}
