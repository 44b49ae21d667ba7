/*
 * Connects ThreeLessonsMeetingDetailsActivity's view fields to views in its layout, and sends
 * clicks on the sign and leave buttons to its onViewClicked. The constructor does every lookup at
 * once and fails immediately if a required view is absent or of the wrong type. unbind reverses
 * the work: it nulls each field, detaches both listeners, and can run only once. target and the
 * two clickable views are kept so that unbind can reach them.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.RoundImageView;
import cn.ixbetec.party.ui.views.TFStateView;

/**
 * Binds views and click handlers for ThreeLessonsMeetingDetailsActivity, as ButterKnife generates it.
 */
public class ThreeLessonsMeetingDetailsActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. unbind sets it to null, which is how a second unbind is detected.
     */
    private ThreeLessonsMeetingDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listener it was given.
     */
    private View viewIvMeetingSign;

    /**
     * Kept for the same reason as viewIvMeetingSign.
     */
    private View viewIvMeetingLeave;

    @UiThread
    public ThreeLessonsMeetingDetailsActivity_ViewBinding(ThreeLessonsMeetingDetailsActivity target) {
        // Searches from the window's decor view, so any view in the activity, the toolbar
        // included, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThreeLessonsMeetingDetailsActivity_ViewBinding(final ThreeLessonsMeetingDetailsActivity target, View source) {
        // Stored before the lookups, so unbind later clears exactly this activity.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not an AppBarLayout. The quoted text names the field in that message. Each following
        // line works the same way.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", TFStateView.class);
        target.mLlMeetingPeopleStatusRoot = Utils.findRequiredViewAsType(source, R.id.ll_meeting_people_status_root, "field 'mLlMeetingPeopleStatusRoot'", LinearLayout.class);
        target.mIvMeetingStatus = Utils.findRequiredViewAsType(source, R.id.iv_meeting_status, "field 'mIvMeetingStatus'", ImageView.class);
        target.mTvMeetingName = Utils.findRequiredViewAsType(source, R.id.tv_meeting_name, "field 'mTvMeetingName'", TextView.class);
        target.mTvMeetingType = Utils.findRequiredViewAsType(source, R.id.tv_meeting_type, "field 'mTvMeetingType'", TextView.class);
        target.mTvMeetingHost = Utils.findRequiredViewAsType(source, R.id.tv_meeting_host, "field 'mTvMeetingHost'", TextView.class);
        target.mTvMeetingTime = Utils.findRequiredViewAsType(source, R.id.tv_meeting_time, "field 'mTvMeetingTime'", TextView.class);
        target.mTvMeetingPlace = Utils.findRequiredViewAsType(source, R.id.tv_meeting_place, "field 'mTvMeetingPlace'", TextView.class);
        target.mTvMeetingTitle = Utils.findRequiredViewAsType(source, R.id.tv_meeting_title, "field 'mTvMeetingTitle'", TextView.class);
        target.mLlMeetingRecordRoot = Utils.findRequiredViewAsType(source, R.id.ll_meeting_record_root, "field 'mLlMeetingRecordRoot'", LinearLayout.class);
        target.mRlMeetingTitleRoot = Utils.findRequiredViewAsType(source, R.id.rl_meeting_title_root, "field 'mRlMeetingTitleRoot'", RelativeLayout.class);
        target.mTvMeetingRecord = Utils.findRequiredViewAsType(source, R.id.tv_meeting_record, "field 'mTvMeetingRecord'", TextView.class);
        target.mLlMeetingRequestRoot = Utils.findRequiredViewAsType(source, R.id.ll_meeting_request_root, "field 'mLlMeetingRequestRoot'", LinearLayout.class);
        target.mTvMeetingRequest = Utils.findRequiredViewAsType(source, R.id.tv_meeting_request, "field 'mTvMeetingRequest'", TextView.class);
        target.mIvMeetingRequestMore = Utils.findRequiredViewAsType(source, R.id.iv_meeting_request_more, "field 'mIvMeetingRequestMore'", ImageView.class);
        target.mLlMeetingAttachmentRoot = Utils.findRequiredViewAsType(source, R.id.ll_meeting_attachment_root, "field 'mLlMeetingAttachmentRoot'", LinearLayout.class);
        target.mLlMeetingAttachmentListRoot = Utils.findRequiredViewAsType(source, R.id.ll_meeting_attachment_list_root, "field 'mLlMeetingAttachmentListRoot'", LinearLayout.class);
        target.mLlBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'mLlBottomButton'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Looked up as a plain View first, because the same view backs both a field and a click
        // method. It is cast to RoundImageView separately on the next line.
        viewIvMeetingSign = Utils.findRequiredView(source, R.id.iv_meeting_sign, "field 'mIvMeetingSign' and method 'onViewClicked'");
        target.mIvMeetingSign = Utils.castView(viewIvMeetingSign, R.id.iv_meeting_sign, "field 'mIvMeetingSign'", RoundImageView.class);
        // DebouncingOnClickListener ignores a click that arrives while another bound click is
        // still being handled, so a quick double tap, even across both buttons, calls
        // onViewClicked only once.
        viewIvMeetingSign.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both buttons call the same method, so onViewClicked has to tell them apart by
                // the view's id.
                target.onViewClicked(view);
            }
        });
        // Bound the same way as the sign button, with its own view and listener.
        viewIvMeetingLeave = Utils.findRequiredView(source, R.id.iv_meeting_leave, "field 'mIvMeetingLeave' and method 'onViewClicked'");
        target.mIvMeetingLeave = Utils.castView(viewIvMeetingLeave, R.id.iv_meeting_leave, "field 'mIvMeetingLeave'", RoundImageView.class);
        viewIvMeetingLeave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreeLessonsMeetingDetailsActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding no longer refers to the activity.
        this.target = null;

        // Nulling each field drops the activity's references to the views of the destroyed layout.
        target.mAppBar = null;
        target.mStateView = null;
        target.mLlMeetingPeopleStatusRoot = null;
        target.mIvMeetingStatus = null;
        target.mTvMeetingName = null;
        target.mTvMeetingType = null;
        target.mTvMeetingHost = null;
        target.mTvMeetingTime = null;
        target.mTvMeetingPlace = null;
        target.mTvMeetingTitle = null;
        target.mLlMeetingRecordRoot = null;
        target.mRlMeetingTitleRoot = null;
        target.mTvMeetingRecord = null;
        target.mLlMeetingRequestRoot = null;
        target.mTvMeetingRequest = null;
        target.mIvMeetingRequestMore = null;
        target.mLlMeetingAttachmentRoot = null;
        target.mLlMeetingAttachmentListRoot = null;
        target.mLlBottomButton = null;
        target.mToolbar = null;
        target.mIvMeetingSign = null;
        target.mIvMeetingLeave = null;
        // Removing the listeners breaks the link from each view back to the target, which the
        // anonymous listeners held.
        viewIvMeetingSign.setOnClickListener(null);
        viewIvMeetingSign = null;
        viewIvMeetingLeave.setOnClickListener(null);
        viewIvMeetingLeave = null;
    }
}
