package cn.ixbetec.party.support.api.models.requests;

/**
 * Login by password or by SMS code (the other one empty), with the device id.
 */
public class LoginRequest {
    private String phone;
    private String password;
    private String code;
    private String device_id;

    /**
     * Only one of password and code is used, and the other is passed empty.
     */
    public LoginRequest(String phone, String password, String code, String device_id) {
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.device_id = device_id;
    }
}
