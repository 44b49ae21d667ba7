/*
 * Carries a single scroll-permission flag for the book pager, fixed when the event is constructed.
 */
package cn.ixbetec.open.event;

public class BookViewPagerCanScrollEvent
{

    boolean canScroll = true;

    public BookViewPagerCanScrollEvent(boolean canScroll)
    {
        this.canScroll = canScroll;
    }

    public boolean canScroll()
    {
        return canScroll;
    }
}
