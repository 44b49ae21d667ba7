package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

/**
 * The text element as the server laid it out after an edit.
 */
public class EditText {
    TFOBookElementModel element_model;

    /**
     * Stays null unless filled from the element_model key.
     */
    public TFOBookElementModel getElementModel() {
        return element_model;
    }
}
