/*
 * Base for list-backed grid adapters. It holds the items, the context and a LayoutInflater built
 * from that context, and answers count and item lookups, while subclasses supply getView.
 */
package cn.ixbetec.party.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public List<T> items;
    public Context context;
    public LayoutInflater inflater;
    int contextHash;

    public ListBaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        contextHash = context.hashCode();
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }
}
