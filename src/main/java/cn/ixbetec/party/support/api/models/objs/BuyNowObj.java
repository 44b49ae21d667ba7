/*
 * Holds one total_price value as a float, which stays 0 until it is set.
 */
package cn.ixbetec.party.support.api.models.objs;

public class BuyNowObj {
    private float total_price;

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }
}
