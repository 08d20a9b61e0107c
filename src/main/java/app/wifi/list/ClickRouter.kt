/*
 * Routes a click to one of four screens chosen by kind, treating host as the WifiListFragment that
 * opens them. For kind 3 it reads the trimmed text of the cached tv_single view and passes it to
 * the details screen as the "level" extra.
 */
package app.wifi.list

import a.earn.wifimoney.ui.speed.WifiBoostActivity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.scan.clean.wifiKing.home.WifiDetailsActivity
import com.scan.clean.wifiKing.setting.SettingActivity
import com.scan.clean.wifiKing.speed.SpeedTestActivity
import com.scan.clean.wifiking.R

// kind selects the screen to open: 0 settings, 1 boost, 2 speed test, 3 wifi details
class ClickRouter(val kind: Int, val host: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind outside 0 to 3 reaches the else branch and throws.
        when (kind) {
            0 -> (host as WifiListFragment).startActivity(Intent(host.activity, SettingActivity::class.java))
            1 -> (host as WifiListFragment).startActivity(Intent(host.activity, WifiBoostActivity::class.java))
            2 -> (host as WifiListFragment).startActivity(Intent(host.activity, SpeedTestActivity::class.java))
            3 -> {
                val activity = (host as WifiListFragment).activity
                // host is already smart-cast by the cast above, so findCachedView needs no second
                // cast.
                val level = (host.findCachedView(R.id.tv_single) as TextView)
                    .text.toString().trim()
                Intent(activity, WifiDetailsActivity::class.java).also {
                    it.putExtra("level", level)
                    // If the fragment has no activity, the safe call skips starting the screen.
                    activity?.startActivity(it)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
