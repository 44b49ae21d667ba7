/*
 * Connects MineBookActivity's four view fields to the views with matching ids in a given root
 * view, and clears them again on unbind.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class MineBookActivity_ViewBinding implements Unbinder {
    private MineBookActivity target;

    @UiThread
    public MineBookActivity_ViewBinding(MineBookActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'", SwipeRefreshLayout.class);
        target.flBgEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'flBgEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so a second unbind throws instead of clearing the fields
        // twice.
        MineBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvContent = null;
        target.srlRefreshLayout = null;
        target.flBgEmpty = null;
    }
}
