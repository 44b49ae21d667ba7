/*
 * Drives an editing screen for a book shown in a paged pod view. Once the view is laid out, it
 * fills the view with the model's book and marks the book as being edited. It then reacts to page
 * changes by fetching the templates that fit the current page. Page style changes, element edits
 * returned from another screen, and the final save all run as RxJava calls through the editing
 * model or the data provider, and their results go back into the view through updatePodData.
 * Progress and outcomes go to one optional OnPodPageChangeListener, and every subscription is held
 * in one CompositeSubscription so unBindBook can cancel them together; static helpers cover
 * inserting content, deleting an article through a confirmation dialog, and opening the editor.
 */
package cn.ixbetec.open.ui.timebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.event.edit.EditPodBookEvent;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.preview.OnPodPageChangeListener;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.util.KeyValueStore;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.ToastUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;
import cn.ixbetec.open.view.EditBookPodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Each instance holds state for one pod view; call unBindBook to cancel outstanding work and drop
 * the listener.
 */
public final class EditTimeBookController {

    private final EditTimeBookModel editTimeBookModel;
    private final EditBookPodView editBookPodView;
    /**
     * Collects every subscription this instance starts. After unBindBook it stays unsubscribed,
     * and RxJava 1 then unsubscribes at once anything added to it later, so calls made after
     * unbinding have no effect.
     */
    private final CompositeSubscription compositeSubscription;
    /**
     * Nullable, and every callback site checks it. With no listener set, onPageSelected also skips
     * the template lookup.
     */
    private OnPodPageChangeListener podPageChangeListener;
    /** 当前页面的模板id */
    private String templateIdOfCurrentPage;

    public TFOBookModel getBookModel() {
        return editTimeBookModel.getBookModel();
    }

    /**
     * The book is read from the model once and captured here, so the first layout fills the view
     * with that instance.
     */
    public EditTimeBookController(FragmentManager fm, EditBookPodView editBookPodView) {
        this.editBookPodView = editBookPodView;
        compositeSubscription = new CompositeSubscription();
        editTimeBookModel = new EditTimeBookModel();
        final TFOBookModel copyBookModel = editTimeBookModel.getBookModel();
        editBookPodView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first content model of the current page is used to find its template;
                // get(0) assumes every page holds at least one.
                List<TFOBookContentModel> currentPageData = editBookPodView.getCurrentPageData();
                TFOBookContentModel contentModel = currentPageData.get(0);
                if (podPageChangeListener != null) {
                    podPageChangeListener.onPageSelected(editBookPodView.getPageCount(), position,currentPageData);
                    // The template lookup sits inside the listener check, so without a listener
                    // page changes neither fetch templates nor update templateIdOfCurrentPage.
                    getThisPageTemplate(contentModel);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        editBookPodView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before anything else, so this block runs only on the
                // first global layout. Setup and the edit-state call happen only if that layout
                // gives the view a non-zero width and height.
                editBookPodView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (editBookPodView.getWidth()>0 && editBookPodView.getHeight()>0){
                    editBookPodView.setupCopyedPodData(fm, copyBookModel, true);
                    // 开启编辑
                    saveEditState(1);
                }
            }
        });
    }

    /**
     * Sends the edit state to the server through the model on the io scheduler. State 1 also
     * brackets the request with onStartLoad and onLoadComplete(0), while other states report
     * nothing to the listener; errors are only logged.
     */
    public void saveEditState(int state) {
        if (state == 1 && podPageChangeListener != null) {
            podPageChangeListener.onStartLoad();
        }
        Subscription subscribe = editTimeBookModel
                .setEditBookState(state)
                .compose(SchedulerTransformers.ioTransformer())
                .subscribe(baseResponse -> {
                    if (state == 1 && podPageChangeListener != null) {
                        podPageChangeListener.onLoadComplete(0);
                    }
                }, e -> {
                    LogUtils.e(e);
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * First sends an empty list paired with the template id of the page being left, so the
     * listener clears its list before the new templates arrive. A content model with no elements
     * stops after recording its template id and fetches nothing. A null model keeps the stored id
     * and is passed to the model unchanged, and a null observable from the model also ends the
     * lookup.
     */
    private void getThisPageTemplate(TFOBookContentModel contentModel) {
        if (podPageChangeListener != null) {
            podPageChangeListener.onThisPageTemplateList(new ArrayList<>(1),
                    templateIdOfCurrentPage);
        }
        if (contentModel != null) {
            templateIdOfCurrentPage = contentModel.getTemplateId();
            if (contentModel.getElementList() == null || contentModel.getElementList().size() == 0){
                return;
            }
        }
        Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> tfoBaseResponseObservable = editTimeBookModel.getThisPageTemplate(contentModel);
        if (tfoBaseResponseObservable == null){
            return;
        }
        Subscription subscribe = tfoBaseResponseObservable
                .subscribe(response -> {
                    if (podPageChangeListener != null) {
                        podPageChangeListener.onThisPageTemplateList((List) response.getData(),
                                templateIdOfCurrentPage);
                    }
                }, e -> {
                    LogUtils.e(e);
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * For the first page the template id is read from the book's first content item, not from the
     * view's page data. The lookup then runs with a null model, so it relies on that stored id;
     * this needs a non-empty content list.
     */
    public void setCurrentIndex(int index) {
        editBookPodView.setCurrentIndex(index);
        if (index == 0) {
            templateIdOfCurrentPage = editTimeBookModel.getBookModel().getContentList().get(0)
                    .getTemplateId();
            getThisPageTemplate(null);
        }
    }

    public void addOnPodPageChangeListener(OnPodPageChangeListener podPageChangeListener) {
        this.podPageChangeListener = podPageChangeListener;
    }

    /**
     * The check skips the unsubscribe call when nothing was ever added. Clearing the listener
     * stops late callbacks from reaching it.
     */
    public void unBindBook() {
        if (compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
        podPageChangeListener = null;
    }

    /**
     * 更改当前页面样式
     *
     * @param templatedId 模板
     */
    public void changeCurrentPageStyle(int templatedId) {
        LogUtils.dLog(getClass().getName(),"changeCurrentPageStyle");
        TFOBookContentModel model = editBookPodView.getCurrentPageData().get(0);
        String templateId = model.getTemplateId();
        // Example: a page whose template id is "12" with templatedId 12 returns here without
        // showing a load, while an empty template id always goes on to a change.
        if (!TextUtils.isEmpty(templateId) && Integer.parseInt(templateId) == templatedId) {
            return;
        }
        int contentType = model.getContentType();
        if (podPageChangeListener != null) {
            podPageChangeListener.onStartLoad();
        }
        // Type 3 is the cover, type 1 a regular content page, and types 8, 11 and 12 go through
        // changeEspecialPageTemplate.
        if (contentType == 3) {//封面

            changeCoverTemplate(model, templatedId);
        } else if (contentType == 1) {
            Subscription subscribe = editTimeBookModel.changeContentTemplate(model, templatedId)
                    .doOnTerminate(() -> {
                        if (podPageChangeListener != null) {
                            podPageChangeListener.onLoadComplete(1);
                        }
                    })
                    .subscribe(c -> {
                        if (c != null) {
                            editBookPodView.updatePodData(c);
                        }
                    }, e -> {
                        LogUtils.e(e);
                    });
            compositeSubscription.add(subscribe);
        } else if (contentType == 8 || contentType ==
                11 || contentType == 12) {
            Subscription subscribe = editTimeBookModel.changeEspecialPageTemplate(model, templatedId)
                    .doOnTerminate(() -> {
                        if (podPageChangeListener != null) {
                            podPageChangeListener.onLoadComplete(1);
                        }
                    })
                    .subscribe(c -> {
                        if (c != null) {
                            editBookPodView.updatePodData(c);
                        }
                    }, e -> {
                        LogUtils.e(e);
                    });
            compositeSubscription.add(subscribe);
        }

    }

    // 封面切换样式
    private void changeCoverTemplate(TFOBookContentModel model, int templatedId) {
        LogUtils.dLog(getClass().getName(),"changeCoverTemplate");
        // Same pattern as the content-page branch, using the model's cover template request.
        Subscription subscribe = editTimeBookModel.changeCoverTemplate(model, templatedId)
                .doOnTerminate(() -> {
                    if (podPageChangeListener != null) {
                        podPageChangeListener.onLoadComplete(1);
                    }
                }).subscribe(c -> {
                    if (c != null) {
                        editBookPodView.updatePodData(c);
                    }
                }, e -> {
                    LogUtils.e(e);
                });
        compositeSubscription.add(subscribe);

    }

    /**
     * Handles the result of the element editing screen. Only RESULT_OK with a non-null intent does
     * anything, and requestCode is not checked. Without an "element_model_list" extra the view is
     * reloaded from the book in BookModelCache. Otherwise the edited elements go through the
     * model, and the returned book replaces the view data.
     */
    public void updateTimeBook(int requestCode, int resultCode, Intent data) {
        LogUtils.dLog(getClass().getName(),"updateTimeBook");
        if (data != null && resultCode == Activity.RESULT_OK) {
            ArrayList<TFOBookElementModel> elementModels = data.getParcelableArrayListExtra("element_model_list");
            if (elementModels == null){
                TFOBookModel cacheBookModel = BookModelCache.getInstance().getBookModel();
                editBookPodView.updatePodData(cacheBookModel);
            } else {
                Subscription subscribe = editTimeBookModel
                    .changeElement(elementModels)
                    .subscribe(objModel -> {
                                editBookPodView.updatePodData(objModel);
                            },
                            e -> {
                                Timber.e(e);
                            });
                compositeSubscription.add(subscribe);
            }
        }
    }

    /**
     * 保存所有更改
     */
    public void savePod() {
        LogUtils.dLog(getClass().getName(),"savePod");
        // First marks the edit state as 2, then fetches the book again with the third argument
        // true, rebuilds the cover image, and finally stores the book JSON and posts an
        // EditPodBookEvent. onStartLoad fires on subscription.
        Subscription subscribe = editTimeBookModel.setEditBookState(2).doOnSubscribe(() -> {
            if (podPageChangeListener != null) {
                podPageChangeListener.onStartLoad();
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .flatMap(response -> TFOpenDataProvider.get().getBook(getBookModel().getBookId(),
                        getBookModel().getBookType(), true))
                .flatMap(cacheResponse -> Observable.from(cacheResponse.getData().getContentList())
                        .filter(tfoBookContentModel -> tfoBookContentModel.getContentType() ==

                                TFOBookContentModel
                                        .CONTENT_TYPE_COVER_1)
                        .flatMap(tfoBookContentModel -> {
                            if (tfoBookContentModel != null) {
                                return TFOpenDataProvider.get()
                                        .createBookCover((int) cacheResponse.getData().getBookWidth(), (int)
                                                cacheResponse.getData()
                                                        .getBookHeight(),
                                                tfoBookContentModel, "")
                                        .map(listBaseResponse -> {
                                            // A failed cover request keeps the book's previous
                                            // cover and still lets the save go on.
                                            if (listBaseResponse.success()) {
                                                cacheResponse.getData().setBookCover(listBaseResponse
                                                        .getData());
                                            }
                                            return cacheResponse;
                                        });
                            }

                            return Observable.just(cacheResponse);
                        }))
                .flatMap(response -> {
                    // With no edit history, only the book JSON is stored and the article slot is
                    // set to an empty string. With history, the articles are queried, and their
                    // JSON is stored alongside the book and appended to the event data. Both keys
                    // take the form "prefix#dataKey", so a data key k gives
                    // "EDIT_INFO_BOOK_MODEL#k" and "EDIT_INFO_ARTICLE_LIST#k".
                    String editHistory = BookModelCache.getInstance().getEditHistory();
                    String json = JsonUtils.toJson(response.getData());
                    if (TextUtils.isEmpty(editHistory)) {
                        EditPodBookEvent event = new EditPodBookEvent(EditPodBookEvent.TYPE_EDIT_INFO, json + "");
                        KeyValueStore.putString(String.format("%s#%s", "EDIT_INFO_BOOK_MODEL",
                                event.getDataKey()),
                                json);
                        KeyValueStore.putString(String.format("%s#%s", "EDIT_INFO_ARTICLE_LIST",
                                event.getDataKey()), "");
                        // Both values are written before the event is posted, so receivers can
                        // read them by the event's data key.
                        EventBus.getDefault().post(event);
                        return Observable.just(event);
                    } else {
                        return TFOpenDataProvider.get().queryArticle(getBookModel().getBookId(),
                                editHistory)
                                .map(articleResponse -> {
                                    String articleJson = JsonUtils.toJson(articleResponse
                                            .getData());
                                    EditPodBookEvent event = new EditPodBookEvent(EditPodBookEvent.TYPE_EDIT_INFO, json + articleJson);
                                    // Same keys as the no-history branch, but the article slot
                                    // gets the queried article JSON instead of an empty string.
                                    KeyValueStore.putString(String.format("%s#%s",
                                            "EDIT_INFO_BOOK_MODEL",
                                            event.getDataKey()), json);
                                    KeyValueStore.putString(String.format("%s#%s",
                                            "EDIT_INFO_ARTICLE_LIST",
                                            event.getDataKey()), articleJson);
                                    EventBus.getDefault().post(event);
                                    return event;
                                });
                    }
                })
                .compose(SchedulerTransformers.ioTransformer())
                .subscribe(editBookEvent -> {
                    LogUtils.d("onSaveSuccess");
                    if (podPageChangeListener != null) {
                        podPageChangeListener.onSaveSuccess();
                    }
                }, e -> {
                    // The error path calls onLoadComplete, so the listener leaves its loading
                    // state without being told the save worked.
                    if (podPageChangeListener != null) {
                        podPageChangeListener.onLoadComplete(1);
                    }
                    LogUtils.e("post_event", e);
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * 打开插入位置选择对话框
     */
    public static void superadditionBefore(Context atx, String bookId, String articleId, InsertArticleSelectDialog.PositionSelectedListener positionSelectedListener) {
        // Shows InsertArticleSelectDialog; the chosen position comes back through
        // positionSelectedListener.
        InsertArticleSelectDialog.show(atx, bookId, articleId, positionSelectedListener);
    }
    /**
     * Arguments are checked when this method is called, not on subscription: an empty articleId,
     * or a null or empty contentList, throws NullPointerException at once. The returned observable
     * does nothing until subscribed. It then builds a map with extend_id and content_list, turns
     * it into JSON and sends it through superAddition.
     */
    public static Observable<TFOBaseResponse<HashMap<String,String>>> superaddition(String bookId,
                                                                                    String articleId,
                                                                                    List<TFOPublishObj> contentList ){
        if (TextUtils.isEmpty(articleId)) {
            throw new NullPointerException("articleId\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u5426\u5219\u6211\u600e\u4e48\u77e5\u9053\u63d2\u5165\u4f4d\u7f6e\u5462\uff1f");
        }
        if (contentList==null||contentList.size()<=0){
            throw new NullPointerException("\u63d2\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        }
       return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(articleId);
            }
        })
               .map(articleId1 -> {
                   ArrayMap<String,Object> params = new ArrayMap<>(2);
                   params.put("extend_id",articleId1);
                   params.put("content_list",contentList);
                           return params;

               })
               .map(params -> JsonUtils.toJson(params))
               .flatMap(json ->  TFOpenDataProvider.get()
                       .superAddition(TextUtils.isEmpty(bookId) ?
                               BookModelCache.getInstance().getBookModel().getBookId() : bookId,
                       json));
    }

    /**
     * 删除文章
     */
    public static void deleteArticle(Context context,TFOBookContentModel post){
        if (post == null){
            throw new NullPointerException("contentModel\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // The post's user info must hold non-empty "tb_datestr" and "tb_extend_id" values. If
        // either is missing, a toast is shown and no dialog opens.
        if (post.getUserInfo() == null || post.getUserInfo().size() <= 0 || !post.getUserInfo()
                .containsKey("tb_datestr") || TextUtils.isEmpty(post.getUserInfo().get
                (
                "tb_datestr")) || !post.getUserInfo().containsKey("tb_extend_id") ||

                TextUtils.isEmpty(post.getUserInfo().get("tb_extend_id"))) {
            ToastUtils.showToastResWithDuration(context, R.string
                    .edit_delete_content_no, 1);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.edit_delete_content_tip_title).setMessage(String.format("%s\n%s", context.getString(R.string.edit_delete_content_tip), post.getUserInfo().get("tb_datestr")));
        // The button labelled ok posts a TYPE_EDIT_DELETE_CONTENT event carrying tb_extend_id, and
        // the deletion is left to whoever receives that event. The cancel button only closes the
        // dialog.
        builder.setNegativeButton(R.string.ok, (dialog, which) -> {
            EventBus.getDefault().post(new EditPodBookEvent(EditPodBookEvent.TYPE_EDIT_DELETE_CONTENT,
                    post.getUserInfo().get("tb_extend_id")));
        });
        builder.setPositiveButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * 编辑书本
     */
    public static void edit(Activity activity,int resId,int requestCode){
        // Requires a book in BookModelCache and throws NullPointerException otherwise. requestCode
        // is passed on to EditTimeBookActivity.open4result.
        if (BookModelCache.getInstance().getBookModel() == null) {
            throw new NullPointerException("\u6ca1\u6709\u53ef\u7f16\u8f91\u7684\u4e66\u672c\u4fe1\u606f");
        }
        EditTimeBookActivity.open4result(activity,resId,requestCode);
    }
}
