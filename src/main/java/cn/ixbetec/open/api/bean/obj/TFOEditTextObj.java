package cn.ixbetec.open.api.bean.obj;

import java.util.ArrayList;

/**
 * The pages a time book text edit changed.
 */
public class TFOEditTextObj {
    /**
     * No setter: the list arrives through deserialisation under this snake_case name.
     */
    ArrayList<TFOBookContentModel> content_list;

    public ArrayList<TFOBookContentModel> getContent_list() {
        return content_list;
    }
}
