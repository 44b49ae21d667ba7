package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import java.util.List;

/**
 * Pages laid out anew by a layout change, and the pages it had to add.
 */
public class ReFormat {
    List<TFOBookContentModel> content_list;
    /**
     * Pages the change had to add, apart from the re-laid-out ones in content_list.
     */
    List<TFOBookContentModel> add_content_list;

    public List<TFOBookContentModel> getContentList() {
        return content_list;
    }

    public List<TFOBookContentModel> getAddContentList() {
        return add_content_list;
    }
}
