package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Answer of the study rank of a branch.
 */
public class StudyRankResponse extends BaseResponse<Object> {
}
