/*
 * Binds a list of MessageObj to item_message rows, each row showing the title, the time formatted
 * as "yyyy-MM-dd kk:mm" and the message content turned from HTML into plain text. All rows use one
 * view type and no item animation.
 */
package cn.ixbetec.party.ui.mine.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.MessageObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import java.util.List;

/**
 * Message rows: title, time and the start of the text; the row carries its MessageObj under
 * tag_obj for the screen's clickMessage.
 */
public class MessageListAdapter extends BaseRecyclerAdapter2<MessageObj> {

    public MessageListAdapter(Context context, List<MessageObj> listData) {
        super(context, listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        MessageObj message = listData.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.tvTitle.setText(message.getMessage_title());
        h.tvDate.setText(DateUtil.formatDate("yyyy-MM-dd kk:mm", message.getMessage_time()));
        h.tvContent.setText(Utils.html2Text(message.getMessage_content()));
        // The tag is set on every bind, so a recycled row never keeps the message of the position
        // it showed before.
        h.itemView.setTag(R.string.tag_obj, message);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array means rows appear with no animation.
        return new Animator[0];
    }

    @Override
    public int getItemType(int position) {
        // One type for every position, so getViewHolder always builds the same ViewHolder.
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDate = view.findViewById(R.id.tv_date);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
