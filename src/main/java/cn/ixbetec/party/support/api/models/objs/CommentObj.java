/*
 * One comment: its id, its author's name, its text as HTML markup and its time, each read only
 * through a getter.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;

/**
 * A comment on a content.
 */
public class CommentObj extends BaseObj {
    private long comment_id;
    private String user_name;
    private String content_html;
    private long comment_time;

    public long getComment_id() {
        return comment_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getContent_html() {
        return content_html;
    }

    public long getComment_time() {
        return comment_time;
    }
}
