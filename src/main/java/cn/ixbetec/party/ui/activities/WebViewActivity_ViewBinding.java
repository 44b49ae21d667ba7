/*
 * Looks up the WebViewActivity's views by resource id inside the given root view, stores each one
 * in the matching field of the activity, and clears those fields again on unbind. The constructor
 * runs on the UI thread once the layout exists. Unbind can succeed only once, because it drops its
 * reference to the activity and throws when called again.
 */
package cn.ixbetec.party.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.MyScrollWebView;
import cn.ixbetec.party.ui.views.TFScrollView;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's Utils.findRequiredViewAsType. It throws an exception whose
    // message carries the quoted field description if the id is missing or the view has another
    // type, so a layout lacking any of these nineteen ids stops binding at that line. Fields are
    // assigned directly, so they cannot be private in the activity.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tfScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'tfScrollView'", TFScrollView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyScrollWebView.class);
    // llEmpty uses the id fl_bg_empty, the same id the base recycler activity binds to its flEmpty
    // field.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'llEmpty'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_foot_bar, "field 'llFooter'", LinearLayout.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.fileContainer = Utils.findRequiredViewAsType(source, R.id.file_container, "field 'fileContainer'", RelativeLayout.class);
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is kept in a local so the activity's fields can still be cleared after the
    // member is nulled.
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null releases the activity's hold on the view tree. Any later
    // read of these fields in the activity sees null.
    target.llRoot = null;
    target.mToolbar = null;
    target.tfScrollView = null;
    target.webView = null;
    target.llEmpty = null;
    target.progress = null;
    target.tvShare = null;
    target.tvPlay = null;
    target.tvCollection = null;
    target.rlMenu = null;
    target.llFooter = null;
    target.tvClose = null;
    target.timer = null;
    target.tvReport = null;
    target.llMenu = null;
    target.flContainer = null;
    target.fileContainer = null;
    target.fileIcon = null;
    target.fileName = null;
  }
}
