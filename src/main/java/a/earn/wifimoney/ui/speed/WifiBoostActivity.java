/*
 * Starts the boost only when WifiBoostTimer reports zero time left, storing the start time under
 * "wifi_boost" in the "function" preferences before the timer starts.
 */
package a.earn.wifimoney.ui.speed;

import android.app.Activity;
import android.os.Bundle;

import app.wifi.boost.WifiBoostTimer;
import app.wifi.util.PrefsHelper;

/** Starts a five-minute boost unless one is running. */
public class WifiBoostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("WiFi加速");
        WifiBoostTimer timer = new WifiBoostTimer();
        if (timer.getRemainingTime() == 0L) {
            // Written before start(), since the timer measures its remaining time from this stored
            // value.
            PrefsHelper.forName("function").edit().putLong("wifi_boost", System.currentTimeMillis()).apply();
            timer.start();
        }
    }
}
