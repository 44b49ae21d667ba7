/*
 * Shows a list of article text tips as radio buttons with at most one checked. The checked row is
 * tracked by position, not by the buttons' own state. A click reads the position tagged on the
 * button, stores it and rebinds every row, which unchecks the others. getSelectItem then returns
 * the chosen article.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.edit.timebook.TimeBookArticleObj;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 选择 台词
 */

public class SingleAticleSelectAdapter extends BaseRecyclerAdapter<TimeBookArticleObj> implements View.OnClickListener {

    /**
     * Defaults to 0, so the first row starts checked. getSelectItem on an empty list throws
     * IndexOutOfBoundsException.
     */
    private int selectPosition;

    public SingleAticleSelectAdapter(Context mContext, List<TimeBookArticleObj> listData) {
        super(mContext, listData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_single_article_layout, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder dateHolder = (ViewHolder) holder;
        TimeBookArticleObj articleObj = listData.get(position);
        dateHolder.radioButton.setText(articleObj.getText_tip());
        // Every bind sets the checked state from selectPosition, which overrides any state a
        // recycled button kept.
        if (position == selectPosition) {
            dateHolder.radioButton.setChecked(true);
        } else {
            dateHolder.radioButton.setChecked(false);
        }
        dateHolder.radioButton.setTag(position);
        dateHolder.radioButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        selectPosition = (int) v.getTag();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatRadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must itself be an AppCompatRadioButton, because the whole
            // item view is cast to one.
            radioButton = (AppCompatRadioButton) itemView;
        }
    }

    public TimeBookArticleObj getSelectItem() {
        return listData.get(selectPosition);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * This does not notify the adapter; call notifyDataSetChanged afterwards so the checked rows
     * update on screen.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
