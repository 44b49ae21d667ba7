/*
 * A page of contents with the total page count; nothing in the class sets its fields.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;
import java.util.List;

/**
 * One page of contents.
 */
public class ContentListDataObj extends BaseObj {
    private int total_page;
    private List<ContentObj> data_list;

    public int getTotal_page() {
        return total_page;
    }

    public List<ContentObj> getData_list() {
        return data_list;
    }
}
