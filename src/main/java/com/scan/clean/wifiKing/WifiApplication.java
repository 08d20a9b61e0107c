/*
 * Sets PrefsHelper's context at startup, before any activity reads preferences.
 */
package com.scan.clean.wifiKing;

import android.app.Application;

import app.wifi.util.PrefsHelper;

public class WifiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.context = this;
    }
}
