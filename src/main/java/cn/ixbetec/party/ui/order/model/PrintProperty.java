package cn.ixbetec.party.ui.order.model;

import java.io.Serializable;

/**
 * One print variant of a cart entry: the chosen size, colour, binding and paper and its copy count.
 */
public class PrintProperty implements Serializable {
    private String printId;
    private String size;
    /**
     * Colour, binding and paper are int codes, while size is a String. PrintRequest uses the same
     * types, so values copy across unchanged.
     */
    private int color;
    private int pack;
    private int paper;
    private int num;

    public String getPrintId() {
        return printId;
    }

    public String getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    public int getPack() {
        return pack;
    }

    public int getPaper() {
        return paper;
    }

    public int getNum() {
        return num;
    }
}
