package cn.ixbetec.party.ui.notebook.beans;

import java.io.Serializable;

/**
 * Pairs a data value with a selected flag and display text; the adapters show the mask from the
 * flag, and PagerAdapter2 shows the text.
 */
public class SelectableItem<T> implements Serializable {

    private static long serialId = 11;

    private boolean selected = false;
    private T data;
    /**
     * Starts empty rather than null, so an item whose text was never set shows no text.
     */
    private String text = "";


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
