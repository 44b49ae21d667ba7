/*
 * Write-only body of a price query, filled once through its constructor and never read back here.
 */
package cn.ixbetec.party.support.api.models.requests;

/**
 * A price query for printed copies of a book; an option not chosen is -1.
 */
public class QueryPriceRequest {
    private String token;
    private String unionid;
    private String book_id;
    private int count;
    private long binding;
    private long paper;
    private long color;
    private long size;
    private int book_type;
    private int insert_page;

    /**
     * Copies all ten arguments unchanged with no range checks, so a zero or negative count is kept
     * as given; the option fields are longs while count, book_type and insert_page are ints.
     */
    public QueryPriceRequest(String token, String unionid, String book_id, int count, long binding, long paper, long color, long size, int book_type, int insert_page) {
        this.token = token;
        this.unionid = unionid;
        this.book_id = book_id;
        this.count = count;
        this.binding = binding;
        this.paper = paper;
        this.color = color;
        this.size = size;
        this.book_type = book_type;
        this.insert_page = insert_page;
    }
}
