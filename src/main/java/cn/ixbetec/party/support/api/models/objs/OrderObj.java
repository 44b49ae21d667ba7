/*
 * A plain order bean with int and String fields, each with a getter and setter and no other logic.
 * There is no explicit constructor, so new instances start with every int at 0 and every String
 * null until set.
 */
package cn.ixbetec.party.support.api.models.objs;

public class OrderObj {

    /**
     * Numeric fields such as count, pagenum and book_size are plain ints with no range checks, so
     * any value, including negative ones, is stored as given.
     */
    private int count;
    private String descri;
    private String book_id;
    private int pagenum;
    private String appid;
    private String member_id;
    private int paper;
    private String author;
    private String cover;
    private int color;
    private String ouid;
    private int binding;
    private int book_size;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPaper() {
        return paper;
    }

    public void setPaper(int paper) {
        this.paper = paper;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * book_type is declared further down, after its accessors; Java allows fields to be declared
     * anywhere in the class body.
     */
    public int getBook_type() {
        return book_type;
    }

    public void setBook_type(int book_type) {
        this.book_type = book_type;
    }

    /**
     * Like the other int fields, this stays 0 unless setBook_type is called.
     */
    private int book_type;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public int getBinding() {
        return binding;
    }

    public void setBinding(int binding) {
        this.binding = binding;
    }

    public int getBook_size() {
        return book_size;
    }

    public void setBook_size(int book_size) {
        this.book_size = book_size;
    }
}
