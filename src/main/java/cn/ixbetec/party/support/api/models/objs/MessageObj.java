/*
 * One message: its id, title, time and content. Each is read through a getter and none is set in
 * the class.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;

/**
 * A message to the member.
 */
public class MessageObj extends BaseObj {
    private long message_id;
    private String message_title;
    private long message_time;
    private String message_content;

    public long getMessage_id() {
        return message_id;
    }

    public String getMessage_title() {
        return message_title;
    }

    public long getMessage_time() {
        return message_time;
    }

    public String getMessage_content() {
        return message_content;
    }
}
