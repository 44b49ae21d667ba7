/*
 * Gives the home ViewPager one HomeFragment per topic, built from the topic at that position, and
 * the page count follows the topic list's size. The list is kept by reference, and
 * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.ui.home.fragments.HomeFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private List<HomeTopicDataObj> topicList;

    public HomePagerAdapter(FragmentManager fm, List<HomeTopicDataObj> topicList) {
        super(fm);
        this.topicList = topicList;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeFragment.newInstance(topicList.get(position));
    }

    @Override
    public int getCount() {
        return topicList.size();
    }
}
