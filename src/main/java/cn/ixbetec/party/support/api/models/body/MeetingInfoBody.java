/*
 * A request body with one long meeting id, set through the constructor or the setter.
 */
package cn.ixbetec.party.support.api.models.body;

public class MeetingInfoBody {
    private long meetIngId;

    public MeetingInfoBody(long meetIngId) {
        this.meetIngId = meetIngId;
    }

    public long getMeetIngId() {
        return meetIngId;
    }

    public void setMeetIngId(long meetIngId) {
        this.meetIngId = meetIngId;
    }
}
