package app.wifi.utils

import android.content.Context
import android.net.wifi.ScanResult

object WifiItemBuilder {
    /** The rows of the network list, one per scan result. */
    fun build(scanResults: List<ScanResult?>, context: Context?): List<ScanResult> = scanResults.filterNotNull()
}
