/*
 * Checks the real-name notice dialog end to end under Robolectric. The dialog shows its title,
 * text and link. The link starts WebViewActivity, which loads the real_name_url setting, and the
 * dismiss view closes the dialog.
 */
package com.obveza.apiadapter.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obveza.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBaseDialogTest {

    @Test
    public void noticeLinksToRealNamePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyBaseDialog notice = new MyBaseDialog(activity);
        notice.showDialog();
        // The test reads the dialog and its views directly as fields, which works because it sits
        // in the same package.
        assertTrue(notice.dialog.isShowing());
        assertEquals("实名认证", notice.titleView.getText().toString());
        assertTrue(notice.contentView.getText().toString().contains("实名认证"));
        assertEquals("点击前往实名认证", notice.linkView.getText().toString());

        notice.linkView.performClick();
        // The click's intent is taken here, and the page is then built from that same intent, so
        // the check covers what the link really sends.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = (WebView) shadowOf(page).getContentView();
        // Compared with AppConfig rather than a literal, so the test follows whatever the settings
        // file holds.
        assertEquals(AppConfig.getInstance().getConfigValue("real_name_url"),
                shadowOf(webView).getLastLoadedUrl());

        notice.dismissView.performClick();
        assertFalse(notice.dialog.isShowing());
    }
}
