package cn.ixbetec.party.ui.events;

/**
 * 支付结果事件: how a payment ended, by Alipay (TB, result status 9000 when paid) or WeChat (WX, error code 0 when
 * paid).
 */
public class PayResultEvent {

    public enum PayType {
        TB, WX
    }

    public PayType type;
    public int resultCode;

    public PayResultEvent(PayType type, int resultCode) {
        this.type = type;
        this.resultCode = resultCode;
    }

    public boolean paySuccess() {
        // The success code depends on the payer: TB with 9000 is paid, while WX with 9000 is not;
        // WX needs 0.
        return resultCode == (type == PayType.TB ? 9000 : 0);
    }
}
