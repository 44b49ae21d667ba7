/*
 * Binds the toolbar, app bar and content text view of MeetingRequestDetailsActivity by id and
 * clears them again in unbind; no click handlers are wired.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class MeetingRequestDetailsActivity_ViewBinding implements Unbinder {

    private MeetingRequestDetailsActivity target;

    @UiThread
    public MeetingRequestDetailsActivity_ViewBinding(MeetingRequestDetailsActivity target, View source) {
        this.target = target;

        // Required lookups fail at bind time if a view is missing or of another type, naming the
        // field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingRequestDetailsActivity target = this.target;
        // Guards against a second unbind once target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppBar = null;
        target.mTvContent = null;
    }
}
