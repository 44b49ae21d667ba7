package cn.ixbetec.party.support.mvp.model;

import cn.ixbetec.party.support.mvp.adapter.model.MvpBaseBean;

/**
 * The server's answer to a book request.
 */
public class GeneralBookItemResponse extends MvpBaseBean {
}
