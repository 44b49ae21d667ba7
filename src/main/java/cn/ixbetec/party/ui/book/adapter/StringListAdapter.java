/*
 * Shows a list of strings as gray, centered text rows built in code instead of from a layout. One
 * click listener, set beforehand, is shared by all rows. Each bound row carries its position and
 * string as view tags, so that listener can tell which row was clicked.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import java.util.List;

public class StringListAdapter extends BaseRecyclerAdapter2<String> {

    private View.OnClickListener clickListener;

    /**
     * Only rows created after this call get the listener, because getViewHolder attaches it at
     * creation time.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public StringListAdapter(Context context, List<String> listData) {
        super(context, listData);
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        // Each row is 48 dp tall, converted to pixels for the current screen density.
        int height = DeviceUtil.dpToPx(parent.getResources(), 48.0F);//转换dp2pix
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        tv.setLayoutParams(params);
        tv.setId(R.id.tv_title);
        if (clickListener != null) {
            tv.setOnClickListener(clickListener);
        }
        return new TextViewHolder(tv);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        String item = listData.get(position);
        TextViewHolder tvHolder = (TextViewHolder) holder;
        tvHolder.textView.setText(item);
        // The tags are rewritten on every bind, so a recycled row always reports its current
        // position and string rather than those of an earlier item.
        tvHolder.textView.setTag(R.string.tag_index, position);
        tvHolder.textView.setTag(R.string.tag_obj, item);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array supplies no item animators for this list.
        return new Animator[0];
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TextViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
