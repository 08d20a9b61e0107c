/*
 * Sets only the screen title; the dialog test uses it as a plain host activity.
 */
package com.scan.clean.wifiKing.speed;

import android.app.Activity;
import android.os.Bundle;

public class SpeedTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("WiFi测速");
    }
}
