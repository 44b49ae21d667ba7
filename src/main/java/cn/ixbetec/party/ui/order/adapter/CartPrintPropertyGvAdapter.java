/*
 * Fills a grid with print options, each showing its name and drawn as selected or enabled from the
 * option's flags. A tap changes nothing here; it posts an OrderViewHolder holding the tapped view
 * to the default EventBus, where a subscriber reads the option and group type from the view's
 * tags.
 */
package cn.ixbetec.party.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.adapters.ListBaseAdapter;
import cn.ixbetec.party.ui.order.holder.OrderViewHolder;
import cn.ixbetec.party.ui.order.model.PrintOption;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid adapter for the options of one print property group; a tap is posted as an OrderViewHolder
 * whose view carries the group type (tag_ex) and the option (tag_obj).
 */
public class CartPrintPropertyGvAdapter extends ListBaseAdapter<PrintOption> {

    /**
     * Group type given by the constructor; the same value is put on every option view.
     */
    private String type;

    public CartPrintPropertyGvAdapter(Context context, List<PrintOption> list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses the row's holder from its tag when the grid passes back an old view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_print_cart_property_gv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PrintOption option = items.get(position);
        viewHolder.mTvBookSize.setText(option.getName());
        // Both tags are set on every call, so a recycled view always carries the current option.
        viewHolder.mLlRoot.setTag(R.string.tag_obj, option);
        viewHolder.mLlRoot.setTag(R.string.tag_ex, type);
        viewHolder.mLlRoot.setSelected(option.isSelected());
        // A disabled view does not run its click listener, so disabled options post nothing.
        viewHolder.mLlRoot.setEnabled(option.isEnabled());
        viewHolder.mLlRoot.setOnClickListener(v -> {
            OrderViewHolder holder = new OrderViewHolder();
            holder.view = v;
            EventBus.getDefault().post(holder);
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.tv_book_size)
        TextView mTvBookSize;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
