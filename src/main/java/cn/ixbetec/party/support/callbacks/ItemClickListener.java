package cn.ixbetec.party.support.callbacks;

/**
 * A list item was clicked.
 */
public interface ItemClickListener<T> {
    /**
     * Only the item's value is passed, not its position.
     */
    void clickItem(T data);
}
