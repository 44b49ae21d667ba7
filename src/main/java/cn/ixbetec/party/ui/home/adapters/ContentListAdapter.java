/*
 * Adapts a list of ContentObj items to a RecyclerView with two row kinds: type 0 content rows and
 * type 1 title rows, chosen per position by getItemType and matched to a layout in getViewHolder.
 * bindData fills each row from its item. For content rows it uses the adapter's flags to decide
 * which optional parts appear: the date and client line, the source tag and a status label. The
 * hasTitle flag is shared across all bindings, so one title item anywhere in the list changes how
 * every content row is drawn. Bound items are stored as view tags so click handling can read them
 * back.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class ContentListAdapter extends BaseRecyclerAdapter2<ContentObj> {

    /**
     * Set only by the constructors; it enables the source tag on content rows whose source is
     * non-empty.
     */
    private boolean showEventTag = false;

    /**
     * Set only by the four-argument constructor; when false the status label is always hidden.
     */
    private boolean showStatus = false;

    /**
     * Once true, content rows hide their date and client views; see markTitlePresent.
     */
    private boolean hasTitle = false;

    public ContentListAdapter(Context mContext, List<ContentObj> listData, boolean showEventTag) {
        super(mContext, listData);
        this.showEventTag = showEventTag;
    }

    public ContentListAdapter(Context mContext, List<ContentObj> listData, boolean showEventTag, boolean showStatus) {
        super(mContext, listData);
        this.showEventTag = showEventTag;
        this.showStatus = showStatus;

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type comes from getItemType, so it mirrors the item's own type; any value other
        // than 0 or 1 leaves holder null.
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.view_select_event_time_list, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.view_select_conten_title, parent, false);
            holder = new TitleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ContentObj obj = listData.get(position);
        // The list is scanned before the content branch so that hasTitle is already set even when
        // content rows are bound before the title row that follows them.
        markTitlePresent();
        if (obj.getItemType() == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (TextUtils.isEmpty(obj.getContent_icon())) {
                viewHolder.ivImg.setVisibility(View.GONE);
            } else {
                viewHolder.ivImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(obj.getContent_icon())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.bg_default_holder_img)
                        .error(R.drawable.bg_default_holder_img)
                        .into(viewHolder.ivImg);
            }

            viewHolder.tvTitle.setText(obj.getContent_title());
            // The item is stored on the row root under tag_obj so a click handler can find which
            // item was tapped.
            viewHolder.llRoot.setTag(R.string.tag_obj, obj);
            if (hasTitle) {
                viewHolder.tvDate.setVisibility(View.GONE);
                viewHolder.tvClient.setVisibility(View.GONE);
            } else {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                viewHolder.tvClient.setVisibility(View.VISIBLE);
                // The date is set only while it is shown; hidden rows keep whatever text the
                // recycled view already had.
                viewHolder.tvDate.setText(DateUtil.formatDate("yyyy-MM-dd", obj.getContent_time()));
            }

            if (showEventTag && !TextUtils.isEmpty(obj.getContent_source())) {
                viewHolder.tvEventTag.setVisibility(View.VISIBLE);
                viewHolder.rlEventTag.setVisibility(View.VISIBLE);
                viewHolder.tvEventTag.setText(obj.getContent_source());
            } else {
                viewHolder.tvEventTag.setVisibility(View.GONE);
                viewHolder.rlEventTag.setVisibility(View.GONE);
            }

            if (showStatus) {
                // The label is shown by default, then each branch below decides its final
                // visibility from the item's status.
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                // Admins see the report state and other users see the read state. In both cases 0
                // hides the label, 1 shows the pending wording with the view selected, and any
                // other value shows the done wording unselected. For example, an admin with
                // report_status 2 gets 已上报 and setSelected(false).
                if (FastData.getUserObj().getIs_admin() == 1) {
                    if (obj.getReport_status() == 0) {
                        viewHolder.tvStatus.setVisibility(View.GONE);
                    } else if (obj.getReport_status() == 1) {
                        viewHolder.tvStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvStatus.setText("未上报");
                        viewHolder.tvStatus.setSelected(true);
                    } else {
                        viewHolder.tvStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvStatus.setText("已上报");
                        viewHolder.tvStatus.setSelected(false);
                    }
                } else {
                    if (obj.getRead_status() == 0) {
                        viewHolder.tvStatus.setVisibility(View.GONE);
                    } else if (obj.getRead_status() == 1) {
                        viewHolder.tvStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvStatus.setText("未读");
                        viewHolder.tvStatus.setSelected(true);
                    } else {
                        viewHolder.tvStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvStatus.setText("已读");
                        viewHolder.tvStatus.setSelected(false);
                    }
                }
            } else {
                viewHolder.tvStatus.setVisibility(View.GONE);
            }
        } else if (obj.getItemType() == 1) {
            hasTitle = true;
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tvTitle.setText(obj.getContent_title());
            // Tagging the more link with the title item lets its click handler read the item back.
            titleViewHolder.tvMore.setTag(R.string.tag_obj, obj);
        }

    }

    /**
     * Sets hasTitle when the list contains a title item (type 1); the flag is never cleared.
     */
    public void markTitlePresent() {
        for (ContentObj item : listData) {
            if (item.getItemType() == 1) {
                hasTitle = true;
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // Delegates to the item, so item types must be the 0 and 1 handled in getViewHolder and
        // bindData.
        return listData.get(position).getItemType();
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // No animators are supplied for any row.
        return new Animator[0];
    }

    /**
     * Holds the content row views; the generated binding fills these fields when ButterKnife.bind
     * runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        RoundedImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_client)
        TextView tvClient;
        @BindView(R.id.tv_event_tag)
        TextView tvEventTag;
        @BindView(R.id.rl_event_tag)
        RelativeLayout rlEventTag;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * As a non-static inner class, each title holder keeps a reference to its adapter; its two
     * fields are bound the same way.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_more)
        TextView tvMore;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
