/*
 * Abstract base for paged list fragments. onCreateView inflates a shared layout with a
 * RecyclerView inside a SwipeRefreshLayout, hides its toolbar and wires a pull-to-refresh helper.
 * Pull-down resets page to 1 and pull-up advances it; each then calls the subclass's loadData,
 * which reads page and pageSize.
 */
package cn.ixbetec.party.ui.fragments.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class BaseRecyclerViewFragment extends BaseFragment {
    protected IPTRRecyclerListener ptrListener = null;
    protected TFPTRRecyclerViewHelper ptrHelper;
    @BindView(R.id.rv_content)
    protected RecyclerView rvContent;
    @BindView(R.id.srl_refresh_layout)
    protected SwipeRefreshLayout srlRefreshLayout;
    protected int page = 1;
    protected int pageSize = 60;
    /**
     * Left at 0 here, so until a subclass sets it, the first pull-up already meets page >=
     * totalPages (1 >= 0) and loads nothing more.
     */
    protected int totalPages = 0;
    protected List<ContentObj> items = new ArrayList<>();
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_base_recycler_view, container, false);
        // Binding must come before setupRefreshHelper, which hands rvContent and srlRefreshLayout
        // to the helper; unbound, both would still be null.
        ButterKnife.bind(this, view);
        toolbar.setVisibility(View.GONE);
        setupRefreshHelper();
        return view;
    }

    protected abstract void loadData();


    protected void setupRefreshHelper() {
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(final View refreshView) {
                // 下拉刷新数据
                page = 1;
                // Restores both pull directions, undoing the mode change made when a pull-up found
                // no more pages.
                ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                loadData();
            }

            @Override
            public void onTFPullUpToRefresh(final View refreshView) {
                // 上拉更多数据
                if (page >= totalPages) {
                    Observable.timer(1L, TimeUnit.SECONDS).take(1).subscribe(aLong -> {
                        ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    });
                    showToast("没有更多了");
                    return;
                }
                // The increment comes first, so loadData reads the next page. With page 1 and
                // totalPages 3, page becomes 2 and loadData reads 2.
                page++;
                loadData();
            }

            @Override
            public void onScrollDown(int dy) {
            }

            @Override
            public void onScrollUp(int dy) {
            }
        };
        ptrHelper = new TFPTRRecyclerViewHelper(getActivity(), rvContent, srlRefreshLayout).
                setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH).tfPtrListener(ptrListener);
    }

}
