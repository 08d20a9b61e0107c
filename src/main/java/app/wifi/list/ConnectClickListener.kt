package app.wifi.list

import android.content.Intent
import android.provider.Settings
import android.view.View

/** ll_connect sends the user to the system's Wi-Fi settings to connect. */
class ConnectClickListener(val fragment: WifiListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
