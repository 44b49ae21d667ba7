/*
 * Shows a status label, an optional row of join, leave and other counts, and a five-column avatar
 * grid. setList keeps the full list but shows at most two rows (ten people) at first. The open
 * toggle shows everyone and the close toggle returns to ten. Bound fields are filled during
 * initView, which the constructor runs.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixbetec.open.view.CircleImageView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.requests.MeetingInfoRequest;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ThreeLessonsMeetingPeopleStatusView extends LinearLayout {

  @BindView(R.id.tv_meeting_people_status)
  TextView mTvMeetingPeopleStatus;
  @BindView(R.id.tv_meeting_people_join_num)
  TextView mTvMeetingPeopleJoinNum;
  @BindView(R.id.tv_meeting_people_leave_num)
  TextView mTvMeetingPeopleLeaveNum;
  @BindView(R.id.tv_meeting_people_other_num)
  TextView mTvMeetingPeopleOtherNum;
  @BindView(R.id.ll_meeting_people_status_num)
  LinearLayout mLlMeetingPeopleStatusNum;
  @BindView(R.id.rv_meeting_people_list)
  RecyclerView mRvMeetingPeopleList;
  @BindView(R.id.tv_meeting_list_open)
  TextView mTvMeetingListOpen;
  @BindView(R.id.tv_meeting_list_close)
  TextView mTvMeetingListClose;

  PeopleInfoAdapter adapter;
  List<MeetingInfoRequest.PeopleInfoBean> peopleList;
  /**
   * This sets the grid's column count, and the collapsed view shows spanCount * 2 people, so
   * changing it moves the cut-off too.
   */
  int spanCount = 5;

  public ThreeLessonsMeetingPeopleStatusView(Context context, String status) {
    super(context);
    initView(status);
  }

  private void initView(String status) {
    inflate(getContext(), R.layout.view_three_lessons_meeting_people_status, this);
    // Binding must follow inflate because it looks up ids among the newly inflated children.
    ButterKnife.bind(this);
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
    layoutManager.setSmoothScrollbarEnabled(true);
    // Auto-measure sizes the grid to its items inside a wrapping parent, and disabling nested
    // scrolling leaves scrolling to the outer container.
    layoutManager.setAutoMeasureEnabled(true);
    mRvMeetingPeopleList.setHasFixedSize(true);
    mRvMeetingPeopleList.setLayoutManager(layoutManager);
    adapter = new PeopleInfoAdapter();
    mRvMeetingPeopleList.setAdapter(adapter);
    mRvMeetingPeopleList.setNestedScrollingEnabled(false);
    mTvMeetingPeopleStatus.setText(status);
  }

  public void updateCounts(String joinNum, String leaveNum, String otherNum) {
    // Makes the counts row visible on every call, whatever its layout default; the texts are shown
    // as given.
    mLlMeetingPeopleStatusNum.setVisibility(VISIBLE);
    mTvMeetingPeopleJoinNum.setText(joinNum);
    mTvMeetingPeopleLeaveNum.setText(leaveNum);
    mTvMeetingPeopleOtherNum.setText(otherNum);
  }

  /**
   * peopleList must be non-null. With spanCount 5, 12 people show the first 10 plus the open
   * toggle, while 10 or fewer show everyone and hide both toggles. subList is a view backed by the
   * stored list.
   */
  public void setList(List<MeetingInfoRequest.PeopleInfoBean> peopleList) {
    this.peopleList = peopleList;
    if (peopleList.size() > spanCount * 2) {
      adapter.setNewData(peopleList.subList(0, spanCount * 2));
      mTvMeetingListOpen.setVisibility(VISIBLE);
      mTvMeetingListClose.setVisibility(GONE);
    } else {
      adapter.setNewData(peopleList);
      mTvMeetingListOpen.setVisibility(GONE);
      mTvMeetingListClose.setVisibility(GONE);
    }
  }

  /**
   * Open shows the whole stored list and swaps to close; close returns to the first spanCount * 2
   * entries. Close only appears after open, and open only appears when the list has more than ten
   * people, so the subList bound holds.
   */
  @OnClick({R.id.tv_meeting_list_open, R.id.tv_meeting_list_close})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_meeting_list_open:
        mTvMeetingListOpen.setVisibility(GONE);
        mTvMeetingListClose.setVisibility(VISIBLE);
        adapter.setNewData(peopleList);
        break;
      case R.id.tv_meeting_list_close:
        adapter.setNewData(peopleList.subList(0, spanCount * 2));
        mTvMeetingListOpen.setVisibility(VISIBLE);
        mTvMeetingListClose.setVisibility(GONE);
        break;
    }
  }

  /**
   * Inner adapter that binds each person to a name text and a round avatar, using the outer view's
   * layout ids.
   */
  class PeopleInfoAdapter extends BaseQuickAdapter<MeetingInfoRequest.PeopleInfoBean, BaseViewHolder> {

    public PeopleInfoAdapter() {
      super(R.layout.item_three_lessons_meeting_people, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingInfoRequest.PeopleInfoBean item) {
      helper.setText(R.id.tv_people_name, item.getName());
      CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv_people_avatar);
      // The default picture shows when the avatar cannot be loaded.
      Glide.with(mContext).load(item.getAvatar()).error(R.drawable.ic_meeting_people).into(imageView);
    }
  }
}
