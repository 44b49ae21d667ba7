/*
 * A page of members with the total page count; nothing in the class sets its fields.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;
import java.util.List;

/**
 * One page of members.
 */
public class UserListDataObj extends BaseObj {
    private int total_page;
    private List<UserObj> data_list;

    public int getTotal_page() {
        return total_page;
    }

    public List<UserObj> getData_list() {
        return data_list;
    }
}
