package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Answer of a read start or report: data is the read record id.
 */
public class StartReadResponse extends BaseResponse<Integer> {
}
