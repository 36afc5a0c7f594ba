package com.android.base.jsbridge.origin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.android.base.jsbridge.BridgeCallback;
import com.android.base.webview.BaseWebView;

import org.json.JSONObject;

/**
 * WebView with a JavaScript bridge (also known as BridgeWebView). The page sends a message with
 * {@code window.nativeBridge.postMessage(data, callbackId)}; the handler's answer comes back through
 * {@code window.onNativeCallback(callbackId, answer)}. {@link #callJs(String)} sends a message to
 * {@code window.onNativeMessage(data)}.
 */
public class BridgeWebViewNative extends BaseWebView {
    public static final String BRIDGE_NAME = "nativeBridge";

    public interface MessageHandler {
        void handle(String data, BridgeCallback callback);
    }

    private MessageHandler messageHandler;

    public BridgeWebViewNative(Context context) {
        this(context, null);
    }

    public BridgeWebViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Exposed to the page as window.nativeBridge; only @JavascriptInterface methods are
        // callable.
        addJavascriptInterface(new JsInterface(), BRIDGE_NAME);
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void callJs(String data) {
        // JSONObject.quote makes the data a JS string literal, so quotes or newlines in it cannot
        // break the script.
        evaluate("window.onNativeMessage && window.onNativeMessage(" + JSONObject.quote(data) + ")");
    }

    /**
     * Hands a message from the page to the handler on the main thread.
     */
    void dispatch(final String data, final String callbackId) {
        // postMessage arrives on a WebView background thread; post() moves handling to the UI
        // thread, where messageHandler is read.
        post(() -> {
            if (messageHandler != null) {
                // String.valueOf turns a null id or answer into the text null before quoting.
                messageHandler.handle(data, answer -> evaluate("window.onNativeCallback && window.onNativeCallback("
                        + JSONObject.quote(String.valueOf(callbackId)) + "," + JSONObject.quote(String.valueOf(answer)) + ")"));
            }
        });
    }

    private void evaluate(final String script) {
        // evaluateJavascript must run on the UI thread; posting lets callJs and answers come from
        // any thread.
        post(() -> evaluateJavascript(script, null));
    }

    private class JsInterface {
        @JavascriptInterface
        public void postMessage(String data, String callbackId) {
            dispatch(data, callbackId);
        }
    }
}
