/*
 * Wires a HomeContentColumnAdapter row to its holder. The constructor finds the image, the text
 * and the root layout by ID and assigns them, failing if any is missing or of the wrong class.
 * Unbind clears the three fields once and throws if called again.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class HomeContentColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeContentColumnAdapter.ViewHolder target;

  @UiThread
  public HomeContentColumnAdapter$ViewHolder_ViewBinding(HomeContentColumnAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivContentImg = Utils.findRequiredViewAsType(source, R.id.iv_content_img, "field 'ivContentImg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeContentColumnAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes the null check above catch repeated calls.
    this.target = null;

    target.ivContentImg = null;
    target.tvContent = null;
    target.llRoot = null;
  }
}
