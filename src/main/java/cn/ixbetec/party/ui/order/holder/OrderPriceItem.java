/*
 * Holds a print request and its float price; the constructor sets both public fields, and later
 * code can change them.
 */
package cn.ixbetec.party.ui.order.holder;

import cn.ixbetec.party.ui.order.model.PrintRequest;

public class OrderPriceItem {
    public PrintRequest product;
    public float price;

    public OrderPriceItem(PrintRequest product, float price) {
        this.product = product;
        this.price = price;
    }
}
