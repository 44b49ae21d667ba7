package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.party.support.api.models.requests.SetAvatarRequest;
import cn.ixbetec.party.support.api.models.requests.SetPasswordRequest;
import cn.ixbetec.party.support.api.models.requests.VerificationCodeRequest;
import cn.ixbetec.party.support.utils.FastData;

import rx.e_2;

public class UserModel extends BaseModel
{
    public e_2<BaseResponse<LoginDataObj>> login(LoginRequest loginRequest)
    {
        return apiService.login(loginRequest);
    }

    public e_2<BaseResponse<LoginDataObj>> setPassword(SetPasswordRequest setPasswordRequest)
    {
        return apiService.setPassword(FastData.getUserId(), setPasswordRequest);
    }

    public e_2<BaseResponse<LoginDataObj>> setAvatar(SetAvatarRequest setAvatarRequest)
    {
        return apiService.setAvatar(FastData.getUserId(), setAvatarRequest);
    }

    public e_2<VerificationCodeRequest> getVerificationCode(String mobile)
    {
        return apiService.getVerificationCode(mobile);
    }

    public e_2<BaseResponse<ContentListDataObj>> fetchCollections(int pageIndex, int pageSize)
    {
        return apiService.fetchCollections(pageIndex, pageSize);
    }

    public e_2<BaseResponse<ContentListDataObj>> fetchPublishContents(int pageIndex, int pageSize)
    {
        return apiService.fetchPublishContents(pageIndex, pageSize);
    }

    public e_2<BaseResponse<LoginDataObj>> userInfo(String uid)
    {
        return apiService.userInfo(uid);
    }

    public void save(UserObj userObj)
    {
        FastData.setUserId(userObj.getUser_id());
        FastData.setUserName(userObj.getUser_name());
        FastData.setToken(userObj.getToken());
        FastData.setUserObj(userObj);
        FastData.setBranchId(userObj.getBranch_id());
        FastData.setBranchName(userObj.getBranch_name());


    }
}
