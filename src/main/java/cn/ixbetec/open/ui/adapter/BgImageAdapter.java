/*
 * Lists page backgrounds as thumbnails of their left image, sized through the configured image
 * interceptor. setSelectModel stores the focused page and how many pages are on screen, then
 * rebinds every item. Binding uses both values: a background matching the focused page's image
 * gets a border, and a background that is not single() is dimmed and disabled while fewer than two
 * pages are shown. onClick reports only enabled items, so disabled ones cannot be chosen.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.managers.interfaces.ISelectModel;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Page backgrounds. The background of the focused page gets a border; a spread background (one
 * image per page) can't be chosen while only one page is shown.
 */
public class BgImageAdapter extends BaseRecyclerAdapter<TFBookBackgroundModel> implements View.OnClickListener, ISelectModel {

    private TFOBookContentModel selModel;
    /**
     * Starts at 1, so spread backgrounds stay disabled until setSelectModel reports two pages.
     */
    private int shownPageCount = 1;

    public BgImageAdapter(Context context, List<TFBookBackgroundModel> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = android.view.LayoutInflater.from(getContext()).inflate(R.layout.tfo_item_layout_view, parent, false);
        convertView.setOnClickListener(this);
        return new RecyclerView.ViewHolder(convertView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TFBookBackgroundModel background = listData.get(position);
        SimpleDraweeView imageView = (SimpleDraweeView) holder.itemView.findViewById(R.id.iv_layout);
        imageView.setImageURI(TFOpen.getInstance().getConfig()
                .getImageTransformerInterceptor()
                .getFormattedImageUri(background.getBackgroundLeft(), getContext().getResources().getDimensionPixelOffset(R.dimen.size_96)));
        // For example, a background that is not single is enabled when two pages are shown, but
        // with one page it is disabled and drawn at alpha 0.4.
        boolean selectable = background.single() || shownPageCount > 1;
        holder.itemView.setEnabled(selectable);
        holder.itemView.setAlpha(selectable ? 1f : 0.4f);
        // Matches the focused page's image against either half of the background. A page with an
        // empty image marks nothing.
        if (selModel != null && !TextUtils.isEmpty(selModel.getPageImage())
                && (selModel.getPageImage().equals(background.getBackgroundLeft()) || selModel.getPageImage().equals(background.getBackgroundRight()))) {
            holder.itemView.setBackgroundResource(R.drawable.shape_rect_border);
        } else {
            // A transparent colour clears the border a recycled view may still carry.
            holder.itemView.setBackgroundColor(0x00000000);
        }
        holder.itemView.setTag(R.string.tag_obj, background);
    }

    /**
     * @param curModel   the focused page
     * @param pageModels the pages shown on screen
     */
    @Override
    public void setSelectModel(TFOBookContentModel curModel, TFOBookContentModel... pageModels) {
        selModel = curModel;
        // Counts the varargs; passing no pages also disables spread backgrounds.
        shownPageCount = pageModels.length;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The enabled check mirrors the setEnabled call in onBindViewHolder.
        if (null != itemSelectListener && v.isEnabled()) {
            itemSelectListener.onItemClick(v, v.getTag(R.string.tag_obj));
        }
    }
}
