/*
 * Adds nothing to its parent, so receivers can tell it apart only by its class.
 */
package cn.ixbetec.open.event;

public class ContentChangeTempEvent extends ContentChangeEvent
{
    public ContentChangeTempEvent(String contentId)
    {
        super(contentId);
    }
}
