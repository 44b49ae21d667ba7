/*
 * Lists the members of the branch whose id and name are stored in FastData, with pull to refresh.
 * onCreate finds the views of the shared recycler layout, titles the bar with the branch name and
 * loads once. Each refresh repeats the same request. A successful result replaces the adapter's
 * data as a whole, and the empty view then follows the new size.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 支部通讯录: the members of the stored branch.
 */
public class BranchContactsActivity extends BaseAppCompatActivity {

    private SwipeRefreshLayout srlRefreshLayout;
    private View flBgEmpty;
    /**
     * Created with the activity, before any view exists; it is attached to the list in onCreate.
     */
    private ContactAdapter adapter = new ContactAdapter();
    private BranchModel branchModel = new BranchModel();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BranchContactsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(FastData.getBranchName());
        flBgEmpty = findViewById(R.id.fl_bg_empty);
        srlRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_layout);
        // A swipe reruns the same load as the first one.
        srlRefreshLayout.setOnRefreshListener(this::loadContacts);
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        loadContacts();
    }

    /**
     * The first 100 members.
     */
    private void loadContacts() {
        // Set by hand because the first load does not come from a swipe.
        srlRefreshLayout.setRefreshing(true);
        // Requests page 1 with a page size of 100.
        addSubscription(branchModel.fetchContacts(String.valueOf(FastData.getBranchId()), 1, 100)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> srlRefreshLayout.setRefreshing(false))
                .subscribe(response -> {
                    if (response.success()) {
                        // Replaces all the rows; a failed response or an error keeps the old ones.
                        adapter.setNewData(response.getData().getData_list());
                        flBgEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> showToast("加载失败")));
    }

    /**
     * One row per member, showing the name and branch name. Being static, it holds no reference to
     * the activity.
     */
    static class ContactAdapter extends BaseQuickAdapter<UserObj, BaseViewHolder> {

        ContactAdapter() {
            // Starts with no data until the first setNewData.
            super(R.layout.item_branch_contact, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserObj item) {
            helper.setText(R.id.tv_name, item.getUser_name());
            helper.setText(R.id.tv_branch, item.getBranch_name());
        }
    }
}
