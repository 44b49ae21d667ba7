package cn.ixbetec.party.ui.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * A book in the cart with its print variants and the option groups it may be printed with.
 */
public class CartItem implements Serializable {
    /**
     * There are no setters here. Unset fields stay null or 0, including both lists.
     */
    private String bookId;
    private int bookType;
    private int printCode;
    /**
     * Serializing a CartItem requires the list elements to be Serializable as well. Otherwise
     * writing the item fails.
     */
    private List<PrintProperty> printList;
    private List<PrintOptionGroup> propertyGroups;

    public String getBookId() {
        return bookId;
    }

    public int getBookType() {
        return bookType;
    }

    public int getPrintCode() {
        return printCode;
    }

    public List<PrintProperty> getPrintList() {
        return printList;
    }

    public List<PrintOptionGroup> getPropertyGroups() {
        return propertyGroups;
    }
}
