/*
 * Binds each scan result to an item_wifi row: tv_name gets the SSID, and tv_level gets the dBm
 * level as a percent from WifiUtils.signalText.
 */
package app.wifi.list

import android.content.Context
import android.net.wifi.ScanResult
import android.view.View
import android.widget.TextView
import app.wifi.ui.BaseRecyclerAdapter
import app.wifi.ui.ItemHolder
import app.wifi.utils.WifiUtils
import com.scan.clean.wifiking.R

/** The network list: each row shows a network's name and signal. */
class WifiAdapter(context: Context?) : BaseRecyclerAdapter<ScanResult>(context, R.layout.item_wifi) {
    /**
     * For example, a level of -67 dBm becomes 2 × 33 = 66%.
     */
    override fun bindItem(holder: ItemHolder, t: ScanResult) {
        (holder.itemView.findViewById<View>(R.id.tv_name) as TextView).text = t.SSID
        (holder.itemView.findViewById<View>(R.id.tv_level) as TextView).text = WifiUtils.helper.signalText(t.level)
    }
}
