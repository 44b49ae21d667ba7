package cn.ixbetec.party.ui.events;

/**
 * 支付结果事件: posted by the pay helpers (WxUtil, AliPay) when a payment ends.
 */
public class PayResultEvent {

    /**
     * TB is Alipay, WX is WeChat.
     */
    public enum PayType {TB, WX}

    /**
     * resultCode for a paid order; any other code means the order is not paid.
     */
    public static final int SUCCESS = 0;

    public PayType type;
    public int resultCode;

    public PayResultEvent(PayType type, int resultCode) {
        this.type = type;
        this.resultCode = resultCode;
    }

    public boolean paySuccess() {
        return resultCode == SUCCESS;
    }
}
