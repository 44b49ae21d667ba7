package cn.ixbetec.party.support.api.models.requests;

/**
 * An entry of the organisation grid: type 0 opens an app screen by url, 1 a web page.
 */
public class OrganizationContentRequest {
    private String name;
    private String url;
    private int type;
    private String icon;

    public String getName() {
        return name;
    }

    /**
     * How url is read depends on getType(): an app screen for 0, a web page for 1.
     */
    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }
}
