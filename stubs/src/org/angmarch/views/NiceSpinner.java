// A small stand-in for NiceSpinner (org.angmarch.views), written from its callers: a TextView showing the chosen entry; a tap opens Android's ListPopupWindow with the entries.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private final ListPopupWindow popup;
    private final List<Object> items = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setText(items.get(position).toString());
            popup.dismiss();
            if (onItemClickListener != null) onItemClickListener.onItemClick(parent, view, position, id);
        });
        setOnClickListener(v -> {
            if (!items.isEmpty()) popup.show();
        });
    }

    /** Shows these entries, the first one chosen. */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        // Every entry is listed, the chosen one too; NiceSpinner leaves the chosen entry out of
        // its list.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        setText(items.isEmpty() ? "" : items.get(0).toString());
    }

    /** Told the position, in the data source, of each entry the user picks. */
    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
