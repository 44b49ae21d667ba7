/*
 * Binds the two text views of a ContentListAdapter title row to its holder's fields by view ID,
 * and clears them on unbind so the holder no longer refers to the views.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class ContentListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ContentListAdapter.TitleViewHolder target;

  @UiThread
  public ContentListAdapter$TitleViewHolder_ViewBinding(ContentListAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentListAdapter.TitleViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
  }
}
