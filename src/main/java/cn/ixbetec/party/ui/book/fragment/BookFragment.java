/*
 * Hosts the picture-book screen: a ViewPager of three child fragments (study, recommended, mine)
 * under an underline indicator. Each page selection is posted on the default EventBus as a
 * BookFragmentChangeEvent carrying the page index. A received TabMainChangeEvent moves the pager
 * to its index. The pager is built in onCreateView after view binding, so the bound fields are set
 * by the time setupViewPager uses them.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.ui.book.adapter.BookPagerAdapter;
import cn.ixbetec.party.ui.events.BookFragmentChangeEvent;
import cn.ixbetec.party.ui.events.TabMainChangeEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @用途: 绘本页面
 */
public class BookFragment extends BaseFragment implements EventSubscriber {

    @BindView(R.id.ll_pager_title)
    LinearLayout llPagerTitle;
    @BindView(R.id.vp_underline_pager_indicator)
    UnderlinePageIndicator vpUnderlinePagerIndicator;
    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;

    private String param;
    private BookPagerAdapter pagerAdapter; //viewPger的适配器
    private List<Fragment> fragments;  //viewPager页面所需的fragment

    public static BookFragment newInstance(String param) {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        // onCreate reads the argument back under the same key; without arguments, param stays
        // null.
        args.putString("param1", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString("param1");
        }
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }

    /**
     * @用途:设置viewPager
     */
    private void setupViewPager() {

        // Announces page 0 up front, because the listener added below only reports later
        // selections.
        EventBus.getDefault().post(new BookFragmentChangeEvent(0));

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new BookPagerAdapter(getChildFragmentManager(), createFragments());

        // A limit of 3 on each side exceeds the two other pages, so all three pages stay alive
        // instead of being recreated on swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        vpUnderlinePagerIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new BookFragmentChangeEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * @用途:创造需要的fragment
     */
    public List<Fragment> createFragments() {
        // This order fixes the page indexes 0, 1 and 2 that the change events use; the list is
        // also kept in the fragments field.
        fragments = new ArrayList<>();
        fragments.add(new StudyBookFragment());
        fragments.add(new RecommendBookFragment());
        fragments.add(new MineBookFragment());

        return fragments;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(TabMainChangeEvent event) {

        int index = event.getIndex();
        // ViewPager clamps an out-of-range index to the nearest existing page.
        viewPager.setCurrentItem(index);

    }

}
