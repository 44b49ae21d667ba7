/*
 * Shows the newer home layout: it fetches a flat list of ContentObj entries and shows them in a
 * vertical list through NewHomeAdapter, with this fragment as the click listener. The first result
 * for a view sets up the layout manager, divider and adapter, and later results only replace the
 * adapter's data. Clicks read the ContentObj from the view's tag and pick a screen by the clicked
 * id and the object's type fields.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.activities.GridMenuActivity;
import cn.ixbetec.party.ui.home.activities.SpecialHomeActivity;
import cn.ixbetec.party.ui.home.adapters.NewHomeAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rv_content) RecyclerView rvContent;

    /**
     * Null means the current RecyclerView has not been set up yet. onDestroyView resets it, so a
     * recreated view gets a fresh layout manager, decoration and adapter.
     */
    NewHomeAdapter adapter;
    HomeModel homeModel = new HomeModel();
    List<ContentObj> contentList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        ButterKnife.bind(this, view);

        contentList = new ArrayList<>();

        initView();

        loadData();

        return view;
    }

    private void loadData() {
        showProgress();
        // Progress is dismissed on success and error alike. A successful response also sets the
        // activity title, which needs a TabMainActivity host, and saves it in FastData.
        addSubscription(homeModel.fetchNewHomeData()
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if(response.success()){
                        List<ContentObj> list = response.getData().getContent_list();
                        ((TabMainActivity)getActivity()).setTitleText(response.getData().getTitle());
                        FastData.setTitle(response.getData().getTitle());
                        setContentList(list);
                    }else {
                        showToast(response.getInfo());
                    }
                }, e -> Log.e(simpleName, String.valueOf(e.getLocalizedMessage()))));
    }

    protected void setContentList(List<ContentObj> list){
        // Setting up only once per view keeps the divider decoration from being added again on
        // each reload.
        if(adapter == null){
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Dividers have size 20, use the bg_color1 colour and are also drawn after the last
            // row.
            rvContent.addItemDecoration(new DividerDecoration.Builder(getActivity())
                    .size(20)
                    .colorResId(R.color.bg_color1)
                    .showLastDivider()
                    .build());
            adapter = new NewHomeAdapter(getActivity(), list, this);
            rvContent.setAdapter(adapter);
        }else{
            adapter.setListData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the id check, so every clickable id below must carry a ContentObj
        // in tag_obj.
        ContentObj contentObj = (ContentObj) v.getTag(R.string.tag_obj);
        switch (v.getId()){
            case R.id.ll_root:
            case R.id.ll_grid1:
            case R.id.ll_grid2:
            case R.id.ll_grid3:
                // Content type 8 opens SpecialHomeActivity; any other type goes through
                // ContentModel.openContent with an empty string as its third argument.
                if(contentObj.getContent_type() == 8){
                    SpecialHomeActivity.start(getActivity(), contentObj);
                }else {
                    ContentModel.openContent(getActivity(), contentObj, "");
                }
                break;
            case R.id.rl_1:
            case R.id.rl_2:
            case R.id.rl_3:
                ContentModel.openContent(getActivity(), contentObj, "");
                break;
            // The more link opens a notice-style content list when the list type is 0, and a grid
            // menu for any other value.
            case R.id.tv_more:
                if(contentObj.getContent_list_type() == 0){
                    ContentListActivity.startWithNotice(getActivity(), contentObj, 2, true);
                }else {
                    GridMenuActivity.start(getActivity(), contentObj);
                }
                break;
        }
    }

    private void initView() {
    }
}
