/*
 * Shows a paged list of items fetched for the ContentObj passed in the "content" intent extra.
 * Pulling down reloads from page 1, and pulling up appends the next page. loadPage asks the branch
 * model for a page, and on success showResult replaces or extends the contents list that the
 * adapter displays. currentPage and totalPages are shared by the refresh listener and loadPage:
 * pull-up increments currentPage before loading, and a failed load steps it back. Once the last
 * page has arrived, the refresh helper switches to pull-down only.
 */
package cn.ixbetec.party.ui.book.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 事件对应的时光列表<br>
 */
public class EventTimesActivity extends BaseAppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @BindView(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    private TFPTRRecyclerViewHelper ptrHelper;
    private IPTRRecyclerListener ptrListener;
    /**
     * Backing list handed to the adapter; it is changed in place and never replaced, so the
     * adapter always sees the same instance.
     */
    private List<ContentObj> contents = new ArrayList<>();
    private ContentListAdapter adapter;
    private BranchModel branchModel = new BranchModel();
    /**
     * Page most recently requested, starting at 1; showResult reads it to decide between clearing
     * and appending.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response. It stays 0 until the first one arrives, so a
     * pull-up before then takes the no-more branch (1 < 0 is false).
     */
    private int totalPages;
    private int pageSize = 60;

    private ContentObj content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view);
        ButterKnife.bind(this);
        // A ContentObj under "content" is required: its title becomes the toolbar title and its id
        // is the fetch key.
        content = (ContentObj) getIntent().getSerializableExtra("content");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(content.getContent_title());
        setupRecyclerView();
        loadPage(currentPage);
        setupRefresh();
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerDecoration.Builder(this)
                .size(2)
                .colorResId(R.color.stroke)
                .build());
        adapter = new ContentListAdapter(this, contents, false);
        rvContent.setAdapter(adapter);
    }

    /**
     * 设置下拉上拉刷新
     */
    private void setupRefresh() {
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onScrollUp(int firstVisibleItem) {

            }

            @Override
            public void onScrollDown(int lastVisibleItem) {

            }

            @Override
            public void onTFPullDownToRefresh(View view) {
                // Resetting to 1 makes showResult clear the list before adding, so a pull-down
                // replaces the list rather than appending.
                currentPage = 1;
                loadPage(currentPage);
            }

            @Override
            public void onTFPullUpToRefresh(View view) {
                // Example: with totalPages 3 and currentPage 2, the pre-increment requests page 3.
                // At currentPage 3 the else branch stops the spinner and disables pull-up.
                if (currentPage < totalPages) {
                    loadPage(++currentPage);
                } else {
                    //没有更多数据
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START).finishTFPTRRefresh();
                    showToast("没有更多了");
                }
            }
        };
        ptrHelper = new TFPTRRecyclerViewHelper(EventTimesActivity.this, rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    /**
     * 加载页面数据
     */
    private void loadPage(int page) {
        showProgress();
        addSubscription(branchModel.fetchTimes(content.getContent_id()+"", page, pageSize)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    ptrHelper.finishTFPTRRefresh();
                    if (response.success()) {
                        ContentListDataObj data = response.getData();
                        totalPages = data.getTotal_page();
                        showResult(response);
                        // The mode follows the page just loaded: while more pages remain, both
                        // directions stay enabled. Example: page 2 of 2 switches to pull-down
                        // only.
                        if (page < totalPages) {
                            ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                        } else {
                            //没有更多数据了
                            ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                        }
                    } else {
                        showToast(response.getInfo());
                        // Rolls back only when this response belongs to the latest pulled-up page,
                        // so the next pull-up asks for the same page again. Example: a failure on
                        // page 3 sets currentPage to 2, and the next pull-up requests 3. Page 1 is
                        // never decremented.
                        if (page > 1 && page == currentPage) {
                            currentPage--;
                        }
                    }
                }, throwable -> {
                    // On failure the refresh indicator still stops, and currentPage steps back
                    // so the same page is requested again.
                    ptrHelper.finishTFPTRRefresh();
                    if (page > 1 && page == currentPage) {
                        currentPage--;
                    }
                    // String.valueOf turns a missing message into the text "null" before logging.
                    Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                }));
    }

    /**
     * 显示请求结果
     *
     * @param response
     */
    private void showResult(BaseResponse<ContentListDataObj> response) {

        List<ContentObj> data = response.getData().getData_list();
        // Decides by the field currentPage, not by the page argument: page 1 replaces the list and
        // later pages append to it.
        if (currentPage == 1) {
            contents.clear();
        }
        contents.addAll(data);
        adapter.notifyDataSetChanged();

        // The empty-state view shows only when the merged list has no items, for example when page
        // 1 returns zero entries.
        if (contents.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Expects the clicked view to carry its ContentObj under the R.string.tag_obj tag, and hands
     * that item to ContentModel.openContent.
     */
    public void clickItem(View view) {
        ContentObj obj = (ContentObj) view.getTag(R.string.tag_obj);
        ContentModel.openContent(this, obj);
    }
}
