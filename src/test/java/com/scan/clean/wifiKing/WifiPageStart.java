/*
 * Expected keys are wifi.enabled, location.permitted, network, connected.ssid, connected.rssi and
 * scan. The test sets these on Phone before starting MainActivity. Then it prints the five header
 * and status views that are shown, followed by each laid-out list row as its name and percent.
 */
package com.scan.clean.wifiKing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scan.clean.wifiKing.home.MainActivity;
import com.scan.clean.wifiking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The start command: runs the launcher activity under Robolectric with the phone's Wi-Fi read from
 * stubs/phone-wifi.properties, and prints what the Wi-Fi page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPageStart {
    @Test
    public void start() throws Exception {
        Properties p = new Properties();
        // Read as UTF-8 so that non-ASCII SSIDs survive, since Properties.load on a plain
        // InputStream reads ISO-8859-1.
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/phone-wifi.properties"), StandardCharsets.UTF_8)) {
            p.load(reader);
        }
        // parseBoolean gives false for a missing value or anything but "true", so absent keys mean
        // Wi-Fi off and no permission.
        Phone phone = new Phone().wifiOn(Boolean.parseBoolean(p.getProperty("wifi.enabled")));
        phone.location(Boolean.parseBoolean(p.getProperty("location.permitted")));
        String network = p.getProperty("network");
        // network must be present. "wifi" connects using connected.ssid and connected.rssi,
        // "mobile" sets mobile data, and any other value means no network.
        if (network.equals("wifi")) {
            phone.connect(p.getProperty("connected.ssid"), Integer.parseInt(p.getProperty("connected.rssi")));
        } else {
            phone.network(network.equals("mobile") ? ConnectivityManager.TYPE_MOBILE : -1);
        }
        // scan holds name:level pairs split on commas; for example, "Cafe:-67,Office:-80" gives
        // four arguments. An empty or missing value splits into one empty string, which the next
        // line turns into zero results.
        String[] found = p.getProperty("scan", "").split(",");
        Object[] scan = new Object[found[0].isEmpty() ? 0 : 2 * found.length];
        for (int i = 0; i < scan.length; i += 2) {
            String[] network_ = found[i / 2].split(":");
            scan[i] = network_[0].trim();
            // The level must be an integer in dBm, for example -67.
            scan[i + 1] = Integer.parseInt(network_[1].trim());
        }
        phone.scan(scan);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that the page posted during setup, such as the list refresh.
        shadowOf(getMainLooper()).idle();
        System.out.println("== Wi-Fi page");
        for (int id : new int[]{R.id.tv_connect_status, R.id.tv_wifi_name, R.id.network_state, R.id.tv_single, R.id.wifi_status}) {
            TextView view = activity.findViewById(id);
            // isShown is true only when the view and all its ancestors are visible, so hidden
            // parts of the page are left out.
            if (view.isShown()) {
                System.out.println(activity.getResources().getResourceEntryName(id) + ": " + view.getText());
            }
        }
        ViewGroup list = activity.findViewById(R.id.wifi_list);
        if (list.isShown()) {
            System.out.println("wifi_list:");
            // Only rows the RecyclerView has laid out as children are printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + ((TextView) row.findViewById(R.id.tv_name)).getText() + "  "
                        + ((TextView) row.findViewById(R.id.tv_level)).getText());
            }
        }
    }
}
