/*
 * Shows a vertical list of text choices and passes each tap to a click listener given to
 * newInstance. The labels default to four built-in entries unless newInstance or setItems supplies
 * others. onCreateView builds a fresh adapter from the current items and listener, and
 * onDestroyView drops it so that the next view gets its own.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.book.adapter.StringListAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.Arrays;

/**
 * 选择投稿类型
 */
public class SelectContentTypeFragment extends BaseFragment {

    @BindView(R.id.rv_subject_list)
    RecyclerView rvSubjectList;

    StringListAdapter adapter;

    /**
     * Default labels, used when no array is passed to newInstance.
     */
    String[] items = new String[]{"全部文章", "我发表的", "成员发表的", "我收藏的"};

    private View.OnClickListener clickListener;

    public static SelectContentTypeFragment newInstance(View.OnClickListener clickListener) {
        // Passing null for items keeps the default labels.
        return newInstance(clickListener, null);
    }

    public static SelectContentTypeFragment newInstance(View.OnClickListener clickListener, String[] items) {
        SelectContentTypeFragment selectContentTypeFragment = new SelectContentTypeFragment();
        selectContentTypeFragment.setClickListener(clickListener);
        if (items != null) {
            selectContentTypeFragment.setItems(items);
        }
        return selectContentTypeFragment;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_content_type, container, false);
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    /**
     * Takes effect at the next onCreateView, because the adapter is built again for each view.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    private void initAdapter() {
        // onDestroyView drops the adapter, so each new view gets its own, with the current items
        // and listener.
        if (adapter == null) {
            // Arrays.asList wraps the array in a fixed-size list that is backed by it, so the
            // adapter sees the array as it stood when this view was built.
            adapter = new StringListAdapter(getActivity(), Arrays.asList(items));
            // The listener is copied into the adapter here, so calling setClickListener after the
            // view exists does not reach this adapter.
            adapter.setClickListener(clickListener);
            rvSubjectList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            // Added only when a new adapter is built, which happens once per inflated list view,
            // so the dividers are not added twice.
            rvSubjectList.addItemDecoration(new DividerDecoration.Builder(getActivity())
                    .size(1)
                    .colorResId(R.color.stroke)
                    .build());
            rvSubjectList.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }
}
