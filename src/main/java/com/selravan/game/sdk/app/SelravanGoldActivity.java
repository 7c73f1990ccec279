/*
 * Opens a full-screen web view on the gold purchase address chosen from the SDK's current
 * environment and adult flag.
 */
package com.selravan.game.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selravan.game.sdk.SelravanSdk;
import com.selravan.game.sdk.util.SelravanUtil;

// The gold purchase page for the SDK's settings
public class SelravanGoldActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Settings are read once, when the activity is created, so the page reflects whatever
        // settings are current at that moment.
        webView.loadUrl(SelravanUtil.getGoldPurchaseUrl(SelravanSdk.getSettings().getEnvironment(), SelravanSdk.getSettings().isAdult()));
    }
}
