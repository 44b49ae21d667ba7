/*
 * A base for the list adapters. It keeps the context and the list given at construction, reports
 * the item count, and holds the click listener that subclasses call with the item stored in each
 * view's tag.
 */
package cn.ixbetec.open.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.open.managers.interfaces.IBaseItemSelectListener;

import java.util.List;

/**
 * A list adapter over listData; a click on an item is told to itemSelectListener with the item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Held exactly as passed in; subclasses read it when binding. A null list gives zero items.
     */
    protected List<T> listData;
    protected IBaseItemSelectListener itemSelectListener;

    public BaseRecyclerAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    public Context getContext() {
        return context;
    }

    public void setItemSelectListener(IBaseItemSelectListener<T> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }
}
