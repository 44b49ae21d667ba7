/*
 * Shows cover templates in a RecyclerView by overriding the holder and binding hooks of
 * BaseRecyclerAdapter2. Each row loads its template thumbnail with Glide, centre-cropped into the
 * cover view, and shows the mask image only for selected items. On each bind the adapter hands its
 * current click listener to the holder, and a click on the row reports the holder's layout
 * position to that listener. InsertPageAdapter and PagerAdapter2 reuse TemplateHolder and
 * OnTemplateClickListener from this class.
 */
package cn.ixbetec.party.ui.notebook.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class CoverTemplatesAdapter extends BaseRecyclerAdapter2<TemplateItem> {

    /**
     * May be null; holders bound while it is null ignore clicks.
     */
    private OnTemplateClickListener clickListener;

    public CoverTemplatesAdapter(Context context, List<TemplateItem> dataList) {
        super(context, dataList);
    }

    public void setClickListener(OnTemplateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return createTemplateHolder(parent, viewType);
    }

    public TemplateHolder createTemplateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, leaving the RecyclerView to attach the row itself.
        View view = mLayoutInflater.inflate(R.layout.activity_notebook_cover_template_item, parent, false);
        return new TemplateHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        TemplateHolder templateHolder = (TemplateHolder) holder;
        // Assigned on every bind, so a recycled holder picks up whatever listener is current at
        // that moment.
        templateHolder.clickListener = clickListener;

        TemplateItem data = getItem(position);
        Glide.with(mContext)
                .load(data.template.getThumbnail())
                .centerCrop()
                .into(templateHolder.ivCover);
        // Both branches set visibility because holders are recycled; without the else, a reused
        // row could keep the mask of a previously selected item.
        if (data.selected) {
            templateHolder.ivMask.setVisibility(View.VISIBLE);
        } else {
            templateHolder.ivMask.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first selected item, or 0 when none is selected or the list is
     * empty, so 0 is ambiguous; for selected flags false, true, true the result is 1.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getListData().size(); i++) {
            TemplateItem item = getItem(i);
            if (item.selected) {
                return i;
            }
        }

        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array means rows get no entry animators.
        return new Animator[0];
    }

    @Override
    public int getItemType(int position) {
        // All rows share one view type, so any holder can be reused for any position.
        return 0;
    }

    /**
     * Shared by all three notebook adapters; ButterKnife.bind fills the annotated view fields from
     * itemView, and the whole row acts as the click target.
     */
    static class TemplateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnTemplateClickListener clickListener;

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.iv_mask)
        ImageView ivMask;

        @Nullable
        @BindView(R.id.tv_paper_name)
        TextView tvPaperName;

        public TemplateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener has been handed to this holder.
            if (clickListener != null)
                clickListener.onTemplateClick(getLayoutPosition());
        }
    }

    /**
     * Receives the layout position of the clicked row.
     */
    public interface OnTemplateClickListener {
        void onTemplateClick(int position);
    }
}
