package cn.ixbetec.party.support.api.models.body;

/**
 * Request body of the meeting list.
 */
public class MeetingListBody {
}
