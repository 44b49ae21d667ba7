/*
 * A page of books with the total page count; nothing in the class sets its fields.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;
import java.util.List;

/**
 * One page of books.
 */
public class BookListDataObj extends BaseObj {
    private int total_page;
    private List<BookObj> book_list;

    public int getTotal_page() {
        return total_page;
    }

    public List<BookObj> getBook_list() {
        return book_list;
    }
}
