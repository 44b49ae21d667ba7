package cn.ixbetec.party.ui.home.adapters;

import android.view.View;
import android.widget.LinearLayout;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.home.entities.ContentItem;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

/**
 * Mixes header rows with content rows; onClick forwards to the listener set through
 * setOnContentClickListener.
 */
public class HomeContentAdapter extends com.chad.library.a.a.b_2 implements View.OnClickListener{

    private View.OnClickListener clickListener;

    public HomeContentAdapter(List<ContentItem> listData) {
        super(R.layout.view_home_content, R.layout.layout_main_menu_header, listData);
    }

    @Override
    protected void a(com.chad.library.a.a.c_2 helper, com.chad.library.a.a.b.a_2 item) {
        convert(helper, (ContentItem) item);
    }

    @Override
    protected void a(com.chad.library.a.a.c_2 helper, Object item) {
        convertContent(helper, (ContentItem) item);
    }

    protected void convert(com.chad.library.a.a.c_2 helper, ContentItem item) {
        // Header rows only carry text; content rows are bound in convertContent.
        helper.a(R.id.tv_header, item.c);
    }

    protected void convertContent(com.chad.library.a.a.c_2 helper, ContentItem item){
        LinearLayout rlRoot = (LinearLayout) helper.b(R.id.ll_root);
        // Click handlers read the ContentObj back from this tag, so it has to be set on the same
        // view that gets the listener.
        rlRoot.setTag(R.string.tag_obj, item.b);
        helper.itemView.setOnClickListener(this);
        if(clickListener != null){
            // The listener is attached on bind, so setting it after rows have been bound only
            // takes effect for rows bound later.
            rlRoot.setOnClickListener(clickListener);
        }
        helper.a(R.id.tv_content, item.b.getContent_title());
        RatioImageView ivContentIcon = (RatioImageView) helper.b(R.id.iv_content_img);
        Glide.b(c).a(item.b.getContent_icon()).a(ivContentIcon);
    }

    public void setOnContentClickListener(View.OnClickListener l){
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }
}
