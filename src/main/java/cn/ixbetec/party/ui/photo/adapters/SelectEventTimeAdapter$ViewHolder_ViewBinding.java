/*
 * Binds six views of a SelectEventTimeAdapter.ViewHolder (image, title, date, root layout, select
 * icon and client text) from the content-row layout, and nulls all of them on unbind. The
 * constructor runs on the UI thread after inflation; unbind may only be called once.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class SelectEventTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectEventTimeAdapter.ViewHolder target;

  @UiThread
  public SelectEventTimeAdapter$ViewHolder_ViewBinding(SelectEventTimeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view class, so the content-row layout
    // must contain all six ids.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvClient = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'tvClient'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEventTimeAdapter.ViewHolder target = this.target;
    // Throws on a second unbind because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.llRoot = null;
    target.ivSelect = null;
    target.tvClient = null;
  }
}
