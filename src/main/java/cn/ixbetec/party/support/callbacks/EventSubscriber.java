package cn.ixbetec.party.support.callbacks;

/**
 * Marks a screen that subscribes to EventBus events: the base activity and fragment register it while it lives.
 */
public interface EventSubscriber {
}
