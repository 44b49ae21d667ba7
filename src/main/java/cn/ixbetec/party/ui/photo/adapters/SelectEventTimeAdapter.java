/*
 * Adapter over a ContentObj list that mixes content rows with title rows, using listData,
 * mLayoutInflater and mContext inherited from BaseRecyclerAdapter2. getItemType reads each item's
 * own type; getViewHolder maps 0 to a content-row ViewHolder and any other value to a
 * TitleViewHolder. bindData then fills whichever holder it gets, storing the ContentObj and, for
 * content rows, the position as tags on the clickable views. Selection state is shown from
 * contentObj.select() on each bind, so toggling an item only shows after that row is bound again.
 * getAnimators returns an empty array.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import com.bumptech.glide.Glide;

import java.util.List;

public class SelectEventTimeAdapter extends BaseRecyclerAdapter2<ContentObj> {

    public SelectEventTimeAdapter(Context context, List<ContentObj> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // item type 0 is a content row, anything else is a title row
            case 0:
                // With a null parent, the root's layout_ attributes are not resolved against the
                // RecyclerView.
                View view = mLayoutInflater.inflate(R.layout.view_select_event_time_list, null);
                holder = new ViewHolder(view);
                break;
            default:
                View view2 = mLayoutInflater.inflate(R.layout.view_select_event_time_title, null);
                holder = new TitleViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // Both row kinds read the same list; a title row uses content_title as its heading text.
        ContentObj contentObj = listData.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            // An empty or null icon hides the image, which also clears a recycled row that
            // previously had one.
            if (TextUtils.isEmpty(contentObj.getContent_icon())) {
                h.ivImg.setVisibility(View.GONE);
            } else {
                h.ivImg.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(contentObj.getContent_icon())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.bg_default_holder_img)
                        .error(R.drawable.bg_default_holder_img)
                        .into(h.ivImg);
            }

            // The content time is passed to DateUtil with the pattern yyyy-MM-dd.
            h.tvDate.setText(DateUtil.formatDate("yyyy-MM-dd", contentObj.getContent_time()));
            h.tvClient.setVisibility(View.VISIBLE);
            h.tvClient.setText(contentObj.getContent_author());
            h.tvTitle.setText(contentObj.getContent_title());
            // Both the select icon and the whole row carry the object and position, so a click on
            // either can identify the item.
            h.ivSelect.setTag(R.string.tag_obj, contentObj);
            h.ivSelect.setTag(R.string.tag_index, position);
            h.llRoot.setTag(R.string.tag_obj, contentObj);
            h.llRoot.setTag(R.string.tag_index, position);
            h.ivSelect.setVisibility(View.VISIBLE);
            h.ivSelect.setSelected(contentObj.select());
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder h = (TitleViewHolder) holder;
            h.tvDate.setText(contentObj.getContent_title());
            // A title row tags only the object, with no index.
            h.ivSelect.setTag(R.string.tag_obj, contentObj);
            h.ivSelect.setSelected(contentObj.select());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_client)
        TextView tvClient;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemType(int position) {
        // Any value other than 0 produces a title row.
        return listData.get(position).getItemType();
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array means no item animation.
        return new Animator[0];
    }


}
