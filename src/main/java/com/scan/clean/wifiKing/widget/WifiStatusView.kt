package com.scan.clean.wifiKing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.util.PermissionUtils

/** Shows, in place of an empty network list, why it is empty; a tap goes to the listener. */
class WifiStatusView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var reason = NONE_FOUND
    var needsPermission = false
    var permissionCallback = Runnable {}
    @JvmField var listener: View.OnClickListener? = null

    init {
        setOnClickListener { listener?.onClick(this) }
    }

    /** Returns true when it shows, and the list is to hide; false when it hides because there are rows. */
    fun updateState(wifiEnabled: Boolean, empty: Boolean): Boolean {
        if (!empty) {
            visibility = View.GONE
            return false
        }
        if (!wifiEnabled) {
            reason = WIFI_OFF
            text = "WiFi已关闭，点击打开WiFi"
        } else if (!PermissionUtils.hasPermissions(context, LOCATION_PERMISSIONS)) {
            reason = NO_PERMISSION
            text = "需要定位权限才能扫描WiFi，点击授权"
        } else {
            reason = NONE_FOUND
            text = "附近没有找到WiFi"
        }
        visibility = View.VISIBLE
        return true
    }

    companion object {
        const val NONE_FOUND = 0
        const val WIFI_OFF = 1
        const val NO_PERMISSION = 2
        @JvmField val LOCATION_PERMISSIONS =
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
    }
}
