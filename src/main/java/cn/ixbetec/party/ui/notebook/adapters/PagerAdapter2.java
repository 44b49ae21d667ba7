/*
 * Shows book pages wrapped in SelectableItem using TemplateHolder with a pager item layout. Each
 * row loads the page image with Glide, shows the mask for selected items, and writes the item's
 * text into the paper-name view when the layout has one. Unlike the other two adapters, this one
 * gives the click listener to a holder only when the holder is created.
 */
package cn.ixbetec.party.ui.notebook.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class PagerAdapter2 extends BaseRecyclerAdapter2<SelectableItem<TFOBookContentModel>> {

    private CoverTemplatesAdapter.OnTemplateClickListener clickListener;

    public PagerAdapter2(Context context, List<SelectableItem<TFOBookContentModel>> dataList) {
        super(context, dataList);
    }

    public void setClickListener(CoverTemplatesAdapter.OnTemplateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_notebook_pager_item, parent, false);
        CoverTemplatesAdapter.TemplateHolder holder = new CoverTemplatesAdapter.TemplateHolder(view);
        // Copied once at creation, so setClickListener must be called before holders are created;
        // holders that already exist keep the listener they received.
        holder.clickListener = clickListener;
        return holder;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        SelectableItem<TFOBookContentModel> data = getItem(position);
        CoverTemplatesAdapter.TemplateHolder templateHolder = (CoverTemplatesAdapter.TemplateHolder) holder;
        // No centerCrop is requested here, unlike the other adapters.
        Glide.with(mContext)
                .load(data.getData().getPageImage())
                .into(templateHolder.ivCover);
        if (data.isSelected()) {
            templateHolder.ivMask.setVisibility(View.VISIBLE);
        } else {
            templateHolder.ivMask.setVisibility(View.GONE);
        }
        // the paper name view is optional in the layout
        if (templateHolder.tvPaperName != null)
            templateHolder.tvPaperName.setText(data.getText());
    }

    /**
     * Returns the first selected index, or 0 when none is selected or the list is empty.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getListData().size(); i++) {
            SelectableItem<TFOBookContentModel> item = getItem(i);
            if (item.isSelected()) {
                return i;
            }
        }

        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }
}
