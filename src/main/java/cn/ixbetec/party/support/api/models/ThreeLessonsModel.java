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

import rx.e_2;

public class ThreeLessonsModel extends BaseModel {
    public e_2<BaseResponse<MeetingListRequest>> getMeetingList(MeetingListBody listBody) {
        return apiService.getMeetingList(listBody);
    }

    public e_2<BaseResponse<MeetingInfoRequest>> getMeetingInfo(MeetingInfoBody infoBody) {
        return apiService.getMeetingInfo(infoBody);
    }

    public e_2<BaseResponse<SignInOrLeaveRequest>> signInOrLeave(SignInOrLeaveBody leaveBody) {
        return apiService.signInOrLeave(leaveBody);
    }

    public e_2<BaseResponse<MeetingRecordRequest>> getMeetingRecord(MeetingRecordBody body) {
        return apiService.getMeetingRecord(body);
    }

}
