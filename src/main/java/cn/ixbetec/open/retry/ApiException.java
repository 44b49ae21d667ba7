/*
 * Unchecked exception that carries a numeric code alongside its message.
 */
package cn.ixbetec.open.retry;

public class ApiException extends RuntimeException {
    int code;
    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
