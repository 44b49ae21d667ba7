/*
 * Looks up the nine views of a ContentListAdapter content row in the source view by resource ID
 * and stores each in the matching ViewHolder field. Unbind reverses this by nulling every field.
 * The constructor must run before the holder's fields are read, and unbind may run only once per
 * binding.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.github.siyamed.shapeimageview.RoundedImageView;

public class ContentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContentListAdapter.ViewHolder target;

  @UiThread
  public ContentListAdapter$ViewHolder_ViewBinding(ContentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the ID is absent or
    // the view is not of the given class, so a layout missing any of these views cannot be bound.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvClient = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'tvClient'", TextView.class);
    target.tvEventTag = Utils.findRequiredViewAsType(source, R.id.tv_event_tag, "field 'tvEventTag'", TextView.class);
    target.rlEventTag = Utils.findRequiredViewAsType(source, R.id.rl_event_tag, "field 'rlEventTag'", RelativeLayout.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvClient = null;
    target.tvEventTag = null;
    target.rlEventTag = null;
    target.ivSelect = null;
    target.llRoot = null;
    target.tvStatus = null;
  }
}
