/*
 * Result codes paired with their numbers; getCode returns the number, so TOKEN_AUTH_FAILED gives
 * 10002.
 */
package cn.ixbetec.party.support.constants;

/**
 * 返回码
 */
public enum ResponseCode {
    SUCCESS(10000),
    PARAMS_MISSING(10001),
    TOKEN_AUTH_FAILED(10002),
    SEND_SMS_FAILED(10003),
    INTERNAL_SERVER_ERROR(10009),
    USER_NOT_EXIST(20001);
    private int code;

    ResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
