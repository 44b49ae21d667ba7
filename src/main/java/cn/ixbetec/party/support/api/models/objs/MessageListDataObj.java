/*
 * A page of messages with the total page count; nothing in the class sets its fields.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;
import java.util.List;

/**
 * One page of messages.
 */
public class MessageListDataObj extends BaseObj {
    private int total_page;
    private List<MessageObj> data_list;

    public int getTotal_page() {
        return total_page;
    }

    public List<MessageObj> getData_list() {
        return data_list;
    }
}
