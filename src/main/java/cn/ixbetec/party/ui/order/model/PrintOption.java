package cn.ixbetec.party.ui.order.model;

import java.io.Serializable;

/**
 * One choice in a print option group (a size, colour, binding or paper): shown by name, sent by value.
 */
public class PrintOption implements Serializable {
    private String name;
    private String value;
    private boolean selected;
    /**
     * Options start enabled, so one never passed to setEnabled(false) stays choosable; selected
     * starts false.
     */
    private boolean enabled = true;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
