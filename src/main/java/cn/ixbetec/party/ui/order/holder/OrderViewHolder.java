/*
 * Holds one public View reference; the empty constructor leaves it null until a caller sets it.
 */
package cn.ixbetec.party.ui.order.holder;

import android.view.View;

public class OrderViewHolder {

    public View view;
    public OrderViewHolder() {
    }

}
