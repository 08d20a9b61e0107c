/*
 * Hosts WifiListFragment as the content view.
 */
package com.scan.clean.wifiKing.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.wifi.list.WifiListFragment;

/** The launcher: shows the Wi-Fi page. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WifiListFragment()).commitNow();
        }
    }
}
