/*
 * Binds the home content list as sections: header rows show their header text, and content rows
 * show a title and an icon and carry their ContentObj in the root layout's tag. Clicks go to the
 * one listener set through setOnContentClickListener, either directly on the root layout or
 * through this adapter's own onClick.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;
import android.widget.LinearLayout;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.home.entities.ContentItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

public class HomeContentAdapter extends BaseSectionQuickAdapter<ContentItem, BaseViewHolder> implements View.OnClickListener{

    private View.OnClickListener clickListener;

    public HomeContentAdapter(List<ContentItem> listData) {
        super(R.layout.view_home_content, R.layout.layout_main_menu_header, listData);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ContentItem item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItem item) {
        convertContent(helper, item);
    }

    /**
     * The root is tagged with item.t so the click listener can recover the content object from the
     * clicked view. The root gets the listener only if one was set before binding, so set it
     * before rows are bound.
     */
    protected void convertContent(BaseViewHolder helper, ContentItem item){
        LinearLayout rlRoot = (LinearLayout) helper.getView(R.id.ll_root);
        rlRoot.setTag(R.string.tag_obj, item.t);
        helper.itemView.setOnClickListener(this);
        if(clickListener != null){
            rlRoot.setOnClickListener(clickListener);
        }
        helper.setText(R.id.tv_content, item.t.getContent_title());
        RatioImageView ivContentIcon = (RatioImageView) helper.getView(R.id.iv_content_img);
        Glide.with(mContext).load(item.t.getContent_icon()).into(ivContentIcon);
    }

    public void setOnContentClickListener(View.OnClickListener l){
        clickListener = l;
    }

    /**
     * Forwards item-view clicks; with no listener set they are dropped.
     */
    @Override
    public void onClick(View v) {
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }
}
