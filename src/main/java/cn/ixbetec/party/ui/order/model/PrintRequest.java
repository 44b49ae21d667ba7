/*
 * Holds one print line of an order, filled in field by field through the setters: the book id and
 * type, a data id, a remark, the chosen options and the copy count. Only the four option fields
 * have getters. PrintOrder adds nothing, so an order carries exactly these fields.
 */
package cn.ixbetec.party.ui.order.model;

/**
 * One print line of an order request: the book, the chosen options and the copy count.
 */
public class PrintRequest {
    private String printId;
    private String bookId;
    private int bookType;
    private String dataId;
    private String remark;
    /**
     * Size is text, while colour, binding and paper are integer codes, matching how PrintProperty
     * stores them.
     */
    private String size;
    private int color;
    private int pack;
    private int paper;
    private int num;

    public void setPrintId(String printId) {
        this.printId = printId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPack() {
        return pack;
    }

    public void setPack(int pack) {
        this.pack = pack;
    }

    public int getPaper() {
        return paper;
    }

    public void setPaper(int paper) {
        this.paper = paper;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
