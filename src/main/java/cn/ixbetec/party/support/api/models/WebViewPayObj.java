package cn.ixbetec.party.support.api.models;

/**
 * Pay request that the order web page hands over: the order to pay and the pages to show afterwards.
 */
public class WebViewPayObj {
    private String orderId;
    private String successUrl;
    private String failUrl;

    /**
     * orderId has no setter and comes only from the page's data. The success and fail pages can be
     * set afterwards.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public String getFailUrl() {
        return failUrl;
    }

    public void setFailUrl(String failUrl) {
        this.failUrl = failUrl;
    }
}
