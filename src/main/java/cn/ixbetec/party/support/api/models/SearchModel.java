/*
 * Forwards keyword searches to the apiService from BaseModel: general search, activities, study
 * content, members and books.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataSearchObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;

import rx.Observable;

public class SearchModel extends BaseModel
{
    /**
     * Sends no keyword at all, and whatever the service returns for that request comes back
     * unchanged.
     */
    public Observable<BaseResponse<ContentListDataObj>> search()
    {
        return apiService.search();
    }

    public Observable<BaseResponse<ContentListDataObj>> search(String keyword)
    {
        return apiService.search(keyword);
    }

    public Observable<BaseResponse<ContentListDataObj>> searchActivity(String keyword, int page, int count)
    {
        return apiService.searchActivity(keyword, page, count);
    }

    public Observable<BaseResponse<ContentListDataObj>> searchStudy(String keyword, int page, int count)
    {
        return apiService.searchStudy(keyword, page, count);
    }

    /**
     * Member searches return a UserListDataObj, not the content list that the other searches use.
     */
    public Observable<BaseResponse<UserListDataObj>> searchMember(String keyword, int page, int count)
    {
        return apiService.searchMember(keyword, page, count);
    }
    /**
     * Argument order differs here: page and count come first and the keyword comes last. Results
     * come back as a BookListDataSearchObj.
     */
    public Observable<BaseResponse<BookListDataSearchObj>> searchBook(int page, int count, String book_keyword)
    {
        return apiService.searchBook(page, count, book_keyword);
    }
}
