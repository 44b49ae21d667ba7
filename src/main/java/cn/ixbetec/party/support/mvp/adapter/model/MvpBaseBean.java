package cn.ixbetec.party.support.mvp.adapter.model;

import cn.ixbetec.party.support.constants.ResponseCode;

/**
 * A plain answer of the app's server: its status code and message.
 */
public class MvpBaseBean {
    public int status_code;
    public String info;

    /**
     * Only status_code decides success; info is not consulted.
     */
    public boolean success() {
        return status_code == ResponseCode.SUCCESS.getCode();
    }
}
