/*
 * Shows the study-time rank of a branch, loaded with apiService.getStudyRank. onCreate reads the
 * branch id from the intent, wires the toolbar, a pull-to-refresh layout and a RecyclerView backed
 * by one RankAdapter, then calls loadRank once; each swipe calls loadRank again. Every successful
 * load replaces the adapter's rows and shows the empty background when no rows came back. The
 * spinner turned on before a request is turned off when the request ends, in success or error.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.StudyRankResponse;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 学习排行: the members of a branch ranked by study time; an empty branch id asks for the rank of all
 * branches.
 */
public class StudyRankActivity extends BaseAppCompatActivity {

    /**
     * Read once in onCreate and sent unchanged on every load; it is null when the intent carries
     * no "branch_id" extra.
     */
    private String branchId;
    private SwipeRefreshLayout srlRefreshLayout;
    private View flBgEmpty;
    /**
     * Created with the activity and reused by every load, since setNewData swaps its rows instead
     * of the adapter being replaced.
     */
    private RankAdapter adapter = new RankAdapter();

    public static void start(Context context, String branchId) {
        Intent intent = new Intent(context, StudyRankActivity.class);
        intent.putExtra("branch_id", branchId);
        context.startActivity(intent);
    }

    /**
     * Same as start; both put the branch id under "branch_id", the key onCreate reads.
     */
    public static void goIn(Context context, String branchId) {
        start(context, branchId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view);
        branchId = getIntent().getStringExtra("branch_id");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("学习排行");
        flBgEmpty = findViewById(R.id.fl_bg_empty);
        srlRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_layout);
        // A swipe runs the whole load again, so the list is fetched anew from the first place, not
        // appended to.
        srlRefreshLayout.setOnRefreshListener(this::loadRank);
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        // Called after the views are wired because loadRank touches srlRefreshLayout and the
        // adapter.
        loadRank();
    }

    /**
     * The first 100 places; no type is sent, so the server gives its default rank.
     */
    private void loadRank() {
        srlRefreshLayout.setRefreshing(true);
        addSubscription(apiService.getStudyRank(branchId, null, 1, 100)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> srlRefreshLayout.setRefreshing(false))
                .subscribe(response -> {
                    if (response.success()) {
                        adapter.setNewData(response.getData().getData_list());
                        // Only a successful answer updates the empty background; a failed one
                        // leaves the old rows and background as they were.
                        flBgEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> showToast("加载失败")));
    }

    static class RankAdapter extends BaseQuickAdapter<StudyRankResponse.RankObj, BaseViewHolder> {

        RankAdapter() {
            super(R.layout.item_study_rank, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudyRankResponse.RankObj item) {
            helper.setText(R.id.tv_rank, String.valueOf(item.getRank()));
            helper.setText(R.id.tv_name, item.getUser_name());
            // Study time is divided by 60 before "分钟" is added; when it is an integer the
            // remainder is dropped, so 150 shows as 2分钟.
            helper.setText(R.id.tv_read_time, item.getStudy_time() / 60 + "分钟");
        }
    }
}
