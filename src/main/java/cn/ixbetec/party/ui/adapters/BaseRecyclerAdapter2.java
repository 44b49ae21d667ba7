/*
 * Each RecyclerView callback delegates: onCreateViewHolder to getViewHolder, getItemViewType to
 * getItemType, and onBindViewHolder to bindData, then starts each animator getAnimators gives for
 * the item view. The list is kept by reference, so a caller's changes to it show only after a
 * notify call; setListData swaps the list and redraws all items.
 */
package cn.ixbetec.party.ui.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base RecyclerView adapter over a list: subclasses make the holders, bind the items, give each item's view type and
 * the animators played when an item view is bound.
 */
public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> listData;

    public BaseRecyclerAdapter2(Context context, List<T> listData) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    public abstract void bindData(RecyclerView.ViewHolder holder, int position);

    protected abstract Animator[] getAnimators(View view);

    public abstract int getItemType(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData(holder, position);
        // Runs on every bind, including a recycled view bound again while scrolling back;
        // getAnimators must return an array, possibly empty, never null.
        for (Animator animator : getAnimators(holder.itemView)) {
            animator.start();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but getItem needs a non-null list.
        return listData == null ? 0 : listData.size();
    }

    public T getItem(int position) {
        return listData.get(position);
    }

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }
}
