/*
 * Hosts an order web page in a WebView and bridges it to native code through JsBridgeClient. Its
 * named handlers let the page change the toolbar title, start a payment, close the screen or
 * finish after a back request. Start-up runs onCreate, then initToolbar, then initWebView, which
 * loads the intent's URL only after the bridge client is installed. A payment request stores the
 * parsed WebViewPayObj in payObj and opens a pay-way dialog for Alipay or WeChat. The outcome
 * returns as a PayResultEvent, which loads the success or failure URL from that same payObj.
 * JavaScript is switched off in onStop and back on in onResume.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.basic.wxapi.WxUtil;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.WebViewPayObj;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.WVJBWebViewClient;
import cn.ixbetec.party.support.utils.pay.AliPay;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.events.PayResultEvent;
import cn.ixbetec.party.ui.views.SelectPayWayDialog;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 公共订单详情
 */
public class OrderWebActivity extends BaseAppCompatActivity implements EventSubscriber{
    /**
     * Set by the payActivityXD handler and read by the pay dialog and by onEvent. onEvent rewrites
     * its URLs in place.
     */
    protected WebViewPayObj payObj;
    private String url;
    private String title;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private ActionBar actionBar;
    @BindView(R.id.wv_order)
    WebView mWvOrder;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    private JsBridgeClient bridgeClient;

    /**
     * Both order helpers build the page URL from UrlConstants, add the appid query parameter and
     * pass a fixed toolbar title.
     */
    public static void startConfirmOrder(Context context, String orderId) {
        OrderWebActivity.start(context,
                UrlConstants.getConfirmOrderUrl(orderId) + "?appid=YOUR_APP_ID"
                , "确认订单");
    }

    public static void startMyOrders(Context context) {

        OrderWebActivity.start(context,
                UrlConstants.getOrderListUrl() + "?appid=YOUR_APP_ID"
                , "我的订单");
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context,
                OrderWebActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_web);
        ButterKnife.bind(this);
        // Title and URL must be read before initToolbar, which shows the title and goes on to load
        // the URL.
        title = getIntent().getStringExtra("webview_title");
        url = getIntent().getStringExtra("webview_url");
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        initWebView();
    }

    private void initWebView() {
        mWvOrder.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWvOrder.getSettings().setJavaScriptEnabled(true);
        mWvOrder.getSettings().setDomStorageEnabled(true);
        mWvOrder.getSettings().setAllowFileAccess(false);
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        mWvOrder.getSettings().setUseWideViewPort(true);
        mWvOrder.getSettings().setLoadWithOverviewMode(true);
        // Remote debugging is turned on only from KitKat, where the call exists, and only in a
        // debuggable build.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The bridge client is installed before loadUrl so that its handlers are registered when
        // the first page loads.
        bridgeClient = new JsBridgeClient(mWvOrder);
        bridgeClient.enableLogging();
        mWvOrder.setWebViewClient(bridgeClient);
        // onJsAlert only delegates to the superclass, so alerts keep the default WebView handling.
        mWvOrder.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        mWvOrder.loadUrl(url);
    }

    @Override
    protected void onResume() {
        // Re-enables the JavaScript that onStop turned off and resumes the WebView timers.
        mWvOrder.getSettings().setJavaScriptEnabled(true);
        mWvOrder.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onStop() {
        mWvOrder.getSettings().setJavaScriptEnabled(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mWvOrder != null) {
            // The page is replaced with empty content and the cache, including disk files, and the
            // history are cleared. The WebView is then removed from its parent before destroy is
            // called. The field is nulled so the check above skips a second teardown.
            mWvOrder.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWvOrder.clearCache(true);
            mWvOrder.clearHistory();
            mLlRoot.removeView(mWvOrder);
            mWvOrder.destroy();
            mWvOrder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When history exists, back goes to the page's goBack script instead of popping WebView
        // history. The page can then close the screen through the goBackResult handler.
        if (mWvOrder.canGoBack()) {
            mWvOrder.loadUrl("javascript:goBack()");
        } else {
            super.onBackPressed();
        }
    }

    class JsBridgeClient extends WVJBWebViewClient {

        public JsBridgeClient(WebView webView) {
            // The handler given to the superclass shows the received text in a toast and replies
            // with a fixed string.
            super(webView, new WVJBHandler() {
                @Override
                public void request(String data,
                                    WVJBResponseCallback jsCallback) {
                    Toast.makeText(OrderWebActivity.this,
                            "ObjC Received message from JS:" + data, Toast.LENGTH_LONG).show();
                    jsCallback.callback("Response for message from ObjC!");
                }
            });
            enableLogging();
            registerHandler("changeTitle", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(String data,
                                    WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    Log.d("changeTitle", "changeTitle got:" + data);
                    // Each named handler first answers the page with status 1 and info success
                    // when a callback is present, and only then acts on the data.
                    if (jsCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "1");
                            jsonObject.put("info", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.callback(jsonObject);
                    }
                    // A null title is ignored. Any other text becomes both the stored title and
                    // the toolbar title.
                    if (data != null) {
                        if ("我的订单".equals(data)) {
                            title = "我的订单";
                        } else {
                            title = data;
                        }
                        actionBar.setTitle(data);
                    }
                }
            });
            registerHandler("payActivityXD", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(String data,
                                    WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    if (jsCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "1");
                            jsonObject.put("info", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.callback(jsonObject);
                    }
                    try {
                        payObj = new WebViewPayObj();
                        // Malformed JSON is logged and no dialog opens. Valid JSON replaces payObj
                        // before showPayDialog reads it.
                        payObj = new Gson().fromJson(data, WebViewPayObj.class);
                        showPayDialog();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
            });
            registerHandler("closeWebView", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(String data,
                                    WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    Log.d("closeWebView", "closeWebView got:" + data);
                    if (jsCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "1");
                            jsonObject.put("info", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.callback(jsonObject);
                    }
                    // Hands RESULT_OK to the caller when it started this screen for a result, then
                    // closes.
                    OrderWebActivity.this.setResult(RESULT_OK);
                    OrderWebActivity.this.finish();
                }
            });
            registerHandler("goBackResult", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(String data,
                                    WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    Log.d("goBackResult", "goBackResult got:" + data);
                    if (jsCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("status", "1");
                            jsonObject.put("info", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.callback(jsonObject);
                    }
                    if (data != null){
                        String string = data;
                        // Only the exact text true closes the screen. Anything else, or null,
                        // leaves it open.
                        if (TextUtils.equals(string,"true")){
                            OrderWebActivity.this.finish();
                        }
                    }
                }
            });
        }
    }

    private void showPayDialog() {
        // Choice 1 starts Alipay with the order's Alipay info request and registers the
        // subscription with the activity. Choice 2 starts WeChat pay through WxUtil, and any other
        // choice only dismisses the dialog. Both payment paths read the order id from payObj, so a
        // payActivityXD request must have arrived first.
        SelectPayWayDialog dialog = SelectPayWayDialog.newInstance(2);
        dialog.setPayWayListener(new SelectPayWayDialog.PayWayListener() {
            @Override
            public void onSelect(int type) {
                dialog.dismiss();
                switch (type) {
                    case 1:
                        Subscription subscription = new AliPay().payV2(ApiClientHolder.getInstance().getOrderService().fetchAliPayInfo
                                (payObj.getOrderId()), OrderWebActivity.this);
                        addSubscription(subscription);
                        break;
                    case 2:
                        WxUtil wxUtil = new WxUtil(OrderWebActivity.this);
                        wxUtil.pay(ApiClientHolder.getInstance().getOrderService().fetchWxPayInfo(payObj.getOrderId(), "1"));
                        break;
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Subscribe
    public void onEvent(PayResultEvent event) {
        // Clears any progress dialog, then reacts only to TB and WX results.
        dismissProgress();
        if (event.type == PayResultEvent.PayType.TB || event.type == PayResultEvent.PayType.WX) {
            // A uid parameter holding the user id is added to both result URLs unless the text uid
            // already appears. It is joined with & when a ? is present and with ? otherwise.
            // Example, user 42: /pay/ok becomes /pay/ok?uid=42 and /pay/ok?o=7 becomes
            // /pay/ok?o=7&uid=42. The change is stored back in payObj, so a repeated event does
            // not add it twice.
            if (!payObj.getSuccessUrl().contains("uid")) {
                if (payObj.getSuccessUrl().contains("?")) {
                    payObj.setSuccessUrl(payObj.getSuccessUrl() + "&uid=" + FastData.getUserId());
                } else {
                    payObj.setSuccessUrl(payObj.getSuccessUrl() + "?uid=" + FastData.getUserId());
                }
            }
            if (!payObj.getFailUrl().contains("uid")) {
                if (payObj.getFailUrl().contains("?")) {
                    payObj.setFailUrl(payObj.getFailUrl() + "&uid=" + FastData.getUserId());
                } else {
                    payObj.setFailUrl(payObj.getFailUrl() + "?uid=" + FastData.getUserId());
                }
            }
            // paySuccess decides which of the two URLs the WebView shows.
            mWvOrder.loadUrl(event.paySuccess() ? payObj.getSuccessUrl() :
                    payObj.getFailUrl());
        }
    }

}
