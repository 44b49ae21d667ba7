package network.http.errors;

/**
 * An HTTP answer with an error status; TFStateView shows the state for its code.
 */
public class HttpCodeException extends RuntimeException {

    private final int code;

    public HttpCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
