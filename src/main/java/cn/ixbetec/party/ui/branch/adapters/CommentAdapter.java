/*
 * Shows a list of CommentObj as rows with the author's name, a formatted comment time and an
 * HTML-rendered body. The rows read straight from the base adapter's listData. There is one view
 * type and no row animation.
 */
package cn.ixbetec.party.ui.branch.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.CommentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import java.util.List;

/**
 * Rows of comments: who wrote it, when, and what.
 */
public class CommentAdapter extends BaseRecyclerAdapter2<CommentObj> {

    public CommentAdapter(Context context, List<CommentObj> listData) {
        super(context, listData);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.view_comment, parent, false));
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // listData is the same list that was passed to the constructor, so rows reflect changes
        // made to it once the adapter is notified.
        CommentObj obj = listData.get(position);
        viewHolder.tvName.setText(obj.getUser_name());
        // DateUtil formats comment_time with this pattern, giving the date followed by hour and
        // minute.
        viewHolder.tvDate.setText(DateUtil.formatDate("yyyy-MM-dd kk:mm", obj.getComment_time()));
        // A null body becomes an empty string before Html.fromHtml, so such a comment shows blank
        // text.
        viewHolder.tvContent.setText(Html.fromHtml(obj.getContent_html() == null ? "" : obj.getContent_html()));
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // No animators for any row.
        return new Animator[0];
    }

    @Override
    public int getItemType(int position) {
        // A single view type for all rows, matching the one layout inflated in getViewHolder.
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDate, tvContent;

        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
