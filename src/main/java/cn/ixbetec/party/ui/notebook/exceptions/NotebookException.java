/*
 * Checked exception for notebook failures, carrying a message and optionally the underlying cause.
 */
package cn.ixbetec.party.ui.notebook.exceptions;

public class NotebookException extends Exception {

    public NotebookException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NotebookException(String detailMessage) {
        super(detailMessage);
    }

}
