/*
 * Lists page layout templates as thumbnails and outlines the one whose template ID matches the
 * selected page. Thumbnail URLs go through the configured image transformer at the size_96
 * dimension. A click passes the tagged SimplePageTemplate to the item-select listener, and
 * setSelectModel stores the page and rebinds all items.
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
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.managers.interfaces.ISelectModel;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LayoutAdapter extends BaseRecyclerAdapter<SimplePageTemplate> implements View.OnClickListener, ISelectModel {

    /**
     * Null until setSelectModel is called, so no template is outlined at first.
     */
    private TFOBookContentModel selModel;

    public LayoutAdapter(Context context, List<SimplePageTemplate> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.tfo_item_layout_view, parent, false);
        convertView.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder layoutHolder = (ViewHolder) holder;
        SimplePageTemplate template = listData.get(position);
        layoutHolder.ivLayout.setImageURI(TFOpen.getInstance().getConfig()
                .getImageTransformerInterceptor()
                .getFormattedImageUri(template.getTemplateCover(), getContext().getResources().getDimensionPixelOffset(R.dimen.size_96)));

        // The template's ID is turned into text with "" + before it is compared with the page's
        // ID; for example, a template ID of 12 matches a page ID of "12". Once selModel is set,
        // the page's template ID must not be null.
        if (null != selModel && selModel.getTemplateId().equals("" + template.getTemplateId())) {
            holder.itemView.setBackgroundResource(R.drawable.shape_rect_border);
        } else {
            // Recycled views keep their old background, so a transparent colour is set explicitly
            // to clear an earlier outline.
            holder.itemView.setBackgroundColor(0x00000000);
        }
        holder.itemView.setTag(R.string.tag_obj, template);
    }

    @Override
    public void setSelectModel(TFOBookContentModel curModel, TFOBookContentModel... preModel) {

        selModel = curModel;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (null != itemSelectListener) {
            itemSelectListener.onItemClick(v, v.getTag(R.string.tag_obj));
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView ivLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            ivLayout = (SimpleDraweeView) itemView.findViewById(R.id.iv_layout);


        }
    }
}
