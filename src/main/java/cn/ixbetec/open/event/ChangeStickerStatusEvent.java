/*
 * Describes a sticker state change as a status code, either SELECT or CLICK, together with the
 * StickerView it concerns and an edit flag. Instances come only from the two factory methods, and
 * each factory picks the status.
 */
package cn.ixbetec.open.event;

import cn.ixbetec.open.view.StickerView;

public class ChangeStickerStatusEvent
{
    public static final int SELECT = 0;
    public static final int CLICK  = 1;

    boolean     enableEdit = true;
    int         status;
    StickerView stickerView;

    private ChangeStickerStatusEvent(int status, StickerView stickerView,boolean enableEdit)
    {
        this.status = status;
        this.stickerView = stickerView;
        this.enableEdit = enableEdit;
    }

    public static ChangeStickerStatusEvent genClickEvent(StickerView stickerView,boolean enableEdit)
    {
        return new ChangeStickerStatusEvent(CLICK, stickerView,enableEdit);
    }

    /**
     * Select events always report enableEdit as false.
     */
    public static ChangeStickerStatusEvent genSelectEvent(StickerView stickerView)
    {
        return new ChangeStickerStatusEvent(SELECT, stickerView,false);
    }

    public StickerView getStickerView()
    {
        return stickerView;
    }

    public int getStatus()
    {
        return status;
    }

    public boolean enableEdit()
    {
        return enableEdit;
    }
}
