package cn.ixbetec.party.support.api.models.body;

/**
 * Request body asking whether a pay type (0 WeChat, 1 Alipay, 2 Hebao) is open.
 */
public class PayParametersBody {
    /**
     * type stays 0, which is WeChat, when setType is not called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
