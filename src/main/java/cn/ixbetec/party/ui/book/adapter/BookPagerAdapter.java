/*
 * Supplies a ViewPager with a fixed list of fragments built by the caller, one page per list
 * entry, and takes the page count from the list size.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * @用途: 绘本界面的适配器
 */
public class BookPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public BookPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        // The base adapter calls this when it needs a page's fragment; position always stays below
        // getCount.
        return fragments.get(position);
    }



    @Override
    public int getCount() {
        return fragments.size();
    }


}
