package cn.ixbetec.open.api.bean.obj;

import java.util.List;

/**
 * Pages added to a book after the page front_content_id, as sent to pod/editpodv2.
 */
public class TFOAddContentModel {
    String front_content_id;
    List<TFOBookContentModel> content_list;

    /**
     * The list is kept as given, not copied, so later changes to it show in this model.
     */
    public TFOAddContentModel(String frontContentId, List<TFOBookContentModel> contentList) {
        this.front_content_id = frontContentId;
        this.content_list = contentList;
    }
}
