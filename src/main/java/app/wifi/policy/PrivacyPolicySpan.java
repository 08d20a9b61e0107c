/*
 * A clickable text span that opens the privacy policy page in WebViewActivity under a fixed title,
 * drawn in blue with no underline.
 */
package app.wifi.policy;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.scan.clean.wifiKing.home.WebViewActivity;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final TextView textView;

    public PrivacyPolicySpan(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.open(textView.getContext(), "《隐私协议》", "http://download.vendor.example/resources/com.scan.clean.wifiking/html/PrivacyPolicy.html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base link styling is applied first so that the colour and underline settings below
        // override it.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0B8DFF"));
        ds.setUnderlineText(false);
    }
}
