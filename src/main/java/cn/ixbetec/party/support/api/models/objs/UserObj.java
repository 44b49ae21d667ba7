/*
 * One member with the id, name, token, branch and is_admin flag the server gives. Each is read
 * only through a getter.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;

/**
 * The signed-in member as the server describes it.
 */
public class UserObj extends BaseObj {
    private long user_id;
    private String user_name;
    private String token;
    private long branch_id;
    private String branch_name;
    private int is_admin;

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getToken() {
        return token;
    }

    public long getBranch_id() {
        return branch_id;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public int getIs_admin() {
        return is_admin;
    }
}
