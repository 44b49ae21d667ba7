/*
 * Has no fields, so only its type carries meaning to a receiver.
 */
package cn.ixbetec.party.ui.events;

/**
 * 更新会议列表事件
 */
public class UpdateMeetingListEvent {


    public UpdateMeetingListEvent() {

    }
}
