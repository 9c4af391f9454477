/*
 * Shows the "redirectUrl" from its Intent in a full-screen WebView that is built in code and kept
 * in a public field.
 */
package com.sslwireless.sslcommerzlibrary.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Opens the 3-D secure page given as "redirectUrl".
 */
public class WebViewActivitySSLC extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("redirectUrl"));
    }
}
