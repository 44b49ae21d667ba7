/*
 * Carries one home-page topic: a long id, a title, a flat banner_list of ContentObj items, and
 * data_list, a list of lists that groups ContentObj items. Getters return the stored lists, not
 * copies.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;

import java.util.List;

/**
 * 描述：首页数据对象
 */
public class HomeTopicDataObj extends BaseObj {

    //主题id
    private long topic_id;
    //主题标题
    private String topic_title;
    //banner集
    private List<ContentObj> banner_list;
    //主题下内容
    private List<List<ContentObj>> data_list;

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public List<ContentObj> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<ContentObj> banner_list) {
        this.banner_list = banner_list;
    }

    /**
     * Returns the outer list itself; an element is reached as data_list.get(i).get(j), and both
     * levels may be null if never set.
     */
    public List<List<ContentObj>> getData_list() {
        return data_list;
    }

    public void setData_list(List<List<ContentObj>> data_list) {
        this.data_list = data_list;
    }
}
