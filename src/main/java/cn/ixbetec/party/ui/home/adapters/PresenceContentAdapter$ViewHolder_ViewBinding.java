/*
 * Binds and releases the three views of a PresenceContentAdapter.ViewHolder under ButterKnife's
 * Unbinder contract.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

public class PresenceContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PresenceContentAdapter.ViewHolder target;

  @UiThread
  public PresenceContentAdapter$ViewHolder_ViewBinding(PresenceContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the item layout or the view has
    // another type, and names the field in its message.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A binding can be cleared only once: a second unbind throws, and the first one nulls the
    // holder's view fields so the holder no longer refers to them.
    PresenceContentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvName = null;
  }
}
