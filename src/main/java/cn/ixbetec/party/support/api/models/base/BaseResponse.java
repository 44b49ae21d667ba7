package cn.ixbetec.party.support.api.models.base;

import cn.ixbetec.party.support.constants.ResponseCode;

/**
 * Envelope of every answer of the party server: status_code (10000 is success, see ResponseCode),
 * info (a message to show) and data.
 */
public class BaseResponse<T> {
    private int status_code;
    private String info;
    private T data;

    public int getStatus_code() {
        return status_code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public boolean success() {
        // Only the exact SUCCESS code counts. Any other value fails, including 0 when status_code
        // is missing.
        return status_code == ResponseCode.SUCCESS.getCode();
    }
}
