/*
 * Base for network request models: every subclass instance gets an apiService, taken from
 * ApiClientHolder's domain when the instance is constructed.
 */
package cn.ixbetec.party.support.api.models.base;

import cn.ixbetec.party.support.api.service.ApiService;
import cn.ixbetec.party.support.api.ApiClientHolder;

/**
 * 网络请求model
 */
public abstract class BaseModel {

    protected ApiService apiService = ApiClientHolder.getInstance().getDomain();

}
