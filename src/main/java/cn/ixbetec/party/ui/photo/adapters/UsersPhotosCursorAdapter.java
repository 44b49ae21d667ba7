/*
 * Grid adapter over a MediaStore photo cursor. Each row is converted to an ImgObj through
 * MediaStoreCursorHelper, its thumbnail is loaded with Glide, and the check icon is selected when
 * selectedPhotos contains that object. The image view carries the ImgObj and the check icon as
 * tags for the shared click listener. The selection list is shared by reference with the caller.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.MediaStoreCursorHelper;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor 适配器
 */

public class UsersPhotosCursorAdapter extends ResourceCursorAdapter {
    /**
     * The constructor replaces this initial list with the caller's list.
     */
    private List<ImgObj> selectedPhotos = new ArrayList<>(10);
    private int maxCount;
    private View.OnClickListener clickListener;

    public UsersPhotosCursorAdapter(Context context, Cursor c, List<ImgObj> selectedPhotos, int maxCount, View.OnClickListener clickListener) {
        super(context, R.layout.item_grid_photo, c, 0);
        this.maxCount = maxCount;
        this.selectedPhotos = selectedPhotos;
        this.clickListener = clickListener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RatioImageView imageView = (RatioImageView) view.findViewById(R.id.iv_photo);
        ImageView imageViewSelect = (ImageView) view.findViewById(R.id.iv_select);
        // A row that cannot be converted returns early and leaves the view as it was.
        ImgObj photoInfo = MediaStoreCursorHelper.photosCursorToSelection(MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, cursor);
        if (photoInfo == null) {
            return;
        }
        Glide.with(mContext)
                .load(photoInfo.getUri())
                .placeholder(R.drawable.bg_default_holder_img)
                .thumbnail(0.1F)
                .centerCrop()
                .into(imageView);
        // Matching relies on ImgObj.equals, because the object built from the cursor is new on
        // each bind.
        imageViewSelect.setSelected(selectedPhotos.contains(photoInfo));
        imageView.setTag(R.string.tag_obj, photoInfo);
        // tag_ex holds the check icon, so a click handler can reach it from the clicked image.
        imageView.setTag(R.string.tag_ex, imageViewSelect);
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
        }
    }

    public List<ImgObj> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setSelectedPhotos(List<ImgObj> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    /**
     * Appends to the shared list without filtering duplicates; the grid shows the change on its
     * next bind.
     */
    public void addSelectedPhoto(ImgObj obj) {
        selectedPhotos.add(obj);
    }
}
