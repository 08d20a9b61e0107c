/*
 * A test helper that sets the simulated phone's Wi-Fi switch, active network, connection, scan
 * results and location permission through Robolectric shadows. Each setter returns this, so calls
 * chain. send delivers a broadcast and then idles the main looper, so receivers have run before
 * the caller checks the screen.
 */
package com.scan.clean.wifiKing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

/** The phone's Wi-Fi, network, location and broadcasts, set through Robolectric's shadows. */
public class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    public final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    public Phone() {
        scan(); // a phone's scan results are never null, at worst empty
    }

    public Phone wifiOn(boolean on) {
        wifi.setWifiEnabled(on);
        return this;
    }

    /** The active network: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, or -1 for none. */
    public Phone network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network. Any other type sets a connected NetworkInfo
        // of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        return this;
    }

    public Phone connect(String ssid, int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(wifi).setConnectionInfo(info);
        // The shadow's WifiManager.calculateSignalLevel reads this share; Android spreads -100..-55 dBm.
        ShadowWifiManager.setSignalLevelInPercent(Math.max(0f, Math.min(1f, (rssi + 100) / 45f)));
        // A connection also turns Wi-Fi on and makes Wi-Fi the active network, so the page's state
        // becomes 0 (Wi-Fi connected).
        return wifiOn(true).network(ConnectivityManager.TYPE_WIFI);
    }

    /** The networks a scan finds, as name and signal in dBm pairs. */
    public Phone scan(Object... namesAndLevels) {
        List<ScanResult> results = new ArrayList<>();
        // Arguments come as name, level pairs; for example, ("Cafe", -67) gives one result.
        for (int i = 0; i < namesAndLevels.length; i += 2) {
            // The BSSID ends in the pair's index (0, 1, ...), and every result is on 2412 MHz.
            results.add(ShadowScanResult.newInstance((String) namesAndLevels[i], "00:00:00:00:00:0" + i / 2, "[WPA2]",
                    (Integer) namesAndLevels[i + 1], 2412));
        }
        shadowOf(wifi).setScanResults(results);
        return this;
    }

    public Phone location(boolean permitted) {
        // Location is turned on in every case; only the permission grant depends on the flag.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        if (permitted) {
            shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        }
        return this;
    }

    public void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling runs the receiver calls that the broadcast posted to the main thread.
        shadowOf(getMainLooper()).idle();
    }
}
