package app.wifi.list

/** The list refresh posted at the end of onViewCreated. */
class WifiPostRunnable(val fragment: WifiListFragment) : Runnable {
    override fun run() {
        fragment.refreshWifiList()
    }
}
