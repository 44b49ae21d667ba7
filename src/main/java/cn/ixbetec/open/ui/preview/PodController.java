/*
 * Loads a book model through TFOpenDataProvider, shows it in a BookPodView and forwards page
 * changes to a listener. Every load path subscribes to a book observable and reports onStartLoad.
 * The load then goes through showPod, which records the book id and type and hands the model to
 * setBookModel. curIndex is shared across these steps: bind paths and updatePod set a target page,
 * and setBookModel adjusts it and applies it after a short delay. After applying the target page,
 * it resets curIndex to 0.
 */
package cn.ixbetec.open.ui.preview;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;
import cn.ixbetec.open.view.BookPodView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PodController implements IPodController {
    private final BookPodView bookPodView;
    private OnPodPageChangeListener podPageChangeListener;
    private TFOBookModel bookModel;
    private final FragmentManager fragmentManager;
    private String openBookId;
    private long bookType;//绑定的书本类型
    /**
     * Page to open after the next load; 0 means no explicit target, and setBookModel resets it to
     * 0 once applied.
     */
    private int curIndex;
    private final TFOpenDataProvider openDataProvider;

    public PodController(FragmentManager fragmentManager, @NonNull BookPodView bookPodView) {
        this.bookPodView = bookPodView;
        this.fragmentManager = fragmentManager;
        openDataProvider = TFOpenDataProvider.get();


        // The listener field is read when each page event fires, so addOnPodPageChangeListener may
        // be called after construction.
        bookPodView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the view's page count and current page data together with the new
                // position.
                if (podPageChangeListener != null) {
                    podPageChangeListener.onPageSelected(
                            bookPodView.getPageCount(),
                            position,
                            bookPodView.getCurrentPageData()
                    );
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void createBook(long bookThemeId, String bookName, String image, List<TFOPublishObj> publishObj) {
        Observable<TFOBaseResponse<TFOBookModel>> bookObservable = openDataProvider.createBook(bookThemeId, bookName, image, publishObj);
        init(bookObservable);
    }

    @Override
    public void bindBook(@NonNull String bookId, long bookType, boolean notCreate) {
        Observable<TFOBaseResponse<TFOBookModel>> bookObservable = openDataProvider.getBook(bookId, bookType, notCreate);

        init(bookObservable);
    }

    /**
     * For example, isDefault -1 with bookId "" sends 1 to the provider, and with bookId "abc"
     * sends 0; any other value is passed through unchanged.
     */
    @Override
    public void bindBook(String bookId, long bookType, int isDefault, List<TFOPublishObj> publishObjList,
                         Map<String, String> extra) {
        // -1 means: derive the default flag from whether a book id was given
        Observable<TFOBaseResponse<TFOBookModel>> bookObservable = openDataProvider.getBook(bookId, bookType, isDefault == -1 ? (TextUtils.isEmpty(bookId) ? 1 : 0) : isDefault, publishObjList, extra);

        init(bookObservable);
    }

    @Override
    public void bindBook(Map<String, String> queryMap) {
        Observable<TFOBaseResponse<TFOBookModel>> bookObservable = openDataProvider.getBook(queryMap);

        init(bookObservable);
    }

    /**
     * Opens the book on the first page whose content type matches contentType; see the
     * two-argument init.
     */
    public void bindBookDefaultScroll2Type(@NonNull String bookId, long bookType, boolean notCreate,final int contentType) {
        Observable<TFOBaseResponse<TFOBookModel>> bookObservable = openDataProvider.getBook(bookId, bookType, notCreate);

        init(bookObservable,contentType);
    }

    /**
     * contentId picks the start page: empty or "0" opens the first plain content page, "1" opens
     * the start of the last run of content pages, and any other value opens the page after that
     * id's run.
     */
    public void bind(String bookId, long bookType, boolean fromCache, String contentId) {
        if (TextUtils.isEmpty(contentId) || "0".equals(contentId)) {
            bindBookDefaultScroll2Type(bookId,bookType,fromCache,TFOBookContentModel.CONTENT_TYPE_CONTENT);
        } else if("1".equals(contentId)) {
            openDataProvider.getBook(bookId, bookType, fromCache)
                    .compose(SchedulerTransformers.ioTransformer())
                    .doOnSubscribe(()-> {
                        if (podPageChangeListener != null) podPageChangeListener.onStartLoad();
                    })
                    .flatMap((response)-> {
                        // find the first page of the last run of content pages
                        TFOBookModel bookModel = response.getData();
                        curIndex = 0;
                        int count = 0;
                        String lastContentId = "";
                        // Example with types and ids [cover, content A, content A, content B,
                        // back]: the loop reaches index 3 with count 1 for B, then stops at the
                        // back page, so curIndex = 3 - 1 + 1 = 3.
                        for (int i = 0; i < bookModel.getContentList().size(); i++) {
                            if (TFOBookContentModel.CONTENT_TYPE_CONTENT == bookModel.getContentList().get(i).getContentType()) {
                                curIndex = i;
                                if(lastContentId.equals(bookModel.getContentList().get(i).getReContentId())){
                                    count++;
                                } else {
                                    lastContentId = bookModel.getContentList().get(i).getReContentId();
                                    count = 1;
                                }
                            } else {
                                // Pages that are not content are skipped until a content page has
                                // been seen past index 0; after that the first one ends the scan.
                                if(curIndex > 0){
                                    break;
                                }
                            }
                        }
                        curIndex = curIndex - count + 1;
                        return Observable.just(bookModel);
                    }).compose(SchedulerTransformers.ioTransformer())
                    .subscribe((bookModel)-> {
                        showPod(bookModel);
                    }, (e)-> LogUtils.e(e));
        } else {
            openDataProvider.getBook(bookId, bookType, fromCache)
                    .compose(SchedulerTransformers.ioTransformer())
                    .doOnSubscribe(()-> {
                        if (podPageChangeListener != null) podPageChangeListener.onStartLoad();
                    })
                    .flatMap((response)-> {
                        TFOBookModel bookModel = response.getData();
                        curIndex = 0;
                        // Example with ids [x, y, y, z] and contentId y: curIndex becomes 1, then
                        // 2, then the scan stops at z and the increment below gives 3.
                        for (int i = 0; i < bookModel.getContentList().size(); i++) {
                            if (contentId.equals(bookModel.getContentList().get(i).getReContentId())) {
                                curIndex = i;
                            } else {
                                if(curIndex > 0){
                                    break;
                                }
                            }
                        }
                        // Points past the last matching page; with no match, or a match only at
                        // index 0, curIndex is 0 and becomes 1.
                        curIndex++;
                        return Observable.just(bookModel);
                    }).compose(SchedulerTransformers.ioTransformer())
                    .subscribe((bookModel)-> {
                        showPod(bookModel);
                    }, (e)-> LogUtils.e(e));
        }
    }

    @Override
    public void setCurrentPage(int pageIndex) {
        bookPodView.setCurrentIndex(pageIndex);
    }

    /**
     * Load without a target page: curIndex keeps whatever it held before, and setBookModel decides
     * the page.
     */
    private void init(Observable<TFOBaseResponse<TFOBookModel>> bookObservable) {
        bookObservable.compose(SchedulerTransformers.ioTransformer())
                .doOnSubscribe(() -> {
                    if (podPageChangeListener != null) {
                        podPageChangeListener.onStartLoad();
                    }
                })
                .subscribe((response)-> {
                    TFOBookModel bookModel = response.getData();
                    showPod(bookModel);
                }, (e)-> LogUtils.e(e));

    }

    private void init(Observable<TFOBaseResponse<TFOBookModel>> bookObservable,final int contentType) {
        bookObservable.compose(SchedulerTransformers.ioTransformer())
                .doOnSubscribe(() -> {
                    if (podPageChangeListener != null) {
                        podPageChangeListener.onStartLoad();
                    }
                })
                .subscribe((response)-> {
                    TFOBookModel bookModel = response.getData();
                    // Finds the first page of the given content type. In landscape the index is
                    // halved, so index 5 becomes 2.
                    Observable.defer(() -> Observable.just(bookModel))
                            .flatMap((model) -> Observable.from(model.getContentList())
                                    .filter((content) -> content.getContentType() == contentType)
                                    .map((content) -> model.getContentList().indexOf(content))
                                    .map((index)-> model.isLandScape() ? index / 2:index)
                            )
                            .take(1)
                            .compose(SchedulerTransformers.ioTransformer())
                            .doOnCompleted(() -> {
                                // Runs once take(1) completes, including when no page matched; in
                                // that case curIndex is left unchanged.
                                showPod(bookModel);
                            })
                            .subscribe((index)-> {
                                // Only the first matching index is taken;
                                // index 0 is left as is.
                                if(index > 0)  curIndex = index;
                            }, (e)-> LogUtils.e(e));
                }, (e)-> LogUtils.e(e));

    }

    private void showPod(TFOBookModel bookModel) {
        // Every load stores openBookId and bookType, which checkBindBook and updatePod rely on.
        openBookId = bookModel.getBookId();
        bookType = bookModel.getBookType();
        // Landscape books are handed over after 500 ms, others at once, on the schedulers from
        // computationTransformer.
        Observable.defer(() -> Observable.just(bookModel))
                .delay(bookModel.isLandScape() ? 500 : 0, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformers.computationTransformer())
                .subscribe((bookModel1)-> {

                    setBookModel(bookModel1);
                }, (e)-> LogUtils.e(e));
    }

    @Override
    public void unBindBook() {
        // This removes every page change listener on the view, including the one added in the
        // constructor, so onPageSelected stops reaching the pod listener.
        bookPodView.clearOnPageChangeListeners();
    }

    @Override
    public boolean checkBindBook() {
        // True once any load has reached showPod with a non-empty book id.
        return !TextUtils.isEmpty(openBookId);
    }

    @Override
    public void nextPage() {
        bookPodView.clickNext();
    }

    @Override
    public void prePage() {
        bookPodView.clickPre();
    }

    @Override
    public void addOnPodPageChangeListener(OnPodPageChangeListener podPageChangeListener) {
        this.podPageChangeListener = podPageChangeListener;
    }

    @Override
    public void updatePod(Intent intent,int curIndex) {
        this.curIndex = curIndex;
        // With IS_SAVE set, the book is reloaded with notCreate true, using the stored id and
        // type, and the stored curIndex becomes the target of that load; otherwise the view just
        // jumps if it is not already on that page.
        if (intent.getBooleanExtra("IS_SAVE", false)) {
            bindBook(openBookId, bookType, true);
        } else if(bookPodView.getCurrentIndex() != this.curIndex) {
            bookPodView.setCurrentIndex(this.curIndex);
        }
    }

    @Override
    public void updatePod(String bookId, int action, int pageIndex) {



    }

    @Override
    public void deleteCurrentPage() {
    }

    public void setBookModel(TFOBookModel bookModel) {
        LogUtils.d("podBook","setBookModel currentIndex" + curIndex + "---" + bookModel.getContentList().size());
        if (bookModel == null) {
            throw new NullPointerException("bookModel不能为空");
        }


        // Reloading the same book without a target keeps the page the view is showing instead of
        // returning to the start.
        if ((this.bookModel != null && this.bookModel.getBookId().equals(bookModel.getBookId())) && curIndex <= 0 && bookPodView != null) {
            curIndex = bookPodView.getCurrentIndex();
        }

        // An index past the list end is held to the last page; a page with no elements is skipped
        // by moving one forward unless it is the last page.
        if (curIndex >= bookModel.getContentList().size()) curIndex = Math.max(0, bookModel.getContentList().size() - 1);
        // For example, with five pages and curIndex 2 whose page has no elements, curIndex becomes
        // 3; with four pages and curIndex 7, the line above first clamps it to 3.
        if (curIndex > 0 && curIndex < bookModel.getContentList().size() - 1 && bookModel.getContentList().get(curIndex).getElementList().size() <= 0) curIndex++;

        this.bookModel = bookModel;

        // The view is rebuilt with the new model and the current pod listener.
        bookPodView.setupPodData(fragmentManager, false, bookModel, false, podPageChangeListener);

        // The page is set 360 ms after setup; curIndex is then reset, so a later load without a
        // target does not reuse it.
        bookPodView.postDelayed(() -> {
            if (curIndex != 0) {
                bookPodView.setCurrentIndex(curIndex);
                curIndex = 0;
            }
        },360);
    }

    public TFOBookModel getBookModel() {
        // Throws until the first load has reached setBookModel.
        if (bookModel == null) {
            throw new NullPointerException("bookModel为空！请在数据加载完成之后调用此方法！可通过注册OnPodPageChangeListener获取数据加载完成！");
        }
        return bookModel;
    }
}
