/*
 * Lists the user's own works ten at a time in a pull-to-refresh list, and turns row actions into
 * share, recommend and delete requests. loadBooks is the single path for data: it fetches one
 * page, and refreshBookList either replaces bookList (page 1) or appends to it, and the adapter
 * shows that list directly. The page and totalPage fields are shared by the pull listener and the
 * response handlers: pull-up moves page forward, and a failed request moves it back. Successful
 * recommend or delete calls and both subscribed events restart from page 1.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.callbacks.ItemClickListener;
import cn.ixbetec.party.support.callbacks.PositionedItemListener;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.adapter.MineBookAdapter;
import cn.ixbetec.party.ui.events.CreatBookEvent;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.notebook.events.SerialIdHolder;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;
import cn.ixbetec.party.ui.views.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MineBookActivity extends BaseAppCompatActivity implements EventSubscriber {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @BindView(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;
    /**
     * The adapter is built on the same bookList instance, so the screen updates by changing
     * bookList and then calling notifyDataSetChanged.
     */
    private MineBookAdapter adapter;
    /**
     * Number of the last requested page, starting at 1; every full reload resets it to 1.
     */
    private int page = 1;

    private TFPTRRecyclerViewHelper ptrHelper;
    private IPTRRecyclerListener ptrListener;

    private List<BookObj> bookList = new ArrayList<>();
    BookModel bookModel = new BookModel();
    /**
     * Page count from the latest successful response. It stays 0 until the first success, so a
     * pull-up before then takes the "no more" branch, because 1 < 0 is false.
     */
    private int totalPage;
    /**
     * Set just before applyRecommend and read by showRecommendDialog after success, so the dialog
     * text matches the action that was chosen.
     */
    private String recommendMessage;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineBookActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("我的作品");

        // initRecyclerView must run first so the adapter exists before any response arrives.
        // ptrHelper is assigned only in initPullToRefresh, and the loadBooks handlers call it, so
        // it has to exist by the time the first response is handled.
        initRecyclerView();
        loadBooks(page);
        initPullToRefresh();
    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerDecoration.Builder(this)
                .size(2)//画笔宽
                .colorResId(R.color.stroke)//颜色
                .build());
        adapter = new MineBookAdapter(this, bookList);
        rvContent.setAdapter(adapter);

        initListeners();
    }

    private void initPullToRefresh() {
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View view) {
                // Going back to page 1 makes refreshBookList clear the old rows before it adds the
                // new ones.
                page = 1;
                loadBooks(page);
            }

            @Override
            public void onTFPullUpToRefresh(View view) {
                // Example: with totalPage 3 and page 2, this requests page 3. With page 3 nothing
                // is loaded: pull-up is turned off, the spinner stops and a toast is shown.
                if (page < totalPage) {
                    page++;
                    loadBooks(page);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    ptrHelper.finishTFPTRRefresh();
                    showToast("没有更多了");
                }
            }

            @Override
            public void onScrollDown(int dy) {

            }

            @Override
            public void onScrollUp(int dy) {

            }
        };

        // The helper starts in BOTH so pull-up works before the first response; after each
        // success, loadBooks narrows the mode.
        ptrHelper = new TFPTRRecyclerViewHelper(this, rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    /**
     * The parameter page shadows the field. Inside the handlers, page is the requested page and
     * this.page is the current one.
     */
    private void loadBooks(int page) {
        addSubscription(bookModel.fetchMineBookList(page, 10)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(listBaseResponse -> {
                    // The spinner is stopped on every outcome, success, failure or error.
                    ptrHelper.finishTFPTRRefresh();
                    if (listBaseResponse.success()) {
                        // totalPage is updated before refreshBookList runs and before the mode is
                        // chosen below.
                        totalPage = listBaseResponse.getData().getTotal_page();
                        refreshBookList(listBaseResponse);

                        // Example: with totalPage 3, the mode is BOTH after page 2 loads and
                        // PULL_FORM_START (pull-down only) after page 3.
                        ptrHelper.setTFPTRMode(page < totalPage ? TFPTRRecyclerViewHelper.Mode.BOTH
                                : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    } else {
                        // Rolls the page back so the next pull-up asks for the same page again.
                        // Example: a request for page 2 fails while this.page is 2, so page
                        // returns to 1. If a pull-down has already reset page to 1, nothing
                        // changes.
                        if (page > 1 && this.page == page) {
                            this.page = page - 1;
                        }
                        showToast(listBaseResponse.getInfo());
                    }
                }, throwable -> {
                    ptrHelper.finishTFPTRRefresh();
                    if (page > 1 && this.page == page) {
                        this.page = page - 1;
                    }
                    // String.valueOf turns a null message into the text "null" so the log call
                    // still works.
                    Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                }));
    }

    private void initListeners() {
        // Action ids come from the row's buttons, and object is the BookObj of that row.
        adapter.setActionListener(new PositionedItemListener() {
            @Override
            public void onItemAction(int id, Object object) {
                final BookObj obj = (BookObj) object;
                switch (id) {
                    case R.id.share:
                        // Only types 99 and 105 share; each builds its own link from the book id.
                        // Any other type does nothing.
                        switch (obj.getBook_type()) {
                            case 99:
                                //时光书分享
                                String pod_url = "http://m.photobook.example/timebook/" + obj.getBook_id() + "/Pod?type=99";
                                ShareDialog shareDialog = new ShareDialog(MineBookActivity.this);
                                shareDialog.showShare(obj.getBook_title(),
                                        "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属时光书，你也来试试吧！",
                                        obj.getBook_cover(),
                                        pod_url);
                                break;
                            case 105:
                                //笔记本分享
                                String share_url = "http://"
                                        + "wechat.photobook.example"
                                        + "/calendar/notepreview/?"
                                        + "bookId=" + obj.getBook_id()
                                        + "&share=1&dj=1";
                                ShareDialog dialog = new ShareDialog(MineBookActivity.this);
                                dialog.showShare(obj.getBook_title(),
                                        "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                                        obj.getBook_cover(),
                                        share_url);
                                break;
                        }
                        break;
                    case R.id.recommend:
                        // Statuses 0 and 2 apply for a recommendation and status 3 cancels one;
                        // both go through the same applyRecommend call. Any other status is
                        // ignored.
                        switch (obj.getBook_status()) {
                            case 0:
                            case 2:
                                recommendMessage = "申请推荐成功！\n请等待管理员审核";
                                applyRecommend("" + obj.getBook_id());
                                break;
                            case 3://取消推荐
                                recommendMessage = "取消推荐成功！";
                                applyRecommend("" + obj.getBook_id());
                                break;
                        }
                        break;
                    case R.id.del:
                        showDeleteDialog(obj);
                        break;
                }
            }
        });

        adapter.setItemClickListener(new ItemClickListener<BookObj>() {
            @Override
            public void clickItem(BookObj obj) {
                // Type 105 opens the notebook preview, passing the book id as both serial ids
                // along with the extra. Every other type opens MyPODActivity with rebuildType 0
                // and editable true, so there createBookInfo does not save but editBook does.
                if (obj.getBook_type() != 105) {
                    MyPODActivity.start(MineBookActivity.this, "" + obj.getBook_id(), obj.getBook_type(), 0, true);
                } else {
                    String serialId = String.valueOf(obj.getBook_id());
                    NotebookPreviewActivity.startFromExtras(MineBookActivity.this, serialId, serialId, obj.getExtra());
                }
            }
        });
    }

    /**
     * Decides on the field page, not the requested one. Example: 10 rows shown and a page 2
     * response with 10 books gives 20 rows.
     */
    private void refreshBookList(BaseResponse<BookListDataObj> listBaseResponse) {
        List<BookObj> list = listBaseResponse.getData().getBook_list();
        if (page == 1) {
            bookList.clear();
        }
        bookList.addAll(list);
        adapter.notifyDataSetChanged();

        // The empty view changes only after a successful response; failures leave it as it was.
        if (bookList.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The id is sent as a decimal string. On success the list reloads from page 1 so the row shows
     * its new status; errors are only logged.
     */
    private void applyRecommend(String id) {
        addSubscription(bookModel.applyToRecommend(id)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(stringBaseResponse -> {
                    if (stringBaseResponse.success()) {
                        showRecommendDialog();
                        page = 1;
                        loadBooks(page);
                    } else {
                        showToast(stringBaseResponse.getInfo());
                    }
                }, throwable -> Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()))));
    }

    /**
     * The message is filled from recommendMessage after the dialog is shown, and the OK button
     * only dismisses it.
     */
    private void showRecommendDialog() {
        View view = View.inflate(this, R.layout.view_dialog_recommend, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();

        tvMessage.setText(recommendMessage);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the OK button deletes, and it dismisses the dialog before the request starts. Cancel
     * just closes it.
     */
    private void showDeleteDialog(final BookObj book) {
        View view = View.inflate(this, R.layout.view_dialog_delete, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();

        tvMessage.setText("确定要删除《" + book.getBook_title() + "》吗？");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteBook("" + book.getBook_id());
            }
        });
    }

    /**
     * Success reloads from page 1 so the deleted row goes away. A failure shows the server's info
     * text, and errors are only logged.
     */
    private void deleteBook(String id) {
        addSubscription(bookModel.deleteBook(id)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(stringBaseResponse -> {
                    if (stringBaseResponse.success()) {
                        showToast("删除成功");
                        page = 1;
                        loadBooks(page);
                    } else {
                        showToast(stringBaseResponse.getInfo());
                    }
                }, throwable -> Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()))));
    }

    /**
     * Raised when MyPODActivity saves a book successfully; the list then reloads from page 1.
     */
    @Subscribe
    public void onEvent(CreatBookEvent creatBookEvent) {
        page = 1;
        loadBooks(page);
    }

    /**
     * The event's contents are ignored; it only triggers a reload from page 1.
     */
    @Subscribe
    public void onEvent(SerialIdHolder event) {
        page = 1;
        loadBooks(page);
    }
}
