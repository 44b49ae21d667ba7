/*
 * Holds the data for one book and its child books: album and bind ids, front and back cover
 * strings, a name, three page counts and a list of TFChildBookObj entries. It is a plain mutable
 * bean with no validation and no Parcelable support. Until the setters run, the int counts read 0
 * and the strings and the list read null.
 */
package cn.ixbetec.open.api.bean.obj;

import java.util.List;

public class TFSplitBookData {
    private int album_id;
    private int bind_id;
    private List<TFChildBookObj> childBookInfo;
    private int content_page;
    private String cover;
    private String coverback;
    private int inner_page;
    private String name;
    private int total_page;

    public int getAlbum_id() {
        return this.album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public String getCoverback() {
        return this.coverback;
    }

    public void setCoverback(String coverback) {
        this.coverback = coverback;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getTotal_page() {
        return this.total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getBind_id() {
        return this.bind_id;
    }

    public void setBind_id(int bind_id) {
        this.bind_id = bind_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInner_page() {
        return this.inner_page;
    }

    public void setInner_page(int inner_page) {
        this.inner_page = inner_page;
    }

    public int getContent_page() {
        return this.content_page;
    }

    public void setContent_page(int content_page) {
        this.content_page = content_page;
    }

    public List<TFChildBookObj> getChildBookInfo() {
        return this.childBookInfo;
    }

    /**
     * The list is stored as given and getChildBookInfo returns that same reference, so changes
     * made through either one show up in this object.
     */
    public void setChildBookInfo(List<TFChildBookObj> childBookInfo) {
        this.childBookInfo = childBookInfo;
    }
}
