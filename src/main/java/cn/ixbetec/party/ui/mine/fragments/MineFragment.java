package cn.ixbetec.party.ui.mine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;

/**
 * 我的: the entries of the mine tab. Each row is handled by the host's clickMineItem, log out by
 * its clickExit (android:onClick in the layout).
 */
public class MineFragment extends BaseFragment {

    /**
     * The title goes into the arguments so it survives recreation of the fragment.
     */
    public static MineFragment newInstance(String title) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }
}
