/*
 * Backs the book-editing screen with edits against a copy of the book taken from BookModelCache.
 * Layout, page and text edits go to TFOpenDataProvider, and the results are patched back into that
 * copy. reformatLayout first asks getChangeLayoutContentModels which content pages take part, and
 * sends nothing when that answer is null. editBookText splits edited text elements by flag and
 * routes each group to one of the private helpers. Several of those helpers rewrite elements of
 * the shared copy and post ChangeThisModelEvent on the default EventBus so other views follow.
 * reformatLayout and editPod apply the io scheduler transformer; editBookText returns its stream
 * without one.
 */
package cn.ixbetec.open.ui.editbook;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOAddContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOChangeElementInfoObj;
import cn.ixbetec.open.api.bean.obj.insertpage.EditInsetTextObj;
import cn.ixbetec.open.api.bean.response.EditPod;
import cn.ixbetec.open.api.bean.response.EditTextList;
import cn.ixbetec.open.api.bean.response.ReFormat;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.event.ChangeThisModelEvent;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class EditBookModel implements EditBookContract.IEditBookModel {

    /**
     * One provider instance serves every remote call made by this model.
     */
    private TFOpenDataProvider openDataProvider = TFOpenDataProvider.get();
    /**
     * Read once when the model is built. Every method below reads and mutates this same object,
     * and getCopyBookModel hands it out, so callers see the in-place changes.
     */
    private TFOBookModel copyBookModel = BookModelCache.getInstance().getCopyBookModel();

    /**
     * Package-private, so instances are created from within this package.
     */
    EditBookModel() {
    }

    @Override
    public TFOBookModel getCopyBookModel() {
        return copyBookModel;
    }

    /**
     * 重排版式
     *
     * @param orgContentId    当前修改的内容ID
     * @param singleModel0    上半部分的单模板 或者全模板
     * @param singleModel1    下半部分的单模板
     * @param double2OneIndex 0：模板为全模板，1：上半模板，2：下半模板
     * @param newTemplate     要换的模板
     * @param isNew           是否编辑图文 true:编辑图文：
     */
    @Override
    public Observable<TFOBaseResponse<ReFormat>> reformatLayout(String orgContentId, TFOBookContentModel singleModel0, TFOBookContentModel singleModel1, int double2OneIndex, SimplePageTemplate newTemplate, boolean isNew) {
        // A null list means the chosen halves may not be reformatted with this template.
        List<TFOBookContentModel> changeLayoutContentModels = getChangeLayoutContentModels(
                singleModel0, singleModel1, double2OneIndex, newTemplate
        );

        if (changeLayoutContentModels == null) {
            // The empty stream completes without emitting, so no reformat request is made and
            // subscribers only get onCompleted.
            return Observable.empty();
        }

        return openDataProvider.reformat(orgContentId, newTemplate.getTemplateId(), changeLayoutContentModels, isNew)
                .compose(SchedulerTransformers.ioTransformer());
    }

    /**
     * Chooses the pages to send by two facts: whether the origin page uses a single template and
     * whether the new one is single. The four if/else branches cover every pair of those booleans,
     * so exactly one runs. Null is returned in only two single-to-double cases. An empty list is
     * also possible: a single upper-half origin (index 0) whose halves have different
     * reSubContentIds adds nothing.
     */
    @Override
    @Nullable
    public List<TFOBookContentModel> getChangeLayoutContentModels(TFOBookContentModel singleModel0, TFOBookContentModel singleModel1, int double2OneIndex, SimplePageTemplate newTemplate) {
        TFOBookContentModel originContentModel;
        List<TFOBookContentModel> contentModels = new ArrayList<>();

        // Index 2 edits the lower half (singleModel1); 0 and 1 both take singleModel0 as the
        // origin, so for a full template the origin is singleModel0.
        originContentModel = double2OneIndex == 2 ? singleModel1 : singleModel0;

        // Single to single: only the edited half changes, so it is the only page sent.
        if (newTemplate.single() && originContentModel.isSingleTemplate()) {
            // 单 -> 单

            contentModels.add(originContentModel);
        } else if (originContentModel.isSingleTemplate() && !newTemplate.single()) {
            // 单 -> 双

            if (double2OneIndex == 2 && !singleModel0.getReSubContentId().equals(singleModel1.getReSubContentId())) {
                // The lower half cannot merge into a double page with an upper half from a
                // different reSubContentId. Example: index 2 with ids "A" and "B" returns null.
                return null;
            }

            if (double2OneIndex == 2 && singleModel0.getContentType() == TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE) {
                // Likewise, the lower half cannot merge upward when the upper half is an insert
                // page.
                return null;
            }

            // Both halves share one reSubContentId. Two plain content pages go together; if the
            // lower one is an insert page, only the upper page goes. Any other type pair, for
            // example an insert page on top, adds nothing.
            if (singleModel0.getReSubContentId().equals(singleModel1.getReSubContentId())) {
                if (singleModel0.getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT &&
                        singleModel1.getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT) {
                    contentModels.add(singleModel0);
                    contentModels.add(singleModel1);
                } else if (singleModel1.getContentType() == TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE) {
                    contentModels.add(singleModel0);
                }
            } else {
                // The halves belong to different groups, so only an upper-half edit (index 1)
                // sends its page, alone.
                if (double2OneIndex == 1) {
                    contentModels.add(singleModel0);
                }
            }

        } else if (!originContentModel.isSingleTemplate() && newTemplate.single()) {
            // 双 -> 单

            contentModels.add(singleModel0);
            // Double to single: both halves are sent, upper first, whatever the index.
            contentModels.add(singleModel1);
        } else if (!originContentModel.isSingleTemplate() && !newTemplate.single()) {
            // 双 -> 双

            contentModels.add(singleModel0);
            // Double to double: both halves are sent, in the same order.
            contentModels.add(singleModel1);
        }
        return contentModels;
    }


    /**
     * 增加页
     *
     * @param elementIDs         增加的元素id
     * @param pages              多页的页ID
     */
    @Override
    public Observable<TFOBaseResponse<EditPod>> editPod(List<String> elementIDs, List<String> pages, List<String> noLayoutPageIDList, List<String> pageIDList) {

        // The loop walks backwards so that pages.remove(i) never shifts an entry that is still to
        // be visited. Each page id is dropped from noLayoutPageIDList. A page id that also appears
        // in elementIDs is dropped from both elementIDs and pages. All three lists are the
        // caller's and are changed in place.
        for (int i = pages.size() - 1; i >= 0; i--) {
            String pageID = pages.get(i);
            if (noLayoutPageIDList.contains(pageID)) {
                noLayoutPageIDList.remove(pageID);
            }

            if (elementIDs.contains(pageID)) {
                elementIDs.remove(pageID);
                pages.remove(i);
            }
        }

        // Only the no-layout ids left after the filtering above are turned into content models.
        List<TFOBookContentModel> noLayoutContentModelList = copyBookModel.getContentModelsFromIDs(noLayoutPageIDList);

        List<TFOAddContentModel> addOperationModels = new ArrayList<>();

        // Content ids are walked in book order. An id found in pageIDList becomes the current key,
        // and every other id is filed under the latest key. Ids before the first key go under the
        // empty-string key. Example: ids [a, p1, b, c, p2, d] with pageIDList [p1, p2] give {"":
        // [a], p1: [b, c], p2: [d]}.
        List<String> allContentIds = copyBookModel.getAllContentIds();
        String key = "";
        Map<String, List<String>> map = new HashMap<>();
        for (String elementID : allContentIds) {
            if (pageIDList.contains(elementID)) {
                key = elementID;
            } else {
                // putIfAbsent creates a group only the first time a key is seen, so later ids
                // append to the same list.
                map.putIfAbsent(key, new ArrayList<>());
                map.get(key).add(elementID);
            }
        }

        for (Map.Entry<String, List<String>> stringListEntry : map.entrySet()) {
            // Each anchor key and its following content become one add operation. HashMap
            // iteration decides the order, which need not match book order.
            addOperationModels.add(new TFOAddContentModel(stringListEntry.getKey(), copyBookModel.getContentModelsFromIDs(stringListEntry.getValue())));
        }

        // The request carries the book id, the no-layout content, the add groups and the filtered
        // page list.
        return openDataProvider.editPodV2(copyBookModel.getBookId(), noLayoutContentModelList, addOperationModels, pages)
                .compose(SchedulerTransformers.ioTransformer());
    }


    /**
     * 编辑书籍文字
     */
    @Override
    public Observable<Boolean> editBookText(String orgContentId, List<TFOBookElementModel> editedModels) {

        // The list must not be empty: get(0) on an empty list throws before any stream is built.
        LogUtils.dLog("orgContent", orgContentId, "editedModels size", String.valueOf(editedModels.size()), "editedModels text", editedModels.get(0).getElementContent());

        return Observable.from(editedModels)
                .filter(elementModel -> {
                    // Only elements whose type is 2 go on; all others are dropped from the edit.
                    return elementModel.getElementType() == 2;
                })
                .map(elementModel -> {
                    // Looks for a stored element with the same id on a page that carries user
                    // info. If the element's name is a user-info key, the new content is written
                    // into that page's user-info map. The element itself passes on unchanged
                    // either way.
                    for (TFOBookContentModel tfoBookContentModel : copyBookModel.getContentList()) {
                        if (tfoBookContentModel.haveUserInfo()) {
                            for (TFOBookElementModel bookModel : tfoBookContentModel.getElementList()) {
                                if (bookModel.getElementId() == elementModel.getElementId()) {

                                    if (tfoBookContentModel.inUserInfo(elementModel.getElementName())) {
                                        tfoBookContentModel.getUserInfo().put(elementModel.getElementName(), elementModel.getElementContent());
                                        LogUtils.dLog("elementModel ", elementModel.getElementContent());
                                        return elementModel;
                                    }
                                }
                            }
                        }
                    }

                    return elementModel;
                })
                // 按照 flag 分组
                .groupBy(TFOBookElementModel::getElementFlag)
                .flatMap(elementFlagGp -> {
                    // Groups are routed by element flag: 1/2, 4/5, 6 and 9/10 each have a helper,
                    // and every other flag takes the default batch path. Each branch maps its
                    // results to a Boolean so that flatMap merges them into one stream.
                    switch (elementFlagGp.getKey()) {
                        case 1:
                        case 2:
                            return editBookTitleOrAuthor(orgContentId, elementFlagGp)
                                    .map(response -> {
                                        // Returned elements are indexed by id. The first stored
                                        // element with each id takes the server data and fires one
                                        // change event. Removing the id from the map stops a
                                        // second match, and the page loop ends once the map is
                                        // empty.
                                        Map<Long, TFOBookElementModel> map = new ArrayMap<>();

                                        for (TFOBookElementModel model : response.getData().getElementList()) {
                                            map.put(model.getElementId(), model);
                                        }

                                        for (TFOBookContentModel model : copyBookModel.getContentList()) {
                                            for (TFOBookElementModel bookElementModel : model.getElementList()) {
                                                TFOChangeElementInfoObj elementInfoObj;
                                                if (map.get(bookElementModel.getElementId()) != null) {
                                                    bookElementModel.setBookElementModel(map.get(bookElementModel.getElementId()));
                                                    map.remove(bookElementModel.getElementId());

                                                    elementInfoObj = TFOChangeElementInfoObj.genAddOrEditElement(model.getContentId(), bookElementModel, orgContentId);
                                                    EventBus.getDefault().post(new ChangeThisModelEvent(model.getContentId(), elementInfoObj, false, "修改文字引起的其他文字变更"));
                                                }
                                            }

                                            if (map.size() == 0) {
                                                break;
                                            }
                                        }

                                        // True is emitted after the local patch, whatever the
                                        // number of elements actually matched.
                                        return true;
                                    });
                        case 4:
                        case 5:
                            // No local patch is needed here, because editInsertText already swaps
                            // in the returned page when the response succeeds.
                            return editInsertText(orgContentId, elementFlagGp)
                                    .map(response -> true);

                        case 6:
                            // The response is only turned into true; the copy is not touched for
                            // flag 6.
                            return editBookMarkText(orgContentId, elementFlagGp)
                                    .map(response -> true);

                        case 9:
                        case 10:
                            // For each element coming back from editDocText, the first stored
                            // element with the same id takes its data and fires a change event,
                            // and true is emitted. False is emitted when no stored element
                            // matches.
                            return editDocText(orgContentId, elementFlagGp).map(elementModel -> {

                                for (TFOBookContentModel model : copyBookModel.getContentList()) {
                                    for (TFOBookElementModel bookElementModel : model.getElementList()) {
                                        if (elementModel.getElementId() == bookElementModel.getElementId()) {
                                            bookElementModel.setBookElementModel(elementModel);
                                            TFOChangeElementInfoObj elementInfoObj = TFOChangeElementInfoObj.genAddOrEditElement(model.getContentId(), bookElementModel, orgContentId);
                                            EventBus.getDefault().post(new ChangeThisModelEvent(model.getContentId(), elementInfoObj, false, "修改文字引起的其他文字变更"));
                                            return true;
                                        }
                                    }
                                }

                                return false;
                            });
                        default:
                            // Same patching as the flag 1/2 path, but the request is built from
                            // the whole group at once.
                            return editBookDefaultText(orgContentId, elementFlagGp)
                                    .map(response -> {
                                        Map<Long, TFOBookElementModel> map = new ArrayMap<>();

                                        for (TFOBookElementModel model : response.getData().getElementList()) {
                                            map.put(model.getElementId(), model);
                                        }

                                        for (TFOBookContentModel model : copyBookModel.getContentList()) {
                                            for (TFOBookElementModel bookElementModel : model.getElementList()) {
                                                TFOChangeElementInfoObj elementInfoObj;
                                                if (map.get(bookElementModel.getElementId()) != null) {
                                                    bookElementModel.setBookElementModel(map.get(bookElementModel.getElementId()));
                                                    map.remove(bookElementModel.getElementId());

                                                    elementInfoObj = TFOChangeElementInfoObj.genAddOrEditElement(model.getContentId(), bookElementModel, orgContentId);
                                                    EventBus.getDefault().post(new ChangeThisModelEvent(model.getContentId(), elementInfoObj, false, "修改文字引起的其他文字变更"));
                                                }

                                            }

                                            if (map.size() == 0) {
                                                break;
                                            }
                                        }

                                        return true;
                                    });
                    }
                });
    }

    /**
     * toList waits for the group to complete, so one editTextList request carries all of its
     * elements and emits once.
     */
    private Observable<TFOBaseResponse<EditTextList>> editBookDefaultText(String emptyOrgContentId, rx.observables.GroupedObservable<Integer, TFOBookElementModel> elementFlagGp) {
        return elementFlagGp.toList()
                .flatMap(bookElementModels -> {
                    return openDataProvider.editTextList(bookElementModels);
                });
    }

    /**
     * For each incoming element, every element in the book with the same flag gets its content
     * before the request is sent. One request is made per incoming element, so a group of two
     * edits sends two requests.
     */
    private Observable<TFOBaseResponse<EditTextList>> editBookTitleOrAuthor(String emptyOrgContentId, rx.observables.GroupedObservable<Integer, TFOBookElementModel> elementFlagGp) {
        return elementFlagGp.map(bookElementModel -> {
            List<TFOBookElementModel> models = copyBookModel.getAllElementByElementFlag(bookElementModel.getElementFlag());
            for (TFOBookElementModel model : models) {
                model.setElementContent(bookElementModel.getElementContent());
            }
            return models;
        }).flatMap(new rx.functions.Func1<List<TFOBookElementModel>, Observable<TFOBaseResponse<EditTextList>>>() {
            @Override
            public Observable<TFOBaseResponse<EditTextList>> call(List<TFOBookElementModel> elementModelList) {
                return openDataProvider.editTextList(elementModelList);
            }
        });
    }

    /**
     * Makes no network call. For each element, the first page holding its parent element gets the
     * new avatar name (flag 9) or phone (flag 10) on the parent's image expand data, followed by a
     * change event. The element itself is emitted even when no parent is found.
     */
    private Observable<TFOBookElementModel> editDocText(String emptyOrgContentId, rx.observables.GroupedObservable<Integer, TFOBookElementModel> elementFlagGp) {
        return elementFlagGp.flatMap(new rx.functions.Func1<TFOBookElementModel, Observable<TFOBookElementModel>>() {
            @Override
            public Observable<TFOBookElementModel> call(TFOBookElementModel elementModel) {
                for (TFOBookContentModel model : copyBookModel.getContentList()) {
                    TFOBookElementModel parentElementModel = model.getElementModel(elementModel.getElementParentId());
                    if (parentElementModel == null) {
                        continue;
                    }
                    if (elementModel.getElementFlag() == 9) {
                        parentElementModel.getImageContentExpand().setAvatarName(elementModel.getElementContent());
                    } else if (elementModel.getElementFlag() == 10) {
                        parentElementModel.getImageContentExpand().setAvatarPhone(elementModel.getElementContent());
                    }

                    TFOChangeElementInfoObj elementInfoObj = TFOChangeElementInfoObj.justEditOtherText(model.getContentId(), parentElementModel);

                    EventBus.getDefault().post(new ChangeThisModelEvent(model.getContentId(), elementInfoObj, false, "修改档案引起的父节点的信息变更"));
                    // Only the first page that holds the parent is updated.
                    break;
                }

                return Observable.just(elementModel);
            }
        });
    }


    /**
     * For each element, the first page holding its parent supplies the page type. The parent
     * element, not the edited child, is sent to editRemark. An element with no parent anywhere
     * yields an empty stream, so it produces no response.
     */
    private Observable<TFOBaseResponse<TFOBookElementModel>> editBookMarkText(String emptyOrgContentId, rx.observables.GroupedObservable<Integer, TFOBookElementModel> elementFlagGp) {
        return elementFlagGp.flatMap(new rx.functions.Func1<TFOBookElementModel, Observable<TFOBaseResponse<TFOBookElementModel>>>() {
            @Override
            public Observable<TFOBaseResponse<TFOBookElementModel>> call(TFOBookElementModel elementModel) {
                int pageType = 0;
                TFOBookElementModel parentElementModel = null;
                for (TFOBookContentModel contentModel : copyBookModel.getContentList()) {
                    parentElementModel = contentModel.getElementModel(elementModel.getElementParentId());
                    if (parentElementModel != null) {
                        pageType = contentModel.getPageType();
                        break;
                    }
                }

                if (parentElementModel == null) {
                    return Observable.empty();
                }

                return openDataProvider.editRemark(copyBookModel.getBookId(), pageType, parentElementModel);
            }
        });
    }

    /**
     * For each element, the first page holding an element with the same id is sent with the
     * element's flag and new content. An element found on no page yields an empty stream.
     */
    private Observable<TFOBaseResponse<EditInsetTextObj>> editInsertText(String emptyOrgContentId, rx.observables.GroupedObservable<Integer, TFOBookElementModel> elementFlagGp) {
        LogUtils.dLog(getClass().getName(), "editInsertText", "orgContent", emptyOrgContentId);
        return elementFlagGp.flatMap(elementModel -> {

            TFOBookElementModel model;
            TFOBookContentModel bookContentModel;
            // The list size is read once. That is enough because the loop returns at the first
            // match, and the list only changes later inside doOnNext.
            for (int i = 0, size = copyBookModel.getContentList().size(); i < size; i++) {
                bookContentModel = copyBookModel.getContentList().get(i);
                model = bookContentModel.getElementModel(elementModel.getElementId());

                if (model != null) {
                    LogUtils.dLog(getClass().getName(), "editInsertText", "model", model.getElementContent(), "elementModel", elementModel.getElementContent());

                    return openDataProvider.editInsetText(elementModel.getElementFlag(), elementModel.getElementContent(), copyBookModel.getBookId(), bookContentModel)
                            .doOnNext(response -> {
                                // The copy changes only on a successful response. A failed
                                // response still reaches the subscriber, but the copy stays as it
                                // was.
                                if (response.success()) {

                                    String contentId = response.getData().getPage_model()
                                            .getContentId();

                                    // 用返回的页替换书中同ID的页
                                    for (int j = 0; j < copyBookModel.getContentList().size(); j++) {
                                        // The returned page replaces the stored page with the same
                                        // content id. Removing and then adding at index j keeps
                                        // the page at its original position in the list.
                                        if (copyBookModel.getContentList().get(j)
                                                .getContentId().equals(response.getData()
                                                        .getPage_model().getContentId())) {
                                            copyBookModel.getContentList().remove(j);
                                            copyBookModel.getContentList().add(j, response.getData()
                                                    .getPage_model());

                                            break;
                                        }
                                    }
                                }
                            });
                }
            }

            return Observable.empty();
        });
    }
}
