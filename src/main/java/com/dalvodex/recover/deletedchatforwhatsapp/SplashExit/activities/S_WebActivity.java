/*
 * Fills the screen with a WebView that loads the privacy link held in AppConfig; the plain
 * WebViewClient keeps followed links inside this view instead of opening a browser.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppConfig;

/**
 * Shows the privacy policy page.
 */
public class S_WebActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(AppConfig.privacyLink);
    }
}
