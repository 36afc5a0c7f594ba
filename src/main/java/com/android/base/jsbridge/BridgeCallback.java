package com.android.base.jsbridge;

/**
 * Answers one message from the page (also known as JsCallback).
 */
public interface BridgeCallback {
    /**
     * The handler's answer, sent back to the page as a JSON-quoted string.
     */
    void back(String data);
}
