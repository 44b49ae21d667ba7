package cn.ixbetec.open.ui.base;

/**
 * What every SDK screen shows its presenter's messages with.
 */
public interface BaseView {

    /**
     * EditBookActivity shows the message as a short toast.
     */
    void showTipMsg(String msg);
}
