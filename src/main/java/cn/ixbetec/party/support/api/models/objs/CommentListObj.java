/*
 * The list of comments on one content, read through a getter; the class never sets it.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;
import java.util.List;

/**
 * The comments of a content.
 */
public class CommentListObj extends BaseObj {
    private List<CommentObj> data_list;

    public List<CommentObj> getData_list() {
        return data_list;
    }
}
