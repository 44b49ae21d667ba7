/*
 * Binds the three view fields of a PublishImageAdapter.ViewHolder by looking up required views in
 * the inflated item layout, and nulls them again on unbind. unbind works once only: it clears
 * target first, so a second call finds null and throws IllegalStateException.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

public class PublishImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublishImageAdapter.ViewHolder target;

  @UiThread
  public PublishImageAdapter$ViewHolder_ViewBinding(PublishImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, so the layout must contain all three.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'mIvPhoto'", RatioImageView.class);
    target.mIvPhotoLabel = Utils.findRequiredViewAsType(source, R.id.ivPhotoLabel, "field 'mIvPhotoLabel'", ImageView.class);
    target.tvFaceCount = Utils.findRequiredViewAsType(source, R.id.tv_face_count, "field 'tvFaceCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mIvPhotoLabel = null;
    target.tvFaceCount = null;
  }
}
