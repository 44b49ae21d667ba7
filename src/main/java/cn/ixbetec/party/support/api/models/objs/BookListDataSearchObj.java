package cn.ixbetec.party.support.api.models.objs;

/**
 * One page of books found by a search.
 */
public class BookListDataSearchObj extends BookListDataObj {
}
