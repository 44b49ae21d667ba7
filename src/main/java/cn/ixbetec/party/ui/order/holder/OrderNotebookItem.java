/*
 * Pairs a notebook text bean with a quantity in a plain mutable holder.
 */
package cn.ixbetec.party.ui.order.holder;

import cn.ixbetec.party.ui.notebook.beans.NoteBookTextBean;

public class OrderNotebookItem {
    public NoteBookTextBean notebook;
    public int quantity;
}
