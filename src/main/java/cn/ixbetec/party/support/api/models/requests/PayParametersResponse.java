package cn.ixbetec.party.support.api.models.requests;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Answer of dues/payType: the app id of the pay type, empty when that type is not open.
 */
public class PayParametersResponse extends BaseResponse<Object> {
    private String appId;

    /**
     * Test for empty as well as null before using this app id, since empty means the pay type is
     * closed.
     */
    public String getAppId() {
        return appId;
    }
}
