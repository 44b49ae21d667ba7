/*
 * Generic callback that is given the clicked View and the item of type T behind it.
 */
package cn.ixbetec.open.managers.interfaces;

import android.view.View;

/**
 * options item点击的监听
 */
public interface IBaseItemSelectListener<T>
{
    void onItemClick(View view, T item);
}
