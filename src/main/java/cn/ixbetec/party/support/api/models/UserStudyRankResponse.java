package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Answer of one member's study rank in a branch.
 */
public class UserStudyRankResponse extends BaseResponse<Object> {
}
