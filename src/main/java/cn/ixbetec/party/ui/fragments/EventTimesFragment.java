/*
 * Shows a paged list of ContentObj items fetched with BranchModel.fetchTimes for the content id
 * given to newInstance. Pulling down reloads the list and pulling up loads the next page. The pull
 * listener, loadData and showContent share page, totalPage and refreshing. onResume reloads from
 * page 1. The empty view and the create-book bar swap visibility based on whether the batch just
 * received is empty.
 */
package cn.ixbetec.party.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 事迹列表
 *
 */

public class EventTimesFragment extends BaseFragment {
  @BindView(R.id.ll_create_book) LinearLayout llCreateBook;
  @BindView(R.id.rv_content) RecyclerView rvContent;
  /**
   * The source of every fetchTimes request made by this fragment.
   */
  private BranchModel model = new BranchModel();
  ContentListAdapter adapter;
  /**
   * Read from the arguments in onCreateView; loadData dereferences it, so it must be set before
   * the first load.
   */
  private ContentObj content;
  @BindView(R.id.fl_bg_empty) protected LinearLayout llEmpty;
  @BindView(R.id.srl_refresh_layout) protected SwipeRefreshLayout srlRefreshLayout;
  /**
   * Created in setupRefresh during onCreateView, which runs before onResume uses it.
   */
  protected TFPTRRecyclerViewHelper ptrHelper;
  protected IPTRRecyclerListener listener = null;
  /**
   * page is 1-based and each request asks for 60 items. totalPage stays 0 until the first
   * successful response, so a pull-up before then takes the "no more" branch.
   */
  protected int page = 1, pageSize = 60, totalPage = 0;
  /**
   * When true, loads use the pull-to-refresh indicator instead of the progress dialog, and
   * showContent merges batches instead of replacing the list. startRefresh sets it.
   */
  boolean refreshing;

  public static EventTimesFragment newInstance(ContentObj contentObj) {

    Bundle args = new Bundle();
    args.putSerializable("content", contentObj);
    EventTimesFragment fragment = new EventTimesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_content_event_time, container, false);
    ButterKnife.bind(this, rootView);
    // Must be read before any load, because loadData uses its content id.
    content = (ContentObj) getArguments().getSerializable("content");
    refreshing = false;
    setupRefresh();
    return rootView;
  }

  @Override public void onResume() {
    // Reloads every time the fragment resumes, starting again from page 1.
    page = 1;
    // Restores BOTH, undoing the PULL_FORM_START mode that the last-page branch switches to.
    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
    startRefresh();
    super.onResume();
  }

  protected void setupRefresh() {
    listener = new IPTRRecyclerListener() {
      @Override public void onTFPullDownToRefresh(View v) {
        // Pull-down always starts over at page 1 with both pull directions enabled.
        page = 1;
        ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
        startRefresh();
      }

      @Override public void onTFPullUpToRefresh(View v) {
        // With totalPage 3, page 2 moves to page 3 and loads it, while page 3 takes the else
        // branch.
        if (page < totalPage) {
          page++;
          startRefresh();
        } else {
          // take(1) ends the interval after its first tick, so the mode switches once, one second
          // later.
          Observable.interval(1, TimeUnit.SECONDS).take(1).compose(SchedulersCompat.applyIoSchedulers())
              .subscribe(aLong -> ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START));
          showToast("没有更多了");
        }
      }

      @Override public void onScrollUp(int dy) {

      }

      @Override public void onScrollDown(int dy) {

      }
    };

    ptrHelper = new TFPTRRecyclerViewHelper(getActivity(), rvContent,
        srlRefreshLayout).setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH).tfPtrListener(listener);
  }

  protected void startRefresh() {
    // Set before loadData so that loadData takes the refresh-indicator path.
    refreshing = true;
    loadData();
  }

  private void loadData() {
    if (!refreshing) {
      showProgress();
    }
    // The content id is sent as a string along with the current page and pageSize.
    addSubscription(model.fetchTimes(String.valueOf(content.getContent_id()), page, pageSize)
        .compose(SchedulersCompat.applyIoSchedulers()).doOnTerminate(() -> {
          if (!refreshing) {
            dismissProgress();
          } else {
            ptrHelper.finishTFPTRRefresh();
          }
        }).subscribe(response -> {
          if (response.success()) {
            // Updated from each successful response, so the pull-up bound follows the server's
            // total.
            totalPage = response.getData().getTotal_page();
            showContent(response.getData().getData_list());
          } else {
            // A server-reported failure only shows its info text and leaves the list unchanged.
            showToast(response.getInfo());
          }
        }, throwable -> {
          // Errors are logged and shown as a toast. The list keeps its current items, and a later
          // page's number is undone so the same page is asked for again.
          if (page > 1) {
            page--;
          }
          // String.valueOf turns a null message into the text "null".
          Log.e(simpleName, String.valueOf(throwable.getLocalizedMessage()));
          showToast("加载失败");
        }));
  }

  protected void showContent(List<ContentObj> dataList) {

    // The first batch sets up the layout manager, divider and adapter once; later batches reuse
    // them.
    if (adapter == null) {
      rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL,
          false));
      rvContent.addItemDecoration(
          new DividerDecoration.Builder(getActivity()).size(2).colorResId(R.color.stroke).build());
      // The first batch becomes the adapter's data whatever the page number.
      adapter = new ContentListAdapter(getActivity(), dataList, false);
      rvContent.setAdapter(adapter);
    } else {
      if (refreshing) {
        // Page 1 replaces the list and later pages append to it; for example, page 2 with 60 items
        // after page 1's 60 gives 120.
        if (page <= 1) adapter.getListData().clear();
        adapter.getListData().addAll(dataList);
      } else {
        // Without refreshing, the whole list is replaced by this batch.
        adapter.setListData(dataList);
      }
      adapter.notifyDataSetChanged();
    }

    // Emptiness is judged only on the batch just received, not on the adapter's whole list.
    if (dataList.isEmpty()) {
      llEmpty.setVisibility(View.VISIBLE);
      llCreateBook.setVisibility(View.GONE);
    } else {
      llEmpty.setVisibility(View.GONE);
      llCreateBook.setVisibility(View.VISIBLE);
    }
  }





  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cleared so the next view's first batch sets up its new RecyclerView from scratch.
    adapter = null;
  }
}
