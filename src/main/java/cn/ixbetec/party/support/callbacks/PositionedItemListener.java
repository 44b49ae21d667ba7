package cn.ixbetec.party.support.callbacks;

/**
 * An action (its type or position) chosen on a list item.
 */
public interface PositionedItemListener {
    void onItemAction(int position, Object data);

    /**
     * Forwards to onItemAction; override onItemAction so that both calls are handled.
     */
    default void onAction(int position, Object data) {
        onItemAction(position, data);
    }
}
