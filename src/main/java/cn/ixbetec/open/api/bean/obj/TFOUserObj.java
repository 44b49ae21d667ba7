package cn.ixbetec.open.api.bean.obj;

import java.util.UUID;

/**
 * The host app's user, sent as JSON when the SDK asks for its authorisation.
 */
public class TFOUserObj {
    String user_id;
    String user_name;
    String user_avatar;

    public TFOUserObj(String userId, String userName, String userAvatar) {
        this.user_id = userId;
        this.user_name = userName;
        this.user_avatar = userAvatar;
    }

    /**
     * A user of its own for a host that names none.
     */
    public static TFOUserObj genUserObj() {
        // Each call makes a new random id, so a caller must keep the result to stay the same user.
        // Name and avatar are empty.
        return new TFOUserObj(UUID.randomUUID().toString(), "", "");
    }
}
