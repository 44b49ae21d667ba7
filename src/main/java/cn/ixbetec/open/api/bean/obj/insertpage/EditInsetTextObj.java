/*
 * Holds one TFOBookContentModel page model, with a plain getter and setter.
 */
package cn.ixbetec.open.api.bean.obj.insertpage;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

public class EditInsetTextObj {
    private TFOBookContentModel page_model;

    public TFOBookContentModel getPage_model() {
        return this.page_model;
    }

    public void setPage_model(TFOBookContentModel page_model) {
        this.page_model = page_model;
    }
}
