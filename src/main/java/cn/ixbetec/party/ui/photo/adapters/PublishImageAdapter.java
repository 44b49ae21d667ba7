/*
 * RecyclerView adapter that shows the selected photos followed by one trailing "add" cell.
 * getItemCount reports one more than the list size, and onBindViewHolder treats the extra position
 * as the add cell by giving the holder a null ImgObj. Each holder copies imgObj, position and the
 * adapter's listener at bind time, and its click handler reads them: a null image calls
 * onAddPhoto, otherwise onClickPhoto(position). setEventListener must therefore be called before
 * rows are bound and tapped, because the handler calls the listener directly.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.events.EventListener;
import cn.ixbetec.party.ui.photo.ImgObj;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片选择小图适配器
 */

public class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.ViewHolder> {

    private EventListener eventListener;
    Context mContext;
    List<ImgObj> dataList;
    LayoutInflater mInflater;
    int parentIndex;

    /**
     * A null list is replaced by an empty one, so the add cell still shows; a non-null list is
     * stored as given and shared with the caller.
     */
    public PublishImageAdapter(Context context, List<ImgObj> dataList, int parentIndex) {
        mContext = context;
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        this.parentIndex = parentIndex;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_publish_selected_photo, parent, false);
        return new ViewHolder(view);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The index past the last photo is the add cell: with 3 photos, positions 0 to 2 bind
        // images and position 3 binds null.
        ImgObj imgObj = position >= dataList.size() ? null : dataList.get(position);
        holder.imgObj = imgObj;
        holder.position = position;
        holder.eventListener = eventListener;

        // The add cell hides the photo and clears any drawable left from a recycled photo row, and
        // the label switches to the add icon.
        if (imgObj == null) {
            holder.tvFaceCount.setVisibility(View.GONE);
            holder.mIvPhoto.setVisibility(View.INVISIBLE);
            holder.mIvPhoto.setImageDrawable(null);
            holder.mIvPhotoLabel.setImageResource(R.drawable.selector_publish_add);
        } else {
            holder.tvFaceCount.setVisibility(View.GONE);
            holder.mIvPhoto.setVisibility(View.VISIBLE);
            holder.mIvPhotoLabel.setImageResource(R.drawable.selector_publish_selected_photo);
            // A non-empty image_url containing "http" is loaded as a remote URL; anything else
            // falls back to the local uri.
            Glide.with(mContext)
                    .load(!TextUtils.isEmpty(imgObj.getImage_url()) && imgObj.getImage_url().contains("http") ?
                            imgObj.getImage_url() : imgObj.getUri())
                    .placeholder(R.drawable.bg_default_holder_img)
                    .error(R.drawable.bg_default_holder_img)
                    .fitCenter()
                    .into(holder.mIvPhoto);
        }
        // These writes reuse keys, so the label ends up with position under tag_index, parentIndex
        // under tag_ex and the whole list under tag_obj.
        holder.mIvPhotoLabel.setTag(R.string.tag_index, parentIndex);
        holder.mIvPhotoLabel.setTag(R.string.tag_ex, position >= dataList.size() ? 1 : 0);
        holder.mIvPhotoLabel.setTag(R.string.tag_index, position);
        holder.mIvPhotoLabel.setTag(R.string.tag_ex, parentIndex);
        holder.mIvPhotoLabel.setTag(R.string.tag_obj, dataList);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add cell, so an empty list still shows exactly one cell.
        return dataList.size() + 1;
    }

    /**
     * Unlike the constructor, a null list is not replaced here, and nothing is notified, so the
     * caller must trigger a refresh.
     */
    public void setDataList(List<ImgObj> dataList) {
        this.dataList = dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPhoto)
        RatioImageView mIvPhoto;
        @BindView(R.id.ivPhotoLabel)
        ImageView mIvPhotoLabel;
        @BindView(R.id.tv_face_count)
        TextView tvFaceCount;
        /**
         * Written in onBindViewHolder and read by the click handler when the label is tapped.
         */
        private ImgObj imgObj;
        private int position;
        private EventListener eventListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Installed once per holder; because it reads the fields at click time, it follows
            // whatever row the holder was last bound to.
            mIvPhotoLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgObj == null) {
                        eventListener.onAddPhoto();
                    } else {
                        eventListener.onClickPhoto(position);
                    }
                }
            });
        }

    }
}
