package cn.ixbetec.party.ui.events;

/**
 * The book tab now shows its page of this index.
 */
public class BookFragmentChangeEvent {
    /**
     * Fixed when the event is created, so every subscriber sees the same page index.
     */
    private final int index;

    public BookFragmentChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
