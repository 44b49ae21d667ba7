/*
 * Looks up the toolbar and the two tile views by id in the source view and assigns them to the
 * activity's fields. unbind clears those fields again. Each lookup requires the view to exist and
 * to have the expected type.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioRelativeLayout;

public class AddBookActivity_ViewBinding implements Unbinder {
  private AddBookActivity target;

  @UiThread
  public AddBookActivity_ViewBinding(AddBookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rrlStudybook = Utils.findRequiredViewAsType(source, R.id.rrl_studybook, "field 'rrlStudybook'", RatioRelativeLayout.class);
    target.rrlTimebook = Utils.findRequiredViewAsType(source, R.id.rrl_timebook, "field 'rrlTimebook'", RatioRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBookActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rrlStudybook = null;
    target.rrlTimebook = null;
  }
}
