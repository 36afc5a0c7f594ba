package com.android.base.jsbridge.origin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of a {@link BridgeWebViewNative}: pages load in the view, and each finished page is told
 * that the bridge is ready through {@code window.onBridgeReady()}.
 */
public class BridgeWebViewClient extends WebViewClient {
    protected final BridgeWebViewNative webView;

    public BridgeWebViewClient(BridgeWebViewNative webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished page, reloads included; the && skips pages without
        // onBridgeReady.
        webView.evaluateJavascript("window.onBridgeReady && window.onBridgeReady()", null);
    }
}
