/*
 * Wraps the UserObj carried by login data; the same reference is stored and returned.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;

/**
 * 描述：登陆时，数据对象
 */
public class LoginDataObj extends BaseObj {

    /**
     * 用户信息
     */
    private UserObj user_model;

    public UserObj getUser_model() {
        return user_model;
    }

    public void setUser_model(UserObj user_model) {
        this.user_model = user_model;
    }
}
