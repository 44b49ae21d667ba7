/*
 * Wraps a single ContentObj under content_model; as a BaseObj subclass it is Serializable, and so
 * is ContentObj.
 */
package cn.ixbetec.party.support.api.models.objs;

import cn.ixbetec.party.support.api.models.base.BaseObj;

public class ContentDataObj extends BaseObj {

    //内容详情
    private ContentObj content_model;//详情内容

    public ContentObj getContent_model() {
        return content_model;
    }

    public void setContent_model(ContentObj content_model) {
        this.content_model = content_model;
    }


}
