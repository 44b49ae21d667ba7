/*
 * Connects the layout's views to MeetingRecordDetailsActivity. The constructor looks up each
 * required view by id, stores it in the activity's fields, and routes clicks on close, share, play
 * and collection to onViewClicked. Those four views are also kept in private fields so unbind can
 * remove their listeners. unbind may run once; it nulls every bound field on the activity and
 * detaches the click listeners.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.TFStateView;

import com.tencent.smtt.sdk.WebView;

public class MeetingRecordDetailsActivity_ViewBinding implements Unbinder {

    private MeetingRecordDetailsActivity target;

    @UiThread
    public MeetingRecordDetailsActivity_ViewBinding(MeetingRecordDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view or one of the wrong type fails at bind time,
        // with the quoted field name in the message.
        target.mflRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mflRoot'", RelativeLayout.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", Chronometer.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);

        // findRequiredView then castView: the raw view is kept for the listener and the typed one
        // goes into the field.
        viewTvClose = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
        target.mTvClose = Utils.castView(viewTvClose, R.id.tv_close, "field 'mTvClose'", TextView.class);
        // The debouncing listener filters rapid repeat clicks before forwarding the view to the
        // activity's switch on id.
        viewTvClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewTvShare = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
        target.mTvShare = Utils.castView(viewTvShare, R.id.tv_share, "field 'mTvShare'", TextView.class);
        viewTvShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewTvPlay = Utils.findRequiredView(source, R.id.tv_play, "field 'mTvPlay' and method 'onViewClicked'");
        target.mTvPlay = Utils.castView(viewTvPlay, R.id.tv_play, "field 'mTvPlay'", TextView.class);
        viewTvPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewTvCollection = Utils.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection' and method 'onViewClicked'");
        target.mTvCollection = Utils.castView(viewTvCollection, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
        viewTvCollection.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mLlFootBar = Utils.findRequiredViewAsType(source, R.id.ll_foot_bar, "field 'mLlFootBar'", LinearLayout.class);
        target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'mRlMenu'", RelativeLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", TFStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingRecordDetailsActivity target = this.target;
        // A second call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mflRoot = null;
        target.mTimer = null;
        target.mToolbar = null;
        target.mWebView = null;
        target.mProgress = null;
        target.mTvClose = null;
        target.mTvShare = null;
        target.mTvPlay = null;
        target.mTvCollection = null;
        target.mLlFootBar = null;
        target.mRlMenu = null;
        target.mStateView = null;

        // Removing the listeners drops the anonymous classes that reference target, so the views
        // no longer reach the activity.
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewTvPlay.setOnClickListener(null);
        viewTvPlay = null;
        viewTvCollection.setOnClickListener(null);
        viewTvCollection = null;
    }

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View viewTvClose;

    private View viewTvShare;

    private View viewTvPlay;

    private View viewTvCollection;
}
