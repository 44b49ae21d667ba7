/*
 * Lists cover templates as thumbnails in fixed-size image views built in code. The item width and
 * height come from the constructor, and the width is also the size requested from the image
 * interceptor. setSelectModel stores the page whose template is marked and rebinds every item; a
 * click reports the template stored in the view's tag.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.managers.interfaces.ISelectModel;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Cover templates, each shown as its thumbnail at the given item size; the template of the
 * selected page gets a border.
 */
public class TemplateAdapter extends BaseRecyclerAdapter<TFOSimpleTemplate> implements View.OnClickListener, ISelectModel {

    /**
     * Kept as floats and truncated to whole pixels where used, so a width of 70.7 becomes 70.
     */
    private final float itemWidth;
    private final float itemHeight;
    private TFOBookContentModel selModel;

    public TemplateAdapter(Context context, List<TFOSimpleTemplate> list, float itemWidth, float itemHeight) {
        super(context, list);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) itemWidth, (int) itemHeight);
        lp.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.view_space_small);
        imageView.setLayoutParams(lp);
        // Reuses the small-space dimension for both padding and right margin, so the border drawn
        // in the background shows around the thumbnail.
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.view_space_small);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setOnClickListener(this);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TFOSimpleTemplate template = listData.get(position);
        ((SimpleDraweeView) holder.itemView).setImageURI(TFOpen.getInstance().getConfig()
                .getImageTransformerInterceptor()
                .getFormattedImageUri(template.getThumbnail(), (int) itemWidth));
        // Template ids are compared as strings: template id 12 becomes "12" and matches a page
        // whose template id is "12". A null selected page marks nothing.
        if (selModel != null && ("" + template.getTemplateId()).equals(selModel.getTemplateId())) {
            holder.itemView.setBackgroundResource(R.drawable.shape_rect_border);
        } else {
            // A transparent colour clears the border left on a recycled view.
            holder.itemView.setBackgroundColor(0x00000000);
        }
        holder.itemView.setTag(R.string.tag_obj, template);
    }

    @Override
    public void setSelectModel(TFOBookContentModel curModel, TFOBookContentModel... preModel) {
        // Only the focused page matters here; the other pages passed in are ignored.
        selModel = curModel;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // No enabled check is made, so any template can be chosen.
        if (null != itemSelectListener) {
            itemSelectListener.onItemClick(v, v.getTag(R.string.tag_obj));
        }
    }
}
