/*
 * Receives one content model plus any number of further models through varargs, which may be
 * empty.
 */
package cn.ixbetec.open.managers.interfaces;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

public interface ISelectModel
{
    void setSelectModel(TFOBookContentModel model, TFOBookContentModel... models);
}
