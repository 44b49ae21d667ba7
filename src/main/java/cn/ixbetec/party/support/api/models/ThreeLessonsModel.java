/*
 * Sends meeting requests to the apiService from BaseModel: the meeting list, meeting details,
 * sign-in or leave, and meeting records. Each method takes a Body object as the request and
 * returns the matching Request class as the response payload, so the class names run the opposite
 * way round to their roles here.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.body.MeetingInfoBody;
import cn.ixbetec.party.support.api.models.body.MeetingListBody;
import cn.ixbetec.party.support.api.models.body.MeetingRecordBody;
import cn.ixbetec.party.support.api.models.body.SignInOrLeaveBody;
import cn.ixbetec.party.support.api.models.requests.MeetingInfoRequest;
import cn.ixbetec.party.support.api.models.requests.MeetingListRequest;
import cn.ixbetec.party.support.api.models.requests.MeetingRecordRequest;
import cn.ixbetec.party.support.api.models.requests.SignInOrLeaveRequest;

import rx.Observable;

public class ThreeLessonsModel extends BaseModel {
    public Observable<BaseResponse<MeetingListRequest>> getMeetingList(MeetingListBody listBody) {
        return apiService.getMeetingList(listBody);
    }

    public Observable<BaseResponse<MeetingInfoRequest>> getMeetingInfo(MeetingInfoBody infoBody) {
        return apiService.getMeetingInfo(infoBody);
    }

    /**
     * Sign-in and leave share one method and one body type, SignInOrLeaveBody.
     */
    public Observable<BaseResponse<SignInOrLeaveRequest>> signInOrLeave(SignInOrLeaveBody leaveBody) {
        return apiService.signInOrLeave(leaveBody);
    }

    public Observable<BaseResponse<MeetingRecordRequest>> getMeetingRecord(MeetingRecordBody body) {
        return apiService.getMeetingRecord(body);
    }

}
