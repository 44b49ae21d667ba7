/*
 * Single callback that is handed an EditPageView together with a content Rect.
 */
package cn.ixbetec.open.event;

import android.graphics.Rect;

import cn.ixbetec.open.view.EditPageView;

public interface OnPagerWillAppearEvent
{
    void onPagerAppear(EditPageView pageView, Rect contentRect);
}
