/*
 * Declares the Retrofit HTTP endpoints of the book-editing open API. Each method returns an RxJava
 * 1 Observable that sends its request when subscribed. Every call except downloadFile wraps its
 * payload in TFOBaseResponse. Form-encoded POSTs put @Field arguments in the request body, while
 * GETs and @Query arguments go in the URL, and paths resolve against the Retrofit base URL.
 * Several paths are declared more than once with different arguments or result types, so the
 * method a caller picks decides how the payload is read.
 */
package cn.ixbetec.open.api;

import okhttp3.ResponseBody;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOBookType;
import cn.ixbetec.open.api.bean.obj.TFOEditTextObj;
import cn.ixbetec.open.api.bean.obj.TFOFontObj;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.api.bean.obj.TFSplitBookData;
import cn.ixbetec.open.api.bean.obj.edit.timebook.TFOEditTimeBookElementObj;
import cn.ixbetec.open.api.bean.obj.edit.timebook.TimeBookArticleObj;
import cn.ixbetec.open.api.bean.obj.insertpage.EditInsetTextObj;
import cn.ixbetec.open.api.bean.response.AddPage;
import cn.ixbetec.open.api.bean.response.Authorize;
import cn.ixbetec.open.api.bean.response.BookCoverInfo;
import cn.ixbetec.open.api.bean.response.BookList;
import cn.ixbetec.open.api.bean.response.BookTypeInfo;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.EditBookCover;
import cn.ixbetec.open.api.bean.response.EditPod;
import cn.ixbetec.open.api.bean.response.EditText;
import cn.ixbetec.open.api.bean.response.EditTextEx;
import cn.ixbetec.open.api.bean.response.EditTextList;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.open.api.bean.response.PPTEditPod;
import cn.ixbetec.open.api.bean.response.PageCountInfo;
import cn.ixbetec.open.api.bean.response.PrintInfo;
import cn.ixbetec.open.api.bean.response.ReFormat;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.api.bean.response.TFOPagerStyleObj;
import cn.ixbetec.open.api.bean.response.Tags;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private, so only code in cn.ixbetec.open.api can refer to it; a working implementation
 * comes from Retrofit's create for this interface.
 */
interface ApiService {
    /**
     * api/booktypelist
     */
    @GET("api/booktypelist")
    Observable<TFOBaseResponse<List<TFOBookType>>> getBookTypeList();


    /**
     * The primitive int is always written as pod_type, so 0 is sent rather than omitted.
     */
    @GET("api/podtaglist")
    Observable<TFOBaseResponse<Tags>> getPodTags(@Query("pod_type") int podbookType);

    /**
     *  api/booklist
     */
    @GET("api/booklist")
    Observable<TFOBaseResponse<BookList>> getBookList(@Query("page_size") int pageSize, @Query("current_page") int currentPage);


    /**
     * Same path as getBookTypeList, but filtered by print info, pod type, tag and size; all four
     * are primitive ints and so always appear in the query.
     */
    @GET("api/booktypelist")
    Observable<TFOBaseResponse<List<TFOBookType>>> getBookTypesByPrint(@Query("print_info") int printType,
                                                                @Query("pod_type") int podbookType,
                                                                @Query("pod_tag") int podTag, @Query("size_id") int size_id);

    /**
     * Posts page_str with width, height and scale to api/drawImageByPage; scale travels as text,
     * and the payload is read as a plain String.
     */
    @FormUrlEncoded
    @POST("api/drawImageByPage")
    Observable<TFOBaseResponse<String>> drawPageImage(@Field("width") int pageWidth,
                                               @Field("height") int pageHeight,
                                               @Field("page_str") String pageStr,
                                               @Field("scale") String scale);


    /**
     * Fixes rebuild=0 in the URL, unlike the rebuild=1 variants below; Retrofit adds the gzip
     * header as given and does not compress the body itself.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2?rebuild=0")
    Observable<TFOBaseResponse<TFOBookModel>> openPodBook(@Field("view") int viewWidth,
                                                          @Field("book_id") String bookId,
                                                          @Field("book_type") long bookType, @Field("book_info") int book_info);


    /**
     * timeBook/article is also declared as getPublishArticles and getArticleMap with the same
     * three fields; this one reads the payload as a list of string maps, and content carries the
     * article id.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/article")
    Observable<TFOBaseResponse<List<HashMap<String, String>>>> getArticle(@Field("flag") int flag,
                                                                   @Field("book_id") String bookId, @Field("content") String articleId);


    /**
     * Mixes locations: text and book_id go into the URL query, while flag and page_model go into
     * the form body; a null text or book_id is left out of the URL.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/editInsetText")
    Observable<TFOBaseResponse<EditInsetTextObj>> editInsetText(@Field("flag") int flag,
                                                         @Query("text") String text,
                                                         @Query("book_id") String bookId,
                                         @Field("page_model") String page_model);

    /**
     * api/booktypeinfo
     */
    @GET("api/booktypeinfo?flag=1")
    Observable<TFOBaseResponse<BookTypeInfo>> getBookTypeInfo(@Query("book_type") long podBookType);

    /**
     * api/templatelist
     */
    @GET("api/templatelist")
    Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getTemplateList(@Query("book_type") long podBookType,
                                                                  @Query("need_custom") int needCustomTemplate);


    /**
     * Posts to pod/pod2 with rebuild=1 fixed in the query; content_list carries the pods string as
     * is, and there is no cover_image field.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2?rebuild=1")
    Observable<TFOBaseResponse<TFOBookModel>> rebuildPodBook(@Field("book_type") long podBookType,
                                                               @Field("book_title") String bookTitle,
                                                               @Field("book_author") String bookAuthor,
                                                               @Field("content_list") String pods);

    /**
     * Same request as rebuildPodBook plus cover_image; a null coverPod drops that field, which
     * makes the two requests identical.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2?rebuild=1")
    Observable<TFOBaseResponse<TFOBookModel>> rebuildPodBookWithCover(@Field("book_type") long podBookType,
                                                            @Field("book_title") String bookTitle,
                                                            @Field("book_author") String bookAuthor,
                                                        @Field("cover_image") String coverPod,
                                                            @Field("content_list") String pods);


    /**
     * Sends the element list as one pre-serialized string field and reads back an EditTextList.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/edittextlist")
    Observable<TFOBaseResponse<EditTextList>> getEditTextList(@Field("element_list") String element_list);

    /**
     * The payload is a bare String; type is a primitive int, so it is sent even when 0.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/edit")
    Observable<TFOBaseResponse<String>> editTimeBook(@Field("book_id") String bookId, @Field("type") int type);


    /**
     * page_type is carried in the URL query, while book_id and the serialized parent element go in
     * the body.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/editremark")
    Observable<TFOBaseResponse<TFOBookElementModel>> editRemark(@Field("book_id") String bookId, @Query("page_type") int page_type, @Field("element_parent_model") String element_parent_model);

    /**
     *  api/reformatv2
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("api/reformatv2")
    Observable<TFOBaseResponse<ReFormat>> reformatBook(@Field("book_id") String bookId, @Field("template_id") int template_id, @Field("content_list") String content_list, @Field("is_save") int is_save,@Field("book_style") String book_style);


    /**
     * api/attachlist?request_type=1
     */
    @GET("api/attachlist?request_type=1")
    Observable<TFOBaseResponse<List<TFBookBackgroundModel>>> getAttachBackgrounds(@Query("book_id") String bookId, @Query("book_type") long podBookType);


    /**
     *  api/getPodBookCount
     */
    @GET("api/getPodBookCount")
    Observable<TFOBaseResponse<PageCountInfo>> getPodBookCount(@Query("book_id") String bookId, @Query("book_type") long podBookType, @Query("flag") int flag);

    /**
     * pod/viewSplitBook
     */

    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/viewSplitBook")
    Observable<TFOBaseResponse<TFOBookModel>> viewSplitBook(@Field("book_id") String bookId, @Field("book_type") long podBookType, @Field("order") int order, @Field("bind_id") long bind_id);

    /**
     * Carries no gzip header, unlike most POSTs here; it sends template, content list, background
     * colour, title and author, and Retrofit omits any of the string fields that are null.
     */
    @FormUrlEncoded
    @POST("api/templateinfo")
    Observable<TFOBaseResponse<CoverTemplateInfo>> getTemplateInfo(@Field("book_id") String bookId, @Field("book_type") long podBookType, @Field("template_id") int templateId, @Field("content_list") String contentList, @Field("background_color") String backgroundColor, @Field("book_title") String bookTitle, @Field("book_author") String bookAuthor);




    /**
     * Generic pod/pod2 call: rebuild is a form field rather than a fixed query, and paramMap adds
     * more fields. Retrofit throws on a null key or value in the map, and a key equal to a named
     * field is sent twice.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2")
    Observable<TFOBaseResponse<TFOBookModel>> buildPod(@Field("book_id") String bookId,
                                                         @Field("book_type") long podBookType,
                                                         @Field("rebuild") int podBuildModel,
                                                         @Field("content_list") String pods,
                                                         @FieldMap Map<String, String> paramMap);




    /**
     * bind_id and book_type are primitive longs, so they are always present in the form.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/getSplitBookInfo")
    Observable<TFOBaseResponse<TFSplitBookData>> getSplitBookInfo(@Field("book_id") String bookId, @Field("book_type") long podBookType, @Field("bind_id") long bind_id);

    /**
     * app_id travels as a form field next to shelves_id; the request carries no gzip header.
     */
    @FormUrlEncoded
    @POST("pod/viewShelvesBook")
    Observable<TFOBaseResponse<TFOBookModel>> viewShelvesBook(@Field("book_id") String bookId, @Field("book_type") long podBookType, @Field("shelves_id") long shelves_id, @Field("app_id") String app_id);

    /**
     *  api/pagetemplate
     */
    @GET("api/pagetemplate")
    Observable<TFOBaseResponse<List<SimplePageTemplate>>> getPageTemplates(@Query("book_id") String bookId, @Query("book_type") long podBookType, @Query("content_ids") String contentIds);

    /**
     * Sends only the book id and the full content list; editPodV2 also posts added pages and
     * deleted ids.
     */
    @FormUrlEncoded
    @POST("pod/editpod")
    Observable<TFOBaseResponse<EditPod>> editPod(@Field("book_id") String bookId, @Field("content_list") String contentList);




    /**
     * Adds a page after the content id given as front_content_id; is_save is an int flag sent as
     * given.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("api/newpage")
    Observable<TFOBaseResponse<AddPage>> addPage(@Field("book_id") String podBookId, @Field("front_content_id") String prePageId, @Field("is_save") int is_save);


    /**
     * Same request as editTimeBookImage, but the payload is typed Object, so the caller gets
     * whatever untyped structure the converter produces.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/editImage")
    Observable<TFOBaseResponse<Object>> editImage(@Field("book_id") String bookId, @Field("image_info") String image_info, @Field("flag") int flag, @Field("content_id") String content_id);

    /**
     * app_id, app_secret and the serialized user object all travel in the form body, not the URL.
     */
    @FormUrlEncoded
    @POST("api/authorize")
    Observable<TFOBaseResponse<Authorize>> authorize(@Field("app_id") String app_id, @Field("app_secret") String app_secret, @Field("user_object") String user_object);


    /**
     * Identifies the target by book, article and content id and reads back a TFOBookModel.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/updateTemplate")
    Observable<TFOBaseResponse<TFOBookModel>> updateTemplate(@Field("book_id") String bookId,
                                                               @Field("article_id") String articleId,
                                                               @Field("content_id") String contentId,
                                                               @Field("template_id") int templateId);

    /**
     * The form key for the author is book_auth here, while getTemplateInfo and the rebuild calls
     * use book_author.
     */
    @FormUrlEncoded
    @POST("api/editbookcover")
    Observable<TFOBaseResponse<EditBookCover>> editBookCover(@Field("book_id") String book_id, @Field("book_title") String book_title, @Field("book_auth") String book_auth, @Field("template_id") int template_id, @Field("content_list") String content_list);

    /**
     * The argument named template_id is sent under the key type; flag and type are primitive ints
     * and always present.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/editText")
    Observable<TFOBaseResponse<TFOEditTextObj>> editText(@Field("book_id") String bookId, @Field("article_id") String articleId, @Field("content_id") String content_id, @Field("articlenode_id") String articlenode_id, @Field("type") int template_id, @Field("flag") int flag, @Field("text") String text);



    /**
     * book_style goes in the URL query and the rest in the body; added pages and deleted page ids
     * are separate string fields, so one call can edit, add and delete.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/editpodv2")
    Observable<TFOBaseResponse<EditPod>> editPodV2(@Field("book_id") String bookId,
                                                     @Query("book_style") String bookStyle,
                                                     @Field("content_list") String contentList, @Field("add_content_list") String addContentList, @Field("delete_content_ids") String delPageIds);

    /**
     * Every form field comes from paramMap and this method adds none; null keys or values in the
     * map make Retrofit throw.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2")
    Observable<TFOBaseResponse<TFOBookModel>> buildPodFromMap(@FieldMap Map<String, String> paramMap);


    /**
     * The argument is named isNewFont but is sent as pod_type.
     */
    @GET("api/getFontList")
    Observable<TFOBaseResponse<List<TFOFontObj>>> getFontList(@Query("pod_type") int isNewFont);

    /**
     * Third reading of timeBook/article, here as a list of TFOPublishObj.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/article")
    Observable<TFOBaseResponse<List<TFOPublishObj>>> getPublishArticles(@Field("flag") int flag, @Field("book_id") String bookId, @Field("content") String articleId);


    /**
     * Reads the same PrintInfo type as getPrintInfo, but sends only book_type and no app_id.
     */
    @GET("order/querySupportBindPaperSizeByBookType")
    Observable<TFOBaseResponse<PrintInfo>> getPrintPaperSizes(@Query("book_type") long podbookType);


    /**
     * Only book_id is sent, and the result is untyped.
     */
    @FormUrlEncoded
    @POST("api/removebook")
    Observable<TFOBaseResponse<Object>> removeBook(@Field("book_id") String bookId);

    /**
     * Sends a serialized content list with a flag; the payload is untyped.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/pageInfo")
    Observable<TFOBaseResponse<Object>> getPageInfo(@Field("content_list") String content_list, @Field("flag") int flag);

    /**
     * Shares timeBook/bookStyle with getBookStyleArticles; this variant reads templates, and the
     * other reads page content models.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/bookStyle")
    Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getBookStyleTemplates(@Field("book_id") String bookId, @Field("flag") int flag, @Field("content") String ext);

    /**
     * Fixed request_type=2 on api/attachlist; getAttachBackgrounds uses 1 and getCoverColors uses
     * 3, with the same book_id and book_type query.
     */
    @GET("api/attachlist?request_type=2")
    Observable<TFOBaseResponse<List<TFOBookImageModel>>> getAttachBookImages(@Query("book_id") String bookId, @Query("book_type") long podBookType);

    /**
     * content_ids is a single string, so several page ids must be joined into it before the call.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("api/removepage")
    Observable<TFOBaseResponse<String>> removePages(@Field("book_id") String bookId, @Field("content_ids") String pageIds);

    /**
     * Typed twin of editImage: the request is identical, and the payload is read as
     * TFOEditTimeBookElementObj.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/editImage")
    Observable<TFOBaseResponse<TFOEditTimeBookElementObj>> editTimeBookImage(@Field("book_id") String bookId, @Field("image_info") String image_info, @Field("flag") int flag, @Field("content_id") String content_id);

    /**
     * Posts to pod/edittext with flag=3 fixed in the query; editPodText sends the same three
     * fields without the flag.
     */
    @FormUrlEncoded
    @POST("pod/edittext?flag=3")
    Observable<TFOBaseResponse<EditTextEx>> editTextEx(@Field("book_id") String bookId, @Field("element_model") String elementModel, @Field("text") String text);

    /**
     * timeBook/article
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/article")
    Observable<TFOBaseResponse<HashMap<String, String>>> getArticleMap(@Field("flag") int flag, @Field("book_id") String bookId, @Field("content") String articleId);

    /**
     * Takes only the book type and reads a list of InsertPageInfo.
     */
    @GET("pod/getChaYeByBookType")
    Observable<TFOBaseResponse<List<InsertPageInfo>>> getChaYePages(@Query("book_type") long podBookType);

    /**
     * Fetches cover info by book id through a form POST rather than a GET.
     */
    @FormUrlEncoded
    @POST("api/bookcover")
    Observable<TFOBaseResponse<BookCoverInfo>> getBookCover(@Field("book_id") String bookId);

    /**
     * The ext argument is posted under the literal form key int.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/viewPodArticle")
    Observable<TFOBaseResponse<List<TFOBookContentModel>>> viewPodArticle(@Field("content") String content, @Field("int") int ext);

    /**
     * ext travels as content, as in getBookStyleTemplates.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/bookStyle")
    Observable<TFOBaseResponse<List<TFOBookContentModel>>> getBookStyleArticles(@Field("book_id") String bookId, @Field("flag") int flag, @Field("content") String ext);

    /**
     * The request_type=3 variant of api/attachlist, read as cover colours.
     */
    @GET("api/attachlist?request_type=3")
    Observable<TFOBaseResponse<List<CoverColor>>> getCoverColors(@Query("book_id") String bookId, @Query("book_type") long podBookType);


    /**
     * Reads TimeBookArticleObj entries for one book id and article id.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/positionInfo")
    Observable<TFOBaseResponse<List<TimeBookArticleObj>>> getPositionInfo(@Field("book_id") String bookId, @Field("article_id") String articleId);


    /**
     * No flag in the URL, unlike editTextEx; the payload is read as EditText.
     */
    @FormUrlEncoded
    @POST("pod/edittext")
    Observable<TFOBaseResponse<EditText>> editPodText(@Field("book_id") String bookId, @Field("element_model") String elementModel, @Field("text") String text);

    @GET("pod/getTpListByBookType")
    Observable<TFOBaseResponse<List<TFOBookContentModel>>> getTpList(@Query("book_type") long podBookType);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * type is an int flag and text the new content; the result is untyped.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/editSpecialText")
    Observable<TFOBaseResponse<Object>> editSpecialText(@Field("book_id") String bookId, @Field("type") int type, @Field("text") String text);

    @GET("api/bookInfo")
    Observable<TFOBaseResponse<Object>> getBookInfo(@Query("book_id") String bookId, @Query("book_type") long podBookType);

    /**
     * The payload is read as a string map; article_id is a single string.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/sortArticle")
    Observable<TFOBaseResponse<Map<String, String>>> sortArticles(@Field("book_id") String bookId, @Field("article_id") String articleId);

    /**
     * Same path as editPodV2, but it sends rel_book_id and no style, added or deleted pages; the
     * payload is read as PPTEditPod.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/editpodv2")
    Observable<TFOBaseResponse<PPTEditPod>> editPodV2Rel(@Field("book_id") String bookId, @Field("content_list") String contentList, @Field("rel_book_id") String relBookId);

    @GET("api/getStyleTpList")
    Observable<TFOBaseResponse<List<TFOPagerStyleObj>>> getStyleTemplates(@Query("book_type") long podBookType);

    /**
     * Only the book id is sent, and the payload is a String.
     */
    @FormUrlEncoded
    @POST("pod/pdf")
    Observable<TFOBaseResponse<String>> exportPdf(@Field("book_id") String bookId);

    /**
     * app_id goes in the query here, alongside book_type.
     */
    @GET("order/printinfo")
    Observable<TFOBaseResponse<PrintInfo>> getPrintInfo(@Query("app_id") String app_id, @Query("book_type") long bookType);

    /**
     * book_type is a String here, unlike the long used elsewhere; the payload is a list of element
     * lists.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("api/changeBookStyle")
    Observable<TFOBaseResponse<List<List<TFOBookElementModel>>>> changeBookStyle(@Field("book_type") String bookType, @Field("book_style") String book_style, @Field("template_file_name") String template_file_name);

    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/articleList")
    Observable<TFOBaseResponse<List<Map<String, String>>>> getArticleList(@Field("book_id") String bookId);

    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("timeBook/viewTemplates")
    Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getViewTemplates(@Field("book_id") String bookId, @Field("article_id") String articleId, @Field("content_id") String contentId);
}
