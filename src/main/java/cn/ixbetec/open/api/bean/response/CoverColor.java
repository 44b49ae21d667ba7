package cn.ixbetec.open.api.bean.response;

/**
 * A colour offered for a cover or page background, as "#rrggbb".
 */
public class CoverColor {
    String cover_background_color;

    /**
     * The "#rrggbb" text as received; it is not parsed here.
     */
    public String getCoverBackgroundColor() {
        return cover_background_color;
    }
}
