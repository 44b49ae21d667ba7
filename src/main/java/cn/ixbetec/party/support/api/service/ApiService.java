package cn.ixbetec.party.support.api.service;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.party.basic.wxapi.WxPrepayResponse;
import cn.ixbetec.party.support.api.models.AliPayResponse;
import cn.ixbetec.party.support.api.models.DataResponse;
import cn.ixbetec.party.support.api.models.StudyRankResponse;
import cn.ixbetec.party.support.api.models.UserStudyRankResponse;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.body.DuesAlipayBody;
import cn.ixbetec.party.support.api.models.body.MeetingInfoBody;
import cn.ixbetec.party.support.api.models.body.MeetingListBody;
import cn.ixbetec.party.support.api.models.body.MeetingRecordBody;
import cn.ixbetec.party.support.api.models.body.PartyMembershipDuesOrdersBody;
import cn.ixbetec.party.support.api.models.body.PayParametersBody;
import cn.ixbetec.party.support.api.models.body.SignInOrLeaveBody;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.BookListDataSearchObj;
import cn.ixbetec.party.support.api.models.objs.CommentListObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentListHomeMoreDateObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.HomeDataObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.objs.MessageListDataObj;
import cn.ixbetec.party.support.api.models.objs.NewHomeDataObj;
import cn.ixbetec.party.support.api.models.objs.StartReadResponse;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;
import cn.ixbetec.party.support.api.models.requests.CommentRequest;
import cn.ixbetec.party.support.api.models.requests.DoMainRequest;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.party.support.api.models.requests.MeetingInfoRequest;
import cn.ixbetec.party.support.api.models.requests.MeetingListRequest;
import cn.ixbetec.party.support.api.models.requests.MeetingRecordRequest;
import cn.ixbetec.party.support.api.models.requests.NormalBookRequest;
import cn.ixbetec.party.support.api.models.requests.OrganizationContentRequest;
import cn.ixbetec.party.support.api.models.requests.PartyMembershipDuesOrdersRequest;
import cn.ixbetec.party.support.api.models.requests.PartyMembershipDuesRequest;
import cn.ixbetec.party.support.api.models.requests.PayParametersResponse;
import cn.ixbetec.party.support.api.models.requests.PublishTimeRequest;
import cn.ixbetec.party.support.api.models.requests.ReadMessageRequest;
import cn.ixbetec.party.support.api.models.requests.SaveBookRequest;
import cn.ixbetec.party.support.api.models.requests.SetAvatarRequest;
import cn.ixbetec.party.support.api.models.requests.SetPasswordRequest;
import cn.ixbetec.party.support.api.models.requests.SignInOrLeaveRequest;
import cn.ixbetec.party.support.api.models.requests.VerificationCodeRequest;
import cn.ixbetec.party.support.api.models.requests.WebLoginRequest;
import cn.ixbetec.party.support.mvp.adapter.model.MvpBaseBean;
import cn.ixbetec.party.support.mvp.model.GeneralBookItemResponse;

import d.c.f;
import d.c.o;
import d.c.p;
import d.c.s;
import d.c.t;

import java.util.ArrayList;

import rx.e_2;

/**
 * api service
 */
public interface ApiService {

    @o(a = "login")
    e_2<BaseResponse<LoginDataObj>> login(@d.c.a_2 LoginRequest request);

    @o(a = "login/logout")
    e_2<BaseResponse> logout();

    @f(a = "user/{id}")
    e_2<BaseResponse<LoginDataObj>> getUser(@s(a = "id") String id);

    @p(a = "user/{id}")
    e_2<BaseResponse<LoginDataObj>> updatePassword(@s(a = "id") long userId, @d.c.a_2 SetPasswordRequest request);

    @p(a = "user/{id}")
    e_2<BaseResponse<LoginDataObj>> updateAvatar(@s(a = "id") long userId, @d.c.a_2 SetAvatarRequest request);

    @f(a = "newhome ")
    e_2<BaseResponse<NewHomeDataObj>> getNewHome();

    @f(a = "home")
    e_2<BaseResponse<HomeDataObj>> getHome();

    @f(a = "content/pick?type=1")
    e_2<BaseResponse<ContentListDataObj>> getPickedContentType1(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "content/pick?type=2")
    e_2<BaseResponse<ContentListDataObj>> getPickedContentType2(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "content/pick?type=3")
    e_2<BaseResponse<ContentListDataObj>> getPickedContentType3(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "content/pick?type=4")
    e_2<BaseResponse<ContentListDataObj>> getPickedContentType4(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "home/{content_id}")
    e_2<BaseResponse<HomeDataObj>> getHomeData(@s(a = "content_id") long type);

    @f(a = "content/{content_id}?content_type=1")
    e_2<BaseResponse<ContentListDataObj>> getContentList(@s(a = "content_id") long id, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize, @t(a = "content_category") int type);

    @f(a = "content/{content_id}?content_type=3")
    e_2<BaseResponse<ContentObj>> getContentDetail(@s(a = "content_id") long id, @t(a = "content_category") int type);

    @p(a = "time/{id}")
    e_2<BaseResponse> updatePublishTime(@s(a = "id") String id, @d.c.a_2 PublishTimeRequest request);

    @f(a = "verificationcode")
    e_2<VerificationCodeRequest> getVerificationCode(@t(a = "phone") String phone);

    @f(a = "messages")
    e_2<BaseResponse<MessageListDataObj>> getMessages();

    @f(a = "messages")
    e_2<BaseResponse<MessageListDataObj>> getPagedMessages(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @p(a = "messages/readall")
    e_2<BaseResponse> markAllMessagesRead(@d.c.a_2 ReadMessageRequest request);

    @p(a = "messages/{message_id}")
    e_2<BaseResponse> markMessageRead(@s(a = "message_id") long id, @d.c.a_2 ReadMessageRequest request);

    @f(a = "partybranch/{branch_id}")
    e_2<BaseResponse<HomeTopicDataObj>> getBranchDetail(@s(a = "branch_id") long id);

    @f(a = "partybranch/activities/{branch_id}")
    e_2<BaseResponse<ContentListDataObj>> getBranchActivities(@s(a = "branch_id") String id, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "partybranch/members/{branch_id}")
    e_2<BaseResponse<UserListDataObj>> getBranchMembers(@s(a = "branch_id") String id, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "partybranch")
    e_2<BaseResponse<HomeTopicDataObj>> getBranchTopics(@t(a = "branch_id") long currentBranchId, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "rank/{branch_id}")
    e_2<StudyRankResponse> getStudyRank(@s(a = "branch_id") String id, @t(a = "type") String type, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "rank/{branch_id}")
    e_2<UserStudyRankResponse> getUserStudyRank(@s(a = "branch_id") String id, @t(a = "type") String type, @t(a = "user_id") long userId);

    @f(a = "user/collections")
    e_2<BaseResponse<ContentListDataObj>> getCollections(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @o(a = "user/collections/{content_id}")
    e_2<BaseResponse> addCollection(@s(a = "content_id") String id);

    @d.c.b_2(a = "user/collections/{content_id}")
    e_2<BaseResponse> removeCollection(@s(a = "content_id") String id);

    @o(a = "dues/alipay")
    e_2<AliPayResponse> payDuesByAlipay(@d.c.a_2 DuesAlipayBody body);

    @o(a = "wXPay/ccpPrepay")
    e_2<WxPrepayResponse> payDuesByWeChat(@d.c.a_2 DuesAlipayBody body);

    @o(a = "comment")
    e_2<BaseResponse> postComment(@d.c.a_2 CommentRequest commentRequest);

    @o(a = "content/startRead/{content_id}")
    e_2<StartReadResponse> startReading(@s(a = "content_id") long contentId);

    @o(a = "content/endRead/{content_id}-{readId}")
    e_2<StartReadResponse> endReading(@s(a = "content_id") long contentId, @s(a = "readId") long readId);

    @d.c.b_2(a = "comment/{id}")
    e_2<BaseResponse> deleteComment(@s(a = "id") long id);

    @f(a = "comment/{content_id}")
    e_2<BaseResponse<CommentListObj>> getComments(@s(a = "content_id") long contentId, @t(a = "current_page") int currentPage,
                                                  @t(a = "page_size") int pageSize);

    @f(a = "more/{content_id}")
    e_2<BaseResponse<ContentListHomeMoreDateObj>> getContentMore(@s(a = "content_id") long contentId);

    @o(a = "threeMeeting/meetIngInfo")
    e_2<BaseResponse<MeetingInfoRequest>> getMeetingInfo(@d.c.a_2 MeetingInfoBody hashMap);

    @o(a = "threeMeeting/meetingList")
    e_2<BaseResponse<MeetingListRequest>> getMeetingList(@d.c.a_2 MeetingListBody hashMap);

    @o(a = "threeMeeting/movedMeetRecord")
    e_2<BaseResponse<MeetingRecordRequest>> getMeetingRecord(@d.c.a_2 MeetingRecordBody body);

    @f(a = "searchbook")
    e_2<BaseResponse<BookListDataSearchObj>> searchBooks(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize,
                                                         @t(a = "keyword") String keyword);

    @f(a = "search?type=0")
    e_2<BaseResponse<ContentListDataObj>> searchAllContents(@t(a = "keyword") String keyword, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "search?type=1")
    e_2<BaseResponse<UserListDataObj>> searchUsers(@t(a = "keyword") String keyword, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "search?type=2")
    e_2<BaseResponse<ContentListDataObj>> searchPartyContents(@t(a = "keyword") String keyword, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);


    @f(a = "dues/show")
    e_2<BaseResponse<PartyMembershipDuesRequest>> getPartyMembershipDues(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "domain/show")
    e_2<DoMainRequest> getDomain();

    @f(a = "organizations/show")
    e_2<BaseResponse<ArrayList<OrganizationContentRequest>>> getOrganizations();

    @o(a = "dues/save")
    e_2<BaseResponse<PartyMembershipDuesOrdersRequest>> saveDuesOrder(@d.c.a_2 PartyMembershipDuesOrdersBody body);

    @o(a = "dues/payType")
    e_2<PayParametersResponse> getPayParameters(@d.c.a_2 PayParametersBody body);

    @o(a = "threeMeeting/signInOrLeave")
    e_2<BaseResponse<SignInOrLeaveRequest>> signInOrLeave(@d.c.a_2 SignInOrLeaveBody body);

    @f(a = "search")
    e_2<BaseResponse<ContentListDataObj>> getSearchResults();

    @f(a = "search")
    e_2<BaseResponse<ContentListDataObj>> searchByKeyword(@t(a = "keyword") String keyword);

    @f(a = "activities/{theme_id}")
    e_2<BaseResponse<ContentListDataObj>> getThemeActivities(@s(a = "theme_id") String id, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @o(a = "login/qrcode")
    e_2<BaseResponse> loginByQrCode(@d.c.a_2 WebLoginRequest submitLoginRequest);


    @f(a = "books?request_type=1")
    e_2<BaseResponse<ContentListDataObj>> getBookContentList(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "books?request_type=1")
    e_2<BaseResponse<BookListDataObj>> getBookListType1();

    @f(a = "books?request_type=2")
    e_2<BaseResponse<BookListDataObj>> getBookListType2();

    @f(a = "books?request_type=3")
    e_2<BaseResponse<BookListDataObj>> getBookListType3();

    @f(a = "books?request_type=2")
    e_2<BaseResponse<BookListDataObj>> getPagedBookListType2(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "books?request_type=3")
    e_2<BaseResponse<BookListDataObj>> getPagedBookListType3(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "books?request_type=4")
    e_2<BaseResponse<BookListDataObj>> getPagedBookListType4(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @f(a = "time")
    e_2<BaseResponse<ContentListDataObj>> getPublishTimes(@t(a = "parent_id") String id, @t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @d.c.f(a = "openBook/delete")
    e_2<MvpBaseBean> deleteOpenBook(@t(a = "id") String id2);

    @o(a = "books")
    e_2<BaseResponse> createBook(@d.c.a_2 NormalBookRequest copyBook);

    @f(a = "books/{id}")
    e_2<GeneralBookItemResponse> getBook(@s(a = "id") String bookId, @t(a = "book_type") String type);

    @p(a = "books/{id}")
    e_2<TFOBaseResponse<DataResponse>> updateBook(@s(a = "id") String bookId, @d.c.a_2 SaveBookRequest updateBook);

    @o(a = "books")
    e_2<TFOBaseResponse<DataResponse>> saveBook(@d.c.a_2 SaveBookRequest updateBook);

    @d.c.b_2(a = "books/{id}")
    e_2<BaseResponse> deleteBook(@s(a = "id") String bookId);

    @p(a = "books/{id}")
    e_2<BaseResponse> updateBookStatus(@s(a = "id") String id2);

    @o(a = "time")
    e_2<BaseResponse> publishTime(@d.c.a_2 PublishTimeRequest timeRequest);

    @f(a = "user/time")
    e_2<BaseResponse<ContentListDataObj>> getUserTimes(@t(a = "current_page") int currentPage, @t(a = "page_size") int pageSize);

    @d.c.b_2(a = "time/{id}")
    e_2<BaseResponse> deletePublishTime(@s(a = "id") String id);

}
