/*
 * A request body that carries a lesson id, a user id and a record id. The user id is a String,
 * while the other two ids are long.
 */
package cn.ixbetec.party.support.api.models.body;

public class MeetingRecordBody {
    private long lession_id;
    private String user_id;
    private long record_id;

    /**
     * Stores the three arguments unchanged; there is no no-arg constructor, so every instance
     * starts with all three values.
     */
    public MeetingRecordBody(long lession_id, String user_id, long record_id) {
        this.lession_id = lession_id;
        this.user_id = user_id;
        this.record_id = record_id;
    }

    public long getLession_id() {
        return lession_id;
    }

    public void setLession_id(long lession_id) {
        this.lession_id = lession_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }
}
