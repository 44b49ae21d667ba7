/*
 * The constructor turns on JavaScript and exposes a JsInterface as WVJBInterface. Each finished
 * page load injects BRIDGE_JS. Page messages reach JsInterface.onMessage, are posted to the
 * WebView's thread and routed by handleMessage. A handler's answer goes back through respond to
 * the page's _handleMessageFromJava. Handlers are looked up by name when a message arrives, so
 * registerHandler works before or after a page loads.
 */
package cn.ixbetec.party.support.utils;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaScript bridge (WebViewJavascriptBridge) for a WebView: once a page has loaded it gets
 * window.WebViewJavascriptBridge, whose callHandler(name, data, callback) reaches the handler registered here under
 * that name (or the default handler), and whose callback receives what the handler answers.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJB";
    private static final String INTERFACE = "WVJBInterface";
    /**
     * The script returns early when window.WebViewJavascriptBridge already exists, so injecting it
     * again does not reset pending callbacks. Callbacks are numbered cb_1, cb_2 and so on, and
     * each is kept until its response arrives.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=1;"
            + "function send(m){" + INTERFACE + ".onMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='cb_'+(uid++);callbacks[m.callbackId]=cb;}send(m);},"
            + "send:function(d,cb){this.callHandler(null,d,cb);},"
            + "_handleMessageFromJava:function(j){var m=JSON.parse(j);var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(String data, WVJBResponseCallback callback);
    }

    protected WebView webView;
    private final WVJBHandler messageHandler;
    /**
     * Keyed by handlerName; registering an existing name replaces the earlier handler.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private boolean logging = false;

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(), INTERFACE);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A new page has no bridge object, so it is injected after every load; the script then
        // fires WebViewJavascriptBridgeReady.
        view.loadUrl("javascript:" + BRIDGE_JS);
    }

    /**
     * One message from the page: {handlerName, data, callbackId}.
     */
    void handleMessage(String json) {
        if (logging) Log.d(TAG, "RCVD " + json);
        try {
            JSONObject message = new JSONObject(json);
            // A missing or null handlerName, as the script's send produces, picks the default
            // messageHandler, which may itself be null.
            String handlerName = message.isNull("handlerName") ? null : message.getString("handlerName");
            WVJBHandler handler = handlerName == null ? messageHandler : messageHandlers.get(handlerName);
            if (handler == null) {
                Log.e(TAG, "No handler for message from JS: " + json);
                return;
            }
            // Data reaches handlers as text: an object or array becomes its JSON string, and a
            // missing value becomes null.
            String data = message.isNull("data") ? null : message.get("data").toString();
            String callbackId = message.optString("callbackId", null);
            // Without a callbackId the handler gets a null callback.
            handler.request(data, callbackId == null ? null : responseData -> respond(callbackId, responseData));
        } catch (JSONException e) {
            Log.e(TAG, "Bad message from JS: " + json, e);
        }
    }

    private void respond(String callbackId, Object responseData) {
        try {
            JSONObject response = new JSONObject();
            response.put("responseId", callbackId);
            response.put("responseData", responseData);
            if (logging) Log.d(TAG, "SEND " + response);
            // The response JSON is quoted as a JavaScript string literal, which
            // _handleMessageFromJava parses back.
            webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromJava("
                    + JSONObject.quote(response.toString()) + ")");
        } catch (JSONException e) {
            Log.e(TAG, "Bad response", e);
        }
    }

    private class JsInterface {
        @JavascriptInterface
        public void onMessage(String json) {
            // JavaScript interface calls arrive on a background thread; posting moves
            // handleMessage, the handler map and loadUrl onto the WebView's thread.
            webView.post(() -> handleMessage(json));
        }
    }
}
