package cn.ixbetec.party.support.api.models.requests;

/**
 * Result of a sign-in or leave request.
 */
public class SignInOrLeaveRequest {
    /**
     * A string here, unlike the int status_code of MvpBaseBean.
     */
    private String code;
    private String msg;
    private String name;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }
}
