package cn.ixbetec.party.ui.notebook.events;

/**
 * Wraps one value of any type, fixed at construction, possibly null.
 */
public class ValueHolder<T> {
    private T value;
    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
