package app.wifi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down on the main thread and calls onFinish when the time given to start has passed.
 */
public abstract class CountdownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::onFinish;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
    }

    public abstract void onFinish();

    public void start(long millis) {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, millis);
    }
}
