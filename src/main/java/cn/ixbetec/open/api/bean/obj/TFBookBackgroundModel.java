package cn.ixbetec.open.api.bean.obj;

/**
 * A page background: one image for a single page, or a left and a right image for a spread.
 */
public class TFBookBackgroundModel {
    /**
     * No code here sets these fields, so the getters give null or false until the fields are
     * filled from outside.
     */
    boolean single;
    String background_left;
    String background_right;

    public boolean single() {
        return single;
    }

    public String getBackgroundLeft() {
        return background_left;
    }

    public String getBackgroundRight() {
        return background_right;
    }
}
