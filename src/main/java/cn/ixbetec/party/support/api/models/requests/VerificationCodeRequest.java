package cn.ixbetec.party.support.api.models.requests;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Answer of verificationcode: status_code, info, and the domain of the member's server.
 */
public class VerificationCodeRequest extends BaseResponse<Object> {
    private String domain;

    /**
     * Null when the answer carries no domain.
     */
    public String getDomain() {
        return domain;
    }
}
