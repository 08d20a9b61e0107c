/*
 * Tracks a five-minute boost window whose start time is kept in the "function" preferences under
 * "wifi_boost", where -1 means none. start() turns that stored time into the time left, then
 * either runs the countdown or finishes at once. Finishing clears the stored time, sets finished
 * and posts this object on the default EventBus.
 */
package app.wifi.boost;

import app.wifi.util.CountdownTimer;
import app.wifi.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

public class WifiBoostTimer {

    public boolean finished;
    public CountdownTimer countDownTimer = new CountdownTimer(300000L, 300000L) {
        @Override
        public void onFinish() {
            WifiBoostTimer.this.finished = true;
            PrefsHelper.forName("function").edit().putLong("wifi_boost", -1L).apply();
            EventBus.getDefault().post(WifiBoostTimer.this);
        }
    };

    public final long getRemainingTime() {
        long startTime = PrefsHelper.forName("function").prefs.getLong("wifi_boost", -1L);
        if (startTime == -1L) {
            return 0L;
        } else {
            // abs keeps the result at 300000 or less even if the clock moved back; for example, a
            // start 100000 ms ago leaves 200000.
            long interval = Math.abs(System.currentTimeMillis() - startTime);
            return interval >= 300000L ? 0L : 300000L - interval;
        }
    }

    public void start() {
        if (this.getRemainingTime() == 0L) {
            this.finished = true;
            // With no time left, onFinish is called directly, so the stored time is reset and the
            // event is posted without any countdown.
            this.countDownTimer.onFinish();
        } else {
            this.finished = false;
            this.countDownTimer.start(this.getRemainingTime());
            EventBus.getDefault().post(this);
        }

    }
}
