package cn.ixbetec.party.support.api.models.body;

/**
 * Request body naming the dues order to pay.
 */
public class DuesAlipayBody {
    /**
     * This is the only field sent. It stays null if setOrderId is not called.
     */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
