package com.scan.clean.wifiKing.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the signal level it is given as the "level" extra. */
public class WifiDetailsActivity extends Activity {
    public TextView levelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("WiFi详情");
        levelView = new TextView(this);
        levelView.setText(getIntent().getStringExtra("level"));
        setContentView(levelView);
    }
}
