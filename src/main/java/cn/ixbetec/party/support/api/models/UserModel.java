/*
 * Handles login, password and avatar changes, verification codes, the user's collections and
 * published content, and saving the logged-in user. save writes the user into FastData.
 * setPassword and setAvatar read the user id back from FastData when they are called, so they act
 * on whichever id FastData holds at that moment.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.party.App;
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

import rx.Observable;

public class UserModel extends BaseModel
{
    public Observable<BaseResponse<LoginDataObj>> login(LoginRequest loginRequest)
    {
        return apiService.login(loginRequest);
    }

    public Observable<BaseResponse<LoginDataObj>> setPassword(SetPasswordRequest setPasswordRequest)
    {
        return apiService.setPassword(FastData.getUserId(), setPasswordRequest);
    }

    public Observable<BaseResponse<LoginDataObj>> setAvatar(SetAvatarRequest setAvatarRequest)
    {
        return apiService.setAvatar(FastData.getUserId(), setAvatarRequest);
    }

    /**
     * This response is not wrapped in BaseResponse, and the observable yields a
     * VerificationCodeRequest directly.
     */
    public Observable<VerificationCodeRequest> getVerificationCode(String mobile)
    {
        return apiService.getVerificationCode(mobile);
    }

    public Observable<BaseResponse<ContentListDataObj>> fetchCollections(int pageIndex, int pageSize)
    {
        return apiService.fetchCollections(pageIndex, pageSize);
    }

    public Observable<BaseResponse<ContentListDataObj>> fetchPublishContents(int pageIndex, int pageSize)
    {
        return apiService.fetchPublishContents(pageIndex, pageSize);
    }

    /**
     * Calls fetchUser on the service and returns the same LoginDataObj payload as login.
     */
    public Observable<BaseResponse<LoginDataObj>> userInfo(String uid)
    {
        return apiService.fetchUser(uid);
    }

    /**
     * Stores the id, name, token, branch id and branch name as separate fields and also the whole
     * object, then configures TFOpen with App.openConfig().
     */
    public void save(UserObj userObj)
    {
        FastData.setUserId(userObj.getUser_id());
        FastData.setUserName(userObj.getUser_name());
        FastData.setToken(userObj.getToken());
        FastData.setUserObj(userObj);
        FastData.setBranchId(userObj.getBranch_id());
        FastData.setBranchName(userObj.getBranch_name());
        TFOpen.getInstance().setConfig(App.openConfig()); // the book SDK works for the user logged in

    }
}
