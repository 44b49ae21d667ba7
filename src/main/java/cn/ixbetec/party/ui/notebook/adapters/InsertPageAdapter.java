/*
 * Lists insert pages wrapped in SelectableItem, using the same row layout and TemplateHolder as
 * CoverTemplatesAdapter. Each row loads the page's getSUO_LV_TU image with Glide, centre-cropped,
 * and shows the mask for selected items. Clicks go to the shared OnTemplateClickListener, which is
 * handed to the holder on every bind.
 */
package cn.ixbetec.party.ui.notebook.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class InsertPageAdapter extends BaseRecyclerAdapter2<SelectableItem<InsertPageInfo>> {

    private CoverTemplatesAdapter.OnTemplateClickListener clickListener;

    public InsertPageAdapter(Context context, List<SelectableItem<InsertPageInfo>> dataList) {
        super(context, dataList);
    }

    public void setClickListener(CoverTemplatesAdapter.OnTemplateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_notebook_cover_template_item, parent, false);
        // Reusing TemplateHolder requires iv_cover and iv_mask in the layout; tv_paper_name is
        // optional and this adapter never sets it.
        return new CoverTemplatesAdapter.TemplateHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        CoverTemplatesAdapter.TemplateHolder templateHolder = (CoverTemplatesAdapter.TemplateHolder) holder;
        // Set per bind, so a listener registered after rows exist reaches them the next time they
        // are bound.
        templateHolder.clickListener = clickListener;

        SelectableItem<InsertPageInfo> data = getItem(position);
        // getData() must be non-null for every item, or the chained call throws.
        Glide.with(mContext)
                .load(data.getData().getSUO_LV_TU())
                .centerCrop()
                .into(templateHolder.ivCover);
        if (data.isSelected()) {
            templateHolder.ivMask.setVisibility(View.VISIBLE);
        } else {
            templateHolder.ivMask.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the cover adapter: first selected index, with 0 returned when nothing is
     * selected.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getListData().size(); i++) {
            SelectableItem<InsertPageInfo> item = getItem(i);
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
