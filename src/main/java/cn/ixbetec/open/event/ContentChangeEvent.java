/*
 * Wraps one content id in a Serializable event object; the id has no setter.
 */
package cn.ixbetec.open.event;

import java.io.Serializable;

public class ContentChangeEvent implements Serializable
{
    private static long   serialVersionUID = 11L;
    String contentId;

    public ContentChangeEvent(String contentId)
    {
        this.contentId = contentId;
    }

    public String getContentId()
    {
        return contentId;
    }
}
