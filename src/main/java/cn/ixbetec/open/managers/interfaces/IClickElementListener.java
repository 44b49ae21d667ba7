/*
 * Single-method callback, usable as a lambda, that takes the TFOBookElementModel of the element.
 */
package cn.ixbetec.open.managers.interfaces;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

/**
 * 点击元素
 */
public interface IClickElementListener
{
    void click(TFOBookElementModel elementModel);
}
