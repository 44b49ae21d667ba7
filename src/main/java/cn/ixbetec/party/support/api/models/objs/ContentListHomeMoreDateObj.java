package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;
import java.util.List;

/**
 * The "more" list of a home topic: its contents and their total count.
 */
public class ContentListHomeMoreDateObj extends BaseObj {
    /**
     * This is a count of contents, not of pages, so any paging has to be worked out from it.
     */
    private int total_count;
    private List<ContentObj> data_list;

    public int getTotal_count() {
        return total_count;
    }

    public List<ContentObj> getData_list() {
        return data_list;
    }
}
