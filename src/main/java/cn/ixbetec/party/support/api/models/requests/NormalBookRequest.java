/*
 * Write-only body for adding a book: the constructor is the only way to set its eleven fields, and
 * nothing here reads them back.
 */
package cn.ixbetec.party.support.api.models.requests;

import java.util.ArrayList;

/**
 * A book to add to the member's books.
 */
public class NormalBookRequest {
    private String book_id;
    private int book_type;
    private String book_cover;
    private String book_author;
    private String author_avatar;
    private String book_title;
    private String book_summary;
    private String book_total_page;
    private String book_date;
    private ArrayList<Integer> content_ids;
    private String book_order;

    /**
     * Stores each argument unchanged and checks nothing; NotebookPresenter passes the page count
     * and creation date as strings, an empty content_ids list and an empty book_order.
     */
    public NormalBookRequest(String book_id, int book_type, String book_cover, String book_author, String author_avatar, String book_title, String book_summary, String book_total_page, String book_date, ArrayList<Integer> content_ids, String book_order) {
        this.book_id = book_id;
        this.book_type = book_type;
        this.book_cover = book_cover;
        this.book_author = book_author;
        this.author_avatar = author_avatar;
        this.book_title = book_title;
        this.book_summary = book_summary;
        this.book_total_page = book_total_page;
        this.book_date = book_date;
        this.content_ids = content_ids;
        this.book_order = book_order;
    }
}
