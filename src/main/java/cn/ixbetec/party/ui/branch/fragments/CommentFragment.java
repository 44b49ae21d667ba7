/*
 * Shows the comments for one content item that is passed in the arguments under "content". On view
 * creation it reads that item and requests its comments by content id. A successful response fills
 * a vertical list. A failed response shows the server's info text, and a request error is only
 * logged. The adapter is created on the first result and dropped when the view is destroyed.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.CommentModel;
import cn.ixbetec.party.support.api.models.objs.CommentObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.branch.adapters.CommentAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.List;

public class CommentFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    ContentObj content;
    CommentAdapter commentAdapter;
    CommentModel commentModel = new CommentModel();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, view);
        // The arguments must carry a Serializable ContentObj under "content" before the view is
        // created; loadComments reads its content id right after this.
        content = (ContentObj) getArguments().getSerializable("content");
        loadComments();
        return view;
    }

    /**
     * Each call adds another subscription, and its result replaces the list in the existing
     * adapter.
     */
    public void loadComments() {
        addSubscription(commentModel.getComments(content.getContent_id()).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        setCommentList(response.getData().getData_list());
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                }));
    }

    private void setCommentList(List<CommentObj> dataList) {
        if (commentAdapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // The divider is added only alongside adapter creation, so repeated loads do not stack
            // decorations.
            rvContent.addItemDecoration(new DividerDecoration.Builder(getActivity()).size(1).colorResId(R.color.stroke).build());
            commentAdapter = new CommentAdapter(getActivity(), dataList);
            rvContent.setAdapter(commentAdapter);
        } else {
            commentAdapter.setListData(dataList);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view builds a fresh adapter and decoration on its new
        // RecyclerView.
        commentAdapter = null;
    }
}
