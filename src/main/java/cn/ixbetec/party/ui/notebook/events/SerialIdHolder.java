package cn.ixbetec.party.ui.notebook.events;

import java.io.Serializable;

/**
 * A Serializable object with no instance fields at all.
 */
public class SerialIdHolder implements Serializable {
    private static long serialId = 112;

    public SerialIdHolder() { }
}
