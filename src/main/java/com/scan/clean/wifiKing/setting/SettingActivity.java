/*
 * Shows one TextView holding two clickable policy spans. LinkMovementMethod routes taps on the
 * spans to their onClick.
 */
package com.scan.clean.wifiKing.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.wifi.policy.PrivacyPolicySpan;
import app.wifi.policy.UserPolicySpan;

/** Settings: the user agreement and privacy policy links. */
public class SettingActivity extends Activity {
    public TextView policyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        policyView = new TextView(this);
        SpannableString text = new SpannableString("《用户协议》和《隐私协议》");
        // The 0..6 range covers 《用户协议》 with its brackets, and 7..13 skips 和 to cover 《隐私协议》. The
        // text is 13 characters long.
        text.setSpan(new UserPolicySpan(policyView), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new PrivacyPolicySpan(policyView), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyView.setText(text);
        // Without the movement method, the spans would be drawn but would not react to taps.
        policyView.setMovementMethod(LinkMovementMethod.getInstance());
        setContentView(policyView);
    }
}
