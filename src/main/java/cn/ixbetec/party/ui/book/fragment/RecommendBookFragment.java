/*
 * Shows recommended books in a paged vertical list, with pull-down to reload from page 1 and
 * pull-up to append the next page. onCreateView binds the views, builds the adapter over the books
 * list, requests the current page and then installs the pull helper. loadPage fetches a page on
 * the IO schedulers; on success it stores the total page count, replaces or extends books through
 * showBooks, and picks the pull mode. On an error it rolls back the page number. Taps on a row
 * open a notebook preview or a book page, and the share action opens a share dialog with a link
 * that depends on the book type.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.callbacks.ItemClickListener;
import cn.ixbetec.party.support.callbacks.PositionedItemListener;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.adapter.RecommendBookAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;
import cn.ixbetec.party.ui.views.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class RecommendBookFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;

    private IPTRRecyclerListener refreshListener;
    private TFPTRRecyclerViewHelper ptrHelper;
    /**
     * Backing list handed to the adapter; showBooks changes it in place and then notifies the
     * adapter, so the adapter never gets a new list.
     */
    private List<BookObj> books= new ArrayList<>();
    private RecommendBookAdapter adapter;
    BookModel bookModel = new BookModel();
    /**
     * Number of the last requested page, starting at 1; pull gestures move it, and the error path
     * of loadPage steps it back.
     */
    private int page = 1;
    /**
     * Items asked for per request; the server's total_page is taken as being counted in pages of
     * this size.
     */
    private int pageSize = 60;
    /**
     * Page count from the last successful response. It stays 0 until then, so a pull-up before any
     * reply hits the "no more" branch.
     */
    private int totalPages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @BindView(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    @Override
    public void onResume() {
        super.onResume();
        // Sets the adapter listeners again on every resume; initRecyclerView has already set them
        // once, so the adapter exists by the time this runs.
        bindAdapterListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        // Requests whatever page the field holds, which is 1 when the fragment is first created.
        loadPage(page);
        initPullToRefresh();
        return view;
    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerDecoration.Builder(getActivity())
                .size(2)
                .colorResId(R.color.stroke)
                .build());
        adapter = new RecommendBookAdapter(getContext(), books,getChildFragmentManager());
        rvContent.setAdapter(adapter);
        bindAdapterListeners();

    }

    private void initPullToRefresh() {
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        refreshListener = new IPTRRecyclerListener() {
            @Override
            public void onScrollDown(int lastVisibleItem) {

            }

            @Override
            public void onScrollUp(int lastVisibleItem) {

            }

            @Override
            public void onTFPullDownToRefresh(View v) {
                // A pull-down always restarts at page 1. With totalPages at 0 or 1 only the
                // pull-from-start gesture stays enabled; with 3 pages, BOTH keeps load-more
                // available.
                page = 1;
                if (page >= totalPages) {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }
                loadPage(page);
            }

            @Override
            public void onTFPullUpToRefresh(View v) {
                // Load-more only while pages remain. For example, page 2 of 3 moves to page 3 and
                // requests it. At page 3 of 3 the mode drops to pull-from-start, the spinner
                // stops, and a toast says there is nothing more.
                if (page < totalPages) {
                    page++;
                    loadPage(page);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    ptrHelper.finishTFPTRRefresh();
                    showToast("没有更多了");
                }
            }
        };
        ptrHelper = new TFPTRRecyclerViewHelper(getContext(), rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(refreshListener);
    }

    /**
     * The parameter shadows the page field. The callbacks compare the two so they can tell whether
     * another request has moved the field since this one started.
     */
    private void loadPage(int page) {
        addSubscription(bookModel.fetchRecommendBookList(page,pageSize)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> ptrHelper.finishTFPTRRefresh())
                .subscribe(response -> {
                    if (response.success()){
                        // After a page is shown, load-more stays on only if more pages exist. Page
                        // 1 of 1 gives PULL_FORM_START, and page 1 of 4 gives BOTH.
                        totalPages = response.getData().getTotal_page();
                        showBooks(response);
                        ptrHelper.setTFPTRMode(page < totalPages
                                ? TFPTRRecyclerViewHelper.Mode.BOTH : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    }else{
                        // A reply marked unsuccessful shows the server's message and leaves page
                        // and the list unchanged. Only the error path rolls the page number back.
                        showToast(response.getInfo());
                    }
                },e -> {
                    // On error the spinner stops and a later page's number is undone, so the list
                    // and page number stay as they were.
                    ptrHelper.finishTFPTRRefresh();
                    // For example, a pull-up raises page from 2 to 3 and that request fails, so
                    // page returns to 2 and the next pull-up tries 3 again. Page 1 is never
                    // lowered. A request that has since been overtaken, leaving the field at
                    // another value, is not undone.
                    if (page > 1 && this.page == page) {
                        this.page = page - 1;
                    }
                    Log.e(simpleName, String.valueOf(e.getLocalizedMessage()));
                }));
    }

    /**
     * Chooses between replace and append using the page field, not the page that was requested.
     */
    private void showBooks(BaseResponse<BookListDataObj> response) {
        List<BookObj> data_list = response.getData().getBook_list();
        // Page 1 replaces the whole list, and later pages are added after the books already shown.
        if (page == 1) {
            books.clear();
        }
        books.addAll(data_list);
        adapter.notifyDataSetChanged();
        // The empty view follows only the batch just received, not the size of the whole list.
        if (data_list.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Installs the row action listener and the row click listener. It runs from both
     * initRecyclerView and onResume, and each call replaces the listeners set before.
     */
    private void bindAdapterListeners(){
        adapter.setActionListener(new PositionedItemListener() {
            @Override
            public void onItemAction(int position, Object data) {
                BookObj obj = (BookObj) data;
                // The position argument is compared with the share view's id, so only share
                // actions are handled here. Any other value does nothing.
                if (position == R.id.share) {
                    // Type 99 shares a time-book page link and type 105 shares a notebook preview
                    // link with share flags. Any other type opens no dialog.
                    switch (obj.getBook_type()) {
                        case 99:
                            String url = "http://m.bookshare.example/timebook/" + obj.getBook_id() + "/Pod?type=99";
                            new ShareDialog(getActivity())
                                    .showShare(obj.getBook_title(),
                                            "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属时光书，你也来试试吧！",
                                            obj.getBook_cover(), url);
                            break;
                        case 105:
                            String wechatUrl = "http://" + "wechat.bookshare.example" + "/calendar/notepreview/";
                            String extParams = "?bookId=" + obj.getBook_id() +
                                    "&share=1&dj=1";
                            url = wechatUrl + extParams;
                            new ShareDialog(getActivity())
                                    .showShare(obj.getBook_title(),
                                            "我在" + getString(R.string.app_name) + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                                            obj.getBook_cover(), url);
                            break;
                    }
                }
            }
        });
        adapter.setItemClickListener(new ItemClickListener<BookObj>() {
            @Override
            public void clickItem(BookObj data) {
                ArrayList<String> bookKeyList = new ArrayList<>();
                ArrayList<String> bookValueList = new ArrayList<>();
                bookKeyList.add("book_author");
                bookKeyList.add("book_title");
                bookValueList.add(data.getBook_author());
                bookValueList.add(data.getBook_title());
                // Type 105 books open the notebook preview, with the book id passed as both id
                // arguments. All other types open the book page.
                if (data.getBook_type() == 105) {
                    String noteIds = String.valueOf(data.getBook_id());
                    NotebookPreviewActivity.startFromExtras(getActivity(), noteIds, noteIds, data.getExtra());
                } else {
                    // The last argument is true only when the book's author matches the stored
                    // user name, which marks the book as the user's own.
                    if (data.getBook_author().equals(FastData.getUserName())) {
                        MyPODActivity.start(getContext(), data.getBook_id()+"", data.getBook_type(), 0, true);
                    } else {
                        MyPODActivity.start(getContext(), data.getBook_id()+"", data.getBook_type(), 0, false);
                    }
                }
            }
        });
    }
}
