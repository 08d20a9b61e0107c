package app.wifi.list

import android.content.Intent
import android.provider.Settings
import app.wifi.ui.ItemHolder
import app.wifi.ui.OnItemClickListener

/** A row click sends the user to the system's Wi-Fi settings to connect. */
class WifiListCallback<T>(val fragment: WifiListFragment) : OnItemClickListener<T> {
    override fun onItemClick(item: T, position: Int, holder: ItemHolder) {
        fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
