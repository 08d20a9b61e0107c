package app.wifi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences by name. The context is set once by the app's Application.
 */
public class PrefsHelper {
    public static Context context;
    public final SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper forName(String name) {
        return new PrefsHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
