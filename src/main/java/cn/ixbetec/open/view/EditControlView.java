/*
 * Shows a strip of edit buttons for either a cover page or a content page, and a scrolling
 * selection list (rvSelection) that opens above or beside the strip. Every button shares one click
 * listener. By button id it either reuses a cached adapter or fetches a list from
 * TFOpenDataProvider, wraps it in an adapter and shows it; taps on list items are forwarded to the
 * IEditController. The constructor inflates the layout and calls setupViews, which builds the
 * list. setData(isCover) then chooses the strip and the buttons to show. Add and remove also need
 * the page ids set through setCurContentId or setContentIds, and setData writes the visibleCount
 * that selectView reads.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOEditFuncConfig;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.api.bean.response.AddPage;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.managers.interfaces.IBaseItemSelectListener;
import cn.ixbetec.open.managers.interfaces.IEditController;
import cn.ixbetec.open.managers.interfaces.ISelectModel;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.adapter.BgImageAdapter;
import cn.ixbetec.open.ui.adapter.CoverColorAdapter;
import cn.ixbetec.open.ui.adapter.LayoutAdapter;
import cn.ixbetec.open.ui.adapter.PendantAdapter;
import cn.ixbetec.open.ui.adapter.TemplateAdapter;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;
import cn.ixbetec.open.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑控制转台view
 */
public class EditControlView extends FrameLayout {

    /**
     * Index of the cover strip in modeLayouts; the constructor stores ll_cover in this slot.
     */
    private final int coverMode = 0;
    /**
     * Index of the content strip in modeLayouts, filled from ll_content.
     */
    private final int contentMode = 1;

    /**
     * Every list and page operation in the click listener goes through this provider instance.
     */
    final TFOpenDataProvider dataProvider  = TFOpenDataProvider.get();
    /**
     * Receives each edit action and supplies the book model, the focused page and the pages of the
     * current spread; while it is null the click listener does nothing.
     */
    IEditController  editController;
    /**
     * Holds exactly two strips, indexed by coverMode and contentMode; setData keeps at most one of
     * them visible.
     */
    LinearLayout[] modeLayouts = new LinearLayout[2];
    /**
     * Strip thickness in pixels, read from a dimension resource: its height in horizontal mode and
     * its width in vertical mode. The selection list is offset from the strip by this same margin.
     */
    final int controllerSize;
    /**
     * Thickness of the selection list: its height when horizontal, its width when vertical.
     */
    final int reSelectionSize;
    /**
     * One instance is attached to every child of both strips in setupViews, so every button is
     * dispatched by its view id.
     */
    public View.OnClickListener itemClickListener;
    /**
     * Page ids of the current spread, in the order set by setContentIds, with 0 to 2 entries. The
     * last entry is the anchor for addPage, and the whole list goes to pageTemplate and
     * clickEditRemove.
     */
    List<String> contentIdList = new ArrayList<>(2);
    /**
     * Count of visible buttons in the strip shown, recomputed in setData; when it is 1, selectView
     * keeps that button selected.
     */
    int visibleCount = 0;

    /**
     * Template, color, background and pendant adapters are built on the first successful fetch and
     * reused on later taps without a new request; layoutAdapter is rebuilt on every layout tap.
     */
    private TemplateAdapter     templateAdapter;
    private CoverColorAdapter   coverColorAdapter;
    private BgImageAdapter      bgImageAdapter;
    private LayoutAdapter       layoutAdapter;
    private PendantAdapter      pendantAdapter;
    /**
     * Built in code by setupViews and added as the last child of this frame.
     */
    private RecyclerView rvSelection;

    /**
     * bookId and ownerId are passed to every provider request made by this view.
     */
    String bookId;
    long ownerId;
    float itemWidth;
    float itemHeight;
    /**
     * LinearLayout.HORIZONTAL or LinearLayout.VERTICAL; decides where the strip and the list are
     * placed.
     */
    int orientation;
    /**
     * Built from the book's pod type. Its numbered flags decide which buttons setData shows and
     * how much space the size getters reserve.
     */
    TFOEditFuncConfig funcConfig;

    /**
     * The click listener is created before the layout is inflated, but it reads editController,
     * contentIdList and the adapters only when a click happens, so assigning them later in the
     * constructor is enough. editController.getBookModel() must return a book here, because
     * genConfig reads its pod type.
     */
    public EditControlView(Context context,
                           String bookId,
                           long ownerId,
                           float itemWidth,
                           float itemHeight,
                           int orientation,
                           boolean addAble,
                           IEditController editController) {
        super(context);

        // Each click hides the list, updates the selection state and stops if the button has just
        // been deselected, unless it is tagged as click mode. After that it calls preClickEdit and
        // runs the branch for the button's id.
        itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EditControlView.this.editController == null) {
                    return;
                }
                // The list is hidden first, so it appears again only when a branch reaches
                // setSelectionData, which for remote lists happens once the data arrives.
                setShowSelection(false);
                selectView(v);
                // Example: a second tap on the selected background button lets selectView deselect
                // it, so isSelected() is false and the method returns with the list closed, so a
                // tap toggles the list. selectView never leaves a click-mode button selected, so
                // the tag test lets such buttons through on every tap.
                if (!v.isSelected() && !getResources().getString(R.string.click_mode).equals(v.getTag())) {
                    return;
                }
                EditControlView.this.editController.preClickEdit(v);
                int itemId = v.getId();
                if (itemId == R.id.tv_edit_cover_template) {
                    if (templateAdapter != null) {
                        setSelectionData(templateAdapter);
                    } else {
                        // The list is fetched by owner, with a second argument of true, through
                        // ioTransformer. A progress dialog is shown on subscribe and dismissed on
                        // terminate, which runs after either success or error.
                        dataProvider.getTemplateList(EditControlView.this.ownerId, true).compose(SchedulerTransformers.ioTransformer())
                                    .doOnSubscribe(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.showProgressDialog("正在请求数据");
                                        }
                                    })
                                    .doOnTerminate(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.dismissProgressDialog();
                                        }
                                    })
                                    .subscribe(new rx.functions.Action1<TFOBaseResponse<List<TFOSimpleTemplate>>>() {
                                        public void call(TFOBaseResponse<List<TFOSimpleTemplate>> response) {
                                            handleTemplates(response);
                                        }

                                        protected void handleTemplates(final TFOBaseResponse<List<TFOSimpleTemplate>> response) {
                                            // Thumbnails are sized from the itemWidth and
                                            // itemHeight given to the constructor.
                                            EditControlView.this.templateAdapter = new TemplateAdapter(EditControlView.this.getContext(), response.getData(), EditControlView.this.itemWidth, EditControlView.this.itemHeight);
                                            EditControlView.this.templateAdapter.setItemSelectListener(new IBaseItemSelectListener<TFOSimpleTemplate>() {
                                                @Override
                                                public void onItemClick(View view, TFOSimpleTemplate item) {
                                                    selectTemplate(view, item);
                                                }

                                                protected void selectTemplate(final View view, TFOSimpleTemplate template) {
                                                    // The controller's page list is copied so that
                                                    // adding the paired page below does not change the
                                                    // list the controller returns.
                                                    List<TFOBookContentModel> contentModels = new ArrayList<>();
                                                    contentModels.addAll(EditControlView.this.editController.getPageContentModel());
                                                    // Example for a book whose content list is c0..c9: a
                                                    // spread of only [c0] becomes [c0, c9], and a spread
                                                    // of only [c9] becomes [c0, c9], with the first
                                                    // content always at index 0. A spread that already
                                                    // has two pages is sent unchanged.
                                                    if (contentModels.size() == 1) {
                                                        //判断当前编辑页是否是封面页或封三页  则添加最后一页和第一页  否则  添加封面页和当前页
                                                        if (contentModels.get(0).getContentId().equals(EditControlView.this.editController.getBookModel().getContentList()
                                                                                                                  .get(0).getContentId())) {
                                                            contentModels.add(EditControlView.this.editController.getBookModel().getContentList().get(EditControlView.this.editController.getBookModel().getContentList().size() - 1));
                                                        } else {
                                                            contentModels.add(0, EditControlView.this.editController.getBookModel().getContentList().get(0));
                                                        }
                                                    }
                                                    // Asks for template info for these pages with the
                                                    // tapped template id and the book's current title
                                                    // and author; the fifth argument is passed as null.
                                                    dataProvider.templateInfo(bookId,
                                                                              ownerId,
                                                                              template.getTemplateId(),
                                                                              contentModels,
                                                                              null,
                                                                              EditControlView.this.editController.getBookModel().getBookTitle(),
                                                                              EditControlView.this.editController.getBookModel().getBookAuthor())

                                                                .map(new rx.functions.Func1<TFOBaseResponse<CoverTemplateInfo>, TFOBaseResponse<CoverTemplateInfo>>() {
                                                                    @Override
                                                                    public TFOBaseResponse<CoverTemplateInfo> call(TFOBaseResponse<CoverTemplateInfo> response) {
                                                                        return mapTemplateInfo(response);
                                                                    }

                                                                    // Gives every element a new id from
                                                                    // System.nanoTime() and points any element whose
                                                                    // parent id was the old id to the new one.
                                                                    // Parent-child links inside a page are kept while
                                                                    // every id changes.
                                                                    protected TFOBaseResponse<CoverTemplateInfo>  mapTemplateInfo(TFOBaseResponse<CoverTemplateInfo> response) {
                                                                        for (TFOBookContentModel contentModel : response.getData().getContentList()) {
                                                                            if (contentModel.isRightPage()) {
                                                                                contentModel.setRightPage(true);
                                                                            }
                                                                            // oldParentId is captured before setElementId
                                                                            // overwrites it. Example: element A has id 5 and
                                                                            // element B has parent id 5. A gets id N, the inner
                                                                            // loop sets B's parent to N, and then A's id becomes
                                                                            // N. Children of B are repointed later, when B
                                                                            // itself is reached.
                                                                            for (int i = 0; i < contentModel.getElementList().size(); i++) {
                                                                                TFOBookElementModel element = contentModel.getElementList().get(i);
                                                                                long elementId = System.nanoTime();
                                                                                long oldParentId = element.getElementId();
                                                                                for (TFOBookElementModel childElement : contentModel.getElementList()) {
                                                                                    if (childElement.getElementParentId() == oldParentId) {
                                                                                        childElement.setElementParentId(elementId);
                                                                                    }
                                                                                }
                                                                                element.setElementId(elementId);
                                                                            }
                                                                        }
                                                                        return response;
                                                                    }
                                                                }).compose(SchedulerTransformers.ioTransformer())
                                                                .subscribe(new rx.functions.Action1<TFOBaseResponse<CoverTemplateInfo>>() {
                                                                    @Override
                                                                    public void call(TFOBaseResponse<CoverTemplateInfo> response) {
                                                                        applyTemplate(response);
                                                                    }

                                                                    protected void applyTemplate(TFOBaseResponse<CoverTemplateInfo> response) {
                                                                        // The controller gets the tapped template view
                                                                        // together with the page list whose ids were
                                                                        // replaced.
                                                                        EditControlView.this.editController.clickEditTemplate(view, response.getData());
                                                                    }
                                                                }, new rx.functions.Action1<Throwable>() {
                                                                    @Override
                                                                    public void call(Throwable th) {
                                                                        onError(th);
                                                                    }

                                                                    protected void onError(Throwable throwable) {
                                                                        // On any error the controller gets null data, so
                                                                        // clickEditTemplate has to accept a null template
                                                                        // info.
                                                                        EditControlView.this.editController.clickEditTemplate(view, null);
                                                                    }
                                                                });
                                                }
                                            });
                                            // This runs inside the success callback, so the
                                            // template list opens only after the first fetch
                                            // returns.
                                            setSelectionData(templateAdapter);
                                        }
                                    }, new rx.functions.Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable th) {
                                            onError(th);
                                        }

                                        protected void onError(Throwable th) {
                                        }
                                    });
                    }
                } else if (itemId == R.id.tv_background_color) {
                    // Colors are fetched per book and owner once, then served from
                    // coverColorAdapter on later taps.
                    if (EditControlView.this.coverColorAdapter != null) {
                        setSelectionData(coverColorAdapter);
                    } else {
                        dataProvider.getAttachColorList(EditControlView.this.bookId, EditControlView.this.ownerId).compose(SchedulerTransformers.ioTransformer())
                                    .doOnSubscribe(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.showProgressDialog("正在请求数据");
                                        }
                                    })
                                    .doOnTerminate(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.dismissProgressDialog();
                                        }
                                    }).subscribe(new rx.functions.Action1<TFOBaseResponse<List<CoverColor>>>() {
                            public void call(TFOBaseResponse<List<CoverColor>> response) {
                                handleColors(response);
                            }

                            protected void handleColors(TFOBaseResponse<List<CoverColor>> response) {
                                EditControlView.this.coverColorAdapter = new CoverColorAdapter(EditControlView.this.getContext(), response.getData());
                                EditControlView.this.coverColorAdapter.setItemSelectListener(new IBaseItemSelectListener<CoverColor>() {
                                    @Override
                                    public void onItemClick(View view, CoverColor item) {
                                        selectColor(view, item);
                                    }

                                    protected void selectColor(View view, CoverColor coverColor) {
                                        // The tapped color goes to the controller unchanged; this
                                        // view keeps no record of the choice.
                                        EditControlView.this.editController.clickEditBgColor(view, coverColor);
                                    }
                                });
                                setSelectionData(coverColorAdapter);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable th) {
                                onError(th);
                            }

                            protected void onError(Throwable th) {
                            }
                        });
                    }
                } else if (itemId == R.id.tv_edit_layout) {
                    // Flyleaf and insert pages are refused with a throttled toast. The second
                    // selectView call undoes the selection made above, so with more than one
                    // button visible the layout button ends up deselected.
                    TFOBookContentModel model = EditControlView.this.editController.getFocusContentModel();
                    if (model.getContentType() == TFOBookContentModel.CONTENT_TYPE_FEIYE
                        || model.getContentType() == TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE) {
                        ToastUtils.showThrottled(EditControlView.this.getContext(), "扉页或插页不能更换布局", Toast.LENGTH_SHORT);
                        selectView(v);
                    } else {
                        // There is no cache check here: layouts are requested on every tap for the
                        // current contentIdList, and layoutAdapter is replaced with the new
                        // result.
                        dataProvider.pageTemplate(EditControlView.this.bookId, EditControlView.this.ownerId, EditControlView.this.contentIdList).compose(SchedulerTransformers.ioTransformer())
                                    .doOnSubscribe(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.showProgressDialog("正在请求数据");
                                        }
                                    })
                                    .doOnTerminate(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.dismissProgressDialog();
                                        }
                                    }).subscribe(new rx.functions.Action1<TFOBaseResponse<List<SimplePageTemplate>>>() {
                            public void call(TFOBaseResponse<List<SimplePageTemplate>> response) {
                                handleLayouts(response);
                            }

                            protected void handleLayouts(TFOBaseResponse<List<SimplePageTemplate>> response) {
                                EditControlView.this.layoutAdapter = new LayoutAdapter(EditControlView.this.getContext(), response.getData());
                                EditControlView.this.layoutAdapter.setItemSelectListener(new IBaseItemSelectListener<SimplePageTemplate>() {
                                    @Override
                                    public void onItemClick(View view, SimplePageTemplate item) {
                                        selectLayout(view, item);
                                    }

                                    protected void selectLayout(View view, SimplePageTemplate layout) {
                                        EditControlView.this.editController.clickEditLayout(view, layout);
                                    }
                                });
                                setSelectionData(layoutAdapter);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable th) {
                                onError(th);
                            }

                            protected void onError(Throwable th) {
                            }
                        });
                    }

                } else if (itemId == R.id.tv_edit_bg) {
                    // Background images are fetched per book and owner once and then reused from
                    // bgImageAdapter.
                    if (EditControlView.this.bgImageAdapter != null) {
                        setSelectionData(bgImageAdapter);
                    } else {
                        dataProvider.getAttachBgList(EditControlView.this.bookId, EditControlView.this.ownerId).compose(SchedulerTransformers.ioTransformer())
                                    .doOnSubscribe(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.showProgressDialog("正在请求数据");
                                        }
                                    })
                                    .doOnTerminate(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.dismissProgressDialog();
                                        }
                                    }).subscribe(new rx.functions.Action1<TFOBaseResponse<List<TFBookBackgroundModel>>>() {
                            public void call(TFOBaseResponse<List<TFBookBackgroundModel>> response) {
                                handleBackgrounds(response);
                            }

                            protected void handleBackgrounds(TFOBaseResponse<List<TFBookBackgroundModel>> response) {
                                // Once set, setSelectionData passes this adapter the spread's
                                // pages through setSelectItem, which the other adapters do not
                                // receive.
                                EditControlView.this.bgImageAdapter = new BgImageAdapter(EditControlView.this.getContext(), response.getData());
                                EditControlView.this.bgImageAdapter.setItemSelectListener(new IBaseItemSelectListener<TFBookBackgroundModel>() {
                                    @Override
                                    public void onItemClick(View view, TFBookBackgroundModel item) {
                                        selectBackground(view, item);
                                    }

                                    protected void selectBackground(View view, TFBookBackgroundModel background) {
                                        EditControlView.this.editController.clickEditBgImage(view, background);
                                    }
                                });
                                setSelectionData(bgImageAdapter);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable th) {
                                onError(th);
                            }

                            protected void onError(Throwable th) {
                            }
                        });
                    }

                } else if (itemId == R.id.tv_edit_pendant) {
                    // Pendants are fetched per book and owner once and then reused from
                    // pendantAdapter.
                    if (EditControlView.this.pendantAdapter != null) {
                        setSelectionData(pendantAdapter);
                    } else {
                        dataProvider.getAttachPendantList(EditControlView.this.bookId, EditControlView.this.ownerId).compose(SchedulerTransformers.ioTransformer())
                                    .doOnSubscribe(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.showProgressDialog("正在请求数据");
                                        }
                                    })
                                    .doOnTerminate(new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            EditControlView.this.editController.dismissProgressDialog();
                                        }
                                    }).subscribe(new rx.functions.Action1<TFOBaseResponse<List<TFOBookImageModel>>>() {
                            public void call(TFOBaseResponse<List<TFOBookImageModel>> response) {
                                handlePendants(response);
                            }

                            protected void handlePendants(TFOBaseResponse<List<TFOBookImageModel>> response) {
                                EditControlView.this.pendantAdapter = new PendantAdapter(EditControlView.this.getContext(), response.getData());
                                EditControlView.this.pendantAdapter.setItemSelectListener(new IBaseItemSelectListener<TFOBookImageModel>() {
                                    @Override
                                    public void onItemClick(View view, TFOBookImageModel item) {
                                        selectPendant(view, item);
                                    }

                                    protected void selectPendant(View view, TFOBookImageModel pendant) {
                                        EditControlView.this.editController.clickEditPendant(view, pendant);
                                    }
                                });
                                setSelectionData(pendantAdapter);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable th) {
                                onError(th);
                            }

                            protected void onError(Throwable th) {
                            }
                        });
                    }

                } else if (itemId == R.id.tv_edit_add) {
                    // Precondition: setCurContentId or setContentIds must have left at least one
                    // id, otherwise this click throws IllegalArgumentException.
                    if (EditControlView.this.contentIdList == null || EditControlView.this.contentIdList.size() == 0) {
                        throw new IllegalArgumentException("please set contentIDList use setCurContentId");
                    }
                    TFOBookContentModel curContentModel = EditControlView.this.editController.getFocusContentModel();
                    // Adding is allowed on a CONTENT or INSERT_PAGE page, or on a FEIYE page whose
                    // next page is CONTENT. getNextContentModel runs only for FEIYE, because of
                    // short-circuit evaluation. Example: a focused FEIYE page followed by a
                    // CONTENT page passes, and a focused FEIYE page followed by any other type
                    // gets the toast.
                    if (curContentModel.getContentType() != TFOBookContentModel.CONTENT_TYPE_CONTENT
                        && curContentModel.getContentType() != TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE
                        && (curContentModel.getContentType() != TFOBookContentModel.CONTENT_TYPE_FEIYE
                            || getNextContentModel(curContentModel).getContentType() != TFOBookContentModel.CONTENT_TYPE_CONTENT)) {
                        ToastUtils.showThrottled(EditControlView.this.getContext(), "当前页面不能增加页面。。", Toast.LENGTH_SHORT);
                        selectView(v);
                    } else {
                        // New pages are inserted relative to the last id in contentIdList, with a
                        // third argument of false; the progress text tells the user that two pages
                        // are added at once.
                        dataProvider.addPage(EditControlView.this.bookId, EditControlView.this.contentIdList.get(EditControlView.this.contentIdList.size() - 1), false)
                                    .map(new rx.functions.Func1<TFOBaseResponse<AddPage>, AddPage>() {
                                        @Override
                                        public AddPage call(TFOBaseResponse<AddPage> response) {
                                            return mapAddPage(response);
                                        }

                                        // Uses the same id and parent-id renumbering as template
                                        // info, then unwraps the response, so the subscriber
                                        // receives the AddPage itself.
                                        protected AddPage mapAddPage(TFOBaseResponse<AddPage> response) {
                                            for (TFOBookContentModel contentModel : response.getData().getContentList()) {
                                                if (contentModel.isRightPage()) {
                                                    contentModel.setRightPage(true);
                                                }
                                                for (int i = 0; i < contentModel.getElementList().size(); i++) {
                                                    TFOBookElementModel element = contentModel.getElementList().get(i);
                                                    long elementId = System.nanoTime();
                                                    long oldParentId = element.getElementId();
                                                    for (TFOBookElementModel childElement : contentModel.getElementList()) {
                                                        if (childElement.getElementParentId() == oldParentId) {
                                                            childElement.setElementParentId(elementId);
                                                        }
                                                    }
                                                    element.setElementId(elementId);
                                                }
                                            }
                                            return response.getData();
                                        }
                                    }).compose(SchedulerTransformers.ioTransformer()).doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                EditControlView.this.editController.showProgressDialog("一次增加两页哦~");
                            }
                        }).doOnTerminate(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                EditControlView.this.editController.dismissProgressDialog();
                            }
                        }).subscribe(new rx.functions.Action1<AddPage>() {
                            public void call(AddPage addPage) {
                                onAddPage(addPage);
                            }

                            protected void onAddPage(AddPage addPage) {
                                // The anchor id is read again when the response arrives, so it
                                // matches the id sent only if contentIdList is not changed while
                                // the request is running.
                                EditControlView.this.editController.clickEditAdd(v, EditControlView.this.contentIdList.get(EditControlView.this.contentIdList.size() - 1), addPage.getContentList());
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable th) {
                                onError(th);
                            }

                            protected void onError(Throwable th) {
                                // Unlike the other branches, this one reports a failure to the
                                // user with a throttled toast of the exception message.
                                ToastUtils.showThrottled(EditControlView.this.getContext(), th.getMessage(), Toast.LENGTH_SHORT);
                            }
                        });
                    }

                } else if (itemId == R.id.tv_edit_remove) {
                    // Same precondition as adding. Removal also needs canRemovePage on the focused
                    // page and a confirmation; the whole contentIdList is handed to
                    // clickEditRemove, and the null negative listener just closes the dialog.
                    if (EditControlView.this.contentIdList == null || EditControlView.this.contentIdList.size() == 0) {
                        throw new IllegalArgumentException("please set contentIDList use setCurContentId");
                    } else if (canRemovePage(EditControlView.this.editController.getFocusContentModel())) {
                        new AlertDialog.Builder(EditControlView.this.getContext()).setTitle("提示").setMessage("确定删除这两页吗?").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EditControlView.this.editController.clickEditRemove(v, EditControlView.this.contentIdList);
                            }
                        }).setNegativeButton("取消", null).show();
                    } else {
                        // The toast says both pages must be body content; selectView is called
                        // again to undo the selection made earlier in this click.
                        ToastUtils.showThrottled(EditControlView.this.getContext(), "删除失败--只有两页都是正文才能删除。", Toast.LENGTH_SHORT);
                        selectView(v);
                    }
                }
            }
        };
        // The strips must exist before modeLayouts is filled and before setupViews attaches
        // listeners to their children.
        inflate(context, R.layout.tfo_edit_controller_view, this);
        modeLayouts[0] = (LinearLayout) findViewById(R.id.ll_cover);
        modeLayouts[1] = (LinearLayout) findViewById(R.id.ll_content);
        this.editController = editController;
        this.controllerSize = getResources().getDimensionPixelSize(R.dimen.edit_controller_size);
        this.reSelectionSize = getResources().getDimensionPixelSize(R.dimen.edit_re_selection_size);
        this.bookId = bookId;
        this.ownerId = ownerId;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.orientation = orientation;
        this.funcConfig = TFOEditFuncConfig.genConfig(editController.getBookModel().getPodType());
        // setupViews builds and hides the selection list. No strip visibility is changed here, so
        // each strip keeps its layout-file visibility until setData is called.
        setupViews(orientation);
    }

    /**
     * Returns the strip size needed in cover mode: 0, reSelectionSize or controllerSize, depending
     * on how many children remain after disabled functions are subtracted from the child count.
     */
    public int getCoverModeSize() {
        LinearLayout coverLayout = this.modeLayouts[coverMode];
        int canUseCount = coverLayout.getChildCount();
        // Each disabled function reduces canUseCount by one. Example: 2 children with both
        // functions disabled leaves 0, so no space is reserved.
        if (!funcConfig.getCoverEnableBy(0)) canUseCount--;
        if (!funcConfig.getCoverEnableBy(8)) canUseCount--;
        if (canUseCount == 0) {
            return 0;
        } else if (canUseCount == 1) {
            return this.reSelectionSize;
        } else {
            return this.controllerSize;
        }
    }

    /**
     * Content-mode counterpart of getCoverModeSize, covering five function flags. The count is
     * child count minus disabled flags, mapped to 0, reSelectionSize or controllerSize the same
     * way.
     */
    public int getContentModeSize() {
        LinearLayout contentLayout = this.modeLayouts[contentMode];
        int canUseCount = contentLayout.getChildCount();
        if (!funcConfig.getContentEnableBy(6)) canUseCount--;
        if (!funcConfig.getContentEnableBy(11)) canUseCount--;
        if (!funcConfig.getContentEnableBy(17)) canUseCount--;
        if (!funcConfig.getContentEnableBy(12)) canUseCount--;
        if (!funcConfig.getContentEnableBy(13)) canUseCount--;
        // Example: five content children with flags 12 and 13 disabled leave 3 usable, so
        // controllerSize is reserved. Children are counted whatever their current visibility.
        if (canUseCount == 0) {
            return 0;
        } else if (canUseCount == 1) {
            return this.reSelectionSize;
        } else {
            return this.controllerSize;
        }
    }

    /**
     * Shows the cover strip or the content strip and sets each button's visibility from the
     * funcConfig flags. It then counts the visible buttons and either hides the strip, places the
     * list beside it, or opens a lone button's list at once.
     */
    public void setData(boolean iscover) {
        setShowSelection(false);
        this.modeLayouts[coverMode].setVisibility(iscover ? View.VISIBLE : View.GONE);
        this.modeLayouts[contentMode].setVisibility(iscover ? View.GONE : View.VISIBLE);
        if (iscover) {
            findViewById(R.id.tv_edit_cover_template).setVisibility(
                    funcConfig.getCoverEnableBy(0) ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_background_color).setVisibility(
                    funcConfig.getCoverEnableBy(8) ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.tv_edit_layout).setVisibility(
                    funcConfig.getContentEnableBy(6) ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_edit_bg).setVisibility(
                    funcConfig.getContentEnableBy(11) ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_edit_pendant).setVisibility(
                    funcConfig.getContentEnableBy(17) ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_edit_add).setVisibility(
                    funcConfig.getContentEnableBy(12) ? View.VISIBLE : View.GONE);
            // The remove button also needs canRemovePage, so the focused page must be available
            // from the controller whenever content mode is set.
            findViewById(R.id.tv_edit_remove).setVisibility(
                    funcConfig.getContentEnableBy(13)
                    && canRemovePage(this.editController.getFocusContentModel()) ? View.VISIBLE : View.GONE);
        }
        // Counts the visible children of the strip shown; lastVisibleView keeps the last one
        // found, which is the only one when the count is 1.
        LinearLayout visibleView = getVisibleView();
        visibleCount = 0;
        View lastVisibleView = null;
        for (int i = 0; i < visibleView.getChildCount(); i++) {
            if (visibleView.getChildAt(i).getVisibility() == View.VISIBLE) {
                lastVisibleView = visibleView.getChildAt(i);
                visibleCount++;
            }
        }
        //可见按钮为零，或只有一个且不是点击模式时，隐藏按钮栏
        if (visibleCount == 0 || (visibleCount == 1 && !getResources().getString(R.string.click_mode).equals(lastVisibleView.getTag()))) {
            // The other strip was set to GONE above, so getVisibleView now returns null. That sets
            // the list margin to 0 below and leaves fl_container unclickable.
            visibleView.setVisibility(View.GONE);
            visibleView = getVisibleView();
        }
        // With no visible button the list stays hidden and no margin is changed.
        if (visibleCount == 0) {
            setShowSelection(false);
            return;
        }
        // A single click-mode button skips this block: the strip stays visible and waits for a
        // tap. Otherwise the list is offset by controllerSize from a visible strip, or by 0 when
        // the strip was hidden, so it takes the strip's place.
        if (visibleCount > 1 || (visibleCount == 1 && !getResources().getString(R.string.click_mode).equals(lastVisibleView.getTag()))) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.rvSelection.getLayoutParams();
            if (this.orientation == LinearLayout.HORIZONTAL) {
                params.bottomMargin = visibleView != null ? this.controllerSize : 0;
            } else if (this.orientation == LinearLayout.VERTICAL) {
                params.leftMargin = visibleView != null ? this.controllerSize : 0;
            }
            this.rvSelection.setLayoutParams(params);
            if (visibleCount == 1) {
                // Example: only the background button is visible and it is not click mode. The
                // strip was hidden, the margin is 0, and this call runs the listener, which
                // fetches or reuses the background list and opens it with no tap from the user.
                lastVisibleView.performClick();
            }
        }
    }

    public void setupViews(int orientation) {
        // Tapping the area outside the list re-clicks every selected button. Through selectView's
        // toggle this deselects them and leaves the list closed, which works as
        // tap-outside-to-close.
        findViewById(R.id.fl_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (LinearLayout layout : EditControlView.this.modeLayouts) {
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        if (layout.getChildAt(i).isSelected()) {
                            layout.getChildAt(i).performClick();
                        }
                    }
                }
            }
        });
        // Every child of both strips gets the shared listener, so a child with an unhandled id
        // only toggles its selection and calls preClickEdit.
        for (LinearLayout layout : this.modeLayouts) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setOnClickListener(this.itemClickListener);
            }
        }
        // A horizontal strip uses -1 (MATCH_PARENT) width, controllerSize height and gravity 80
        // (Gravity.BOTTOM). A vertical strip is switched to vertical layout with controllerSize
        // width, full height and gravity 8388611 (Gravity.START).
        for (LinearLayout layout2 : this.modeLayouts) {
            LayoutParams params = new LayoutParams(-1, this.controllerSize);
            params.gravity = 80;
            if (orientation == LinearLayout.VERTICAL) {
                layout2.setOrientation(LinearLayout.VERTICAL);
                params = new LayoutParams(this.controllerSize, -1);
                params.gravity = 8388611;
            }
            layout2.setLayoutParams(params);
        }
        // Horizontal mode puts the list across the bottom, reSelectionSize tall and raised by
        // controllerSize to sit on top of the strip. Vertical mode puts it at the left with
        // gravity 3 (Gravity.LEFT) and shifts it right by controllerSize.
        this.rvSelection = new RecyclerView(getContext());
        LayoutParams params2 = null;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        if (orientation == LinearLayout.HORIZONTAL) {
            params2 = new LayoutParams(-1, this.reSelectionSize);
            params2.gravity = 80;
            params2.bottomMargin = this.controllerSize;
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else if (orientation == LinearLayout.VERTICAL) {
            params2 = new LayoutParams(this.reSelectionSize, -1);
            params2.gravity = 3;
            params2.leftMargin = this.controllerSize;
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        this.rvSelection.setLayoutManager(linearLayoutManager);
        this.rvSelection.setHasFixedSize(true);
        this.rvSelection.setLayoutParams(params2);
        this.rvSelection.setBackgroundColor(-7829368);
        this.rvSelection.setPadding(getResources().getDimensionPixelOffset(R.dimen.view_space_normal),
                                    getResources().getDimensionPixelOffset(R.dimen.view_space_normal),
                                    getResources().getDimensionPixelOffset(R.dimen.view_space_normal),
                                    getResources().getDimensionPixelOffset(R.dimen.view_space_normal));
        // As the last child added to the FrameLayout, the list is drawn above the strips and the
        // container.
        addView(this.rvSelection);
        // The list starts hidden and fl_container starts unclickable.
        setShowSelection(false);
    }

    /**
     * Cover is checked before content. The result is null when both strips are hidden, which
     * setData causes when it hides the only strip shown.
     */
    private LinearLayout getVisibleView() {
        for (LinearLayout ll : this.modeLayouts) {
            if (ll.getVisibility() == View.VISIBLE) {
                return ll;
            }
        }
        return null;
    }

    /**
     * The host can reserve one size that fits whichever mode setData later shows, because the
     * larger of the two mode sizes is returned.
     */
    public int getControllerSize() {
        return Math.max(getCoverModeSize(), getContentModeSize());
    }

    /**
     * A one-page spread stores only this id, so it is both the add anchor and the single id sent
     * for removal.
     */
    public void setCurContentId(String curContentId) {
        setContentIds(null, curContentId);
    }

    /**
     * Null ids are skipped and the order is kept: current first, next last. The next id is
     * therefore the anchor for addPage. Two nulls leave the list empty, and the add and remove
     * buttons then throw.
     */
    public void setContentIds(String curContentId, String nextContentId) {
        contentIdList.clear();
        if (curContentId != null) {
            contentIdList.add(curContentId);
        }
        if (nextContentId != null) {
            contentIdList.add(nextContentId);
        }
    }

    /**
     * Attaches the adapter, opens the list, then marks the focused page in the adapter if the
     * controller has one.
     */
    public void setSelectionData(BaseRecyclerAdapter adapter) {
        this.rvSelection.setAdapter(adapter);
        setShowSelection(true);
        if (this.editController.getFocusContentModel() != null) {
            setSelectItem(this.editController.getFocusContentModel());
        }
    }

    private void setShowSelection(boolean isShow) {
        // The outside-tap area is clickable only while the list is shown and a strip is visible,
        // so a hidden strip never swallows taps.
        findViewById(R.id.fl_container).setClickable(isShow && getVisibleView() != null);
        this.rvSelection.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Example with two buttons: A is selected and B is tapped, so every button is cleared and B is
     * selected. A second tap on B deselects it, and the click listener then returns early. With
     * only one visible button it is always selected, so its clicks always go on to the listener
     * body.
     */
    private void selectView(View view) {
        if (visibleCount == 1) {
            view.setSelected(true);
            return;
        }
        if (view.isSelected()) {
            view.setSelected(false);
            return;
        }
        for (LinearLayout ll : this.modeLayouts) {
            for (int i = 0; i < ll.getChildCount(); i++) {
                ll.getChildAt(i).setSelected(false);
            }
        }
        // A click-mode button is cleared like the others but never marked selected, so each of its
        // taps passes the early-return check in the listener.
        if (getResources().getString(R.string.click_mode).equals(view.getTag())) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
    }

    /**
     * Only adapters that implement ISelectModel are updated. The background adapter also gets the
     * current spread's pages as an array, and the others get only the focused page.
     */
    public void setSelectItem(TFOBookContentModel item) {
        if (this.rvSelection.getAdapter() instanceof ISelectModel) {
            if (this.rvSelection.getAdapter() instanceof BgImageAdapter) {
                //加入已选取页码 禁选
                List<TFOBookContentModel> pageContentModels = this.editController.getPageContentModel();
                // toArray fills the presized array, one slot for each page of the current spread.
                TFOBookContentModel[] models = new TFOBookContentModel[pageContentModels.size()];
                pageContentModels.toArray(models);
                ((ISelectModel) this.rvSelection.getAdapter()).setSelectModel(item, models);
            } else {
                ((ISelectModel) this.rvSelection.getAdapter()).setSelectModel(item);
            }
        }
    }

    public RecyclerView getRvSelection() {
        return this.rvSelection;
    }

    public boolean isSelectionVisible() {
        return this.rvSelection.getVisibility() == View.VISIBLE;
    }

    /**
     * Scans the book's content list by content id and returns the entry right after the first
     * match. The result is null when the page is last or its id is not found.
     */
    public TFOBookContentModel getNextContentModel(TFOBookContentModel item) {
        TFOBookModel bookModel = this.editController.getBookModel();
        for (int i = 0; i < bookModel.getContentList().size(); i++) {
            if (bookModel.getContentList().get(i).getContentId().equals(item.getContentId())) {
                int nextIndex = i + 1;
                if (nextIndex < bookModel.getContentList().size()) {
                    return bookModel.getContentList().get(nextIndex);
                }
            }
        }
        return null;
    }

    /**
     * A page can be removed only if it is CONTENT and its facing page is CONTENT too: the previous
     * entry for a right page, the next entry for a left page. Example: a left CONTENT page at
     * index 4 with a CONTENT page at index 5 returns true; an id not in the book returns false.
     * Which side is checked comes from the given model's own isRightPage.
     */
    public boolean canRemovePage(TFOBookContentModel contentModel) {
        if (contentModel.getContentType() != TFOBookContentModel.CONTENT_TYPE_CONTENT) {
            return false;
        }
        TFOBookModel bookModel = this.editController.getBookModel();
        for (int i = 0; i < bookModel.getContentList().size(); i++) {
            if (bookModel.getContentList().get(i).getContentId().equals(contentModel.getContentId())) {
                if (contentModel.isRightPage()) {
                    return bookModel.getContentList().get(i - 1).getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT;
                } else {
                    return bookModel.getContentList().get(i + 1).getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT;
                }
            }
        }
        return false;
    }
}
