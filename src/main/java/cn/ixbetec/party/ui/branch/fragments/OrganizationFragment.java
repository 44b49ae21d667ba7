/*
 * Shows organization entries in a four-column grid loaded from the API, hiding two entries by
 * exact name. An empty placeholder appears when the response fails, is empty, or errors. A tap
 * routes by the entry's type: type 0 matches the url against fixed paths and opens a native
 * screen, and type 1 opens a web view with the user id appended. The adapter is set up before the
 * load starts, so the response always has an adapter to fill.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.requests.OrganizationContentRequest;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.book.activities.BookActivity;
import cn.ixbetec.party.ui.branch.activities.MineBranchActivity;
import cn.ixbetec.party.ui.branch.activities.PayPartyMembershipDuesActivity;
import cn.ixbetec.party.ui.branch.activities.ThreeLessonsActivity;
import cn.ixbetec.party.ui.branch.adapters.OrganizationContentAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 组织介绍-图标列表
 */

public class OrganizationFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.fl_bg_empty)
    LinearLayout mFlBgEmpty;
    private OrganizationContentAdapter organizationAdapter;

    public static OrganizationFragment newInstance(String page) {
        OrganizationFragment fragment = new OrganizationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization, container, false);
        ButterKnife.bind(this, view);
        rvContent.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Must run before loadOrganizations, because the success handler calls
        // organizationAdapter.setNewData.
        setupAdapter();
        loadOrganizations();
        return view;
    }

    /**
     * 加载组织列表信息
     */
    private void loadOrganizations() {
        // There is no doOnTerminate here, so both the success and the error handler dismiss the
        // progress dialog themselves.
        showProgress();
        addSubscription(api.getOrganizationList().compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(listBaseResponse -> {
                    dismissProgress();
                    // An empty list is treated like a failed response: the placeholder is shown
                    // and the adapter keeps whatever data it had.
                    if (listBaseResponse.success() && listBaseResponse
                            .getData()
                            .size() != 0) {

                        mFlBgEmpty.setVisibility(View.GONE);
                        ArrayList<OrganizationContentRequest> news = new ArrayList<>();
                        for (OrganizationContentRequest request : listBaseResponse.getData()) {
                            // Entries are matched by exact name; any entry with one of these two
                            // names is left out even if the server returns it.
                            if (!TextUtils.equals(request.getName(), "党费缴费") && !TextUtils.equals(
                                    request.getName(),
                                    "党员积分")) {
                                news.add(request);
                            }
                        }
                        organizationAdapter.setNewData(news);
                    } else {
                        mFlBgEmpty.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    dismissProgress();
                    mFlBgEmpty.setVisibility(View.VISIBLE);
                    showToast(throwable.getLocalizedMessage());
                    KLog.e(TAG, "apiService.getOrganizationList()--error--->" + throwable
                            .getLocalizedMessage());
                }));
    }

    private void setupAdapter() {
        organizationAdapter = new OrganizationContentAdapter();
        organizationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,
                          View view,
                          int position) {
                // Reads the entry from the adapter's current data at the tapped position, so it
                // matches what setNewData last supplied.
                OrganizationContentRequest data = (OrganizationContentRequest) adapter
                        .getData()
                        .get(position);
                String url = data.getUrl();
                int type = data.getType();
                // Type 0 matches the url against five fixed paths; an unmatched path, or a type
                // other than 0 or 1, does nothing.
                if (type == 0) {
                    if (TextUtils.equals("/organization", url)) {
                        MineBranchActivity.start(getContext());
                    } else if (TextUtils.equals("/party_fee", url)) {
                        PayPartyMembershipDuesActivity.start(getContext());
                    } else if (TextUtils.equals("/party_member_total", url)) {
                        // The numeric branch id is passed as a string by concatenating it with "".
                        StudyRankActivity.start(getContext(), FastData.getBranchId() + "");
                    } else if (TextUtils.equals("/party_books", url)) {
                        BookActivity.launch(getContext());
                    } else if (TextUtils.equals("/three_lessons", url)) {
                        ThreeLessonsActivity.start(getContext());
                    }

                } else if (type == 1) {
                    Log.d(TAG, "onItemClick: 趣味测试");
                    // interest test
                    WebViewActivity.startWithUrl(getContext(),
                            url + "?userId=" + FastData.getUserId(),
                            "趣味测试");

                }
            }
        });
        // With nested scrolling off, the grid's scroll gestures are not passed to an enclosing
        // nested-scrolling parent.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setAdapter(organizationAdapter);
    }
}
