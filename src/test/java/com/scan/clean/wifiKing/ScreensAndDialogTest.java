/*
 * Checks two things under Robolectric. Each policy link on the settings page must start
 * WebViewActivity with the span's own text as title and a url ending in the matching html page.
 * CustomDialog.DialogBuilder must apply its content view, texts, visibilities, click listener,
 * width and cancelable flag, and must refuse create without a content view.
 */
package com.scan.clean.wifiKing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import app.wifi.ui.CustomDialog;
import com.scan.clean.wifiKing.home.WebViewActivity;
import com.scan.clean.wifiKing.setting.SettingActivity;
import com.scan.clean.wifiKing.speed.SpeedTestActivity;
import com.scan.clean.wifiking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensAndDialogTest {
    @Test
    public void policyLinksOpenWebPagesWithTheirTitleAndUrl() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Spanned text = (Spanned) settings.policyView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The loop pairs links[i] with pages[i], so it relies on getSpans returning the spans in
        // the order SettingActivity set them.
        assertEquals(2, links.length);
        String[] pages = {"UserPolicy.html", "PrivacyPolicy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(settings.policyView);
            Intent intent = shadowOf(settings).getNextStartedActivity();
            // Built from the started intent, so the title and url come from that intent's extras.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            // The title must equal the span's text, brackets included.
            assertEquals(text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString(), page.getTitle());
            assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/html/" + pages[i]));
        }
    }

    @Test
    public void dialogBuilderAppliesItsParams() {
        Activity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        // A one-element array, so the lambda can change the count.
        int[] clicks = {0};
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity).setContentView(R.layout.item_wifi)
                .setOnClickListener(R.id.tv_name, v -> clicks[0]++);
        // The test writes the builder's params fields directly and expects create to apply them to
        // the dialog.
        builder.params.texts.put(R.id.tv_name, "Cafe");
        builder.params.visibilities.put(R.id.tv_level, View.GONE);
        builder.params.width = 300;
        builder.params.cancelable = false;
        CustomDialog dialog = builder.create();
        dialog.show();
        assertTrue(dialog.isShowing());
        // The theme and bottom animation are expected even though this builder never asks for
        // them.
        assertEquals(R.style.PowerfulDialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertEquals(R.style.DialogBottomAnim, dialog.getWindow().getAttributes().windowAnimations);
        assertEquals(300, dialog.getWindow().getAttributes().width);
        TextView name = dialog.getView(R.id.tv_name);
        assertEquals("Cafe", name.getText().toString());
        name.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(View.GONE, dialog.getView(R.id.tv_level).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        try {
            // A builder with no content view must throw IllegalArgumentException, and the message
            // must name setContentView.
            new CustomDialog.DialogBuilder(activity).create();
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("setContentView"));
        }
    }
}
