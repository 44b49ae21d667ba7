/*
 * Fills a grid of binding (pack) choices, one row per TFOBindObj showing only its name, and
 * highlights one chosen entry. The selection starts at the first list item, is replaced through
 * setSelected and read through getSelected. getView marks the row whose id equals it. Every row
 * gets the shared click listener and two tags: its item and the label "print_pack". This lets one
 * listener tell which item and which grid a click came from.
 */
package cn.ixbetec.party.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOBindObj;
import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

public class CartPrintPackGvAdapter extends ListBaseAdapter<TFOBindObj> {

    private View.OnClickListener clickListener;
    private TFOBindObj selected;

    public CartPrintPackGvAdapter(Context context, List<TFOBindObj> list, View.OnClickListener listener) {
        super(context, list);
        this.clickListener = listener;
        // The list must be non-null here. When it is empty, selected stays null, and because
        // getView reads selected.getId(), a selection must be set before any row is drawn.
        if (list.size() > 0) {
            selected = list.get(0);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder kept in the view's tag instead of looking their views up
        // again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_print_cart_property_gv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TFOBindObj bindObj = items.get(position);
        viewHolder.mTvBookSize.setText(bindObj.getName());
        viewHolder.mIcon.setVisibility(View.GONE);
        viewHolder.mTvBookSizeDetail.setVisibility(View.GONE);
        if (clickListener != null) {
            viewHolder.mLlRoot.setOnClickListener(clickListener);
        }
        viewHolder.mLlRoot.setTag(R.string.tag_obj, bindObj);
        viewHolder.mLlRoot.setTag(R.string.tag_ex,"print_pack");
        viewHolder.mLlRoot.setSelected(bindObj.getId() == selected.getId());
        return convertView;
    }

    /**
     * Only stores the value; rows change their highlight when the grid next redraws them, for
     * example after notifyDataSetChanged.
     */
    public void setSelected(TFOBindObj selected) {
        this.selected = selected;
    }

    public TFOBindObj getSelected() {
        return selected;
    }

    static class ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.iv_icon)
        RatioImageView mIcon;
        @BindView(R.id.tv_book_size)
        TextView mTvBookSize;
        @BindView(R.id.tv_book_size_detail)
        TextView mTvBookSizeDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
