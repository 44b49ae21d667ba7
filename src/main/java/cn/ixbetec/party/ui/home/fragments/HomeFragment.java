/*
 * Shows one home topic: a banner for its banner list and a four-column staggered grid of its
 * content groups, all inside a NestedScrollView. The topic arrives as a Serializable argument from
 * newInstance and is read back in onCreateView before either list is bound. When the parent is a
 * HomePagerFragment, scrolling more than 5 pixels or tapping a content tile closes the parent's
 * open selection panel. A tap then opens the tagged ContentObj with this topic's id.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.entities.ContentItem;
import cn.ixbetec.party.ui.home.adapters.HomeContentAdapter;
import cn.ixbetec.party.ui.views.ADBannerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.view_banner)
    ADBannerView viewBanner;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    HomeContentAdapter adapter;
    /**
     * Set in onCreateView; onClick needs it for the topic id, so clicks assume the view has been
     * created.
     */
    private HomeTopicDataObj topicData;

    public HomeFragment() {
    }

    public static HomeFragment newInstance(HomeTopicDataObj data) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreateView.
        args.putSerializable("home_topic_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        topicData = (HomeTopicDataObj) getArguments().getSerializable("home_topic_data");
        bindBanner(topicData.getBanner_list());
        bindContentList(topicData.getData_list());

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A change of 5 pixels or less on both axes is ignored, so small jitter does not
                // close the panel.
                if(Math.abs(scrollY - oldScrollY) > 5
                        || Math.abs(scrollX - oldScrollX) > 5){
                    if(getParentFragment() instanceof HomePagerFragment){
                        HomePagerFragment parent = (HomePagerFragment)getParentFragment();
                        if(parent.selectPanelShown) {
                           parent.toggleSelectPanel();
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * A null or empty list hides the banner; otherwise the list is cast to ArrayList, so callers
     * must pass an ArrayList.
     */
    private void bindBanner(List<ContentObj> bannerList){
        if(bannerList != null && !bannerList.isEmpty()){
            viewBanner.setVisibility(View.VISIBLE);
            viewBanner.setShowIndicator(true);
            viewBanner.setData((ArrayList<ContentObj>) bannerList, 3);
        }else {
            viewBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the groups into one item list and adds an empty header item between neighbouring
     * groups, but not after the last; for groups [[a, b], [c]] the result is a, b, header, c. The
     * initial capacity is only a size hint.
     */
    private void bindContentList(List<List<ContentObj>> lists){
        rvContent.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        List<ContentItem> itemList = new ArrayList<>(lists.size()+10);
        for (int i=0; i<lists.size(); i++){
            for (int j=0; j<lists.get(i).size(); j++){
                itemList.add(new ContentItem(lists.get(i).get(j)));
            }
            if(i != lists.size()-1){
                itemList.add(new ContentItem(true, ""));
            }
        }
        adapter = new HomeContentAdapter(itemList);
        adapter.setOnContentClickListener(this);
        // Nested scrolling is off so the grid scrolls as part of the enclosing NestedScrollView,
        // not on its own.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on tile root layouts are handled; their tag holds the ContentObj set by
        // HomeContentAdapter.
        if(v.getId() == R.id.ll_root){
            if(getParentFragment() instanceof HomePagerFragment){
                if(((HomePagerFragment)getParentFragment()).selectPanelShown) {
                    ((HomePagerFragment) getParentFragment()).toggleSelectPanel();
                }
            }
            ContentObj contentObj = (ContentObj) v.getTag(R.string.tag_obj);
            ContentModel.openContent(getActivity(), contentObj, String.valueOf(topicData.getTopic_id()));
        }
    }
}
