package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;

import rx.e_2;

public class BookModel extends BaseModel {
    public e_2<BaseResponse<BookListDataObj>> fetchStudyBookList() {
        return apiService.fetchStudyBookList();
    }

    public e_2<BaseResponse<ContentListDataObj>> fetchStudyBookList(int pageIndex, int pageSize) {
        return apiService.fetchStudyBookList(pageIndex, pageSize);
    }

    public e_2<BaseResponse<BookListDataObj>> fetchRecommendBookList() {
        return apiService.fetchRecommendBookList();
    }

    public e_2<BaseResponse<BookListDataObj>> fetchRecommendBookList(int pageIndex, int pageSize) {
        return apiService.fetchRecommendBookList(pageIndex, pageSize);
    }

    public e_2<BaseResponse<BookListDataObj>> fetchMineBookList() {
        return apiService.fetchMineBookList();
    }

    public e_2<BaseResponse<BookListDataObj>> fetchMineBookList(int pageIndex, int pageSize) {
        return apiService.fetchMineBookList(pageIndex, pageSize);
    }

    public e_2<BaseResponse<BookListDataObj>> fetchChosenBookList(int pageIndex, int pageSize) {
        return apiService.fetchChosenBookList(pageIndex, pageSize);
    }

    public e_2<BaseResponse> deleteBook(String bookId) {
        return apiService.deleteBook(bookId);
    }

    public e_2<BaseResponse> applyToRecommend(String bookId) {
        return apiService.applyToRecommend(bookId);
    }
}
