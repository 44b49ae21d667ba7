/*
 * Hosts the home screen: it fetches the home data, builds one ViewPager page per topic and keeps
 * the subject label in step with the shown page. A selection panel fragment in fl_container lists
 * the topic titles; tapping the label opens or closes it, and choosing a title moves the pager.
 * selectPanelShown and cachedSelectPanel track the panel across calls. Swiping the pager, or
 * scrolling or tapping content in a child HomeFragment, closes the panel through
 * toggleSelectPanel.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.fragment.SelectContentTypeFragment;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.HomePagerAdapter;

public class HomePagerFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.vp_home) ViewPager vpHome;
    @BindView(R.id.tv_subject) TextView tvSubject;

    HomePagerAdapter pagerAdapter;
    HomeModel homeModel = new HomeModel();
    /**
     * Read and flipped by toggleSelectPanel, and read by child HomeFragments, which close the
     * panel only when this is true.
     */
    boolean selectPanelShown = false;
    Fragment selectPanel;
    /**
     * Holds the panel after it is first created, so later toggles show or hide it instead of
     * adding another one.
     */
    Fragment cachedSelectPanel = null;
    /**
     * One title per topic, in list order; indexed by page position in onPageSelected and passed to
     * the panel.
     */
    String topicTitles[];

    public HomePagerFragment() {
        // Required empty public constructor
    }

    public static HomePagerFragment newInstance(String param1) {
        HomePagerFragment fragment = new HomePagerFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_pager, container, false);
        ButterKnife.bind(this, view);

        // After a configuration change the child FragmentManager may bring back the old panel
        // while this fragment's fields start fresh. The panel is therefore removed and the flags
        // reset to match.
        Fragment restoredPanel = getChildFragmentManager().findFragmentById(R.id.fl_container);
        if(restoredPanel != null){
            getChildFragmentManager().beginTransaction().remove(restoredPanel).commit();
            cachedSelectPanel = null;
            selectPanelShown = false;
        }

        loadHomeData();

        tvSubject.setOnClickListener(this);
        vpHome.setOnClickListener(this);

        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any drag past 5 pixels closes an open panel.
                if(positionOffsetPixels > 5
                        && selectPanelShown){
                    toggleSelectPanel();
                }
            }

            @Override
            public void onPageSelected(int position) {
                tvSubject.setText(topicTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    /**
     * doOnTerminate dismisses the progress indicator on both completion and error. On success the
     * activity title is set, which requires the host to be a TabMainActivity, and the title is
     * also stored in FastData. On failure the response info is shown as a toast, and stream errors
     * are only logged.
     */
    private void loadHomeData() {
        showProgress();
        addSubscription(homeModel.fetchHomeData()
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if(response.success()){
                        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), response.getData().getTopic_list());
                        ((TabMainActivity)getActivity()).setTitleText(response.getData().getTitle());

                        topicTitles = new String[response.getData().getTopic_list().size()];
                        int i=0;
                        for(HomeTopicDataObj obj : response.getData().getTopic_list()){
                            topicTitles[i] = obj.getTopic_title();
                            i++;
                        }
                        // Shows the first topic title before any page-change callback has fired.
                        tvSubject.setText(topicTitles[0]);
                        // The adapter is set after topicTitles is filled, since setAdapter may
                        // fire page callbacks synchronously when restoring a page.
                        vpHome.setAdapter(pagerAdapter);
                        FastData.setTitle(response.getData().getTitle());
                    }else{
                        showToast(response.getInfo());
                    }
                }, e -> Log.e(simpleName, String.valueOf(e.getLocalizedMessage()))));
    }

    @Override
    public void onClick(View view) {
        // Any other view that reaches here is treated as a panel choice and must carry its title
        // String in tag_obj and its page index Integer in tag_index.
        if(view.getId() == R.id.tv_subject){
            toggleSelectPanel();
        }else {
            String topicTitle = (String) view.getTag(R.string.tag_obj);
            int position = (int) view.getTag(R.string.tag_index);
            tvSubject.setText(topicTitle);
            vpHome.setCurrentItem(position);
            toggleSelectPanel();
            selectPanelShown = false;
        }
    }

    /**
     * Hides the panel if it is shown. Otherwise it creates and adds the panel on first use,
     * capturing the current topicTitles, or shows the cached one. The flag changes at once, while
     * commit applies the transaction later on the main thread.
     */
    public void toggleSelectPanel(){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if(selectPanelShown) {
            ft.hide(cachedSelectPanel);
            selectPanelShown = false;
        } else {
            if(cachedSelectPanel == null){
                selectPanel = SelectContentTypeFragment.newInstance(this, topicTitles);
                ft.add(R.id.fl_container, selectPanel);
                cachedSelectPanel = selectPanel;
            } else {
                ft.show(cachedSelectPanel);
            }
            selectPanelShown = true;
        }
        ft.commit();
    }
}
