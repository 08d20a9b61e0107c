// Stand-in for the app's statistics service, which can't be had here: init() starts nothing and
// nothing is sent.
package app.wifi.stats

object StatsTracker {
    fun init() {}
}
