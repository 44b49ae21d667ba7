/*
 * Lists pendant images as thumbnails, sized by the image transformer at the size_96 dimension,
 * with no selection highlight. Each view carries its TFOBookImageModel as a tag, and a click
 * passes that model to the item-select listener when one is set. setSelectModel does nothing, so
 * selection changes never rebind this list.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.managers.interfaces.ISelectModel;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PendantAdapter extends BaseRecyclerAdapter<TFOBookImageModel> implements View.OnClickListener, ISelectModel {

    public PendantAdapter(Context context, List<TFOBookImageModel> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.tfo_item_pendant_view, parent, false);
        convertView.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder pendantHolder = (ViewHolder) holder;
        TFOBookImageModel imageModel = listData.get(position);
        pendantHolder.ivPendant.setImageURI(TFOpen.getInstance().getConfig()
                .getImageTransformerInterceptor()
                .getFormattedImageUri(imageModel.getImageUrl(), getContext().getResources().getDimensionPixelOffset(R.dimen.size_96)));
        // The tag is reset on every bind, so a recycled view reports the image it now shows rather
        // than the one it was created for.
        holder.itemView.setTag(R.string.tag_obj, imageModel);
    }

    @Override
    public void onClick(View v) {
        if (null != itemSelectListener) {
            itemSelectListener.onItemClick(v, v.getTag(R.string.tag_obj));
        }
    }

    @Override
    public void setSelectModel(TFOBookContentModel curModel, TFOBookContentModel... preModel) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView ivPendant;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPendant = (SimpleDraweeView) itemView.findViewById(R.id.iv_pendant);


        }
    }
}
