package cn.ixbetec.party.support.api.models.body;

/**
 * Request body of a meeting sign-in (type 1) or leave request (type 2, with its reason).
 */
public class SignInOrLeaveBody {
    private long meetIngId;
    private int type;
    private String content;

    public SignInOrLeaveBody(long meetIngId, int type) {
        // A sign-in carries no reason, so content is null.
        this(meetIngId, type, null);
    }

    public SignInOrLeaveBody(long meetIngId, int type, String content) {
        this.meetIngId = meetIngId;
        this.type = type;
        this.content = content;
    }
}
