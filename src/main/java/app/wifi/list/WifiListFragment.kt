/*
 * Shows nearby Wi-Fi networks and the current connection, driven by callbacks from
 * WifiBoostHelper.Scanner and by WifiBoostTimer events from EventBus. scanListener routes scan
 * results into the adapter through showWifiList, connection states into header text and panel
 * visibility through updateConnectionStatus, and level changes into the signal label. Every view
 * lookup goes through findCachedView, whose id-to-view map is emptied in onDestroyView along with
 * listener and EventBus removal. WifiStatusView decides from two flags whether the list gets
 * hidden, signalled by its updateState return value.
 */
package app.wifi.list

import android.graphics.Color
import android.net.wifi.ScanResult
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wifi.boost.WifiBoostHelper
import app.wifi.boost.WifiBoostTimer
import app.wifi.ui.WifiPageFragment
import app.wifi.util.UiHandlerHolder
import app.wifi.utils.WifiItemBuilder
import app.wifi.utils.WifiUtils
import app.util.PermissionUtils
import com.scan.clean.wifiking.R
import com.scan.clean.wifiKing.widget.WifiStatusView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class WifiListFragment : WifiPageFragment() {
    /**
     * Nullable: when unset, showWifiList skips the item update but still updates the status view.
     */
    @JvmField var adapter: WifiAdapter? = null
    /**
     * Held as one stable instance so onDestroyView can remove exactly the object that was
     * registered.
     */
    @JvmField val scanListener =
        object : WifiBoostHelper.Scanner.ScanListener {
            override fun onScanResults(scanResults: List<ScanResult?>?) {
                showWifiList(scanResults)
            }

            // The header is updated for every state first; for states 0 and 2 the list is reloaded
            // from the cached scan results only when not uninitialized and location services are
            // off, otherwise no list change happens here.
            override fun onStateChanged(
                    state: Int,
                    uninitialized: Boolean,
            ) {
                updateConnectionStatus(state)
                // 0: Wi-Fi connected, 1: mobile network, 2: Wi-Fi not connected, -1: no network
                if (state == 1) {
                    // States 1 and -1 both end in updateListVisibility, which tells the status
                    // view Wi-Fi is off.
                    updateListVisibility()
                } else if (state == 0) {
                    if (!uninitialized) {
                        if (!WifiUtils.helper.isLocationEnabled(context!!)) {
                            showWifiList(WifiUtils.helper.scanResults(context!!))
                        }
                    }
                } else if (state == 2) {
                    if (!uninitialized) {
                        if (!WifiUtils.helper.isLocationEnabled(context!!)) {
                            showWifiList(WifiUtils.helper.scanResults(context!!))
                        }
                    }
                } else if (state == -1) {
                    updateListVisibility()
                }
            }

            override fun onLevelChanged(level: Int?) {
                // Level 0 writes the label directly; any other level, including null, looks up the
                // current network, and if no scan result matches, the label keeps its old text.
                if (level != null && level == 0) {
                    (findCachedView(R.id.tv_single) as TextView).text = "0%"
                } else {
                    // A current SSID of "\"Home\"" becomes Home, matching the unquoted SSID in
                    // scan results.
                    val scanResult = findScanResult(WifiUtils.helper.currentSsid(context!!)?.replace("\"", ""))
                    if (scanResult != null) {
                        (findCachedView(R.id.tv_single) as TextView).text = WifiUtils.helper.signalText(scanResult.level)
                    }
                }
                // Runs even when the label did not change, so rows redraw with the new level.
                adapter?.notifyDataSetChanged()
            }
        }

    /**
     * Linear search returning the first match, or null; TextUtils.equals treats two nulls as
     * equal.
     */
    private fun findScanResult(currentSsid: String?): ScanResult? {
        var target: ScanResult? = null
        for (scanResult in WifiUtils.helper.scanResults(context!!)!!) {
            if (TextUtils.equals(scanResult.SSID, currentSsid)) {
                target = scanResult
                break
            }
        }
        return target
    }

    override fun onResume() {
        super.onResume()
        if (isAdded && !isHidden) {
            needsRefresh = true
        }

        val wifiStatusView = findCachedView(R.id.wifi_status) as WifiStatusView
        // The flag is cleared before the permission check, so if permission is still missing the
        // callback is not retried on later resumes until the flag is set again.
        if (wifiStatusView.needsPermission) {
            wifiStatusView.needsPermission = false
            if (PermissionUtils.hasPermissions(wifiStatusView.context, WifiStatusView.LOCATION_PERMISSIONS)) {
                wifiStatusView.permissionCallback.run()
            }
        }
    }

    /**
     * The list shown is whatever scanResults returns right after startScan; posting to the handler
     * keeps the view work on that handler's thread whatever thread calls this.
     */
    fun refreshWifiList()  {
        WifiBoostHelper.Scanner.startScan(context!!)
        val scanResults: List<ScanResult?>? = WifiUtils.helper.scanResults(context!!)
        UiHandlerHolder.handler.post(Runnable { showWifiList(scanResults) })
    }

    fun updateListVisibility() {
        val list = WifiUtils.helper.scanResults(context!!)
        val wifiStatusView = findCachedView(R.id.wifi_status) as WifiStatusView
        // The list is hidden only when updateState returns true; otherwise its visibility is left
        // as is.
        if (wifiStatusView.updateState(false, list!!.isEmpty())) {
            (findCachedView(R.id.wifi_list) as RecyclerView).visibility = View.GONE
        }
    }

    /**
     * Created lazily; a null lookup is stored but reads as a miss, so it is re-queried next time.
     * With no fragment view, nothing is cached and null is returned.
     */
    var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            val fragmentView = this.view ?: return null
            view = fragmentView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * MAIN thread mode lets the handler set TextView text directly; finished picks which of the
     * two texts is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(timer: WifiBoostTimer) {
        if (timer.finished) {
            (findCachedView(R.id.network_state) as TextView).text = "当前网络可以加速"
        } else {
            (findCachedView(R.id.network_state) as TextView).text = "当前网络已经加速"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without clearing, views from the destroyed hierarchy would be returned after the view is
        // recreated.
        if (viewCache != null) {
            viewCache!!.clear()
        }
        // onViewCreated registers both again, so scan and timer callbacks reach only a live view.
        WifiBoostHelper.Scanner.listeners.remove(scanListener)
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        rootView = null
    }

    private fun showWifiList(scanResults: List<ScanResult?>?) {
        // Non-empty results show the list and rebuild all items; null or empty results pass the
        // real Wi-Fi enabled state and an empty flag to the status view, hiding the list only on a
        // true return.
        if (scanResults != null && !scanResults.isEmpty()) {
            (findCachedView(R.id.wifi_list) as RecyclerView).visibility = View.VISIBLE
            val wifiAdapter = adapter
            if (wifiAdapter != null) {
                // Items are rebuilt from scratch each time, hence the full notifyDataSetChanged.
                wifiAdapter.items = WifiItemBuilder.build(scanResults, context)
                wifiAdapter.notifyDataSetChanged()
            }
            val wifiStatusView = findCachedView(R.id.wifi_status) as WifiStatusView
            wifiStatusView.updateState(true, false)
        } else {
            val wifiStatusView = findCachedView(R.id.wifi_status) as WifiStatusView
            if (wifiStatusView.updateState(WifiUtils.helper.wifiManager(context!!).isWifiEnabled, true)) {
                (findCachedView(R.id.wifi_list) as RecyclerView).visibility = View.GONE
            }
        }
    }

    private fun updateConnectionStatus(connectStatus: Int) {
        // Each handled state sets the status text, its background, the name text and both panels;
        // any other value leaves the header unchanged. State 1 shows ll_container but hides
        // function_ll, while state 0 shows both.
        if (connectStatus == 2) {
            (findCachedView(R.id.tv_connect_status) as TextView).text = "未连接"
            (findCachedView(R.id.tv_connect_status) as TextView).setBackgroundColor(Color.parseColor("#145288"))
            (findCachedView(R.id.tv_wifi_name) as TextView).text = "请选择一个WiFi连接"
            (findCachedView(R.id.ll_container) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.function_ll) as LinearLayout).visibility = View.GONE
        } else if (connectStatus == 1) {
            (findCachedView(R.id.tv_connect_status) as TextView).text = "未连接"
            (findCachedView(R.id.tv_connect_status) as TextView).setBackgroundColor(Color.parseColor("#145288"))
            (findCachedView(R.id.tv_wifi_name) as TextView).text = "正在使用移动网络"
            (findCachedView(R.id.ll_container) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.function_ll) as LinearLayout).visibility = View.GONE
        } else if (connectStatus == -1) {
            (findCachedView(R.id.tv_connect_status) as TextView).text = "无网络"
            (findCachedView(R.id.tv_connect_status) as TextView).setBackgroundColor(Color.parseColor("#FF4900"))
            (findCachedView(R.id.tv_wifi_name) as TextView).text = "请打开WiFi"
            (findCachedView(R.id.ll_container) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.function_ll) as LinearLayout).visibility = View.GONE
        } else if (connectStatus == 0) {
            (findCachedView(R.id.tv_connect_status) as TextView).text = "已连接"
            (findCachedView(R.id.tv_connect_status) as TextView).setBackgroundColor(Color.TRANSPARENT)
            // A null SSID is passed through and written as the name text unchanged.
            var currentSsid: String? = WifiUtils.helper.currentSsid(context!!)
            if (currentSsid != null) {
                // WifiInfo gives the SSID in quotes; scan results and the display have none.
                currentSsid = currentSsid.replace("\"", "")
            }
            (findCachedView(R.id.tv_wifi_name) as TextView).text = currentSsid
            (findCachedView(R.id.ll_container) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.function_ll) as LinearLayout).visibility = View.VISIBLE
        }
    }
}
