/*
 * Binds a SelectContentTypeFragment's list field to the required view with that id, and nulls the
 * field on unbind. A missing view fails at construction, and a second unbind throws.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class SelectContentTypeFragment_ViewBinding implements Unbinder {
  private SelectContentTypeFragment target;

  @UiThread
  public SelectContentTypeFragment_ViewBinding(SelectContentTypeFragment target, View source) {
    this.target = target;

    target.rvSubjectList = Utils.findRequiredViewAsType(source, R.id.rv_subject_list, "field 'rvSubjectList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContentTypeFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubjectList = null;
  }
}
