package cn.ixbetec.party.ui.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * The options of one print property; type is "size", "color", "pack" or "paper".
 */
public class PrintOptionGroup implements Serializable {
    private String type;
    /**
     * No setter exists here, so type and options keep whatever values they were filled with from
     * outside this class.
     */
    private List<PrintOption> options;

    public String getType() {
        return type;
    }

    public List<PrintOption> getOptions() {
        return options;
    }
}
