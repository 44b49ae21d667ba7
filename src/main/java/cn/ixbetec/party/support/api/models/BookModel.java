/*
 * Wraps book-list requests on the apiService that BaseModel supplies: study, recommended, mine and
 * chosen lists, plus deleting a book and applying one for recommendation. Each method forwards its
 * arguments unchanged and returns the Observable, and callers subscribe to it to get the
 * BaseResponse.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;

import rx.Observable;

public class BookModel extends BaseModel {
    public Observable<BaseResponse<BookListDataObj>> fetchStudyBookList() {
        return apiService.fetchStudyBookList();
    }

    /**
     * Unlike the other paged lists, this overload yields a ContentListDataObj rather than a
     * BookListDataObj, so callers must read a different payload type.
     */
    public Observable<BaseResponse<ContentListDataObj>> fetchStudyBookList(int pageIndex, int pageSize) {
        return apiService.fetchStudyBookList(pageIndex, pageSize);
    }

    public Observable<BaseResponse<BookListDataObj>> fetchRecommendBookList() {
        return apiService.fetchRecommendBookList();
    }

    public Observable<BaseResponse<BookListDataObj>> fetchRecommendBookList(int pageIndex, int pageSize) {
        return apiService.fetchRecommendBookList(pageIndex, pageSize);
    }

    public Observable<BaseResponse<BookListDataObj>> fetchMineBookList() {
        return apiService.fetchMineBookList();
    }

    public Observable<BaseResponse<BookListDataObj>> fetchMineBookList(int pageIndex, int pageSize) {
        return apiService.fetchMineBookList(pageIndex, pageSize);
    }

    /**
     * Chosen books have only this paged form and no no-argument overload.
     */
    public Observable<BaseResponse<BookListDataObj>> fetchChosenBookList(int pageIndex, int pageSize) {
        return apiService.fetchChosenBookList(pageIndex, pageSize);
    }

    public Observable<BaseResponse> deleteBook(String bookId) {
        return apiService.deleteBook(bookId);
    }

    public Observable<BaseResponse> applyToRecommend(String bookId) {
        return apiService.applyToRecommend(bookId);
    }
}
