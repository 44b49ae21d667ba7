/*
 * Single getter that hands callers a list of StickerView objects.
 */
package cn.ixbetec.open.managers.interfaces;

import cn.ixbetec.open.view.StickerView;

import java.util.List;

public interface IEditStickers
{
    List<StickerView> getStickerViews();
}
