/*
 * Shows a list of ContentObj items, one row per object, with a centre-cropped icon loaded by Glide
 * and the content title. It fits into BaseRecyclerAdapter2 by supplying the view holder, the
 * binding for each position, a single item type and no animators.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

public class PresenceContentAdapter extends BaseRecyclerAdapter2<ContentObj> {

    public PresenceContentAdapter(Context context, List<ContentObj> listData) {
        super(context, listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater ignores the layout_ attributes on the layout's root.
        View view = mLayoutInflater.inflate(R.layout.view_presence_content, null);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reads listData at the given position, so the position must lie inside the list's bounds.
        ContentObj obj = listData.get(position);
        Glide.with(mContext).load(obj.getContent_icon()).centerCrop().into(viewHolder.ivImg);
        viewHolder.tvTitle.setText(obj.getContent_title());
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Returns no animators for a row.
        return new Animator[0];
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        RatioImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
