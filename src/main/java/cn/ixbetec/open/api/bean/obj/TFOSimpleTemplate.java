package cn.ixbetec.open.api.bean.obj;

/**
 * A cover or page template in a template list.
 */
public class TFOSimpleTemplate {
    /**
     * Stays at Java's default of 0 when nothing sets it.
     */
    int template_id;
    String thumbnail;

    public int getTemplateId() {
        return template_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
