/*
 * Wraps a ContentObj as a section-list entry, or, through the other constructor, makes a header
 * entry that carries a title string instead of a ContentObj.
 */
package cn.ixbetec.party.ui.home.entities;

import cn.ixbetec.party.support.api.models.objs.ContentObj;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ContentItem extends SectionEntity<ContentObj> {

    public ContentItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ContentItem(ContentObj content) {
        super(content);
    }
}
