/*
 * Unchecked exception that RetryWithDelay retries like a network timeout.
 */
package cn.ixbetec.open.retry;

public class RetryException extends IllegalArgumentException {
    public RetryException(String message) {
        super(message);
    }
}
