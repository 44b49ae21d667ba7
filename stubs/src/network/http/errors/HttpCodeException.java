package network.http.errors;

/**
 * A small stand-in for the HTTP error type of an outside network library (not in the tree, not on any registry here),
 * written from its one caller, TFStateView: an error that carries the HTTP status code.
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
