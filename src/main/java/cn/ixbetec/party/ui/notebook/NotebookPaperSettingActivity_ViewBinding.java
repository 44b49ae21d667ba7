/*
 * Fills NotebookPaperSettingActivity's three view fields from the layout when ButterKnife.bind
 * runs, and nulls them on unbind.
 */
package cn.ixbetec.party.ui.notebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * Binds NotebookPaperSettingActivity's views by id; every lookup is required.
 */
public class NotebookPaperSettingActivity_ViewBinding implements Unbinder {
  private NotebookPaperSettingActivity target;

  @UiThread
  public NotebookPaperSettingActivity_ViewBinding(NotebookPaperSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvPapers = Utils.findRequiredViewAsType(source, R.id.rv_papers, "field 'rvPapers'", RecyclerView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotebookPaperSettingActivity target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the views.
    target.toolbar = null;
    target.rvPapers = null;
    target.tvDone = null;
  }
}
