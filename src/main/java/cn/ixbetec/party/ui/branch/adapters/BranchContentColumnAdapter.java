/*
 * Shows each ContentObj of a list as a column tile with its title and icon. The object itself is
 * stored on the tile, so the host's click handler can read it back. There is one view type and no
 * entry animation.
 */
package cn.ixbetec.party.ui.branch.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The branch home's row of columns; a click goes to the host's clickColumn (set in the layout), which reads
 * the ContentObj from the R.string.tag_obj tag.
 */
public class BranchContentColumnAdapter extends BaseRecyclerAdapter2<ContentObj> {

    public BranchContentColumnAdapter(Context mContext, List<ContentObj> listData) {
        super(mContext, listData);
    }

    @Override
    public int getItemType(int position) {
        // Every row uses the same type, so getViewHolder never needs to look at viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // parent is passed for layout parameters, and attach is false because RecyclerView adds
        // the view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.view_branch_column, parent, false));
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ContentObj obj = listData.get(position);
        viewHolder.tvContent.setText(obj.getContent_title());
        // ic_place_holder is shown until Glide finishes loading the icon.
        Glide.with(mContext).load(obj.getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder.ivContentImg);
        // Set on every bind because holders are reused. Without it, a click could report the
        // object of an earlier row.
        viewHolder.itemView.setTag(R.string.tag_obj, obj);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array, so no animators are returned for any row.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivContentImg;
        TextView tvContent;

        /**
         * Child views are found once per holder, not on every bind.
         */
        ViewHolder(View view) {
            super(view);
            ivContentImg = (ImageView) view.findViewById(R.id.iv_content_img);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
