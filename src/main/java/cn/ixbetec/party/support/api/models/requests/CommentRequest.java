package cn.ixbetec.party.support.api.models.requests;

/**
 * A comment to post on a content.
 */
public class CommentRequest {
    private String lesson_id;
    private String content_html;

    /**
     * lesson_id is sent as a string.
     */
    public CommentRequest(String lesson_id, String content_html) {
        this.lesson_id = lesson_id;
        this.content_html = content_html;
    }
}
