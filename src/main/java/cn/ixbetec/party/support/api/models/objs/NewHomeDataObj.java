/*
 * Pairs a title with a flat list of ContentObj items, both supplied through the only constructor.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.util.List;

public class NewHomeDataObj {

    private String title;
    private List<ContentObj> content_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentObj> getContent_list() {
        return content_list;
    }

    public void setContent_list(List<ContentObj> content_list) {
        this.content_list = content_list;
    }

    /**
     * Declaring this constructor removes the implicit no-arg one, so both values must be given
     * when an instance is created.
     */
    public NewHomeDataObj(String title, List<ContentObj> content_list) {
        this.title = title;
        this.content_list = content_list;
    }
}
