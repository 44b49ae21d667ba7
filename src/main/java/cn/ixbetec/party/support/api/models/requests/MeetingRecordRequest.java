package cn.ixbetec.party.support.api.models.requests;

/**
 * A meeting record: its page, title, text, the read time so far and whether it is collected.
 */
public class MeetingRecordRequest {
    private long readtime;
    private String title;
    private String url;
    private String content;
    /**
     * An int flag from the server rather than a boolean, so compare it as a number.
     */
    private int isCollection;

    public long getReadtime() {
        return readtime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getIsCollection() {
        return isCollection;
    }
}
