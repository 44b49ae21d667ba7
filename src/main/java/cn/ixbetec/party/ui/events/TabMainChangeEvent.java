package cn.ixbetec.party.ui.events;

/**
 * The main screen asks the book tab to show its page of this index.
 */
public class TabMainChangeEvent {
    /**
     * Fixed when the event is created, so every subscriber sees the same page index.
     */
    private final int index;

    public TabMainChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
