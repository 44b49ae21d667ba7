/*
 * Shows a row of round colour swatches for choosing a page's cover background colour and
 * highlights the swatch that matches the current page model. Each swatch is a CircleImageView
 * filled with a tinted copy of a shared drawable resource. A click hands the tagged CoverColor to
 * the item-select listener. The caller reports the new page through setSelectModel, which rebinds
 * every item.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.managers.interfaces.ISelectModel;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;
import cn.ixbetec.open.view.CircleImageView;

import java.util.List;

/**
 * 封面颜色
 */

public class CoverColorAdapter extends BaseRecyclerAdapter<CoverColor> implements View.OnClickListener, ISelectModel {

    /**
     * Starts as a placeholder model whose page colour is #ffffff, so before any setSelectModel
     * call only a swatch whose colour string is exactly #ffffff is highlighted.
     */
    private TFOBookContentModel selModel;//当前页面数据模型
    private int focusPosition;

    public CoverColorAdapter(Context context, List<CoverColor> list) {
        super(context, list);
        selModel = new TFOBookContentModel();
        selModel.setPageColor("#ffffff");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleImageView imageView = new CircleImageView(getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.size_72);
        lp.width = getContext().getResources().getDimensionPixelOffset(R.dimen.size_72);
        lp.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.size_12);
        lp.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.view_space_small);
        imageView.setLayoutParams(lp);
        imageView.setOnClickListener(this);
        RecyclerView.ViewHolder holder = new ViewHolder(imageView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverColor coverColor = listData.get(position);
        CircleImageView imageView = (CircleImageView) holder.itemView;
        // Colours are compared as strings, so the match is exact and case-sensitive: #FFFFFF does
        // not match #ffffff. A matching swatch gets a red border and every other swatch gets a
        // white one, which also clears the border on recycled views.
        if (selModel.getPageColor().equals(coverColor.getCoverBackgroundColor())) {
            imageView.setBorderColor(0xffff0000);
        } else {
            imageView.setBorderColor(0xffffffff);
        }

        // mutate gives this item its own drawable state, so setting its colour does not tint every
        // other use of the same resource. parseColor throws on a malformed colour string.
        GradientDrawable mDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.cover_bg_color_boder).mutate();
        mDrawable.setColor(Color.parseColor(coverColor.getCoverBackgroundColor()));
        ((CircleImageView) holder.itemView).setImageDrawable(mDrawable);
        holder.itemView.setTag(R.string.tag_obj, coverColor);
    }

    @Override
    public void setSelectModel(TFOBookContentModel curModel, TFOBookContentModel... preModel) {
        selModel = curModel;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(null!=itemSelectListener){
            itemSelectListener.onItemClick(v, v.getTag(R.string.tag_obj));
        }
    }

    public int getFocusPosition() {
        return this.focusPosition;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
