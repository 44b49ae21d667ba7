/*
 * Forwards home-screen requests to the apiService from BaseModel: general home data, new home
 * data, branch home topics and the more-content list.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListHomeMoreDateObj;
import cn.ixbetec.party.support.api.models.objs.HomeDataObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.api.models.objs.NewHomeDataObj;

import rx.Observable;

public class HomeModel extends BaseModel {

    /**
     * With a branch id the home data is requested for that branch. The no-argument overload below
     * calls a separate apiService method without an id.
     */
    public Observable<BaseResponse<HomeDataObj>> fetchHomeData(long branchId) {
        return apiService.fetchHomeData(branchId);
    }
    public Observable<BaseResponse<HomeDataObj>> fetchHomeData() {
        return apiService.fetchHomeData();
    }

    public Observable<BaseResponse<NewHomeDataObj>> fetchNewHomeData() {
        return apiService.fetchNewHomeData();
    }
    public Observable<BaseResponse<HomeTopicDataObj>> fetchBranchHome(long branch_id){
        return apiService.fetchBranchHome(branch_id);
    }
    /**
     * Paged form of fetchBranchHome, and both forms return a HomeTopicDataObj.
     */
    public Observable<BaseResponse<HomeTopicDataObj>> fetchBranchHome(long branch_id,int page,int count){
        return apiService.fetchBranchHome(branch_id,page,count);
    }
    public Observable<BaseResponse<ContentListHomeMoreDateObj>> fetchHomeMore(long branch_id){
        return apiService.fetchHomeMore(branch_id);
    }

}
