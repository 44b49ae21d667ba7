package cn.ixbetec.party.support.api.models.requests;

/**
 * Body of a web login by QR code: the scanned code and the content being imported on the PC.
 */
public class WebLoginRequest {
    private String qrcode;
    private long content_id;

    /**
     * qrcode is the scanned text as read; content_id names what the PC imports.
     */
    public WebLoginRequest(String qrcode, long content_id) {
        this.qrcode = qrcode;
        this.content_id = content_id;
    }
}
