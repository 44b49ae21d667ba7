/*
 * Displays ContentObj items as rows that show a title and an icon loaded through GlideUtil. On
 * each bind the row's holder receives the current ContentObj and context, and the holder's own
 * click handler uses them. Tapping the icon opens ContentListActivity for that item, and tapping
 * the create text opens SelectContentListActivity with it.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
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
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;
import cn.ixbetec.party.ui.book.activities.SelectContentListActivity;

import java.util.List;

public class StudyBookAdapter extends BaseRecyclerAdapter2<ContentObj> {
    private ViewHolder viewHolder;
    private FragmentManager fragmentManager;
    private View.OnClickListener clickListener;

    public StudyBookAdapter(Context context, List<ContentObj> list, FragmentManager fragmentManager) {
        super(context, list);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int position) {
        // The row is inflated with attachToRoot false, so the RecyclerView adds it itself while
        // the layout params still come from the parent.
        View view = mLayoutInflater.inflate(R.layout.item_studyres, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(final RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;
        final ContentObj contentObj = getItem(position);
        // Holders are recycled, so these fields are overwritten on every bind, and onClick then
        // always acts on the item the row currently shows.
        viewHolder.clickListener = clickListener;
        viewHolder.content = contentObj;
        viewHolder.fragmentManager = fragmentManager;
        viewHolder.context = mContext;
        viewHolder.tvTitle.setText(contentObj.getContent_title());
        GlideUtil.displayImage(contentObj.getContent_icon(), viewHolder.ivStudyres);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_studyres)
        ImageView ivStudyres;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_creatbook)
        TextView tvCreatbook;
        @BindView(R.id.ll_studyres)
        LinearLayout llStudyres;
        Context context;
        ContentObj content;

        FragmentManager fragmentManager;
        View.OnClickListener clickListener;

        ViewHolder(View view) {
            super(view);
            // Binding must come before the listener calls below, because the view fields stay null
            // until ButterKnife fills them.
            ButterKnife.bind(this, view);
            // Only these two views react to taps, and the holder dispatches on the tapped view's
            // id.
            tvCreatbook.setOnClickListener(this);
            ivStudyres.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_creatbook:
                    SelectContentListActivity.start(context, content);
                    break;
                case R.id.iv_studyres:
                    ContentListActivity.startWithType(context, content, 1);
                    break;
            }
        }
    }


    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array supplies no item animators for this list.
        return new Animator[0];
    }
}
