package cn.ixbetec.party.support.api.models.requests;

/**
 * Body of a published time: its title and text, under the content (event) it belongs to.
 */
public class PublishTimeRequest {
    private String content_title;
    private String content_html;
    private long parent_id;

    /**
     * parent_id must be the id of the content this time is published under.
     */
    public PublishTimeRequest(String content_title, String content_html, long parent_id) {
        this.content_title = content_title;
        this.content_html = content_html;
        this.parent_id = parent_id;
    }
}
