/*
 * Renders a home-screen list of ContentObj sections in two row styles, chosen per item by its
 * content_list_type. getItemType maps each position to 1 or 2, getViewHolder inflates the title or
 * grid layout for that number, and bindData casts the holder back and fills it from the section's
 * child contents. Every tappable view gets the one click listener passed in, and its
 * R.string.tag_obj tag carries either the whole section (the more button) or the single child
 * shown in that slot, so the listener tells targets apart by reading the tag. Title rows show up
 * to three children and grid rows up to four.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

/**
 * mLayoutInflater, mContext and listData, used below, come from BaseRecyclerAdapter2.
 */
public class NewHomeAdapter extends BaseRecyclerAdapter2<ContentObj> {

    /**
     * One listener shared by every more button and child slot; when it is null, bindData attaches
     * no click listeners at all.
     */
    View.OnClickListener clickListener;

    /**
     * mData goes to the base class, and clickListener is kept for bindData to attach.
     */
    public NewHomeAdapter(Context mContext, List<ContentObj> mData, View.OnClickListener clickListener) {
        super(mContext, mData);
        this.clickListener = clickListener;
    }

    /**
     * An empty array means no animator is supplied for any item view.
     */
    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    /**
     * viewType is the value getItemType returns: 1 inflates view_select_home_title into a
     * TitleViewHolder, and 2 inflates view_select_home_grid into a ViewHolder. attachToRoot is
     * false because the RecyclerView adds the row to the parent itself.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new TitleViewHolder(mLayoutInflater.inflate(R.layout.view_select_home_title, parent, false));
            case 2:
                return new ViewHolder(mLayoutInflater.inflate(R.layout.view_select_home_grid, parent, false));
            default:
                // getItemType yields only 1 or 2, so this branch is not reached through it.
                return null;
        }
    }

    /**
     * The type is worked out again from the position instead of being read from the holder, so the
     * casts below rely on getViewHolder having built this holder from the same getItemType value.
     */
    @Override
    public void bindData(RecyclerView.ViewHolder holder, int pos) {
        int viewType = getItemType(pos);
        ContentObj obj = listData.get(pos);

        switch (viewType) {
            case 1:
                // Title row: up to three child titles in rl1 to rl3. Every branch sets the
                // visibility of all three rows, so a recycled holder never shows rows left over
                // from an earlier section.
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                viewHolder.tvTitle.setText(obj.getContent_title());
                // Counts 0 to 3 each have their own branch, and anything larger falls to the last
                // branch, which shows the first three. For example, 5 children show children 0, 1
                // and 2; children 3 and 4 are not shown in this row.
                int size = obj.getContents().size();
                if (size == 0) {
                    viewHolder.rl1.setVisibility(View.GONE);
                    viewHolder.rl2.setVisibility(View.GONE);
                    viewHolder.rl3.setVisibility(View.GONE);
                    // Even with no children, the more button is still tagged with the section and
                    // wired to the listener.
                    viewHolder.tvMore.setTag(R.string.tag_obj, obj);
                    if (clickListener != null)
                        viewHolder.tvMore.setOnClickListener(clickListener);
                } else if (size == 1) {
                    viewHolder.rl1.setVisibility(View.VISIBLE);
                    viewHolder.rl2.setVisibility(View.GONE);
                    viewHolder.rl3.setVisibility(View.GONE);
                    // Only row 1 gets new text; rows 2 and 3 may keep text from a recycled
                    // section, but they are hidden.
                    viewHolder.tvSecondTitle1.setText(obj.getContents().get(0).getContent_title());
                    viewHolder.tvMore.setTag(R.string.tag_obj, obj);
                    // Child i goes to row i+1 (index 0 to rl1, 1 to rl2, 2 to rl3), and both the
                    // title text and the tag come from that same child.
                    viewHolder.rl1.setTag(R.string.tag_obj, obj.getContents().get(0));
                    if (clickListener != null)
                        viewHolder.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder.rl1.setOnClickListener(clickListener);
                } else if (size == 2) {
                    viewHolder.rl1.setVisibility(View.VISIBLE);
                    viewHolder.rl2.setVisibility(View.VISIBLE);
                    viewHolder.rl3.setVisibility(View.GONE);
                    viewHolder.tvSecondTitle1.setText(obj.getContents().get(0).getContent_title());
                    viewHolder.tvSecondTitle2.setText(obj.getContents().get(1).getContent_title());
                    viewHolder.tvMore.setTag(R.string.tag_obj, obj);
                    viewHolder.rl1.setTag(R.string.tag_obj, obj.getContents().get(0));
                    viewHolder.rl2.setTag(R.string.tag_obj, obj.getContents().get(1));
                    if (clickListener != null)
                        viewHolder.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder.rl1.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder.rl2.setOnClickListener(clickListener);
                } else if (size == 3) {
                    viewHolder.rl1.setVisibility(View.VISIBLE);
                    viewHolder.rl2.setVisibility(View.VISIBLE);
                    viewHolder.rl3.setVisibility(View.VISIBLE);
                    viewHolder.tvSecondTitle1.setText(obj.getContents().get(0).getContent_title());
                    viewHolder.tvSecondTitle2.setText(obj.getContents().get(1).getContent_title());
                    viewHolder.tvSecondTitle3.setText(obj.getContents().get(2).getContent_title());
                    viewHolder.tvMore.setTag(R.string.tag_obj, obj);
                    viewHolder.rl1.setTag(R.string.tag_obj, obj.getContents().get(0));
                    viewHolder.rl2.setTag(R.string.tag_obj, obj.getContents().get(1));
                    viewHolder.rl3.setTag(R.string.tag_obj, obj.getContents().get(2));
                    if (clickListener != null)
                        viewHolder.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder.rl1.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder.rl2.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder.rl3.setOnClickListener(clickListener);
                } else {
                    // Here size is at least 4, so get(0) to get(2) are in range and the remaining
                    // children are left out.
                    viewHolder.rl1.setVisibility(View.VISIBLE);
                    viewHolder.rl2.setVisibility(View.VISIBLE);
                    viewHolder.rl3.setVisibility(View.VISIBLE);
                    viewHolder.tvSecondTitle1.setText(obj.getContents().get(0).getContent_title());
                    viewHolder.tvSecondTitle2.setText(obj.getContents().get(1).getContent_title());
                    viewHolder.tvSecondTitle3.setText(obj.getContents().get(2).getContent_title());
                    viewHolder.tvMore.setTag(R.string.tag_obj, obj);
                    viewHolder.rl1.setTag(R.string.tag_obj, obj.getContents().get(0));
                    viewHolder.rl2.setTag(R.string.tag_obj, obj.getContents().get(1));
                    viewHolder.rl3.setTag(R.string.tag_obj, obj.getContents().get(2));
                    if (clickListener != null) viewHolder.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null) viewHolder.rl1.setOnClickListener(clickListener);
                    if (clickListener != null) viewHolder.rl2.setOnClickListener(clickListener);
                    if (clickListener != null) viewHolder.rl3.setOnClickListener(clickListener);
                }
                break;
            case 2:
                // Grid row: contents[0] fills the unsuffixed slot (ivContentImg, tvContent,
                // llRoot), and contents[1] to contents[3] fill the slots numbered 1 to 3.
                ViewHolder viewHolder1 = (ViewHolder) holder;
                viewHolder1.tvTitle.setText(obj.getContent_title());
                // Counts 0 to 4 each have a branch; larger counts fall to the last branch, which
                // shows the first four. With 6 children, for example, indexes 0 to 3 are shown and
                // 4 and 5 are not.
                int size1 = obj.getContents().size();
                // Only the images are hidden here, not the grid containers or text views. So every
                // slot's text and click listener is cleared first, and the branches refill the used ones.
                viewHolder1.tvContent.setText("");
                viewHolder1.tvContent1.setText("");
                viewHolder1.tvContent2.setText("");
                viewHolder1.tvContent3.setText("");
                viewHolder1.llRoot.setOnClickListener(null);
                viewHolder1.llGrid1.setOnClickListener(null);
                viewHolder1.llGrid2.setOnClickListener(null);
                viewHolder1.llGrid3.setOnClickListener(null);
                // No children: all four images are hidden, the cleared texts stay empty, and only
                // the more button gets a listener.
                if (size1 == 0) {
                    viewHolder1.ivContentImg.setVisibility(View.GONE);
                    viewHolder1.ivContentImg1.setVisibility(View.GONE);
                    viewHolder1.ivContentImg2.setVisibility(View.GONE);
                    viewHolder1.ivContentImg3.setVisibility(View.GONE);
                    // The more button gets the same section tag and listener in every branch,
                    // whatever the child count.
                    viewHolder1.tvMore.setTag(R.string.tag_obj, obj);
                    if (clickListener != null)
                        viewHolder1.tvMore.setOnClickListener(clickListener);
                } else if (size1 == 1) {
                    viewHolder1.ivContentImg.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg1.setVisibility(View.GONE);
                    viewHolder1.ivContentImg2.setVisibility(View.GONE);
                    viewHolder1.ivContentImg3.setVisibility(View.GONE);
                    // Glide shows ic_place_holder until the icon of contents[0] loads. Loading
                    // into a recycled image view replaces any earlier request for that view, so an
                    // old icon does not land here later.
                    Glide.with(mContext).load(obj.getContents().get(0).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg);
                    viewHolder1.tvContent.setText(obj.getContents().get(0).getContent_title());
                    viewHolder1.tvMore.setTag(R.string.tag_obj, obj);
                    // llRoot carries the first child, so a tap on the first slot reaches the
                    // listener with that child as its tag.
                    viewHolder1.llRoot.setTag(R.string.tag_obj, obj.getContents().get(0));
                    if (clickListener != null)
                        viewHolder1.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llRoot.setOnClickListener(clickListener);
                } else if (size1 == 2) {
                    // Two children fill slot 0 and slot 1; slots 2 and 3 keep the empty text and
                    // null listener set above.
                    viewHolder1.ivContentImg.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg1.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg2.setVisibility(View.GONE);
                    viewHolder1.ivContentImg3.setVisibility(View.GONE);
                    Glide.with(mContext).load(obj.getContents().get(0).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg);
                    viewHolder1.tvContent.setText(obj.getContents().get(0).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(1).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg1);
                    viewHolder1.tvContent1.setText(obj.getContents().get(1).getContent_title());
                    viewHolder1.tvMore.setTag(R.string.tag_obj, obj);
                    viewHolder1.llRoot.setTag(R.string.tag_obj, obj.getContents().get(0));
                    // Tags follow the slot mapping: index 1 goes to llGrid1, not to llGrid2.
                    viewHolder1.llGrid1.setTag(R.string.tag_obj, obj.getContents().get(1));
                    if (clickListener != null)
                        viewHolder1.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llRoot.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llGrid1.setOnClickListener(clickListener);
                } else if (size1 == 3) {
                    viewHolder1.ivContentImg.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg1.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg2.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg3.setVisibility(View.GONE);
                    Glide.with(mContext).load(obj.getContents().get(0).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg);
                    viewHolder1.tvContent.setText(obj.getContents().get(0).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(1).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg1);
                    viewHolder1.tvContent1.setText(obj.getContents().get(1).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(2).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg2);
                    viewHolder1.tvContent2.setText(obj.getContents().get(2).getContent_title());
                    viewHolder1.tvMore.setTag(R.string.tag_obj, obj);
                    viewHolder1.llRoot.setTag(R.string.tag_obj, obj.getContents().get(0));
                    viewHolder1.llGrid1.setTag(R.string.tag_obj, obj.getContents().get(1));
                    viewHolder1.llGrid2.setTag(R.string.tag_obj, obj.getContents().get(2));
                    if (clickListener != null)
                        viewHolder1.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llRoot.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llGrid1.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llGrid2.setOnClickListener(clickListener);
                } else if (size1 == 4) {
                    // Exactly four children fill every slot, so this branch and the else branch
                    // below do the same work.
                    viewHolder1.ivContentImg.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg1.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg2.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(obj.getContents().get(0).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg);
                    viewHolder1.tvContent.setText(obj.getContents().get(0).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(1).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg1);
                    viewHolder1.tvContent1.setText(obj.getContents().get(1).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(2).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg2);
                    viewHolder1.tvContent2.setText(obj.getContents().get(2).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(3).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg3);
                    viewHolder1.tvContent3.setText(obj.getContents().get(3).getContent_title());
                    viewHolder1.tvMore.setTag(R.string.tag_obj, obj);
                    viewHolder1.llRoot.setTag(R.string.tag_obj, obj.getContents().get(0));
                    viewHolder1.llGrid1.setTag(R.string.tag_obj, obj.getContents().get(1));
                    viewHolder1.llGrid2.setTag(R.string.tag_obj, obj.getContents().get(2));
                    viewHolder1.llGrid3.setTag(R.string.tag_obj, obj.getContents().get(3));
                    if (clickListener != null)
                        viewHolder1.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llRoot.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llGrid1.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llGrid2.setOnClickListener(clickListener);
                    if (clickListener != null)
                        viewHolder1.llGrid3.setOnClickListener(clickListener);
                } else {
                    // Five or more children: only indexes 0 to 3 are bound.
                    viewHolder1.ivContentImg.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg1.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg2.setVisibility(View.VISIBLE);
                    viewHolder1.ivContentImg3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(obj.getContents().get(0).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg);
                    viewHolder1.tvContent.setText(obj.getContents().get(0).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(1).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg1);
                    viewHolder1.tvContent1.setText(obj.getContents().get(1).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(2).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg2);
                    viewHolder1.tvContent2.setText(obj.getContents().get(2).getContent_title());
                    Glide.with(mContext).load(obj.getContents().get(3).getContent_icon()).placeholder(R.drawable.ic_place_holder).into(viewHolder1.ivContentImg3);
                    viewHolder1.tvContent3.setText(obj.getContents().get(3).getContent_title());
                    viewHolder1.tvMore.setTag(R.string.tag_obj, obj);
                    viewHolder1.llRoot.setTag(R.string.tag_obj, obj.getContents().get(0));
                    viewHolder1.llGrid1.setTag(R.string.tag_obj, obj.getContents().get(1));
                    viewHolder1.llGrid2.setTag(R.string.tag_obj, obj.getContents().get(2));
                    viewHolder1.llGrid3.setTag(R.string.tag_obj, obj.getContents().get(3));
                    if (clickListener != null) viewHolder1.tvMore.setOnClickListener(clickListener);
                    if (clickListener != null) viewHolder1.llRoot.setOnClickListener(clickListener);
                    if (clickListener != null) viewHolder1.llGrid1.setOnClickListener(clickListener);
                    if (clickListener != null) viewHolder1.llGrid2.setOnClickListener(clickListener);
                    if (clickListener != null) viewHolder1.llGrid3.setOnClickListener(clickListener);
                }
                break;

        }
    }

    // list type 0 is shown as a title list, every other type as an image grid
    @Override
    public int getItemType(int position) {
        // Returns the viewType numbers that getViewHolder and bindData switch on: 1 for title, 2
        // for grid. Any list type other than 0, negative values included, gives 2.
        if (listData.get(position).getContent_list_type() == 0) return 1;
        else return 2;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.iv_content_img1)
        RatioImageView ivContentImg1;
        @BindView(R.id.tv_content1)
        TextView tvContent1;
        @BindView(R.id.ll_grid1)
        LinearLayout llGrid1;
        @BindView(R.id.iv_content_img2)
        RatioImageView ivContentImg2;
        @BindView(R.id.tv_content2)
        TextView tvContent2;
        @BindView(R.id.ll_grid2)
        LinearLayout llGrid2;
        @BindView(R.id.iv_content_img3)
        RatioImageView ivContentImg3;
        @BindView(R.id.tv_content3)
        TextView tvContent3;
        @BindView(R.id.ll_grid3)
        LinearLayout llGrid3;
        @BindView(R.id.iv_content_img)
        RatioImageView ivContentImg;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            super(view);
            // This runs in the constructor so every field is set before bindData first touches the
            // holder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static, unlike ViewHolder, so each instance keeps a reference to its enclosing adapter.
     * Its eight fields are set through NewHomeAdapter$TitleViewHolder_ViewBinding.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.tv_second_title1)
        TextView tvSecondTitle1;
        @BindView(R.id.rl_1)
        RelativeLayout rl1;
        @BindView(R.id.tv_second_title2)
        TextView tvSecondTitle2;
        @BindView(R.id.rl_2)
        RelativeLayout rl2;
        @BindView(R.id.tv_second_title3)
        TextView tvSecondTitle3;
        @BindView(R.id.rl_3)
        RelativeLayout rl3;

        TitleViewHolder(View view) {
            super(view);
            // A missing id in view_select_home_title fails here, when the holder is created,
            // rather than later in bindData.
            ButterKnife.bind(this, view);
        }
    }
}
