/*
 * Carries an edit change made up of an optional content id, optional element change info, a flag
 * for whether the save is temporary, and a description.
 */
package cn.ixbetec.open.event;

import cn.ixbetec.open.api.bean.obj.TFOChangeElementInfoObj;

/**
 *  编辑元素改变时触发
 */
public class ChangeThisModelEvent
{
    String                  contentId         = null;
    TFOChangeElementInfoObj changeElementInfo = null;
    boolean                 tempSave          = false;
    String desc = null;

    public ChangeThisModelEvent(String contentId, TFOChangeElementInfoObj changeElementInfo, boolean tempSave, String desc)
    {
        this.contentId = contentId;
        this.tempSave = tempSave;
        this.changeElementInfo = changeElementInfo;
        this.desc = desc;
    }

    /**
     * Leaves the content id and change info null, so calling getElementId on such an event throws
     * NullPointerException; use it only where no element is involved.
     */
    public ChangeThisModelEvent(boolean tempSave, String desc)
    {
        this(null, null, tempSave, desc);
    }

    public boolean isTempSave()
    {
        return tempSave;
    }

    public long getElementId()
    {
        return changeElementInfo.getElementModel().getElementId();
    }

    public String getContentId()
    {
        return contentId;
    }

    public TFOChangeElementInfoObj getChangeElementInfo()
    {
        return changeElementInfo;
    }

    public String getDesc()
    {
        return desc;
    }
}
