package app.wifi.list

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.scan.clean.wifiKing.widget.WifiStatusView

/**
 * Tapping the status view: Wi-Fi off opens the system's Wi-Fi settings; a missing location
 * permission asks for it, and onResume refreshes the list once it is granted.
 */
class WifiStatusListener(val fragment: WifiListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val statusView = v as WifiStatusView
        if (statusView.reason == WifiStatusView.WIFI_OFF) {
            fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } else if (statusView.reason == WifiStatusView.NO_PERMISSION) {
            statusView.permissionCallback = Runnable { fragment.refreshWifiList() }
            statusView.needsPermission = true
            fragment.requireActivity().requestPermissions(WifiStatusView.LOCATION_PERMISSIONS, 1)
        }
    }
}
