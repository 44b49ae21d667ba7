package cn.ixbetec.open.api.bean.response;

/**
 * A page layout template: single page or spread, with its cover picture.
 */
public class SimplePageTemplate {
    int template_id;
    String template_cover;
    boolean single;

    public int getTemplateId() {
        return template_id;
    }

    public String getTemplateCover() {
        return template_cover;
    }

    /**
     * True for a single-page layout, false for a spread.
     */
    public boolean single() {
        return single;
    }
}
