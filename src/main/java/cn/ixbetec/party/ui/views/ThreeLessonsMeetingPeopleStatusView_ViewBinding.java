/*
 * Binds the status view's eight fields from its inflated layout and wires both list toggles to
 * onViewClicked. unbind clears the same fields and listeners and can run only once.
 * ButterKnife.bind in the view's initView creates this, so every id looked up must exist in that
 * layout, or construction throws.
 */
package cn.ixbetec.party.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class ThreeLessonsMeetingPeopleStatusView_ViewBinding implements Unbinder {
    private ThreeLessonsMeetingPeopleStatusView target;

    private View viewListOpen;
    private View viewListClose;

    @UiThread
    public ThreeLessonsMeetingPeopleStatusView_ViewBinding(final ThreeLessonsMeetingPeopleStatusView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with a message naming the field if the id is absent or the
        // view has another type.
        target.mTvMeetingPeopleStatus = Utils.findRequiredViewAsType(source, R.id.tv_meeting_people_status, "field 'mTvMeetingPeopleStatus'", TextView.class);
        target.mTvMeetingPeopleJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_meeting_people_join_num, "field 'mTvMeetingPeopleJoinNum'", TextView.class);
        target.mTvMeetingPeopleLeaveNum = Utils.findRequiredViewAsType(source, R.id.tv_meeting_people_leave_num, "field 'mTvMeetingPeopleLeaveNum'", TextView.class);
        target.mTvMeetingPeopleOtherNum = Utils.findRequiredViewAsType(source, R.id.tv_meeting_people_other_num, "field 'mTvMeetingPeopleOtherNum'", TextView.class);
        target.mLlMeetingPeopleStatusNum = Utils.findRequiredViewAsType(source, R.id.ll_meeting_people_status_num, "field 'mLlMeetingPeopleStatusNum'", LinearLayout.class);
        target.mRvMeetingPeopleList = Utils.findRequiredViewAsType(source, R.id.rv_meeting_people_list, "field 'mRvMeetingPeopleList'", RecyclerView.class);
        // The toggles need both a field and the click handler, so the view is found once, cast for
        // the field, then kept uncast for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.tv_meeting_list_open, "field 'mTvMeetingListOpen' and method 'onViewClicked'");
        target.mTvMeetingListOpen = Utils.castView(view, R.id.tv_meeting_list_open, "field 'mTvMeetingListOpen'", TextView.class);
        viewListOpen = view;
        // Debouncing drops further taps until the main thread re-enables clicks, so a fast double
        // tap cannot open and close the list in one go.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_meeting_list_close, "field 'mTvMeetingListClose' and method 'onViewClicked'");
        target.mTvMeetingListClose = Utils.castView(view, R.id.tv_meeting_list_close, "field 'mTvMeetingListClose'", TextView.class);
        viewListClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreeLessonsMeetingPeopleStatusView target = this.target;
        // This guard makes a repeated unbind throw instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMeetingPeopleStatus = null;
        target.mTvMeetingPeopleJoinNum = null;
        target.mTvMeetingPeopleLeaveNum = null;
        target.mTvMeetingPeopleOtherNum = null;
        target.mLlMeetingPeopleStatusNum = null;
        target.mRvMeetingPeopleList = null;
        target.mTvMeetingListOpen = null;
        target.mTvMeetingListClose = null;

        // Listeners are removed through the kept views rather than the target's fields, because
        // those fields were just set to null.
        viewListOpen.setOnClickListener(null);
        viewListOpen = null;
        viewListClose.setOnClickListener(null);
        viewListClose = null;
    }
}
