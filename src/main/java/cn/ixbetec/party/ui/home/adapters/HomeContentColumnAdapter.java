/*
 * Shows ContentObj items as single-layout rows of a title and an icon, loading the icon through
 * Glide with a placeholder. Every row's root carries its item as a tag and, when one was given,
 * the click listener passed in. A single handler therefore serves all rows and reads the tapped
 * item from the tag.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeContentColumnAdapter extends BaseRecyclerAdapter2<ContentObj> {
    View.OnClickListener itemClickListener;

    public HomeContentColumnAdapter(Context mContext, List<ContentObj> listData, View.OnClickListener itemClickListener) {
        super(mContext, listData);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemType(int position) {
        // Every position uses the same row kind.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so layout_ attributes on its root are not
        // resolved against a parent.
        View view = mLayoutInflater.inflate(R.layout.view_home_content, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ContentObj obj = listData.get(position);
        viewHolder.tvContent.setText(obj.getContent_title());
        Glide.with(mContext).load(obj.getContent_icon())
                .placeholder(R.drawable.ic_place_holder)
                .into(viewHolder.ivContentImg);

        viewHolder.llRoot.setTag(R.string.tag_obj, obj);
        // With a null listener, rows get no click handler; the listener is fixed per adapter, so
        // recycled rows never need it reset.
        if (itemClickListener != null) {
            viewHolder.llRoot.setOnClickListener(itemClickListener);
        }
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_content_img)
        ImageView ivContentImg;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
