/*
 * Connects WebViewFragment's annotated view fields to the views in an inflated layout, and later
 * releases them. The constructor looks up each id in source and assigns it with a type check,
 * while unbind nulls every field and may run only once.
 */
package cn.ixbetec.party.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.TFWebView;

public class WebViewFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as already cleared.
     */
    private WebViewFragment target;

    @UiThread
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", TFWebView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'llEmpty'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
        target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.llFooterBar = Utils.findRequiredViewAsType(source, R.id.ll_foot_bar, "field 'llFooterBar'", LinearLayout.class);
        target.rlMenu = Utils.findRequiredViewAsType(source,R.id.rl_menu,"field 'rlMenu'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFragment target = this.target;
        // A second call throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views once the view hierarchy
        // is gone.
        target.llRoot = null;
        target.mToolbar = null;
        target.webView = null;
        target.llEmpty = null;
        target.progress = null;
        target.tvShare = null;
        target.tvPlay = null;
        target.tvCollection = null;
        target.tvClose = null;
        target.llFooterBar = null;
        target.rlMenu = null;
    }
}
