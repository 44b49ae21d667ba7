package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListHomeMoreDateObj;
import cn.ixbetec.party.support.api.models.objs.HomeDataObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.api.models.objs.NewHomeDataObj;

import rx.e_2;

public class HomeModel extends BaseModel {

    public e_2<BaseResponse<HomeDataObj>> fetchHomeData(long branchId) {
        return apiService.fetchHomeData(branchId);
    }
    public e_2<BaseResponse<HomeDataObj>> fetchHomeData() {
        return apiService.fetchHomeData();
    }

    public e_2<BaseResponse<NewHomeDataObj>> fetchNewHomeData() {
        return apiService.fetchNewHomeData();
    }
    public e_2<BaseResponse<HomeTopicDataObj>> fetchBranchHome(long branch_id){
        return apiService.fetchBranchHome(branch_id);
    }
    public e_2<BaseResponse<HomeTopicDataObj>> fetchBranchHome(long branch_id,int page,int count){
        return apiService.fetchBranchHome(branch_id,page,count);
    }
    public e_2<BaseResponse<ContentListHomeMoreDateObj>> fetchHomeMore(long branch_id){
        return apiService.fetchHomeMore(branch_id);
    }

}
