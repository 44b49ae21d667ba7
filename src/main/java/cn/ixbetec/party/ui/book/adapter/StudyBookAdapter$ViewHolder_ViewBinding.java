/*
 * Connects the views of a study-resource row to the matching StudyBookAdapter.ViewHolder fields by
 * id, and clears those fields again on unbind.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class StudyBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyBookAdapter.ViewHolder target;

  @UiThread
  public StudyBookAdapter$ViewHolder_ViewBinding(StudyBookAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and names
    // the field in the message.
    target.ivStudyres = Utils.findRequiredViewAsType(source, R.id.iv_studyres, "field 'ivStudyres'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreatbook = Utils.findRequiredViewAsType(source, R.id.tv_creatbook, "field 'tvCreatbook'", TextView.class);
    target.llStudyres = Utils.findRequiredViewAsType(source, R.id.ll_studyres, "field 'llStudyres'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyBookAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStudyres = null;
    target.tvTitle = null;
    target.tvCreatbook = null;
    target.llStudyres = null;
  }
}
