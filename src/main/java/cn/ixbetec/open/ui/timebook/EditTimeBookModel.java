/*
 * Holds an editable copy of a book and turns each edit into calls on TFOpenDataProvider. The edits
 * cover template changes for the cover, for one page or for every page of a special type, text
 * changes, and image replacement or removal. Each public edit returns an Rx Observable that posts
 * the change to the server. As responses arrive, the returned pages are spliced into the shared
 * bookModel content list in place, matched by content id, re-content id or content type. The
 * chains end by emitting that same bookModel instance, so callers see the updated book either in
 * the emission or through getBookModel.
 */
package cn.ixbetec.open.ui.timebook;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.api.bean.obj.edit.timebook.TFOEditTimeBookElementObj;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.EditTextList;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.ImageUtils;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.GroupedObservable;

public class EditTimeBookModel {
    /**
     * Copy obtained from BookModelCache; every edit below changes pages inside its content list,
     * and this same instance is what the edit chains emit.
     */
    private TFOBookModel bookModel;
    /**
     * Single provider instance from TFOpenDataProvider.get(), used for every server call in this
     * model.
     */
    private TFOpenDataProvider openDataProvider;

    public EditTimeBookModel() {
        // Edits go to the copy returned by getCopyBookModel; nothing in this model writes the
        // edited copy back to BookModelCache.
        bookModel = BookModelCache.getInstance().getCopyBookModel();
        openDataProvider = TFOpenDataProvider.get();
    }

    /**
     * Returns the live instance that the edit chains mutate, so its content list already reflects
     * every edit whose chain has run.
     */
    public TFOBookModel getBookModel() {
        return bookModel;
    }

    /**
     * Passes the book id and the given state value to timeBookEdit unchanged; the response is
     * handed to the subscriber as is.
     */
    public Observable<TFOBaseResponse<String>> setEditBookState(int bookSate) {
        return openDataProvider
                .timeBookEdit(bookModel.getBookId(), bookSate)
                .compose(SchedulerTransformers.<TFOBaseResponse<String>>ioTransformer());
    }


    /**
     * Picks the template source by page content type. A null page counts as type 3 and goes to
     * getCoverTemplate, type 1 asks viewTemplates for that one page, and types 8, 11 and 12 send
     * every page of that type to bookStyle. Any other type leaves listObservable null, and the
     * method returns null, so callers must check before subscribing.
     */
    public Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getThisPageTemplate(TFOBookContentModel contentModel) {
        int contentType = contentModel == null ? 3 : contentModel.getContentType();
        Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> listObservable = null;
        switch (contentType) {
            case 3:
                listObservable = getCoverTemplate();
                break;
            case 1:
                listObservable = getViewTemplates(contentModel);
                break;
            case 8:
            case 11:
            case 12:
                // For example, with type 11 all pages whose type is 11 are collected in book order
                // and sent together, not only the page passed in.
                listObservable = getBookStyleTemplate(getAllPageOfThisContentType(contentType));
                break;

        }

        return listObservable;
    }

    /**
     * Requests the template list for the book's type with the boolean flag set true; the list is
     * passed on without filtering.
     */
    public Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getCoverTemplate() {
        return openDataProvider
                .getTemplateList(bookModel.getBookType(), true)
                .compose(SchedulerTransformers.<TFOBaseResponse<List<TFOSimpleTemplate>>>ioTransformer());
    }

    /**
     * Serializes the pages with Gson into a JSON array under "content_list", giving a body shaped
     * like {"content_list":[{...},{...}]}, and posts it to bookStyle with the book id and the
     * value 4.
     */
    private Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getBookStyleTemplate(List<TFOBookContentModel> bookContentModels) {
        Gson gson = new Gson();
        // The TypeToken carries the generic list type so Gson serializes each entry as a
        // TFOBookContentModel.
        JsonElement jsonElement = gson.toJsonTree(bookContentModels, new TypeToken<List<TFOBookContentModel>>() {
        }.getType());
        JsonArray asJsonArray = jsonElement.getAsJsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("content_list", asJsonArray);

        return openDataProvider.bookStyle(bookModel.getBookId(), 4, jsonObject.toString()).compose(SchedulerTransformers.<TFOBaseResponse<List<TFOSimpleTemplate>>>ioTransformer());
    }

    /**
     * Asks for the templates of one page by its re-content id and content id; contentModel is
     * non-null here because getThisPageTemplate routes a null page to type 3.
     */
    private Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getViewTemplates(TFOBookContentModel contentModel) {
        return openDataProvider.viewTemplates(bookModel.getBookId(), contentModel.getReContentId(), contentModel.getContentId()).compose(SchedulerTransformers.<TFOBaseResponse<List<TFOSimpleTemplate>>>ioTransformer());
    }


    /**
     * 获取当前页面contentType共同引用的所有页面
     */
    private List<TFOBookContentModel> getAllPageOfThisContentType(int contentType) {
        // The capacity of 5 is only a sizing hint; the list grows as needed and is empty when no
        // page has the type.
        ArrayList<TFOBookContentModel> result = new ArrayList<>(5);
        for (TFOBookContentModel contentModel : bookModel.getContentList()) {
            if (contentModel.getContentType() == contentType) {
                result.add(contentModel);
            }
        }

        return result;
    }


    /**
     * 更换封面模板
     */
    public Observable<TFOBookModel> changeCoverTemplate(TFOBookContentModel contentModel, int templateId) {
        List<TFOBookContentModel> coverContentModelList = new ArrayList<>(1);
        coverContentModelList.add(contentModel);

        List<TFOBookContentModel> contentModelList = bookModel.getContentList();

        // The request always holds the edited page. When that page has the same content id as the
        // book's first page, the book's last page is appended as well, so the request covers both
        // first and last pages; for any other page it holds one entry. The book's content list
        // must not be empty, since its first entry is read.
        if (coverContentModelList.get(0).getContentId().equals(contentModelList.get(0).getContentId())) {
            coverContentModelList.add(contentModelList.get(contentModelList.size() - 1));
        }

        String bookTitle = bookModel.getBookTitle();
        String bookAuthor = bookModel.getBookAuthor();
        // templateInfo receives the title and author read from bookModel at call time, with null
        // as the fifth argument.
        return openDataProvider
                .templateInfo(bookModel.getBookId(),
                        bookModel.getBookType(), templateId,
                        coverContentModelList, null, bookTitle, bookAuthor)
                .map(new Func1<TFOBaseResponse<CoverTemplateInfo>, TFOBaseResponse<CoverTemplateInfo>>() {
                    // Gives every element on the returned pages a fresh id from System.nanoTime
                    // before the pages enter the book. It also rewrites the parent id of any
                    // element on the same page that pointed at the old id, so parent links survive
                    // the renumbering.
                    @Override
                    public TFOBaseResponse<CoverTemplateInfo> call(TFOBaseResponse<CoverTemplateInfo> coverTemplateInfoResponse) {

                        List<TFOBookContentModel> contentList = coverTemplateInfoResponse.getData().getContentList();

                        for (TFOBookContentModel contentModel : contentList) {
                            if (contentModel.isRightPage()) {
                                contentModel.setRightPage(true);
                            }
                            // Example: element A has id 7 and element B has parent id 7. A's new
                            // key N is written into B's parent id first and then into A's own id.
                            // Links to parents on other pages are not rewritten, because the inner
                            // loop scans only the same page.
                            for (int j = 0; j < contentModel.getElementList().size(); j++) {
                                TFOBookElementModel oldModel = contentModel.getElementList().get(j);

                                // The uniqueness of the new ids rests on successive
                                // System.nanoTime readings differing from one another.
                                long newKey = System.nanoTime();

                                long oldKey = oldModel.getElementId();
                                for (TFOBookElementModel elementModel : contentModel.getElementList()) {
                                    if (elementModel.getElementParentId() == oldKey) {
                                        elementModel.setElementParentId(newKey);
                                    }
                                }
                                oldModel.setElementId(newKey);

                            }
                        }
                        return coverTemplateInfoResponse;
                    }
                })
                .map(new Func1<TFOBaseResponse<CoverTemplateInfo>, List<TFOBookContentModel>>() {
                    // Returns null when the response has no data or no pages. Otherwise it swaps
                    // the returned pages into the book by content id and stores the first page's
                    // template id on the book.
                    @Override
                    public List<TFOBookContentModel> call(TFOBaseResponse<CoverTemplateInfo> coverTemplateInfoResponse) {
                        CoverTemplateInfo coverTemplateInfo = coverTemplateInfoResponse.getData();
                        if (coverTemplateInfo == null || coverTemplateInfo.getContentList().size() == 0) {
                            return null;
                        }
                        String templateId = coverTemplateInfo.getContentList().get(0).getTemplateId();
                        List<TFOBookContentModel> contentModelList = coverTemplateInfo.getContentList();
                        if (contentModelList == null || contentModelList.size() == 0)
                            return null;
                        changeContentModels(contentModelList);
                        // Integer.valueOf throws NumberFormatException when the template id string
                        // is not a decimal integer, and that error ends the chain.
                        bookModel.setTemplateId(Integer.valueOf(templateId));
                        return contentModelList;
                    }
                })
                .flatMap(new Func1<List<TFOBookContentModel>, Observable<TFOBaseResponse<Object>>>() {
                    // Posts the new pages as JSON to pageInfo with the value 3. The result
                    // selector ignores both of its inputs and emits bookModel once that call
                    // responds, so the emitted book already holds the swapped pages.
                    @Override
                    public Observable<TFOBaseResponse<Object>> call(List<TFOBookContentModel> contentModels) {
                        return openDataProvider
                                .pageInfo(new Gson().toJson(contentModels), 3);
                    }
                }, new Func2<List<TFOBookContentModel>, TFOBaseResponse<Object>, TFOBookModel>() {
                    @Override
                    public TFOBookModel call(List<TFOBookContentModel> contentModels, TFOBaseResponse<Object> objectTFOBaseResponse) {
                        return bookModel;
                    }
                }).compose(SchedulerTransformers.<TFOBookModel>ioTransformer());
    }

    /**
     * Linear search that returns the first page with the given content id, or null when none
     * matches; each page scanned must have a non-null content id, because equals is called on it.
     */
    private TFOBookContentModel getContentModelById(String contentId) {
        for (TFOBookContentModel contentModel : bookModel.getContentList()) {
            if (contentModel.getContentId().equals(contentId))
                return contentModel;
        }

        return null;
    }


    /**
     * 封面改变后，用新的页面替换bookModel中相同contentId的页面
     *
     * @param contentModels 新的页面
     */
    private void changeContentModels(List<TFOBookContentModel> contentModels) {

        int index;
        // For each new page, only the first book page with the same content id is replaced,
        // keeping its position. A returned page with no match is dropped, not appended. Example:
        // new pages a and z on a book holding a at index 0 put the new a at index 0 and ignore z.
        for (TFOBookContentModel contentModel : contentModels) {
            contentModel.setRightPage(contentModel.isRightPage());
            index = -1;
            for (int i = 0; i < bookModel.getContentList().size(); i++) {
                if (bookModel.getContentList().get(i).getContentId().equals(contentModel.getContentId())) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                // Removing and then adding at the same index keeps both the list size and the
                // order of the other pages.
                bookModel.getContentList().remove(index);
                bookModel.getContentList().add(index, contentModel);
            }
        }
    }


    /**
     * 提交修改该元素，对文本只修改一处，系统会自动修改其他所有的重复元素
     *
     * @param bookElementModels 元素的对象
     */
    public Observable<TFOBookModel> changeElement(List<TFOBookElementModel> bookElementModels) {
        // The first element decides the path for the whole list: type 2 for text, type 1 for
        // image, and any other type returns null. An empty list fails here with
        // IndexOutOfBoundsException.
        TFOBookElementModel bookElementModel = bookElementModels.get(0);
        int bookElementType = bookElementModel.getElementType();
        if (bookElementType == 2) {//文字类型
            // Text elements are grouped by element flag, and each group runs through
            // changeBookSpecialTextElement, which emits once. The merged result therefore emits
            // bookModel once per distinct flag. For example, elements with flags 13, 13 and 5 form
            // two groups and give two emissions.
            return Observable.from(bookElementModels)
                    .groupBy(new Func1<TFOBookElementModel, Integer>() {
                        @Override
                        public Integer call(TFOBookElementModel bookElementModel) {
                            return bookElementModel.getElementFlag();
                        }

                    })
                    .flatMap(new Func1<GroupedObservable<Integer, TFOBookElementModel>, Observable<TFOBookModel>>() {
                        @Override
                        public Observable<TFOBookModel> call(GroupedObservable<Integer, TFOBookElementModel> tfoBookElementModelIntegerGroupedObservable) {

                            return changeBookSpecialTextElement(tfoBookElementModelIntegerGroupedObservable);
                        }
                    })
                    .compose(SchedulerTransformers.<TFOBookModel>ioTransformer());
        } else if (bookElementType == 1) {

            // Only the first element's image URL is checked. When it is empty, the whole list goes
            // to deleteImage, including later elements that do carry a URL.
            if (TextUtils.isEmpty(bookElementModel.getImageContentExpand().getImageUrl())) {
                return deleteImage(bookElementModels);
            }

            return Observable.from(bookElementModels)
                    .flatMap(new Func1<TFOBookElementModel, Observable<String>>() {
                        @Override
                        public Observable<String> call(TFOBookElementModel tfoBookElementModel) {
                            //设置好要提交修改的元素到bookModel里面的contentModel中
                            TFOBookContentModel newContentModel = null;
                            // Copies the submitted element onto the book element with the same id.
                            // The break leaves only the inner loop, so scanning continues and
                            // newContentModel ends as the last page holding that id. The id must
                            // exist on some page, because newContentModel is dereferenced below.
                            for (TFOBookContentModel contentModel : bookModel.getContentList()) {
                                for (TFOBookElementModel elementModel : contentModel.getElementList()) {
                                    if (elementModel.getElementId() == tfoBookElementModel.getElementId()) {
                                        elementModel.setBookElementModel(tfoBookElementModel);
                                        newContentModel = contentModel;
                                        break;
                                    }
                                }
                            }

                            ArrayList<TFOBookContentModel> contentModels = new ArrayList<>(1);
                            contentModels.add(newContentModel);
                            // The page JSON is built after the copy, so it carries the new image
                            // data; this string is what pageInfo receives later.
                            final String contentListJson = new Gson().toJson(contentModels);
                            // Pages of type CONTENT_TYPE_COVER_1 or 4 skip editImage and go
                            // straight to pageInfo. Other pages first report the image swap to
                            // editImage, whose response body is discarded in favour of the page
                            // JSON.
                            if (newContentModel.getContentType() != TFOBookContentModel.CONTENT_TYPE_COVER_1 && newContentModel.getContentType() != 4) {
                                String reContentId = newContentModel.getReContentId();
                                String reSubContentId = newContentModel.getReSubContentId();


                                // orig_pic identifies the replaced image by the page's re-content
                                // and re-sub-content ids, plus the image id taken from the
                                // submitted element.
                                JsonObject originPic = new JsonObject();

                                originPic.addProperty("article_id", reContentId);
                                originPic.addProperty("article_node_id", reSubContentId);

                                TFOBookImageModel imageModel = tfoBookElementModel.getImageContentExpand();
                                originPic.addProperty("image_id", imageModel.getImageId());

                                // dest_pic describes the new image from the same submitted
                                // element: its size, orientation and final rotation, with its URL
                                // sent as both url and yurl; exetend_id is sent as an empty
                                // string.
                                JsonObject destPic = new JsonObject();
                                destPic.addProperty("exetend_id", "");
                                destPic.addProperty("height", imageModel.getImageHeight());
                                destPic.addProperty("width", imageModel.getImageWidth());
                                destPic.addProperty("image_orientation", imageModel.getImageOrientation());
                                destPic.addProperty("image_rotation", imageModel.getFinalRotation());
                                destPic.addProperty("url", imageModel.getImageUrl());
                                destPic.addProperty("yurl", imageModel.getImageUrl());

                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("flag", 3);

                                jsonObject.add("orig_pic", originPic);
                                jsonObject.add("dest_pic", destPic);


                                return openDataProvider.editImage(bookModel.getBookId(), jsonObject.toString(), 3, newContentModel.getContentId())
                                        .map(new Func1<TFOBaseResponse<Object>, String>() {
                                            @Override
                                            public String call(TFOBaseResponse<Object> tfoBaseResponse) {
                                                return contentListJson;
                                            }
                                        });
                            }

                            return Observable.just(contentListJson);

                        }


                    }).flatMap(new Func1<String, Observable<TFOBaseResponse<Object>>>() {
                        // Each page JSON is posted to pageInfo with the value 3. Because flatMap
                        // merges these calls, their responses can arrive in any order. last keeps
                        // only the final one to arrive, so the chain emits bookModel once, after
                        // every page has been sent.
                        @Override
                        public Observable<TFOBaseResponse<Object>> call(String s) {
                            return openDataProvider.pageInfo(s, 3);
                        }
                    }).last()
                    .map(new Func1<TFOBaseResponse<Object>, TFOBookModel>() {
                        @Override
                        public TFOBookModel call(TFOBaseResponse<Object> tfoBaseResponse) {
                            return bookModel;
                        }
                    }).compose(SchedulerTransformers.<TFOBookModel>ioTransformer());
        }


        // Reached for element types other than 1 and 2; callers receive null here, not an empty
        // Observable.
        return null;
    }

    /**
     * 删除图片
     */
    public Observable<TFOBookModel> deleteImage(List<TFOBookElementModel> bookElementModels) {
        // Each element is copied into the book and then handled by page type. Pages of type
        // CONTENT_TYPE_COVER_1 or 4 are updated locally only, while other pages call the server's
        // deleteImage and take in the pages it returns.
        return Observable.from(bookElementModels)
                .flatMap(new Func1<TFOBookElementModel, Observable<TFOBookModel>>() {
                    @Override
                    public Observable<TFOBookModel> call(TFOBookElementModel tfoBookElementModel) {
                        TFOBookContentModel newContentModel = null;
                        // Same lookup as the image path of changeElement: the inner break stops
                        // only the inner loop, so the last page holding the element id is used,
                        // and that id must be present somewhere in the book.
                        for (TFOBookContentModel contentModel : bookModel.getContentList()) {
                            for (TFOBookElementModel elementModel : contentModel.getElementList()) {
                                if (elementModel.getElementId() == tfoBookElementModel.getElementId()) {
                                    elementModel.setBookElementModel(tfoBookElementModel);
                                    newContentModel = contentModel;
                                    break;
                                }
                            }
                        }

                        final ArrayList<TFOBookContentModel> contentModels = new ArrayList<>(1);
                        contentModels.add(newContentModel);
                        new Gson().toJson(contentModels);

                        // The request body names the image by re-content id, re-sub-content id and
                        // image id, and adds its height, width, orientation and final rotation.
                        if (newContentModel.getContentType() != TFOBookContentModel.CONTENT_TYPE_COVER_1 && newContentModel.getContentType() != 4) {
                            String reContentId = newContentModel.getReContentId();
                            String reSubContentId = newContentModel.getReSubContentId();


                            JsonObject originPic = new JsonObject();

                            originPic.addProperty("article_id", reContentId);
                            originPic.addProperty("article_node_id", reSubContentId);

                            TFOBookImageModel imageModel = tfoBookElementModel.getImageContentExpand();
                            originPic.addProperty("image_id", imageModel.getImageId());
                            originPic.addProperty("height", imageModel.getImageHeight());
                            originPic.addProperty("width", imageModel.getImageWidth());
                            originPic.addProperty("image_orientation", imageModel.getImageOrientation());
                            originPic.addProperty("image_rotation", imageModel.getFinalRotation());
                            // deleteImage gets the book id, this body, the value 2 and the page's
                            // content id; the inner flatMap then rebuilds the book from its
                            // response.
                            return openDataProvider.deleteImage(bookModel.getBookId(), originPic.toString(), 2, newContentModel.getContentId())
                                    .flatMap(new Func1<TFOBaseResponse<TFOEditTimeBookElementObj>, Observable<TFOBookModel>>() {
                                        @Override
                                        public Observable<TFOBookModel> call(TFOBaseResponse<TFOEditTimeBookElementObj> tfoBaseResponse) {
                                            //更换元素成功
                                            TFOEditTimeBookElementObj editTimeBookElementObj = tfoBaseResponse.getData();
                                            List<TFOBookContentModel> contentModelList = editTimeBookElementObj.getContent_list();
                                            LogUtils.dTag("robin_edit", contentModelList.toString());

                                            // The response pages replace every book page that
                                            // shares the first returned page's re-content id.
                                            // Example: matches at indexes 4, 5 and 6 are removed
                                            // as 6, 5, 4, and the returned pages are inserted from
                                            // index 4, so the group may grow or shrink. The
                                            // response must hold at least one page, and at least
                                            // one book page must share that id, since both first
                                            // entries are read.
                                            String reContendId = contentModelList.get(0).getReContentId();

                                            List<Integer> indexList = new ArrayList<Integer>();
                                            for (int i = 0; i < bookModel.getContentList().size(); i++) {
                                                if (reContendId.equals(bookModel.getContentList().get(i).getReContentId())) {
                                                    indexList.add(i);
                                                }
                                            }

                                            // 从后往前按下标删除，避免下标偏移
                                            for (int j = indexList.size() - 1; j >= 0; j--) {
                                                // Calling intValue selects remove(int index);
                                                // passing the Integer itself would call
                                                // remove(Object) and search for an equal element
                                                // instead.
                                                bookModel.getContentList().remove(indexList.get(j).intValue());
                                            }

                                            bookModel.getContentList().addAll(indexList.get(0), contentModelList);
                                            LogUtils.dTag("robin_edit", "替换finish");

                                            return Observable.just(bookModel);

                                        }
                                    });


                        } else {//不用刷新
                            // No server call is made here. Each page in contentModels is put back
                            // at the position of the first book page with the same content id.
                            // Since newContentModel came from the book's own list, this re-inserts
                            // the very page it removes whenever content ids are unique, and the
                            // element copy made above remains.
                            return Observable.just(contentModels).flatMap(new Func1<List<TFOBookContentModel>, Observable<TFOBookModel>>() {
                                @Override
                                public Observable<TFOBookModel> call(List<TFOBookContentModel> bookContentModels) {
                                    for (int i = 0; i < contentModels.size(); i++) {
                                        for (int j = 0; j < bookModel.getContentList().size(); j++) {
                                            if (contentModels.get(i).getContentId().equals(bookModel.getContentList().get(j).getContentId())) {
                                                bookModel.getContentList().remove(j);
                                                bookModel.getContentList().add(j, contentModels.get(i));
                                                break;
                                            }
                                        }
                                    }


                                    return Observable.just(bookModel);
                                }
                            });
                        }

                    }
                }).last()
                .map(new Func1<TFOBookModel, TFOBookModel>() {
                    @Override
                    public TFOBookModel call(TFOBookModel tfoBookModel) {
                        return bookModel;
                    }
                }).compose(SchedulerTransformers.<TFOBookModel>ioTransformer());
    }

    /**
     * 修改文字类型，同时也修改该作品中所以同样按次相同的文字元素
     */
    private Observable<TFOBookModel> changeBookSpecialTextElement(GroupedObservable<Integer, TFOBookElementModel> bookElementModelIntegerGroupedObservable) {


        // For each element in the group, the steps run in order, each starting only after the
        // previous call for that element responds. editBookWeightText posts the text, and every
        // book element with the same flag takes the new text and goes to editTextList. The
        // returned elements are copied into the book, and each affected page is sent to pageInfo
        // or bookStyleEdit.
        return bookElementModelIntegerGroupedObservable.flatMap(new Func1<TFOBookElementModel, Observable<TFOBookElementModel>>() {
            @Override
            public Observable<TFOBookElementModel> call(final TFOBookElementModel bookElementModel) {
                // The editSpecialText response is discarded; the submitted element is passed on so
                // the next step can find its flag.
                return editBookWeightText(bookElementModel).map(new Func1<TFOBaseResponse<Object>, TFOBookElementModel>() {
                    @Override
                    public TFOBookElementModel call(TFOBaseResponse<Object> objectTFOBaseResponse) {
                        return bookElementModel;
                    }
                });
            }
        }).flatMap(new Func1<TFOBookElementModel, Observable<List<TFOBookElementModel>>>() {
            @Override
            public Observable<List<TFOBookElementModel>> call(TFOBookElementModel bookElementModel) {
                // getSameFlagElementListWithText changes the book's elements in place before
                // editTextList is called, so the local text stays changed even when that call
                // fails.
                List<TFOBookElementModel> sameFlagElementListWithText = getSameFlagElementListWithText(bookElementModel);
                return openDataProvider.editTextList(sameFlagElementListWithText).map(new Func1<TFOBaseResponse<EditTextList>, List<TFOBookElementModel>>() {
                    @Override
                    public List<TFOBookElementModel> call(TFOBaseResponse<EditTextList> editTextListResponse) {
                        // The element list from this response is what setNewElementToBookModel
                        // copies into the book and uses to pick the pages to submit.
                        return editTextListResponse.getData().getElementList();
                    }
                });
            }
        }).map(setNewElementToBookModel)
                .flatMap(new Func1<List<TFOBookContentModel>, Observable<TFOBookContentModel>>() {
                    @Override
                    public Observable<TFOBookContentModel> call(List<TFOBookContentModel> tfoBookContentModels) {
                        // The collected pages are emitted one at a time, duplicates included, so
                        // each is saved by its own request.
                        return Observable.from(tfoBookContentModels);
                    }
                }).flatMap(new Func1<TFOBookContentModel, Observable<TFOBookModel>>() {
            @Override
            public Observable<TFOBookModel> call(TFOBookContentModel contentModel) {
                ArrayList<TFOBookContentModel> list = new ArrayList<>(1);
                list.add(contentModel);
                // Pages of type CONTENT_TYPE_COVER_1 are saved with pageInfo and nothing is
                // spliced back. All other pages go to bookStyleEdit together with their own
                // template id.
                if (contentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
                    return openDataProvider.pageInfo(new Gson().toJson(list), 3).map(new Func1<TFOBaseResponse<Object>, TFOBookModel>() {
                        @Override
                        public TFOBookModel call(TFOBaseResponse<Object> objectTFOBaseResponse) {
                            return bookModel;
                        }
                    });
                }

                // The two entries hold the single page and its template id, and JsonUtils.toJson
                // turns them into the request body sent with the value 3.
                ArrayMap<String, Object> param = new ArrayMap<>(2);
                param.put("content_list", list);
                param.put("template_id", list.get(0).getTemplateId());

                return openDataProvider.bookStyleEdit(bookModel.getBookId(), 3, JsonUtils.toJson(param)).map(new Func1<TFOBaseResponse<List<TFOBookContentModel>>, TFOBookModel>() {
                    @Override
                    public TFOBookModel call(TFOBaseResponse<List<TFOBookContentModel>> listTFOBaseResponse) {
                        // Each returned page replaces the first book page with the same content
                        // id, at that page's index; returned pages with no match are ignored.
                        for (int i = 0; i < listTFOBaseResponse.getData().size(); i++) {
                            for (int j = 0; j < bookModel.getContentList().size(); j++) {
                                if (listTFOBaseResponse.getData().get(i).getContentId().equals(bookModel.getContentList().get(j).getContentId())) {
                                    bookModel.getContentList().remove(j);
                                    bookModel.getContentList().add(j, listTFOBaseResponse.getData().get(i));
                                    break;
                                }
                            }
                        }
                        return bookModel;
                    }
                });


            }
        }).last()
                .map(new Func1<TFOBookModel, TFOBookModel>() {
                    // last emits once, after the final page call of this group, and the map turns
                    // that emission into bookModel.
                    @Override
                    public TFOBookModel call(TFOBookModel tfoBookModel) {
                        return bookModel;
                    }
                });
    }

    /**
     * Returns the type of the first page with the given content id, or 0 when no page matches.
     */
    private int getContentTypeById(String contentId) {

        for (TFOBookContentModel contentModel : bookModel.getContentList()) {
            if (contentModel.getContentId().equals(contentId)) {
                return contentModel.getContentType();
            }
        }

        return 0;
    }

    /**
     * Copies each returned element onto the book element with the same id and collects the page
     * that holds it. A page is added once per matching element, so a page with two edited elements
     * appears twice in the result and is submitted twice further down the chain.
     */
    private Func1<List<TFOBookElementModel>, List<TFOBookContentModel>> setNewElementToBookModel = new Func1<List<TFOBookElementModel>, List<TFOBookContentModel>>() {
        @Override
        public List<TFOBookContentModel> call(List<TFOBookElementModel> tfoBookElementModels) {
            //设置好要提交修改的元素到bookModel里面的contentModel中
            List<TFOBookContentModel> newContentModels = new ArrayList<>();
            for (TFOBookContentModel contentModel : bookModel.getContentList()) {
                for (TFOBookElementModel elementModel : contentModel.getElementList()) {
                    for (TFOBookElementModel elementModel1 : tfoBookElementModels) {
                        if (elementModel.getElementId() == elementModel1.getElementId()) {
                            elementModel.setBookElementModel(elementModel1);
                            newContentModels.add(contentModel);
                        }
                    }
                }
            }
            return newContentModels;
        }
    };

    /**
     * 获取全部同样文字类型
     */
    private List<TFOBookElementModel> getSameFlagElementListWithText(TFOBookElementModel bookElementModel) {
        LogUtils.d("elementContent", "getSameFlagElementListWithText" + bookElementModel.getTextContentExpand().getGravity());
        List<TFOBookElementModel> result = new ArrayList<>();
        // Matches on flag alone, across every page, including the book's own copy of the submitted
        // element. Each match gets the new content and the submitted gravity, and the collected
        // list is what editTextList receives. Each matching element must have a non-null text
        // expansion.
        int bookElementModelFlag = bookElementModel.getElementFlag();
        String newContent = bookElementModel.getElementContent();
        for (TFOBookContentModel contentModel : bookModel.getContentList()) {
            for (TFOBookElementModel bookElementModel1 : contentModel.getElementList()) {
                if (bookElementModel1.getElementFlag() == bookElementModelFlag) {
                    bookElementModel1.setElementContent(newContent);
                    bookElementModel1.getTextContentExpand().setGravity(bookElementModel.getTextContentExpand().getGravity());
                    result.add(bookElementModel1);
                }
            }
        }
        return result;
    }

    private Observable<TFOBaseResponse<Object>> editBookWeightText(TFOBookElementModel bookElementModel) {
        // Flags 13 and 14 are sent as 3 and 4, and any other flag is sent unchanged, so 13 becomes
        // 3 while 5 stays 5. The text goes through ImageUtils.textToHtmlBr before it is posted to
        // editSpecialText with the book id.
        int flag = bookElementModel.getElementFlag();
        if (flag == 13) {
            flag = 3;
        } else if (flag == 14) {
            flag = 4;
        }
        return openDataProvider.editSpecialText(bookModel.getBookId(), flag, ImageUtils.textToHtmlBr(bookElementModel.getElementContent()));
    }


    /**
     * 用于封面之外更换模板
     */
    public Observable<TFOBookModel> changeContentTemplate(final TFOBookContentModel onePageModel, int templateId) {
        // updateTemplate receives the page's re-content id, its content id and the new template
        // id. The pages it returns replace every book page that shares that re-content id.
        return openDataProvider.updateTemplate(bookModel.getBookId(), onePageModel.getReContentId(), onePageModel.getContentId(), templateId)
                .map(new Func1<TFOBaseResponse<TFOBookModel>, TFOBookModel>() {
                    @Override
                    public TFOBookModel call(TFOBaseResponse<TFOBookModel> tfoBookModelTFOBaseResponse) {
                        List<TFOBookContentModel> contentModelList = tfoBookModelTFOBaseResponse.getData().getContentList();
                        List<TFOBookContentModel> currentContentModelList = bookModel.getContentList();
                        String onePageId = onePageModel.getContentId();
                        String contentId = onePageModel.getReContentId();
                        int startIndex = 0;
                        Iterator<TFOBookContentModel> iterator = currentContentModelList.iterator();
                        TFOBookContentModel bookContentModel;
                        // iterator.remove is used because removing through the list inside this
                        // loop would throw ConcurrentModificationException. When the edited page
                        // is reached, its current index is taken, after earlier pages of the group
                        // are already gone. For a group at indexes 4, 5 and 6 with the edited page
                        // at 5, startIndex becomes 4, and the new pages go in there.
                        while (iterator.hasNext()) {
                            bookContentModel = iterator.next();
                            if (bookContentModel.getReContentId().equals(contentId)) {

                                if (bookContentModel.getContentId().equals(onePageId)) {
                                    // indexOf compares with equals, so it returns the first
                                    // remaining page equal to this one.
                                    startIndex = currentContentModelList.indexOf(bookContentModel);
                                }
                                iterator.remove();
                            }
                        }

                        // When no page with the edited content id is met, startIndex stays 0 and
                        // the returned pages are inserted at the front of the book.
                        currentContentModelList.addAll(startIndex, contentModelList);

                        return bookModel;
                    }
                }).compose(SchedulerTransformers.<TFOBookModel>ioTransformer());
    }

    /**
     * 修改特殊页面的样式，替换所有同类型的页面
     *
     * @param contentModel 需要重新设置的contentModel
     * @param templateId   页面模板id
     */
    public Observable<TFOBookModel> changeEspecialPageTemplate(final TFOBookContentModel contentModel, int templateId) {

        // The request body is {"content_list":[page],"template_id":id}, built with Gson and sent
        // to bookStyleEdit with the value 3.
        List<TFOBookContentModel> contentModels = new ArrayList<>();
        contentModels.add(contentModel);

        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(contentModels, new TypeToken<List<TFOBookContentModel>>() {
        }.getType());
        JsonArray asJsonArray = jsonElement.getAsJsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("content_list", asJsonArray);
        jsonObject.addProperty("template_id", templateId);

        return openDataProvider.bookStyleEdit(bookModel.getBookId(), 3, jsonObject.toString()).map(new Func1<TFOBaseResponse<List<TFOBookContentModel>>, TFOBookModel>() {
            @Override
            public TFOBookModel call(TFOBaseResponse<List<TFOBookContentModel>> listTFOBaseResponse) {
                // After the response, every page with the edited page's content type is removed,
                // and the returned pages are inserted at the edited page's position.
                int contentType = contentModel.getContentType();
                List<TFOBookContentModel> oldModels = listTFOBaseResponse.getData();

                List<TFOBookContentModel> contentModels1 = bookModel.getContentList();

                Iterator<TFOBookContentModel> iterator = contentModels1.iterator();

                // The position is taken again when the edited page is reached, after earlier pages
                // of the same type are removed. indexOf
                // compares with equals, so the argument must be the same page that the list holds.
                int index = contentModels1.indexOf(contentModel);

                // Example: pages of this type sit at 2 and 9, and the edited page is at 9. Page 2
                // is removed first, so the index read at the edited page is 8, and the returned
                // pages go in at 8. If the edited page is absent, index stays -1 and addAll throws
                // IndexOutOfBoundsException.
                while (iterator.hasNext()) {
                    TFOBookContentModel contentModel1 = iterator.next();
                    if (contentModel1.getContentType() == contentType) {
                        if (contentModel1.equals(contentModel)) {
                            index = contentModels1.indexOf(contentModel1);
                        }
                        iterator.remove();
                    }
                }

                contentModels1.addAll(index, oldModels);
                return bookModel;
            }
        }).compose(SchedulerTransformers.<TFOBookModel>ioTransformer());
    }

}
