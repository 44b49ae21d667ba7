package cn.ixbetec.party.support.api.models.requests;

/**
 * The meeting list.
 */
public class MeetingListRequest {
}
