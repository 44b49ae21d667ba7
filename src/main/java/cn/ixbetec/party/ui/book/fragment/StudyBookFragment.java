/*
 * Shows study content in a paged vertical list, with pull-down to reload from page 1 and pull-up
 * to append the next page. onCreateView binds the views, builds the adapter over the contents list
 * and installs the pull helper before the first request, so the helper exists when that request
 * finishes. loadPage fetches a page on the IO schedulers; on success it stores the total page
 * count, replaces or extends contents through showContents, and sets the pull mode. On an error it
 * steps the page number back.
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
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.book.adapter.StudyBookAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class StudyBookFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;

    private IPTRRecyclerListener refreshListener;
    private TFPTRRecyclerViewHelper ptrHelper;
    /**
     * Backing list given to the adapter; showContents clears or extends it in place and then
     * notifies the adapter.
     */
    private List<ContentObj> contents = new ArrayList<>();
    private StudyBookAdapter adapter;
    BookModel bookModel = new BookModel();
    /**
     * Number of the last requested page, starting at 1; the error path of loadPage can lower it by
     * one.
     */
    private int page = 1;
    private int pageSize = 60;
    /**
     * Page count from the last successful response, 0 before any reply; until a reply arrives, a
     * pull-up only ends the spinner.
     */
    private int totalPages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @BindView(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        initPullToRefresh();
        loadPage(page);
        return view;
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
                // A pull-down restarts at page 1. Load-more stays enabled only when more than one
                // page is known, for example BOTH with 3 pages and pull-from-start with 1.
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
                // Moves to the next page only while page is below totalPages, so page 2 of 3
                // requests page 3. Once all pages are loaded, the gesture just stops the spinner
                // and limits pulling to the start.
                if (page < totalPages) {
                    page++;
                    loadPage(page);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    ptrHelper.finishTFPTRRefresh();
                }
            }
        };
        ptrHelper = new TFPTRRecyclerViewHelper(getContext(), rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(refreshListener);
    }

    /**
     * The parameter shadows the page field. The error callback compares the two so it can skip its
     * rollback when a newer request has already changed the field.
     */
    private void loadPage(int page) {
        addSubscription(bookModel.fetchStudyBookList(page, pageSize)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> ptrHelper.finishTFPTRRefresh())
                .subscribe(response -> {
                    if (response.success()) {
                        // Load-more stays on after a page only if it was not the last one. Page 2
                        // of 2 gives PULL_FORM_START.
                        totalPages = response.getData().getTotal_page();
                        showContents(response);
                        ptrHelper.setTFPTRMode(page < totalPages
                                ? TFPTRRecyclerViewHelper.Mode.BOTH : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    } else {
                        // A reply marked unsuccessful shows the server's message and keeps the
                        // page number and the list as they were.
                        showToast(response.getInfo());
                    }
                }, e -> {
                    // On error the spinner stops and a later page's number is undone, so the list
                    // and page number stay as they were.
                    ptrHelper.finishTFPTRRefresh();
                    // For example, page went from 1 to 2 for a pull-up and the request failed, so
                    // page returns to 1 and the next pull-up retries page 2. Page 1 is never
                    // lowered.
                    if (page > 1 && this.page == page) {
                        this.page = page - 1;
                    }
                    Log.e(simpleName, String.valueOf(e.getLocalizedMessage()));
                }));
    }

    /**
     * Chooses between replace and append using the page field; page 1 clears the list first.
     */
    private void showContents(BaseResponse<ContentListDataObj> response) {
        List<ContentObj> data_list = response.getData().getData_list();
        if (page == 1) {
            contents.clear();
        }
        contents.addAll(data_list);
        adapter.notifyDataSetChanged();
        // The empty view reflects only the batch just received, not the whole list.
        if (data_list.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerDecoration.Builder(getActivity())
                .size(2)
                .colorResId(R.color.stroke)
                .build());
        // Unlike the recommended list, this adapter gets no click or action listeners here.
        adapter = new StudyBookAdapter(getContext(), contents, getChildFragmentManager());
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
