// A small stand-in for Tencent X5's WebChromeClient (TBS SDK), written from its callers; com.tencent.smtt.sdk.WebView hands Android's alerts to it.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    /** Returning false lets the web view show its own alert dialog. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
