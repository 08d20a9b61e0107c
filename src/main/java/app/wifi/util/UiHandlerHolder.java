/*
 * One shared Handler that posts to the main thread's looper.
 */
package app.wifi.util;

import android.os.Handler;
import android.os.Looper;

public class UiHandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
