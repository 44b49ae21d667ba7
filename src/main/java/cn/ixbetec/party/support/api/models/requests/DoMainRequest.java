package cn.ixbetec.party.support.api.models.requests;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Answer of domain/show: the domain of the member's server.
 */
public class DoMainRequest extends BaseResponse<Object> {
    /**
     * domain sits beside status_code in the answer, not inside data.
     */
    private String domain;

    public String getDomain() {
        return domain;
    }
}
