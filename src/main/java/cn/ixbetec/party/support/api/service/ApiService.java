/*
 * Declares the Retrofit endpoints reached through ApiClient's ApiService proxy, all relative to
 * the CCP base URL. Each method returns an RxJava 1 Observable. With
 * RxJavaCallAdapterFactory.create(), the HTTP call runs when the Observable is subscribed, on the
 * subscribing thread, and runs again for each new subscription. Paths carry no leading slash, so
 * they resolve beneath the base URL's path. Most replies are wrapped in BaseResponse, whose
 * payload type is the generic argument; a few return their own classes, which Gson fills directly.
 */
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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;

import rx.Observable;

/**
 * api service
 */
public interface ApiService {

    /**
     * LoginRequest is neither a String nor a primitive, so it falls through to the Gson converter
     * and is sent as JSON.
     */
    @POST("login")
    Observable<BaseResponse<LoginDataObj>> login(@Body LoginRequest request);

    @POST("login/logout")
    Observable<BaseResponse> logout();

    /**
     * Path values are URL-encoded, so an id containing a slash stays one segment.
     */
    @GET("user/{id}")
    Observable<BaseResponse<LoginDataObj>> fetchUser(@Path("id") String id);

    /**
     * setPassword and setAvatar hit the same PUT user/{id} and differ only in body class; a long
     * id is inserted as its decimal text, so 42 gives user/42.
     */
    @PUT("user/{id}")
    Observable<BaseResponse<LoginDataObj>> setPassword(@Path("id") long userId, @Body SetPasswordRequest request);

    @PUT("user/{id}")
    Observable<BaseResponse<LoginDataObj>> setAvatar(@Path("id") long userId, @Body SetAvatarRequest request);

    @GET("newhome")
    Observable<BaseResponse<NewHomeDataObj>> fetchNewHomeData();

    @GET("home")
    Observable<BaseResponse<HomeDataObj>> fetchHomeData();

    /**
     * The fixed type=1 query stays in the path and the paging queries are appended, so page 2 of
     * 20 gives content/pick?type=1&current_page=2&page_size=20; types 2 to 4 below differ only in
     * that fixed value.
     */
    @GET("content/pick?type=1")
    Observable<BaseResponse<ContentListDataObj>> getPickedContentType1(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("content/pick?type=2")
    Observable<BaseResponse<ContentListDataObj>> getPickedContentType2(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("content/pick?type=3")
    Observable<BaseResponse<ContentListDataObj>> getPickedContentType3(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("content/pick?type=4")
    Observable<BaseResponse<ContentListDataObj>> getPickedContentType4(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    /**
     * Overload of fetchHomeData: the long goes into the path, as in home/7, while the no-argument
     * form requests plain home.
     */
    @GET("home/{content_id}")
    Observable<BaseResponse<HomeDataObj>> fetchHomeData(@Path("content_id") long type);

    /**
     * content_type=1 is fixed in the path while content_category comes from the int argument;
     * queryContentDetail reuses the path with content_type=3 and a single-object result.
     */
    @GET("content/{content_id}?content_type=1")
    Observable<BaseResponse<ContentListDataObj>> fetchContentList(@Path("content_id") long id, @Query("current_page") int currentPage, @Query("page_size") int pageSize, @Query("content_category") int type);

    @GET("content/{content_id}?content_type=3")
    Observable<BaseResponse<ContentObj>> queryContentDetail(@Path("content_id") long id, @Query("content_category") int type);

    /**
     * Sends the same PublishTimeRequest body as publishTime, but as a PUT to time/{id} rather than
     * a POST to time.
     */
    @PUT("time/{id}")
    Observable<BaseResponse> updatePublishTime(@Path("id") String id, @Body PublishTimeRequest request);

    /**
     * Returns VerificationCodeRequest without a BaseResponse wrapper, so Gson maps the whole JSON
     * reply onto that class.
     */
    @GET("verificationcode")
    Observable<VerificationCodeRequest> getVerificationCode(@Query("phone") String phone);

    /**
     * Sends no paging queries; the overload below adds current_page and page_size.
     */
    @GET("messages")
    Observable<BaseResponse<MessageListDataObj>> getMessageList();

    @GET("messages")
    Observable<BaseResponse<MessageListDataObj>> getMessageList(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    /**
     * readAllMessage and readMessage share the ReadMessageRequest body; the single form names the
     * message in the path.
     */
    @PUT("messages/readall")
    Observable<BaseResponse> readAllMessage(@Body ReadMessageRequest request);

    @PUT("messages/{message_id}")
    Observable<BaseResponse> readMessage(@Path("message_id") long id, @Body ReadMessageRequest request);

    /**
     * The two fetchBranchHome overloads reach different URLs: this one puts the id in the path,
     * and the one below sends it as a branch_id query along with paging.
     */
    @GET("partybranch/{branch_id}")
    Observable<BaseResponse<HomeTopicDataObj>> fetchBranchHome(@Path("branch_id") long id);

    /**
     * Branch ids here are Strings, unlike the long ids of fetchBranchHome, and are encoded into
     * the path as given.
     */
    @GET("partybranch/activities/{branch_id}")
    Observable<BaseResponse<ContentListDataObj>> fetchEvents(@Path("branch_id") String id, @Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("partybranch/members/{branch_id}")
    Observable<BaseResponse<UserListDataObj>> fetchContacts(@Path("branch_id") String id, @Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("partybranch")
    Observable<BaseResponse<HomeTopicDataObj>> fetchBranchHome(@Query("branch_id") long currentBranchId, @Query("current_page") int currentPage, @Query("page_size") int pageSize);

    /**
     * getStudyRank and getUserStudyRank share rank/{branch_id}; the query set (paging versus
     * user_id) and the response class differ.
     */
    @GET("rank/{branch_id}")
    Observable<StudyRankResponse> getStudyRank(@Path("branch_id") String id, @Query("type") String type, @Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("rank/{branch_id}")
    Observable<UserStudyRankResponse> getUserStudyRank(@Path("branch_id") String id, @Query("type") String type, @Query("user_id") long userId);

    @GET("user/collections")
    Observable<BaseResponse<ContentListDataObj>> fetchCollections(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    /**
     * A POST without a body, so Retrofit sends an empty request body; removeCollection and
     * cancelCollection below issue the identical DELETE.
     */
    @POST("user/collections/{content_id}")
    Observable<BaseResponse> addCollection(@Path("content_id") String id);

    @DELETE("user/collections/{content_id}")
    Observable<BaseResponse> removeCollection(@Path("content_id") String id);

    @DELETE("user/collections/{content_id}")
    Observable<BaseResponse> cancelCollection(@Path("content_id") String id);

    /**
     * Both dues payment calls send the same DuesAlipayBody, and Gson parses their reply classes
     * without the BaseResponse wrapper.
     */
    @POST("dues/alipay")
    Observable<AliPayResponse> duesAlipay(@Body DuesAlipayBody body);

    @POST("wXPay/ccpPrepay")
    Observable<WxPrepayResponse> duesWxPay(@Body DuesAlipayBody body);

    @POST("comment")
    Observable<BaseResponse> postComment(@Body CommentRequest commentRequest);

    /**
     * startRead and startRecordRead issue identical requests under two names.
     */
    @POST("content/startRead/{content_id}")
    Observable<StartReadResponse> startRead(@Path("content_id") long contentId);

    @POST("content/startRead/{content_id}")
    Observable<StartReadResponse> startRecordRead(@Path("content_id") long recordId);

    /**
     * Two path parameters share one segment joined by a hyphen, so contentId 12 and readId 5 give
     * content/endRead/12-5; updateRecordReadTime sends the same request.
     */
    @POST("content/endRead/{content_id}-{readId}")
    Observable<StartReadResponse> reportRead(@Path("content_id") long contentId, @Path("readId") long readId);

    @POST("content/endRead/{content_id}-{readId}")
    Observable<StartReadResponse> updateRecordReadTime(@Path("content_id") long recordId, @Path("readId") long readId);

    @DELETE("comment/{id}")
    Observable<BaseResponse> deleteComment(@Path("id") long id);

    /**
     * Comments are paged per content id; deleteComment above removes one by comment id.
     */
    @GET("comment/{content_id}")
    Observable<BaseResponse<CommentListObj>> getComments(@Path("content_id") long contentId, @Query("current_page") int currentPage,
                                                  @Query("page_size") int pageSize);

    @GET("more/{content_id}")
    Observable<BaseResponse<ContentListHomeMoreDateObj>> fetchHomeMore(@Path("content_id") long contentId);

    /**
     * All meeting calls are POSTs carrying a JSON body, with the payload wrapped in BaseResponse.
     */
    @POST("threeMeeting/meetIngInfo")
    Observable<BaseResponse<MeetingInfoRequest>> getMeetingInfo(@Body MeetingInfoBody hashMap);

    @POST("threeMeeting/meetingList")
    Observable<BaseResponse<MeetingListRequest>> getMeetingList(@Body MeetingListBody hashMap);

    @POST("threeMeeting/movedMeetRecord")
    Observable<BaseResponse<MeetingRecordRequest>> getMeetingRecord(@Body MeetingRecordBody body);

    /**
     * The keyword is sent as a query and URL-encoded by Retrofit; a null keyword drops that
     * parameter.
     */
    @GET("searchbook")
    Observable<BaseResponse<BookListDataSearchObj>> searchBook(@Query("current_page") int currentPage, @Query("page_size") int pageSize,
                                                         @Query("keyword") String keyword);

    /**
     * The fixed type value selects the search: type=1 returns a user list, and types 0 and 2
     * return content lists.
     */
    @GET("search?type=0")
    Observable<BaseResponse<ContentListDataObj>> searchActivity(@Query("keyword") String keyword, @Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("search?type=1")
    Observable<BaseResponse<UserListDataObj>> searchMember(@Query("keyword") String keyword, @Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("search?type=2")
    Observable<BaseResponse<ContentListDataObj>> searchStudy(@Query("keyword") String keyword, @Query("current_page") int currentPage, @Query("page_size") int pageSize);


    @GET("dues/show")
    Observable<BaseResponse<PartyMembershipDuesRequest>> partyMembershipDues(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    /**
     * getDomain and fetchDomain are the same GET, and the reply is not wrapped in BaseResponse.
     */
    @GET("domain/show")
    Observable<DoMainRequest> getDomain();

    @GET("domain/show")
    Observable<DoMainRequest> fetchDomain();

    /**
     * The payload type is a list, so Gson needs the full generic type, which Retrofit reads from
     * this declaration.
     */
    @GET("organizations/show")
    Observable<BaseResponse<ArrayList<OrganizationContentRequest>>> getOrganizationList();

    /**
     * dues/save returns its result inside BaseResponse, while dues/payType returns
     * PayParametersResponse unwrapped.
     */
    @POST("dues/save")
    Observable<BaseResponse<PartyMembershipDuesOrdersRequest>> partyMembershipDuesOrders(@Body PartyMembershipDuesOrdersBody body);

    @POST("dues/payType")
    Observable<PayParametersResponse> payParameters(@Body PayParametersBody body);

    @POST("threeMeeting/signInOrLeave")
    Observable<BaseResponse<SignInOrLeaveRequest>> signInOrLeave(@Body SignInOrLeaveBody body);

    /**
     * Of the two search overloads, this one sends no keyword query; a null keyword in the second
     * has the same effect.
     */
    @GET("search")
    Observable<BaseResponse<ContentListDataObj>> search();

    @GET("search")
    Observable<BaseResponse<ContentListDataObj>> search(@Query("keyword") String keyword);

    @GET("activities/{theme_id}")
    Observable<BaseResponse<ContentListDataObj>> fetchAllBranchEvents(@Path("theme_id") String id, @Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @POST("login/qrcode")
    Observable<BaseResponse> loginByQrCode(@Body WebLoginRequest submitLoginRequest);


    /**
     * Same URL as the no-argument overload, but typed ContentListDataObj, while that one and the
     * other book lists use BookListDataObj.
     */
    @GET("books?request_type=1")
    Observable<BaseResponse<ContentListDataObj>> fetchStudyBookList(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("books?request_type=1")
    Observable<BaseResponse<BookListDataObj>> fetchStudyBookList();

    /**
     * request_type is fixed per method, with 1 to 4 selecting the four lists; the paged overloads
     * append current_page and page_size.
     */
    @GET("books?request_type=2")
    Observable<BaseResponse<BookListDataObj>> fetchRecommendBookList();

    @GET("books?request_type=3")
    Observable<BaseResponse<BookListDataObj>> fetchMineBookList();

    @GET("books?request_type=2")
    Observable<BaseResponse<BookListDataObj>> fetchRecommendBookList(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("books?request_type=3")
    Observable<BaseResponse<BookListDataObj>> fetchMineBookList(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("books?request_type=4")
    Observable<BaseResponse<BookListDataObj>> fetchChosenBookList(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @GET("time")
    Observable<BaseResponse<ContentListDataObj>> fetchTimes(@Query("parent_id") String id, @Query("current_page") int currentPage, @Query("page_size") int pageSize);

    /**
     * A GET is used for this delete, and the reply is MvpBaseBean rather than BaseResponse.
     */
    @GET("openBook/delete")
    Observable<MvpBaseBean> deleteOpenBook(@Query("id") String id2);

    /**
     * createBook and saveBook both POST to books; their body classes and reply wrappers
     * (BaseResponse versus TFOBaseResponse) differ.
     */
    @POST("books")
    Observable<BaseResponse> createBook(@Body NormalBookRequest copyBook);

    /**
     * book_type is a String query, and a null value omits it.
     */
    @GET("books/{id}")
    Observable<GeneralBookItemResponse> getBook(@Path("id") String bookId, @Query("book_type") String type);

    @PUT("books/{id}")
    Observable<TFOBaseResponse<DataResponse>> updateBook(@Path("id") String bookId, @Body SaveBookRequest updateBook);

    @POST("books")
    Observable<TFOBaseResponse<DataResponse>> saveBook(@Body SaveBookRequest updateBook);

    @DELETE("books/{id}")
    Observable<BaseResponse> deleteBook(@Path("id") String bookId);

    @PUT("books/{id}")
    Observable<BaseResponse> applyToRecommend(@Path("id") String id2);

    @POST("time")
    Observable<BaseResponse> publishTime(@Body PublishTimeRequest timeRequest);

    @GET("user/time")
    Observable<BaseResponse<ContentListDataObj>> fetchPublishContents(@Query("current_page") int currentPage, @Query("page_size") int pageSize);

    @DELETE("time/{id}")
    Observable<BaseResponse> deletePublishTime(@Path("id") String id);

}
