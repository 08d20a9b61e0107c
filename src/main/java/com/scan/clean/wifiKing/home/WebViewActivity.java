/*
 * open passes the title and url as extras. onCreate shows the title, fills the screen with a
 * WebView and loads the url, which a null extra leaves blank.
 */
package com.scan.clean.wifiKing.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows a web page under its title. */
public class WebViewActivity extends Activity {
    /**
     * A public field, so tests can read the last url the WebView loaded.
     */
    public WebView webView;

    public static void open(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
