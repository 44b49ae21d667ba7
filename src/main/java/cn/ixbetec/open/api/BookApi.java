/*
 * Wraps the remote book service as RxJava Observables for creating, loading and editing books,
 * pages, covers, templates and articles. Most public methods turn model or list arguments into
 * JSON strings, with null passed on as null, then call the ApiService from ApiManager and wrap the
 * result in ResponseHandler.handle(). Book-loading and book-creating paths first run responses
 * through transformBookModel. That transformer mutates the returned book in place: it sets page
 * sides, assigns fresh element ids, fills the cover title and author, and links assist elements to
 * the previous page. Authorization and book-type info check a local cache first and fall back to a
 * network request with retry, saving what the network returns.
 */
package cn.ixbetec.open.api;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOAddContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOBookType;
import cn.ixbetec.open.api.bean.obj.TFOEditTextObj;
import cn.ixbetec.open.api.bean.obj.TFOFontObj;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.api.bean.obj.TFOUserObj;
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
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.open.retry.RetryWithDelay;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 书api
 */
public class BookApi {

    /**
     * Passed with RETRY_DELAY to RetryWithDelay only in the two network fallbacks,
     * checkAuthorize's and checkBookTypeInfo's; no other request in this class gets a retry
     * handler here.
     */
    private final int RETRY_COUNT = 3;
    /**
     * Second argument to RetryWithDelay; its unit is whatever RetryWithDelay interprets it as.
     */
    private final int RETRY_DELAY = 500;

    /**
     * Shared Gson with default settings that serializes most arguments here; editRemark builds its
     * own Gson, while editInsetText, pptEditPodV2 and viewPodArticle use JsonUtils instead.
     */
    private final Gson gson = new Gson();

    /**
     * Looks the service up from ApiManager on every request instead of holding it in a field, so
     * each call uses whatever client ApiManager returns at that moment.
     */
    private ApiService getApiService() {
        return ApiManager.getClient().getApi();
    }

    /**
     * 校验授权，优先使用缓存
     *
     * @return 授权信息
     */
    public Observable<Authorize> checkAuthorize() {
        // The cache observable is deferred, so Authorize.getFromCache runs when the result is
        // subscribed, not when checkAuthorize is called.
        Observable<Authorize> preservedAuthorization = getAuthorizeFromCache();
        // App id, secret and user are read from the TFOpen config now, at call time, while the
        // request itself waits for subscription; a config change between the two is not seen by
        // this observable.
        Observable<Authorize> freshAuthorization = getAuthorizeFromNet(TFOpen.getInstance().getConfig().getAppId(), TFOpen.getInstance().getConfig().getSecret(), TFOpen.getInstance().getConfig().getUser());
        // concat subscribes to the network observable only after the cache observable completes,
        // and first() unsubscribes after one item. A cached Authorize therefore means no request
        // at all, and an empty cache falls through to the network. If neither emits, first()
        // signals NoSuchElementException.
        return Observable.concat(preservedAuthorization, freshAuthorization).first();
    }

    private Observable<Authorize> getAuthorizeFromNet(@NonNull final String appId, @NonNull final String secret, @NonNull final TFOUserObj user) {
        // defer postpones building the Retrofit call until subscription, which is what lets concat
        // in checkAuthorize skip the request entirely when the cache answers.
        return Observable.defer(new Func0<Observable<Authorize>>() {
            @Override
            public Observable<Authorize> call() {
                // The user object is sent as a JSON string. Failures are routed through
                // RetryWithDelay with this class's retry constants, and only a successful response
                // reaches map.
                return getApiService().authorize(appId, secret, gson.toJson(user))
                        .retryWhen(new RetryWithDelay(RETRY_COUNT, RETRY_DELAY))
                        .map(new Func1<TFOBaseResponse<Authorize>, Authorize>() {
                            @Override
                            public Authorize call(TFOBaseResponse<Authorize> response) {
                                // 缓存授权
                                TFOFastData.saveAuthorizeInfo(response.getData());
                                // The data saved through TFOFastData is what a later
                                // checkAuthorize can get back from Authorize.getFromCache without
                                // a request.
                                return response.getData();
                            }
                        });
            }
        });
    }

    private Observable<Authorize> getAuthorizeFromCache() {
        return Observable.defer(new Func0<Observable<Authorize>>() {
            @Override
            public Observable<Authorize> call() {
                // Emits zero or one item and then always completes; completing without an item is
                // what makes concat in checkAuthorize move on to the network.
                return Observable.create(new Observable.OnSubscribe<Authorize>() {
                    @Override
                    public void call(Subscriber<? super Authorize> subscriber) {

                        Authorize cachedAuthorization = Authorize.getFromCache();
                        if (cachedAuthorization != null) {
                            subscriber.onNext(cachedAuthorization);
                        }

                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * 检查图书类型信息
     *
     * @param bookTypeId 图书类型id
     * @return 图书类型信息
     */
    public Observable<BookTypeInfo> checkBookTypeInfo(final long bookTypeId) {
        return Observable.defer(new Func0<Observable<BookTypeInfo>>() {
            @Override
            public Observable<BookTypeInfo> call() {
                // Runs inside defer, so it reflects the cache at subscription time. just emits the
                // cached value even when it is null; that null is removed by the filter below
                // rather than here.
                Observable<BookTypeInfo> preservedBookTypeInfo = Observable.just(BookModelCache.getInstance().getBookTypeInfo(bookTypeId));
                // The network source is bookTypeInfo(long), already wrapped by ResponseHandler,
                // with retry added on top; fresh data is written back to BookModelCache under the
                // same bookTypeId.
                Observable<BookTypeInfo> freshBookTypeInfo = bookTypeInfo(bookTypeId).retryWhen(new RetryWithDelay(RETRY_COUNT, RETRY_DELAY))
                        .map(new Func1<TFOBaseResponse<BookTypeInfo>, BookTypeInfo>() {
                            @Override
                            public BookTypeInfo call(TFOBaseResponse<BookTypeInfo> response) {
                                // 缓存图书类型信息
                                BookModelCache.getInstance().setBookTypeInfo(bookTypeId, response.getData());
                                return response.getData();
                            }
                        });

                // Same cache-first pattern as checkAuthorize. A non-null cached value reaches
                // first() and ends the stream before the network is subscribed. A null from the
                // cache is filtered out, so concat proceeds to the request. If the network data is
                // also null, first() errors with NoSuchElementException.
                return Observable.concat(preservedBookTypeInfo, freshBookTypeInfo)
                        .filter(new Func1<BookTypeInfo, Boolean>() {
                            @Override
                            public Boolean call(BookTypeInfo bookTypeInfo) {
                                return bookTypeInfo != null;
                            }
                        })
                        .first();
            }
        });
    }

    /**
     * 转换接口返回book
     *
     * @return 转换器
     */
    public <T> Observable.Transformer<T, T> transformBookModel() {
        // Mutates each emitted response's book in place and passes the same object on. It only
        // suits streams whose items are TFOBaseResponse<TFOBookModel>, because every item is cast
        // to that type and its data to TFOBookModel; other item types fail with
        // ClassCastException.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.map(new Func1<T, T>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public T call(T t) {
                        TFOBaseResponse<TFOBookModel> response = (TFOBaseResponse<TFOBookModel>) t;
                        // The response must carry a book with a content list, and each page needs
                        // an element list; none of these is checked for null before use.
                        TFOBookModel data = response.getData();
                        for (int i = 0; i < data.getContentList().size(); i++) {
                            // 设置左右页
                            TFOBookContentModel contentModel = data.getContentList().get(i);
                            // Sides come only from list position, starting on the right: index 0
                            // gets PAGE_RIGHT, 1 PAGE_LEFT, 2 PAGE_RIGHT. Whatever page type the
                            // server sent is overwritten.
                            contentModel.setPageType(i % 2 == 0 ? TFOBookContentModel.PAGE_RIGHT : TFOBookContentModel.PAGE_LEFT);
                            if (contentModel.isRightPage()) {
                                contentModel.setRightPage(true);
                            }
                            for (int j = 0; j < contentModel.getElementList().size(); j++) {
                                TFOBookElementModel elementModel = contentModel.getElementList().get(j);

                                // 生成新的元素id，并同步更新子元素的父id
                                long preElementId = System.nanoTime();
                                long elementId = elementModel.getElementId();
                                // The old id has to be read before the overwrite below, or
                                // children could not be found. Only the same page's list is
                                // scanned, so a child on another page keeps the old parent id.
                                // Example: if element 7 becomes 123456, every element on this page
                                // whose parent was 7 now points to 123456.
                                for (TFOBookElementModel eachElementModel : contentModel.getElementList()) {
                                    if (eachElementModel.getElementParentId() == elementId) {
                                        eachElementModel.setElementParentId(preElementId);
                                    }
                                }
                                elementModel.setElementId(preElementId);

                                // 如果是封面文本元素，按标记填充书名和作者名称
                                if (contentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1 && elementModel.getElementType() == 2) {
                                    if (TextUtils.isEmpty(data.getBookTitle()) && elementModel.getElementFlag() == 1) {
                                        data.setBookTitle(elementModel.getElementContent());
                                    }
                                    if (TextUtils.isEmpty(data.getBookAuthor()) && elementModel.getElementFlag() == 2) {
                                        data.setBookAuthor(elementModel.getElementContent());
                                    }
                                }

                                // 辅助的文本数据沿用上一页对应主元素的id
                                if (elementModel.getElementAssist() == 1) {

                                    // 从上一页查找内容和位置相同的主元素
                                    if (i > 0) {
                                        TFOBookContentModel endContentModel = data.getContentList().get(i - 1);
                                        List<TFOBookElementModel> elementModels = endContentModel.getElementList();
                                        // The previous page was handled in an earlier outer
                                        // iteration, so its main element already holds its new id;
                                        // the assist element adopts it and both pages refer to one
                                        // element id. A match needs equal content, equal top and
                                        // elementAssist 0, and if several match, the last one in
                                        // the list wins. Example: a main element "A" at top 40
                                        // with id 555 on page 3 gives an assist "A" at top 40 on
                                        // page 4 the id 555.
                                        for (int l = 0; l < elementModels.size(); l++) {
                                            TFOBookElementModel endElementModel = elementModels.get(l);
                                            if (endElementModel.getElementContent().equals(elementModel.getElementContent()) && endElementModel.getElementTop() == elementModel.getElementTop() && endElementModel.getElementAssist() == 0) {
                                                elementModel.setElementId(endElementModel.getElementId());
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        // Right-side ads are flagged after the page loop; a null ad list is
                        // skipped.
                        if (data.getRightADs() != null) {
                            for (TFOBookElementModel rightADModel : data.getRightADs()) {
                                rightADModel.setRight(true);
                            }
                        }

                        // Returns the same response object; every change above was made on it in
                        // place.
                        return t;
                    }
                });
            }
        };
    }

    /**
     * 获取图书
     *
     * @param token      token
     * @param bookId     图书id
     * @param type       类型
     * @param publishs   publishs
     * @param parameters 参数
     * @return 图书信息
     */
    public Observable<TFOBaseResponse<TFOBookModel>> getBook(
            final String token,
            final long bookId,
            final int type,
            final List<TFOPublishObj> publishs,
            final Map<String, String> parameters) {

        // Writes view=1 into the caller's map, so the map must be mutable and the caller sees the
        // added key after the call returns.
        parameters.put("view", "1");

        // shelves_id takes priority over order, and only when neither key is present does the
        // request go to buildPod. In both early routes, type, publishs and the map itself are not
        // sent.
        if (parameters.containsKey("shelves_id")) {

            // shelves_id must parse as a long; Long.valueOf throws NumberFormatException on the
            // caller's thread, before any Observable exists.
            return viewShelvesBook(token, bookId, Long.valueOf(parameters.get("shelves_id")));
        }

        if (parameters.containsKey("order")) {

            // This route also needs bind_id in the map; a missing key reaches Long.valueOf(null),
            // which throws NumberFormatException right here.
            return viewSplitBook(token, bookId, Integer.valueOf(parameters.get("order")), Long.valueOf(parameters.get("bind_id")))
                    .flatMap(
                            new Func1<TFOBaseResponse<TFOBookModel>, Observable<TFOBaseResponse<TFSplitBookData>>>() {
                                @Override
                                public Observable<TFOBaseResponse<TFSplitBookData>> call(TFOBaseResponse<TFOBookModel> response) {
                                    // The split-info request starts only after a split book
                                    // arrives, once per emitted book, and uses the same bind_id as
                                    // the book request.
                                    return getSplitBookInfo(token, bookId, Long.valueOf(parameters.get("bind_id")));
                                }
                            },
                            new Func2<TFOBaseResponse<TFOBookModel>, TFOBaseResponse<TFSplitBookData>, TFOBaseResponse<TFOBookModel>>() {
                                @Override
                                public TFOBaseResponse<TFOBookModel> call(TFOBaseResponse<TFOBookModel> response, TFOBaseResponse<TFSplitBookData> response2) {
                                    // The result selector copies the split data's inner page into
                                    // the book's contentPage and emits the book response, so
                                    // callers still receive TFOBaseResponse<TFOBookModel> on every
                                    // route.
                                    response.getData().setContentPage(response2.getData().getInner_page());
                                    return response;
                                }
                            }
                    );
        }

        // Default route: publishs go as a JSON string or null, and the map, now holding view=1, is
        // sent along. The book passes through transformBookModel before ResponseHandler wraps the
        // stream.
        return new ResponseHandler<>(getApiService()
                .buildPod(token,
                        bookId,
                        type,
                        publishs == null ? null : gson.toJson(publishs),
                        parameters)
                .compose(transformBookModel()))
                .handle();
    }

    /**
     * 获取图书
     *
     * @param parameters 参数
     * @return 图书信息
     */
    public Observable<TFOBaseResponse<TFOBookModel>> getBook(Map<String, String> parameters) {
        parameters.put("view", "1");
        // The whole map becomes the request; unlike the five-argument overload, shelves_id and
        // order get no special routing here.
        return new ResponseHandler<>(getApiService()
                .buildPodFromMap(parameters)
                .compose(transformBookModel()))
                .handle();
    }

    /**
     * 获取图书
     *
     * @param token  token
     * @param bookId bookId
     * @param morden 图书类型
     * @return book info
     */
    public Observable<TFOBaseResponse<TFOBookModel>> getBook(
            final String token,
            final long bookId,
            final boolean morden) {
        // The leading 1 is fixed, and morden is sent as 1 or 0; the result gets the same
        // transformBookModel pass as the other loads.
        return new ResponseHandler<>(getApiService()
                .openPodBook(1,
                        token,
                        bookId,
                        (morden) ? 1 : 0)
                .compose(transformBookModel()))
                .handle();
    }

    /**
     * 创建图书
     *
     * @param botType    图书类型
     * @param bookName   图书名称
     * @param bookDesc   图书描述
     * @param publishobj 作品信息
     * @return 创建的图书信息
     */
    public Observable<TFOBaseResponse<TFOBookModel>> createBook(
            long botType,
            String bookName,
            String bookDesc,
            List<TFOPublishObj> publishobj) {
        // A newly created book goes through transformBookModel too, so it gets the same page sides
        // and fresh element ids as a loaded one.
        return new ResponseHandler<>(getApiService()
                .rebuildPodBook(
                        botType,
                        bookName,
                        bookDesc,
                        (publishobj == null) ? null : gson.toJson(publishobj))
                .compose(transformBookModel()))
                .handle();
    }

    /**
     * 创建图书
     *
     * @param botType    图书类型
     * @param bookName   图书名称
     * @param bookDesc   图书描述
     * @param style      风格
     * @param publishobj 作品信息
     * @return 创建的图书信息
     */
    public Observable<TFOBaseResponse<TFOBookModel>> createBook(
            long botType,
            String bookName,
            String bookDesc,
            String style,
            List<TFOPublishObj> publishobj) {
        // Same as the four-argument createBook but goes to rebuildPodBookWithCover, passing style
        // through unchanged.
        return new ResponseHandler<>(getApiService()
                .rebuildPodBookWithCover(
                        botType,
                        bookName,
                        bookDesc,
                        style,
                        (publishobj == null) ? null : gson.toJson(publishobj))
                .compose(transformBookModel()))
                .handle();
    }

    /**
     * 编辑图书文本内容
     *
     * @param bookId  图书ID
     * @param element 图书元素内容
     * @param style   风格
     * @return 编辑的文本
     */
    public Observable<TFOBaseResponse<EditText>> editText(String bookId, TFOBookElementModel element, String style) {
        // The element is sent whole as one JSON string, with null becoming a null argument; style
        // is passed as given.
        return new ResponseHandler<>(
                getApiService()
                        .editPodText(bookId,
                                element == null ? null : gson.toJson(element),
                                style))
                .handle();
    }

    /**
     * 编辑弹性文字
     *
     * @param bookId 图书id
     * @param old    旧数据
     * @param cur    当前数据
     * @return 编辑结果
     */
    public Observable<TFOBaseResponse<EditTextEx>> editTextEx(String bookId, TFOBookElementModel old, String cur) {
        // Only the old element is serialized; the current value cur goes as a plain string.
        return new ResponseHandler<>(
                getApiService()
                        .editTextEx(bookId,
                                old == null ? null : gson.toJson(old),
                                cur))
                .handle();
    }

    /**
     * 列表编辑文本
     *
     * @param elements 文本
     * @return 编辑结果
     */
    public Observable<TFOBaseResponse<EditTextList>> editTextList(List<TFOBookElementModel> elements) {
        // The list goes as a single JSON array string, with no book id attached.
        return new ResponseHandler<>(
                getApiService().getEditTextList(elements == null ? null : gson.toJson(elements)))
                .handle();
    }

    /**
     * 编辑封面页眉页脚
     *
     * @param bookId bookId
     * @param type   header/footer
     * @param old    old
     * @return 编辑结果
     */
    public Observable<TFOBaseResponse<TFOBookElementModel>> editRemark(String bookId, int type, TFOBookElementModel old) {
        // Serializes with a fresh Gson instead of the shared field; both use default settings, so
        // the JSON is the same.
        return new ResponseHandler<>(
                getApiService().editRemark(bookId,
                        type,
                        old == null ? null : new Gson().toJson(old)))
                .handle();
    }

    /**
     * 编辑内页文字
     *
     * @param provider 供应商
     * @param text     新的文字
     * @param tag      标签
     * @param content  内容
     * @return 编辑结果
     */
    public Observable<TFOBaseResponse<EditInsetTextObj>> editInsetText(int provider, String text, String tag, TFOBookContentModel content) {
        // Uses JsonUtils rather than the shared Gson, so the page JSON follows whatever JsonUtils
        // configures.
        String json = content != null ? JsonUtils.toJson(content) : null;
        LogUtils.dLog("provider editInsetText", tag, "text", text);
        if (json != null) {
            // Whenever a page is given, its full JSON is written to logcat under ftopen_tag.
            Log.d("ftopen_tag", json);
        }
        // Provider 4 is sent as 1 and every other value, 0 included, as 2; for example, 4 gives 1
        // and 3 gives 2.
        return new ResponseHandler<>(getApiService().editInsetText(provider == 4 ? 1 : 2, text, tag, json)).handle();
    }

    /**
     * 获取模板信息
     *
     * @param templateId 模板ID
     * @return 模板信息
     */
    public Observable<TFOBaseResponse<CoverTemplateInfo>> templateInfo(String contentId, long templateId, int pageType) {
        // Short form for creating or swapping a template: content list, text info, json and
        // category id all go as null.
        return templateInfo(contentId, templateId, pageType, null, null, null, null);
    }

    /**
     * 1、新增模板时，传contentId和pageType两个参数即可创建新内容+模板
     * 2、在已有内容模板上更换模板时，传contentId、templateid、pageType
     * 3、在已有内容、模板上进行内容文本编辑时，需传 templateId、contentList、text_info，可连续点击不保存，最后保存的时候调用tfo.book.edit_pod接口保存，传入bookId、content_id即可
     *
     * @param contentId    contentId
     * @param templateId   templateId
     * @param pageType     pageType
     * @param content_list content_list
     * @param text_info    text_info
     * @param json         json
     * @param category_id  category_id
     * @return 模板信息
     */
    public Observable<TFOBaseResponse<CoverTemplateInfo>> templateInfo(String contentId, long templateId, int pageType, List<TFOBookContentModel> content_list, String text_info, String json, String category_id) {
        // Only content_list is serialized; text_info, json and category_id pass through as the
        // caller gave them.
        return new ResponseHandler<>(getApiService().getTemplateInfo(contentId, templateId, pageType, content_list == null ? null : gson.toJson(content_list), text_info, json, category_id))
                .handle();
    }

    /**
     * 获取模板信息-新接口
     *
     * @param contentId  内容id
     * @param templateId 模板id
     * @param ids        id列表
     * @return 模板信息
     */
    public Observable<TFOBaseResponse<List<SimplePageTemplate>>> pageTemplate(String contentId, long templateId, List<String> ids) {
        // The ids go as a JSON array string, or null when no list is given.
        return new ResponseHandler<>(getApiService().getPageTemplates(contentId, templateId, ids == null ? null : gson.toJson(ids)))
                .handle();
    }

    /**
     * 获取挂件信息-新接口
     *
     * @param bookId    图书id
     * @param contentId 内容id
     * @return 挂件信息
     */
    public Observable<TFOBaseResponse<List<TFOBookImageModel>>> getAttachPendantList(String bookId, long contentId) {
        // Plain pass-through of book id and content id; the pendant list comes back untransformed.
        return new ResponseHandler<>(getApiService().getAttachBookImages(bookId, contentId))
                .handle();
    }

    /**
     * 获取背景信息-新接口
     *
     * @param bookId    图书id
     * @param contentId 内容id
     * @return 背景信息
     */
    public Observable<TFOBaseResponse<List<TFBookBackgroundModel>>> getAttachBgList(String bookId, long contentId) {
        return new ResponseHandler<>(getApiService().getAttachBackgrounds(bookId, contentId))
                .handle();
    }

    /**
     * 获取模板列表信息-新接口
     *
     * @param contentId 内容id
     * @return 模板列表信息
     */
    public Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getTemplateList(long contentId) {
        // Defaults pageColor to false, which is sent as 0.
        return getTemplateList(contentId, false);
    }

    public Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getTemplateList(long contentId, boolean pageColor) {
        // The flag is sent as 1 for true and 0 for false.
        return new ResponseHandler<>(getApiService().getTemplateList(contentId, pageColor ? 1 : 0))
                .handle();
    }

    /**
     * 获取纯色信息-新接口
     *
     * @param bookId    图书id
     * @param contentId 封面id
     * @return 色彩信息
     */
    public Observable<TFOBaseResponse<List<CoverColor>>> getAttachColorList(String bookId, long contentId) {
        return new ResponseHandler<>(getApiService().getCoverColors(bookId, contentId))
                .handle();
    }

    /**
     * 编辑封面
     *
     * @param bookId      bookId
     * @param coverId     封面id
     * @param title       封面书名
     * @param layoutType  封面版式
     * @param contentList 内容列表
     * @return 编辑结果
     */
    public Observable<TFOBaseResponse<EditBookCover>> editBookCover(String bookId, String coverId, String title, int layoutType, List<TFOBookContentModel> contentList) {

        // Only the content list is serialized; title and layoutType are passed as given.
        return new ResponseHandler<>(getApiService().
                editBookCover(bookId, coverId, title, layoutType, contentList == null ? null : gson.toJson(contentList)))
                .handle();
    }

    /**
     * 编辑内页
     *
     * @param contentList 内容列表
     * @return 编辑结果
     */
    public Observable<TFOBaseResponse<EditPod>> editPod(String bookId, List<TFOBookContentModel> contentList) {
        // The whole content list goes as one JSON string; page sides and element ids set by
        // transformBookModel are sent back as they are in the models.
        return new ResponseHandler<>(getApiService().
                editPod(bookId, contentList == null ? null : gson.toJson(contentList)))
                .handle();
    }

    /**
     * 编辑内页
     *
     * @param bookId          bookId
     * @param contentList     contentList
     * @param page_text_list  page_text_list
     * @param remove_page_ids remove_page_ids
     * @return 结果
     */
    public Observable<TFOBaseResponse<EditPod>> editPodV2(String bookId,
                                                          List<TFOBookContentModel> contentList,
                                                          List<TFOAddContentModel> page_text_list,
                                                          List<String> remove_page_ids) {
        // This overload sends null for pageNum. The three lists are serialized separately, each
        // staying null when not given.
        return new ResponseHandler<>(getApiService().editPodV2(
                bookId,
                null,
                contentList == null ? null : gson.toJson(contentList),
                page_text_list == null ? null : gson.toJson(page_text_list),
                remove_page_ids == null ? null : gson.toJson(remove_page_ids)))
                .handle();
    }

    /**
     * 编辑内页
     *
     * @param bookId          bookId
     * @param pageNum         pageNum
     * @param contentList     contentList
     * @param page_text_list  page_text_list
     * @param remove_page_ids remove_page_ids
     * @return 结果
     */
    public Observable<TFOBaseResponse<EditPod>> editPodV2(String bookId,
                                                          String pageNum,
                                                          List<TFOBookContentModel> contentList,
                                                          List<TFOAddContentModel> page_text_list,
                                                          List<String> remove_page_ids) {
        // Same as the four-argument editPodV2, with pageNum passed through.
        return new ResponseHandler<>(getApiService().editPodV2(
                bookId,
                pageNum,
                contentList == null ? null : gson.toJson(contentList),
                page_text_list == null ? null : gson.toJson(page_text_list),
                remove_page_ids == null ? null : gson.toJson(remove_page_ids)))
                .handle();
    }

    /**
     * ppt编辑内页
     *
     * @param bookId      bookId
     * @param contentList contentList
     * @param extra       extra
     * @return 结果
     */
    public Observable<TFOBaseResponse<PPTEditPod>> pptEditPodV2(String bookId,
                                                                List<TFOBookContentModel> contentList,
                                                                String extra) {
        // Serializes with JsonUtils rather than the shared Gson, passes extra as given, and goes
        // to editPodV2Rel, whose response type is PPTEditPod.
        return new ResponseHandler<>(getApiService().editPodV2Rel(
                bookId,
                contentList == null ? null : JsonUtils.toJson(contentList),
                extra))
                .handle();
    }


    /**
     * 重排
     *
     * @param bookId      图书id
     * @param offset      偏移
     * @param contentList 内容列表
     * @param keep        keep
     * @return 重排结果
     */
    public Observable<TFOBaseResponse<ReFormat>> reformat(String bookId, int offset, List<TFOBookContentModel> contentList, boolean keep) {
        // keep becomes 1 or 0, and this overload always sends an empty string for extra.
        return new ResponseHandler<>(getApiService().
                reformatBook(bookId,
                        offset,
                        contentList == null ? null : gson.toJson(contentList),
                        keep ? 1 : 0,
                        "")
        )
                .handle();
    }

    /**
     * 重排
     *
     * @param bookId      图书id
     * @param offset      偏移
     * @param contentList 内容列表
     * @param keep        keep
     * @param extra       extra
     * @return 重排结果
     */
    public Observable<TFOBaseResponse<ReFormat>> reformat(String bookId, int offset, List<TFOBookContentModel> contentList, boolean keep, String extra) {
        // Same as the four-argument reformat, but with the caller's extra.
        return new ResponseHandler<>(getApiService().
                reformatBook(bookId,
                        offset,
                        contentList == null ? null : gson.toJson(contentList),
                        keep ? 1 : 0,
                        extra)
        )
                .handle();
    }

    /**
     * 重排
     *
     * @param bookId      图书id
     * @param offset      偏移
     * @param contentList 内容列表
     * @return 重排结果
     */
    public Observable<TFOBaseResponse<ReFormat>> reformat(String bookId, int offset, List<TFOBookContentModel> contentList) {
        // Defaults keep to true, so 1 is sent, with an empty extra via the four-argument overload.
        return reformat(bookId, offset, contentList, true);
    }

    /**
     * 获取书籍列表
     *
     * @return book list
     */
    public Observable<TFOBaseResponse<BookList>> bookList() {
        // Passes Integer.MAX_VALUE and 1 as fixed arguments; callers cannot choose paging through
        // this method.
        return new ResponseHandler<>(getApiService().
                getBookList(Integer.MAX_VALUE, 1))
                .handle();
    }

    /**
     * 获取PDF
     *
     * @param bookId book id
     * @return url
     */
    public Observable<TFOBaseResponse<String>> getPDF(String bookId) {
        // The PDF result arrives as String data inside the response.
        return new ResponseHandler<>(getApiService().
                exportPdf(bookId))
                .handle();
    }

    /**
     * 删除图书
     *
     * @param bookId book id
     * @return 结果
     */
    public Observable<TFOBaseResponse<Object>> removeBook(String bookId) {
        // Removal by book id only; the result data is untyped Object.
        return new ResponseHandler<>(getApiService().
                removeBook(bookId))
                .handle();
    }

    /**
     * 获取图书类型列表
     *
     * @return 图书类型列表
     */
    public Observable<TFOBaseResponse<List<TFOBookType>>> bookTypeList() {
        return new ResponseHandler<>(getApiService().
                getBookTypeList())
                .handle();
    }

    /**
     * 获取图书印刷信息
     *
     * @param botTypeId 图书类型id
     * @return 印刷信息
     */
    public Observable<TFOBaseResponse<PrintInfo>> printInfo(long botTypeId) {
        // The app info id is read from TFOFastData under APP_INFO_ID; if it was never stored, an
        // empty string is sent.
        return new ResponseHandler<>(getApiService().
                getPrintInfo(TFOFastData.getString("APP_INFO_ID", ""), botTypeId))
                .handle();
    }

    /**
     * 获取图书类型信息
     *
     * @param bookTypeId 图书类型id
     * @return 图书类型信息
     */
    public Observable<TFOBaseResponse<BookTypeInfo>> bookTypeInfo(long bookTypeId) {
        // This is checkBookTypeInfo's network source; calling it directly neither reads nor writes
        // BookModelCache.
        return new ResponseHandler<>(getApiService().
                getBookTypeInfo(bookTypeId))
                .handle();
    }

    /**
     * 获取图书类型信息
     *
     * @param bookId     图书id
     * @param bookTypeId 图书类型id
     * @return 图书类型信息
     */
    public Observable<TFOBaseResponse<Object>> bookTypeInfo(String bookId, long bookTypeId) {
        // Despite the shared name, this overload calls getBookInfo with a book id as well and
        // returns untyped Object data.
        return new ResponseHandler<>(getApiService().
                getBookInfo(bookId, bookTypeId))
                .handle();
    }

    /**
     * 获取插页信息
     *
     * @param bookId 图书id
     * @return 插页信息
     */
    public Observable<TFOBaseResponse<List<InsertPageInfo>>> listInsertPage(long bookId) {
        // The book id is a long here, while most edit calls take it as a String.
        return new ResponseHandler<>(getApiService().
                getChaYePages(bookId))
                .handle();
    }

    /**
     * 返回图书所有内容信息
     *
     * @param bookId 图书id
     * @return 图书所有内容信息
     */
    public Observable<TFOBaseResponse<List<TFOBookContentModel>>> listContentPaper(long bookId) {
        // Returns every page model of the book, without the transformBookModel pass.
        return new ResponseHandler<>(getApiService().
                getTpList(bookId))
                .handle();
    }

    /**
     * 创建封面
     *
     * @param type        类型
     * @param userId      用户id
     * @param contentList 内容
     * @param title       标题
     * @return 创建的封面
     */
    public Observable<TFOBaseResponse<String>> createBookCover(int type, int userId, TFOBookContentModel contentList, String title) {
        // A single page model is serialized despite the parameter name contentList, and the
        // response data is a String.
        return new ResponseHandler<>(getApiService().
                drawPageImage(type,
                        userId,
                        contentList == null ? null : gson.toJson(contentList),
                        title))
                .handle();
    }

    /**
     * 下载图片
     *
     * @param url 图片url
     * @return 图片body
     */
    public Observable<ResponseBody> getImageStream(String url) {
        // Not wrapped in ResponseHandler, so the raw ResponseBody reaches the caller; as with any
        // OkHttp body, it must be closed after reading.
        return getApiService().downloadFile(url);
    }

    /**
     * 根据图书类型获取绑定纸张支持的尺寸列表
     *
     * @param botTypeId 图书类型id
     * @return 纸张尺寸列表
     */
    public Observable<TFOBaseResponse<PrintInfo>> querySupportBindPaperSizeByBookType(long botTypeId) {
        // Same PrintInfo response type as printInfo, but without the stored app info id.
        return new ResponseHandler<>(getApiService().
                getPrintPaperSizes(botTypeId))
                .handle();
    }

    /**
     * 查询推荐标签
     *
     * @param group_type 标签类型
     * @return 标签列表
     */
    public Observable<TFOBaseResponse<Tags>> queryBookTag(int group_type) {
        return new ResponseHandler<>(getApiService().
                getPodTags(group_type))
                .handle();
    }

    /**
     * 获取字体列表
     *
     * @param category 分组
     * @return 字体列表
     */
    public Observable<TFOBaseResponse<List<TFOFontObj>>> getFontList(int category) {
        return new ResponseHandler<>(getApiService().
                getFontList(category))
                .handle();
    }

    /**
     * 获取图书类型列表
     *
     * @param p_id      p id
     * @param page_num  页码
     * @param page_size 页码大小
     * @param version   版本
     * @return 图书类型列表
     */
    public Observable<TFOBaseResponse<List<TFOBookType>>> bookTypeList(Integer p_id, Integer page_num, Integer page_size, Integer version) {
        // Boxed Integer parameters let callers pass null for any of the four values.
        return new ResponseHandler<>(getApiService().
                getBookTypesByPrint(p_id, page_num, page_size, version))
                .handle();
    }

    /**
     * 插入内页
     *
     * @param bookId 图书id
     * @param title  标题
     * @param bgFlag 背景色
     * @return 结果
     */
    public Observable<TFOBaseResponse<AddPage>> addPage(String bookId, String title, boolean bgFlag) {
        // bgFlag is sent as 1 or 0.
        return new ResponseHandler<>(getApiService().
                addPage(bookId, title, bgFlag ? 1 : 0))
                .handle();
    }

    /**
     * 删除内页
     *
     * @param bookId   图书id
     * @param pageList 页码列表
     * @return 结果
     */
    public Observable<TFOBaseResponse<String>> removePage(String bookId, List<String> pageList) {
        // Page ids go as one JSON array string, or null when no list is given.
        return new ResponseHandler<>(getApiService().
                removePages(bookId, pageList == null ? null : gson.toJson(pageList)))
                .handle();
    }

    /**
     * 获取书架图书
     *
     * @param token    token
     * @param bookId   图书id
     * @param shelf_id 书架id
     * @return 图书信息
     */
    public Observable<TFOBaseResponse<TFOBookModel>> viewShelvesBook(String token, long bookId, long shelf_id) {
        // Adds the app id from the TFOpen config, and the book passes through transformBookModel
        // like the other loads; getBook uses this for its shelves_id route.
        return new ResponseHandler<>(getApiService()
                .viewShelvesBook(token, bookId, shelf_id, TFOpen.getInstance().getConfig().getAppId())
                .compose(transformBookModel()))
                .handle();
    }

    /**
     * 获取拆分图书
     *
     * @param token  token
     * @param bookId 图书id
     * @param order  索引
     * @param bindId 绑带id
     * @return 图书信息
     */
    public Observable<TFOBaseResponse<TFOBookModel>> viewSplitBook(String token, long bookId, int order, long bindId) {
        // This is getBook's order route; its result also passes through transformBookModel.
        return new ResponseHandler<>(getApiService()
                .viewSplitBook(token, bookId, order, bindId)
                .compose(transformBookModel()))
                .handle();
    }

    /**
     * 获取画册封面视图
     *
     * @param bookId bookId
     * @return 封面信息
     */
    public Observable<TFOBaseResponse<BookCoverInfo>> bookcover(String bookId) {
        return new ResponseHandler<>(getApiService().getBookCover(bookId))
                .handle();
    }

    /**
     * 获取创建画册页数等
     *
     * @param bookId  bookId
     * @param book_id 书籍ID
     * @return 页数信息
     */
    public Observable<TFOBaseResponse<PageCountInfo>> getPodBookCoOunt(String bookId, long book_id) {
        // The third argument is always 1; callers supply only the two ids.
        return new ResponseHandler<>(getApiService().
                getPodBookCount(bookId, book_id, 1))
                .handle();
    }

    /**
     * 获取风格模板列表
     *
     * @param book_type_id 书籍类型ID
     * @return 风格列表
     */
    public Observable<TFOBaseResponse<List<TFOPagerStyleObj>>> getStyleTpList(long book_type_id) {
        return new ResponseHandler<>(getApiService().
                getStyleTemplates(book_type_id))
                .handle();
    }

    /**
     * 画册换风格
     *
     * @param bookId         书籍ID
     * @param bind_color_id  bind_color_id
     * @param elements_color elements_color
     * @return 元素列表
     */
    public Observable<TFOBaseResponse<List<List<TFOBookElementModel>>>> changeBookStyle(String bookId, String bind_color_id, String elements_color) {
        // Both color arguments pass unchanged; the result is a list of element lists rather than
        // page models.
        return new ResponseHandler<>(getApiService()
                .changeBookStyle(bookId, bind_color_id, elements_color))
                .handle();
    }

    /**
     * 画册获取模板数据
     *
     * @param bookId    书籍ID
     * @param bind_id   bind_id
     * @param paper_ele paper_ele
     * @return 模板列表
     */
    public Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> viewTemplates(String bookId, String bind_id, String paper_ele) {
        // The string ids are passed as given, without serialization.
        return new ResponseHandler<>(getApiService()
                .getViewTemplates(bookId, bind_id, paper_ele))
                .handle();
    }

    /**
     * 进入编辑态
     *
     * @param bookId 书籍ID
     * @param pody   pody
     * @return 结果
     */
    public Observable<TFOBaseResponse<String>> timeBookEdit(String bookId, int pody) {
        // pody is passed straight to editTimeBook.
        return new ResponseHandler<>(getApiService()
                .editTimeBook(bookId, pody))
                .handle();
    }

    /**
     * 画册套用风格
     *
     * @param bookId         书籍ID
     * @param elements_id    elements_id
     * @param elements_color elements_color
     * @return 模板列表
     */
    public Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> bookStyle(String bookId, int elements_id, String elements_color) {
        // elements_id is an int and elements_color a plain string; neither is serialized.
        return new ResponseHandler<>(getApiService()
                .getBookStyleTemplates(bookId, elements_id, elements_color))
                .handle();
    }

    /**
     * 画册获取内容列表
     *
     * @param bookId   书籍ID
     * @param train_id train_id
     * @param images   images
     * @return 内容列表
     */
    public Observable<TFOBaseResponse<List<TFOBookContentModel>>> bookStyleEdit(String bookId, int train_id, String images) {
        // images is expected to be preformatted by the caller, because it is sent as given.
        return new ResponseHandler<>(getApiService()
                .getBookStyleArticles(bookId, train_id, images))
                .handle();
    }

    /**
     * 编辑特殊文本
     *
     * @param bookId     书籍ID
     * @param main_id    main_id
     * @param string_pla string_pla
     * @return 结果
     */
    public Observable<TFOBaseResponse<Object>> editSpecialText(String bookId, int main_id, String string_pla) {
        // Passes all three values to editSpecialText unchanged; the result data is untyped Object.
        return new ResponseHandler<>(getApiService()
                .editSpecialText(bookId, main_id, string_pla))
                .handle();
    }

    /**
     * timeBook 画册获取页面数据
     *
     * @param bookId   书籍ID
     * @param fill_bid fill_bid
     * @return 页面数据
     */
    public Observable<TFOBaseResponse<Object>> pageInfo(String bookId, int fill_bid) {
        // fill_bid is passed as an int, and the page data comes back as untyped Object.
        return new ResponseHandler<>(getApiService()
                .getPageInfo(bookId, fill_bid))
                .handle();
    }

    /**
     * 画册获取页面撰文
     *
     * @param bookId      书籍ID
     * @param page_vs_num page_vs_num
     * @return 撰文列表
     */
    public Observable<TFOBaseResponse<List<TimeBookArticleObj>>> pageArticle(String bookId, String page_vs_num) {
        // page_vs_num is sent as the position argument to getPositionInfo.
        return new ResponseHandler<>(getApiService()
                .getPositionInfo(bookId, page_vs_num))
                .handle();
    }

    /**
     * 画册添加撰文
     *
     * @param bookId     bookId
     * @param parcelable parcelable
     * @return 结果
     */
    public Observable<TFOBaseResponse<HashMap<String, String>>> superAddition(String bookId, String parcelable) {
        // parcelable is sent as given, with a fixed leading argument 1.
        return new ResponseHandler<>(getApiService()
                .getArticleMap(1, bookId, parcelable))
                .handle();
    }

    /**
     * 画册删除撰文
     *
     * @param bookId     书籍ID
     * @param articleIds 撰文id
     * @return 结果
     */
    public Observable<TFOBaseResponse<List<HashMap<String, String>>>> deleteContent(String bookId, String articleIds) {
        // Wraps the ids in a one-key map and serializes it, so the service receives
        // {"article_ids": ...} rather than the raw string; the leading argument is 2.
        ArrayMap<String, String> pams = new ArrayMap<>(1);
        pams.put("article_ids", articleIds);
        return new ResponseHandler<>(getApiService()
                .getArticle(2, bookId, gson.toJson(pams)))
                .handle();
    }

    /**
     * 画册根据撰文获取撰文数据
     *
     * @param bookId      bookId
     * @param padding_num 撰文id
     * @return 撰文数据
     */
    public Observable<TFOBaseResponse<List<TFOPublishObj>>> queryArticle(String bookId, String padding_num) {
        // Same one-key JSON object as deleteContent, but sent through getPublishArticles with
        // leading argument 4. The padding_num value goes in under article_ids.
        ArrayMap<String, String> pams = new ArrayMap<>(1);
        pams.put("article_ids", padding_num);
        return new ResponseHandler<>(getApiService()
                .getPublishArticles(4, bookId, gson.toJson(pams)))
                .handle();
    }

    /**
     * 画册更新撰文排序
     *
     * @param bookId     bookId
     * @param articleIds 撰文id
     * @return 结果
     */
    public Observable<TFOBaseResponse<Map<String, String>>> sortArticle(String bookId, String articleIds) {
        // Unlike deleteContent and queryArticle, the ids are sent as the raw string, not wrapped
        // in JSON.
        return new ResponseHandler<>(getApiService()
                .sortArticles(bookId, articleIds))
                .handle();
    }

    /**
     * 画册获取页面撰文列表
     *
     * @param page_text_id page_text_id
     * @return 撰文列表
     */
    public Observable<TFOBaseResponse<List<Map<String, String>>>> articleList(String page_text_id) {
        // page_text_id passes straight through, and each article comes back as a string map.
        return new ResponseHandler<>(getApiService()
                .getArticleList(page_text_id))
                .handle();
    }

    /**
     * 画册编辑图片
     *
     * @param bookId      bookId
     * @param iamge_id    iamge_id
     * @param cutting_all cutting_all
     * @param crop        crop
     * @return 结果
     */
    public Observable<TFOBaseResponse<Object>> editImage(String bookId, String iamge_id, int cutting_all, String crop) {
        // All four values go to editImage unchanged, crop as a plain string.
        return new ResponseHandler<>(getApiService()
                .editImage(bookId, iamge_id, cutting_all, crop))
                .handle();
    }

    /**
     * 画册删除配图
     *
     * @param bookId      bookId
     * @param pic_id      pic_id
     * @param cutting_all cutting_all
     * @param datalist    datalist
     * @return 结果
     */
    public Observable<TFOBaseResponse<TFOEditTimeBookElementObj>> deleteImage(String bookId, String pic_id, int cutting_all, String datalist) {
        // Despite its name, this calls editTimeBookImage, passing datalist as given.
        return new ResponseHandler<>(getApiService()
                .editTimeBookImage(bookId, pic_id, cutting_all, datalist))
                .handle();
    }

    /**
     * 画册更新模板
     *
     * @param bookId      bookId
     * @param pic_ids     pic_ids
     * @param textlist    textlist
     * @param dvn_padding dvn_padding
     * @return 图书信息
     */
    public Observable<TFOBaseResponse<TFOBookModel>> updateTemplate(String bookId, String pic_ids, String textlist, int dvn_padding) {
        // Returns a book model but, unlike getBook and createBook, skips transformBookModel, so
        // page sides and element ids stay as the server sent them.
        return new ResponseHandler<>(getApiService()
                .updateTemplate(bookId, pic_ids, textlist, dvn_padding))
                .handle();
    }

    /**
     * 画册编辑配文
     *
     * @param bookId      bookId
     * @param pic_id      pic_id
     * @param content     content
     * @param crop        crop
     * @param x           x
     * @param y           y
     * @param dvn_padding dvn_padding
     * @return 编辑结果
     */
    public Observable<TFOBaseResponse<TFOEditTextObj>> timeBookEditText(String bookId, String pic_id, String content,
                                                                        String crop, int x, int y, String dvn_padding) {
        // Passes the caption position as x and y ints alongside the raw strings.
        return new ResponseHandler<>(getApiService()
                .editText(bookId, pic_id, content, crop, x, y, dvn_padding))
                .handle();
    }

    /**
     * 获取书籍的拆分信息
     *
     * @param token  token
     * @param bookId 图书id
     * @param bindId 绑带id
     * @return 书籍拆分信息
     */
    public Observable<TFOBaseResponse<TFSplitBookData>> getSplitBookInfo(final String token, final long bookId, final long bindId) {
        // One of only two methods that apply SchedulerTransformers.ioTransformer() to the raw call
        // before ResponseHandler; it also serves as the inner request of getBook's order route.
        return new ResponseHandler<>(getApiService().getSplitBookInfo(token, bookId, bindId).compose(SchedulerTransformers.ioTransformer()))
                .handle();
    }

    /**
     * 画册获取印册列表数据
     *
     * @param podType     类型
     * @param publishobjs 图书信息，同创建图书接口
     * @return 印册列表数据
     */
    public Observable<TFOBaseResponse<List<TFOBookContentModel>>> viewPodArticle(int podType, List<TFOPublishObj> publishobjs) {
        // A null list is not mapped to null first but handed to JsonUtils as is. The same
        // scheduler transformer as getSplitBookInfo is applied, and the returned pages skip
        // transformBookModel.
        return new ResponseHandler<>(getApiService().viewPodArticle(JsonUtils.toJson(publishobjs), podType).compose(SchedulerTransformers.ioTransformer()))
                .handle();
    }
}
