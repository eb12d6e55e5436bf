/*
 * Fills the screen with a WebView created in code, with no layout file, and loads the address that
 * AppConfig holds under real_name_url each time it is created.
 */
package com.obveza.apiadapter.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.obveza.utility.AppConfig;

/**
 * Shows the page that MyBaseDialog's link opens; its address is real_name_url in the settings.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AppConfig.getInstance().getConfigValue("real_name_url"));
    }
}
