package cn.ixbetec.party.ui.notebook.events;

import java.io.Serializable;

/**
 * Wraps one float in a Serializable object; the constructor sets it, and it is read through
 * getValue or directly within this package.
 */
public class FloatHolder implements Serializable {

    private static long serialId = 111;

    float value = 0;

    public FloatHolder(float v) {
        this.value = v;
    }

    public float getValue() {
        return value;
    }
}
