package cn.ixbetec.open.api.bean.response;

/**
 * A book's cover view.
 */
public class BookCoverInfo {
}
