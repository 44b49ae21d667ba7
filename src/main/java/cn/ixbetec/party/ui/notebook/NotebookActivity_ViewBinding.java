/*
 * Fills NotebookActivity's four view fields from the layout when ButterKnife.bind runs, and nulls
 * them on unbind.
 */
package cn.ixbetec.party.ui.notebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * Binds NotebookActivity's views by id; every lookup is required.
 */
public class NotebookActivity_ViewBinding implements Unbinder {
  private NotebookActivity target;

  @UiThread
  public NotebookActivity_ViewBinding(NotebookActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a broken layout
    // fails at bind time rather than on first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.rvTemplates = Utils.findRequiredViewAsType(source, R.id.rv_templates, "field 'rvTemplates'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotebookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws on the null check above.
    this.target = null;

    target.toolbar = null;
    target.etTitle = null;
    target.rvTemplates = null;
    target.tvNext = null;
  }
}
