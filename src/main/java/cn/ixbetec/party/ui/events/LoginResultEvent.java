/*
 * Holds an int login status; success() is true only for STATUS_SUCCESS (1), and any other value
 * counts as failure.
 */
package cn.ixbetec.party.ui.events;

/**
 * 登录结果事件
 *
 */
public class LoginResultEvent {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 0;

    public LoginResultEvent(int status){
        this.status = status;
    }

    int status;

    public boolean success() {
        return status == STATUS_SUCCESS;
    }
}
