package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Answer of the Alipay pay calls: data is the signed order string handed to the Alipay SDK.
 */
public class AliPayResponse extends BaseResponse<String> {
}
