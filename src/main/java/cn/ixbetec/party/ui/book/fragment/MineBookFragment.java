/*
 * Lists the user's own books in pages of 60: pulling down reloads from the first page, and pulling
 * up appends the next page. The page and totalPages fields hold the paging state that everything
 * shares. Listeners set page, loadPage fetches it, showBooks replaces or appends depending on
 * whether page is 1, and pull-up is switched off at the last page. Row actions recommend, delete
 * or share a book, and a tap opens a preview. A completed recommendation or deletion, a resume and
 * two events each reload from page 1.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.adapter.MineBookAdapter;
import cn.ixbetec.party.ui.events.CreatBookEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.notebook.events.SerialIdHolder;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @用途:我的绘本
 */
public class MineBookFragment extends BaseFragment implements EventSubscriber {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;
    @BindView(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    /**
     * Controls the pull mode and the spinner of srlRefreshLayout; it is created in
     * setupPullToRefresh.
     */
    private TFPTRRecyclerViewHelper ptrHelper;
    private IPTRRecyclerListener ptrListener;

    private MineBookAdapter adapter;
    /**
     * The backing list given to the adapter; it is changed in place and then notifyDataSetChanged
     * is called, so the adapter sees each update.
     */
    private List<BookObj> bookList = new ArrayList<>();
    BookModel bookModel = new BookModel();

    /**
     * Set by the recommend action before the request is sent, and shown by showRecommendDialog
     * once the request succeeds.
     */
    private String dialogMessage;
    private int page = 1; //加载页面的page
    private int pageSize = 60;     //每次加载数量
    /**
     * Zero until the first successful response, so until then any page counts as the last one.
     */
    private int totalPages;             //总页数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        loadPage(page);
        setupPullToRefresh();
        return view;
    }

    private void setupRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));

        rvContent.addItemDecoration(new DividerDecoration.Builder(getActivity()).size(2).colorResId(R.color.stroke).build());

        // The adapter is created before any listener exists; setupItemListeners attaches the
        // listeners right after.
        adapter = new MineBookAdapter(getContext(), bookList);
        rvContent.setAdapter(adapter);
        setupItemListeners();
    }

    private void setupPullToRefresh() {
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View refreshView) {
                // Resets to the first page. With totalPages at most 1, only pull-down stays
                // enabled; otherwise pull-up is turned back on for paging, so totalPages 3 gives
                // BOTH.
                page = 1;
                if (page >= totalPages) {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }
                loadPage(page);
            }

            @Override
            public void onTFPullUpToRefresh(View refreshView) {
                // Example: page 2 of 3 advances to 3 and loads it. At page 3, pull-up is disabled,
                // the spinner is stopped and a no-more toast is shown.
                if (page < totalPages) {
                    ++page;
                    loadPage(page);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    ptrHelper.finishTFPTRRefresh();
                    showToast("没有更多了");
                }
            }

            @Override
            public void onScrollDown(int direction) {

            }

            @Override
            public void onScrollUp(int direction) {

            }
        };

        // Starts with both directions enabled; loadPage narrows the mode after each response.
        ptrHelper = new TFPTRRecyclerViewHelper(getContext(), rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);


    }

    private void loadPage(int pageIndex) {
        // The request runs through SchedulersCompat, and the refresh spinner is stopped however
        // the request ends.
        addSubscription(bookModel.fetchMineBookList(pageIndex, pageSize).compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> ptrHelper.finishTFPTRRefresh())
                .subscribe(bookListResponse -> {
                    if (bookListResponse.success()) {
                        // totalPages is refreshed from every successful response, so later pull
                        // decisions use the server's latest count.
                        totalPages = bookListResponse.getData().getTotal_page();
                        showBooks(bookListResponse);
                        // Pull-up stays on only while pages remain. With 3 pages in total, index 2
                        // gives BOTH and index 3 gives pull-from-start only.
                        ptrHelper.setTFPTRMode(pageIndex < totalPages ?
                                TFPTRRecyclerViewHelper.Mode.BOTH : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    } else {
                        showToast(bookListResponse.getInfo());
                    }
                }, throwable -> {
                    ptrHelper.finishTFPTRRefresh();
                    // A failed next-page load rolls page back, so the next pull-up asks for the
                    // same page again: if page 3 fails, page returns to 2. A failed page 1, or a
                    // request that no longer matches page, leaves page unchanged.
                    if (pageIndex > 1 && page == pageIndex) {
                        page = pageIndex - 1;
                    }
                    Log.e(simpleName, String.valueOf(throwable.getLocalizedMessage()));
                }));
    }


    private void showBooks(BaseResponse<BookListDataObj> bookListResponse) {
        List<BookObj> list = bookListResponse.getData().getBook_list();
        // Page 1 replaces the list contents; later pages are appended.
        if (page == 1) bookList.clear();
        bookList.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty view is shown when the page just received contains no books.
        if (list.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    private void setupItemListeners() {

        adapter.setActionListener(new PositionedItemListener() {
            @Override
            public void onItemAction(int id, Object object) {
                final BookObj obj = (BookObj) object;
                switch (id) {
                    case R.id.recommend:

                        // Status 0 or 2 asks for a recommendation and status 3 cancels one. Both
                        // go through the same endpoint with different dialog text, and any other
                        // status does nothing.
                        switch (obj.getBook_status()) {
                            case 0:
                            case 2:
                                dialogMessage = "申请推荐成功！\n请等待管理员审核";
                                recommendBook(obj.getBook_id() + "");
                                break;
                            case 3:
                                dialogMessage = "取消推荐成功！";
                                recommendBook(obj.getBook_id() + "");

                                break;
                        }
                        break;
                    case R.id.del:
                        showDeleteDialog(obj);
                        break;
                    case R.id.share:
                        // Only book types 99 and 105 can be shared, each with its own link and
                        // invitation text; other types do nothing.
                        switch (obj.getBook_type()) {
                            case 99:
                                String url = "http://m.bookshare.example/timebook/" + obj.getBook_id() + "/Pod?type=99";
                                // The share dialog receives the title, the invitation text, the
                                // cover image and the link.
                                ShareDialog dialog = new ShareDialog(getActivity());
                                dialog.showShare(obj.getBook_title(), "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属时光书，你也来试试吧！", obj.getBook_cover(), url);
                                break;
                            case 105:
                                url = "http://" + "wechat.bookshare.example" + "/calendar/notepreview/?bookId=" + obj.getBook_id() + "&share=1&dj=1";
                                dialog = new ShareDialog(getActivity());
                                dialog.showShare(obj.getBook_title(), "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！", obj.getBook_cover(), url);
                                break;
                        }
                        break;
                }
            }
        });


        adapter.setItemClickListener(new ItemClickListener<BookObj>() {
            @Override
            public void clickItem(BookObj data) {
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> value = new ArrayList<>();
                list.add("book_author");
                list.add("book_title");
                value.add(data.getBook_author());
                value.add(data.getBook_title());

                // Type 105 books open the notebook preview, with the book id passed for both id
                // arguments plus the book's extra data; every other type opens MyPODActivity.
                if (data.getBook_type() == 105) {
                    String id = String.valueOf(data.getBook_id());
                    NotebookPreviewActivity.startFromExtras(getActivity(), id, id, data.getExtra());
                } else {
                    MyPODActivity.start(getContext(), data.getBook_id() + "", data.getBook_type(), 0, true);
                }
            }
        });
    }

    //推荐或取消推荐
    private void recommendBook(String bookId) {
        // doOnTerminate dismisses the progress indicator whether the request succeeds or fails.
        addSubscription(bookModel.applyToRecommend(bookId).compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(baseResponse -> {
                    // On success the list reloads from page 1 so the new status appears; a failed
                    // request is only logged.
                    if (baseResponse.success()) {
                        showRecommendDialog();
                        page = 1;
                        loadPage(page);
                    } else {
                        showToast(baseResponse.getInfo());
                    }
                }, throwable -> Log.e(simpleName, String.valueOf(throwable.getLocalizedMessage()))));
    }

    private void showRecommendDialog() {
        // Inflated with no parent, because the dialog supplies its own window.
        View dialogView = View.inflate(getContext(), R.layout.view_dialog_recommend, null);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);
        // show() returns the dialog, which is kept final so the OK handler can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .show();
        tvMessage.setText(dialogMessage);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showDeleteDialog(BookObj bookObj) {
        View view = View.inflate(getContext(), R.layout.view_dialog_delete, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .show();
        // The confirmation question quotes the book's title.
        tvMessage.setText("确定要删除《" + bookObj.getBook_title() + "》吗？");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the delete request is sent, and the result is reported
                // by toast.
                dialog.dismiss();
                deleteBook(bookObj.getBook_id() + "");
            }
        });
    }

    private void deleteBook(String bookId) {
        addSubscription(bookModel.deleteBook(bookId).compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(baseResponse -> {
                    // On success the list reloads from page 1, which drops the deleted book.
                    if (baseResponse.success()) {
                        showToast("删除成功");
                        page = 1;
                        loadPage(page);
                    } else {
                        showToast(baseResponse.getInfo());
                    }
                }, throwable -> Log.e(simpleName, String.valueOf(throwable.getLocalizedMessage()))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With an empty list nothing is reloaded here; the first load is started from
        // onCreateView.
        if (adapter != null && adapter.getListData().size() > 0) {
            page = 1;
            loadPage(page);
        }
        setupItemListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(CreatBookEvent event) {
        // A created book refreshes the list from page 1.
        page = 1;
        loadPage(page);
    }

    @Subscribe
    public void onEvent(SerialIdHolder holder) {
        // A SerialIdHolder event also reloads the list from page 1.
        page = 1;
        loadPage(page);
    }
}
