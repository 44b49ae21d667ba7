/*
 * Read-only bean with a text and an order id; nothing in this class assigns them, so both default
 * to null.
 */
package cn.ixbetec.party.ui.notebook.beans;

import cn.ixbetec.party.support.mvp.adapter.model.MvpBaseBean;

public class NoteBookTextBean extends MvpBaseBean {

    private String text;
    private String orderId;

    public String getText() {
        return text;
    }

    public String getOrderId() {
        return orderId;
    }
}
