/*
 * Carries the ContentObj given to the constructor in a public field.
 */
package cn.ixbetec.party.ui.events;

import cn.ixbetec.party.support.api.models.objs.ContentObj;

/**
 * AD_Banner 点击
 */
public class ADBannerEvent {
    public ContentObj contentObj;

    public ADBannerEvent(ContentObj content) {
        this.contentObj = content;
    }
}
