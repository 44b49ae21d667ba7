/*
 * Fills the activity's four view fields from the source view by id. Each lookup throws when its
 * view is missing or of another type. unbind sets them back to null.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * Binds PublishEventTimeActivity's views by id; every lookup is required.
 */
public class PublishEventTimeActivity_ViewBinding implements Unbinder {
  private PublishEventTimeActivity target;

  @UiThread
  public PublishEventTimeActivity_ViewBinding(PublishEventTimeActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishEventTimeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvPublish = null;
  }
}
