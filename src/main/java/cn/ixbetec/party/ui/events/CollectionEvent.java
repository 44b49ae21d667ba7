package cn.ixbetec.party.ui.events;

/**
 * 收藏事件
 */
public class CollectionEvent {
}
