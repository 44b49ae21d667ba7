/*
 * An order for printed copies of a book. All eleven fields are set only by the constructor and
 * have no getters, so they are read only when the object is serialised.
 */
package cn.ixbetec.party.support.api.models.requests;

/**
 * An order for printed copies of a book.
 */
public class BuyNowRequest {
    private String token;
    private String ouid;
    private String book_id;
    private int book_type;
    private int count;
    private long paper;
    private long binding;
    private long color;
    private long size;
    private int order_type;
    private String unionid;

    /**
     * Arguments are stored as given, without checks; count and the paper, binding, colour and size
     * ids are passed through unchanged.
     */
    public BuyNowRequest(String token, String ouid, String book_id, int book_type, int count, long paper, long binding, long color, long size, int order_type, String unionid) {
        this.token = token;
        this.ouid = ouid;
        this.book_id = book_id;
        this.book_type = book_type;
        this.count = count;
        this.paper = paper;
        this.binding = binding;
        this.color = color;
        this.size = size;
        this.order_type = order_type;
        this.unionid = unionid;
    }
}
