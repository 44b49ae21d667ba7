package cn.ixbetec.open.api.bean.response;

/**
 * The user's books.
 */
public class BookList {
}
