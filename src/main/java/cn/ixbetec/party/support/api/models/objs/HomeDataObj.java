/*
 * Pairs a title with a list of HomeTopicDataObj topics. It does not extend BaseObj, so it is not
 * Serializable through that base.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.util.List;

public class HomeDataObj {
    private String title;
    private List<HomeTopicDataObj> topic_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeTopicDataObj> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<HomeTopicDataObj> topic_list) {
        this.topic_list = topic_list;
    }
}
