/*
 * Hosts three book tabs (study, recommend and mine) in a ViewPager, with an underline indicator
 * and a menu icon whose action depends on the current tab. selectPage keeps the tab text views in
 * step with the pager. A tab click calls selectPage and then moves the pager, and a swipe reaches
 * selectPage through the page-change listener. onClick reads the tab views' selected state to
 * choose between adding a book and searching with type code 3 or 2.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.adapter.BookPagerAdapter;
import cn.ixbetec.party.ui.book.fragment.MineBookFragment;
import cn.ixbetec.party.ui.book.fragment.RecommendBookFragment;
import cn.ixbetec.party.ui.book.fragment.StudyBookFragment;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BookActivity extends BaseAppCompatActivity implements View.OnClickListener  {

    @BindView(R.id.vp_underline_pager_indicator)
    UnderlinePageIndicator vpUnderlinePagerIndicator;
    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private BookPagerAdapter pagerAdapter;
    /**
     * List built by createFragments; its index order (study 0, recommend 1, mine 2) is the
     * position numbering used by selectPage and onClick.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupViews();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BookActivity.class);
        context.startActivity(intent);
    }



    private void setupViews() {

        tvMine.setOnClickListener(this);
        tvStudy.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        ivMenu.setOnClickListener(this);

        pagerAdapter = new BookPagerAdapter(getSupportFragmentManager(), createFragments());
        // With only three pages, a limit of 3 retains every page once it is created, so switching
        // tabs does not rebuild the others.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Tab 0 is marked selected directly, because no page-change event fires for the initial
        // page.
        selectPage(0);

        vpUnderlinePagerIndicator.setViewPager(viewPager);
        // Only onPageSelected does work: each swipe updates the tab highlight and the menu icon.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds a new list on every call and also stores it in the fragments field; the add order
     * fixes each tab's page index.
     */
    public List<Fragment> createFragments(){
        fragments = new ArrayList<>();
        fragments.add( new StudyBookFragment());
        fragments.add( new RecommendBookFragment());
        fragments.add( new MineBookFragment());

        return fragments;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_study:
                selectPage(0);
                // The highlight updates at once; the page change that setCurrentItem causes then
                // calls selectPage again with the same index, which sets the same state.
                viewPager.setCurrentItem(0);
                break;
            
            case R.id.tv_recommend:
                selectPage(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_mine:
                selectPage(2);
                viewPager.setCurrentItem(2);
                break;
            
            case R.id.iv_menu:
                
                // The action follows the selected tab: mine opens AddBookActivity, recommend
                // starts SearchActivity with 3, and study starts it with 2. If no tab view is
                // selected, the click does nothing.
                if (tvMine.isSelected()){
                    AddBookActivity.start(this);
                }else if (tvRecommend.isSelected()){
                    SearchActivity.start(this, 3);
                }else if (tvStudy.isSelected()){
                    SearchActivity.start(this, 2);

                }


                break;
            
            default:

                break;
        }
    }

    /**
     * 选择某一个Fragment
     * @param position
     */
     public void selectPage(int position){

        // Positions 0 and 1 show the search icon and position 2 the add icon, matching the menu
        // actions in onClick. Exactly one tab view ends up selected. Any position outside 0 to 2
        // leaves everything unchanged.
        switch (position){
            case 0:
                ivMenu.setImageResource(R.drawable.ic_search);
                setTabSelected(tvStudy, true);
                setTabSelected(tvRecommend, false);
                setTabSelected(tvMine, false);

                break;

            case 1:
                ivMenu.setImageResource(R.drawable.ic_search);
                setTabSelected(tvStudy, false);
                setTabSelected(tvRecommend, true);
                setTabSelected(tvMine, false);
                break;
            case 2:
                 ivMenu.setImageResource(R.drawable.ic_add);
                setTabSelected(tvStudy, false);
                setTabSelected(tvRecommend, false);
                setTabSelected(tvMine, true);

                break;
        }
     }

     /**
      * Same effect as textView.setSelected(isSelected); the selected state it sets is read back in
      * onClick to pick the menu action.
      */
     public void setTabSelected(TextView textView, boolean isSelected){
        if (isSelected){
            textView.setSelected(true);
        }else {
            textView.setSelected(false);
        }
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
