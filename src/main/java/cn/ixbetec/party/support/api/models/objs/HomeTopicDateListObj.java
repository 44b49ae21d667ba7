/*
 * An empty subclass of BaseObj with no fields or methods of its own.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;

public class HomeTopicDateListObj extends BaseObj {
}
