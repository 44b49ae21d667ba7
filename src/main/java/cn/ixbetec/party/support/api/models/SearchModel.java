package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataSearchObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;

import rx.e_2;

public class SearchModel extends BaseModel
{
    public e_2<BaseResponse<ContentListDataObj>> search()
    {
        return apiService.search();
    }

    public e_2<BaseResponse<ContentListDataObj>> search(String keyword)
    {
        return apiService.search(keyword);
    }

    public e_2<BaseResponse<ContentListDataObj>> searchActivity(String keyword, int page, int count)
    {
        return apiService.searchActivity(keyword, page, count);
    }

    public e_2<BaseResponse<ContentListDataObj>> searchStudy(String keyword, int page, int count)
    {
        return apiService.searchStudy(keyword, page, count);
    }

    public e_2<BaseResponse<UserListDataObj>> searchMember(String keyword, int page, int count)
    {
        return apiService.searchMember(keyword, page, count);
    }
    public e_2<BaseResponse<BookListDataSearchObj>> searchBook(int page, int count, String book_keyword)
    {
        return apiService.searchBook(page, count, book_keyword);
    }
}
