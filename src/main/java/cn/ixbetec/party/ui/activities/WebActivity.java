/*
 * Shows either a web address or an HTML string in an X5 WebView, under a toolbar carrying the
 * passed title and an up button. start packs title, url and content into intent extras. onCreate
 * loads the url when it is non-empty, otherwise the content, and finishes when both are empty. The
 * activity forwards its resume and pause to the view and tears the view down in onDestroy.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

import com.socks.library.KLog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Description : 使用X5内核的webview显示链接或HTML内容
 */
public class WebActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.ll_root_view)
    LinearLayout mLlRootView;

    private String title = "";

    private String url;
    private String content;

    public static void start(Context context, String title, String url, String content) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        initWebView();

        // A non-empty url wins even when content is also given.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            KLog.d("url-->", url);
        } else if (!TextUtils.isEmpty(content)) {
            // Passes null for both the base URL and the history URL; the string is rendered as
            // UTF-8 HTML.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            KLog.d("content-->", content);
        } else {
            finish();
        }

    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setDomStorageEnabled(true);

        // Together these lay the page out at its viewport width and zoom it out to fit the screen,
        // with user zoom turned off.
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, and closes the screen only when there is
        // nothing to go back to.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            finish();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // Pairs with onPause so the view's JavaScript timers run only while the screen is in the
        // foreground.
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is cleared and detached from its parent before destroy, and the field is set to
        // null afterwards.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mLlRootView.removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
    }
}
