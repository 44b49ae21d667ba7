/*
 * Forwards branch requests for events, all-branch events, times and contacts to the apiService
 * from BaseModel, each with a branch id plus page and count. Contacts return a UserListDataObj,
 * and the other three return a ContentListDataObj.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;

import rx.Observable;

public class BranchModel extends BaseModel {
    public Observable<BaseResponse<ContentListDataObj>> fetchEvents(String branch_id, int page, int count) {
        return apiService.fetchEvents(branch_id, page, count);
    }

    /**
     * Takes the same arguments as fetchEvents but calls a separate service method, and the branch
     * id goes through unchanged as a String.
     */
    public Observable<BaseResponse<ContentListDataObj>> fetchAllBranchEvents(String branch_id, int page, int count) {
        return apiService.fetchAllBranchEvents(branch_id, page, count);
    }
    public Observable<BaseResponse<ContentListDataObj>> fetchTimes(String branch_id, int page, int count){
        return apiService.fetchTimes(branch_id,page,count);
    }
    public Observable<BaseResponse<UserListDataObj>> fetchContacts(String branch_id, int page, int count){
        return apiService.fetchContacts(branch_id,page,count);
    }
}
