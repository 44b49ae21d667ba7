/*
 * One book as the server describes it. It has eight fields, each read by a getter and none set in
 * the class. The type, status and extra values are passed on as they are.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;

/**
 * A book of the books lists.
 */
public class BookObj extends BaseObj {
    private long book_id;
    private String book_title;
    private String book_author;
    private String book_cover;
    private int book_type;
    private int book_status;
    private long book_create_time;
    private String extra;

    public long getBook_id() {
        return book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getBook_author() {
        return book_author;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public int getBook_type() {
        return book_type;
    }

    public int getBook_status() {
        return book_status;
    }

    public long getBook_create_time() {
        return book_create_time;
    }

    public String getExtra() {
        return extra;
    }
}
