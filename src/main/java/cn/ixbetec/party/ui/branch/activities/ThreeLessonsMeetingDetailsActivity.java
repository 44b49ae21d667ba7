/*
 * Shows one meeting's details, fetched by id, and lets the member sign in or ask for leave.
 * start() puts the id in the extra "meetIngId"; onCreate and onNewIntent read it back and call
 * loadMeetingInfo. On success, loadMeetingInfo fills the header through showMeetingInfo (status,
 * request, attachments) and the attendee groups through showPeopleStatus. Sign-in sends a type-1
 * request at once. Leave first sends a type-2 request with an empty reason and opens the reason
 * dialog only when that succeeds. After a successful submission the screen reloads with a progress
 * dialog and posts an UpdateMeetingListEvent; meetingId, model and mStateView are shared by every
 * step.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixbetec.cache.ScreenUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.constants.ResponseCode;
import cn.ixbetec.party.support.api.models.ThreeLessonsModel;
import cn.ixbetec.party.support.api.models.body.MeetingInfoBody;
import cn.ixbetec.party.support.api.models.body.SignInOrLeaveBody;
import cn.ixbetec.party.support.api.models.requests.MeetingInfoRequest;
import cn.ixbetec.party.support.api.models.requests.SignInOrLeaveRequest;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.PreviewFileActivity;
import cn.ixbetec.party.ui.activities.WebActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.events.UpdateMeetingListEvent;
import cn.ixbetec.party.ui.views.RoundImageView;
import cn.ixbetec.party.ui.views.TFStateView;
import cn.ixbetec.party.ui.views.ThreeLessonsMeetingPeopleStatusView;
import cn.ixbetec.party.ui.views.dialogs.ThreeLessonsMeetingLeaveDialog;
import cn.ixbetec.party.ui.views.dialogs.ThreeLessonsMeetingSignInDialog;
import cn.ixbetec.widget.stateview.StateInfo;

import com.socks.library.KLog;

import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议详情页面
 */
public class ThreeLessonsMeetingDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.stateView)
    TFStateView mStateView;
    @BindView(R.id.ll_meeting_people_status_root)
    LinearLayout mLlMeetingPeopleStatusRoot;
    @BindView(R.id.iv_meeting_status)
    ImageView mIvMeetingStatus;
    @BindView(R.id.tv_meeting_name)
    TextView mTvMeetingName;
    @BindView(R.id.tv_meeting_type)
    TextView mTvMeetingType;
    @BindView(R.id.tv_meeting_host)
    TextView mTvMeetingHost;
    @BindView(R.id.tv_meeting_time)
    TextView mTvMeetingTime;
    @BindView(R.id.tv_meeting_place)
    TextView mTvMeetingPlace;
    @BindView(R.id.tv_meeting_title)
    TextView mTvMeetingTitle;
    @BindView(R.id.ll_meeting_record_root)
    LinearLayout mLlMeetingRecordRoot;
    @BindView(R.id.rl_meeting_title_root)
    RelativeLayout mRlMeetingTitleRoot;
    @BindView(R.id.tv_meeting_record)
    TextView mTvMeetingRecord;
    @BindView(R.id.ll_meeting_request_root)
    LinearLayout mLlMeetingRequestRoot;
    @BindView(R.id.tv_meeting_request)
    TextView mTvMeetingRequest;
    @BindView(R.id.iv_meeting_request_more)
    ImageView mIvMeetingRequestMore;
    @BindView(R.id.ll_meeting_attachment_root)
    LinearLayout mLlMeetingAttachmentRoot;
    @BindView(R.id.ll_meeting_attachment_list_root)
    LinearLayout mLlMeetingAttachmentListRoot;
    @BindView(R.id.ll_bottom_button)
    LinearLayout mLlBottomButton;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_meeting_sign)
    RoundImageView mIvMeetingSign;
    @BindView(R.id.iv_meeting_leave)
    RoundImageView mIvMeetingLeave;
    /**
     * Taken from the intent extra, 0 when absent; every request body and the record link use it.
     */
    private long meetingId;
    /**
     * Supplies the getMeetingInfo and signInOrLeave observables that all network steps subscribe
     * to.
     */
    ThreeLessonsModel model = new ThreeLessonsModel();

    /**
     * The extra key "meetIngId" must match, spelling included, the key read in onCreate and
     * onNewIntent, or the id arrives as 0.
     */
    public static void start(Context mContext, long meetingId) {
        Intent intent = new Intent(mContext, ThreeLessonsMeetingDetailsActivity.class);
        intent.putExtra("meetIngId", meetingId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_lessons_meeting_details);
        ButterKnife.bind(this);
        // getLongExtra falls back to 0 when the caller passed no id.
        meetingId = getIntent().getLongExtra("meetIngId", 0);
        setSupportActionBar(mToolbar);
        // setSupportActionBar was called just above, so the action bar exists here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("会议详情");
        loadMeetingInfo(true);
    }

    /**
     * When an existing instance is brought forward with a new intent, the id is read from that
     * intent and the whole screen reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        meetingId = intent.getLongExtra("meetIngId", 0);
        loadMeetingInfo(true);
    }

    /**
     * 获取会议信息
     */
    private void loadMeetingInfo(boolean isShowEmpty) {
        // true is used for first loads: the state view's empty state covers the page. false is
        // used after sign-in or leave: a progress dialog sits over the content already shown.
        // Retry listeners pass the same flag back in.
        if (isShowEmpty) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.showEmpty();
        } else {
            showProgress();
        }
        addSubscription(model.getMeetingInfo(new MeetingInfoBody(meetingId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // dismissProgress runs on every result even when only the empty state was
                    // shown, and showContent clears the placeholder before the branches decide
                    // what to show.
                    dismissProgress();
                    mStateView.showContent();
                    if (response.success()) {
                        showMeetingInfo(response.getData().getMeetInfo());
                        showPeopleStatus(response.getData());
                    } else {
                        // A missing-parameter code (for example a 0 id) toasts the server message
                        // and closes the screen. Any other failure keeps the screen, shows state
                        // code -1 with the server message and offers a retry.
                        if (response.getStatus_code() == ResponseCode.PARAMS_MISSING.getCode()) {
                            showToast(response.getInfo());
                            finish();
                        } else {
                            mStateView.setVisibility(View.VISIBLE);
                            mStateView.setState(StateInfo.forCode(-1));
                            mStateView.setOnRetryListener(() -> loadMeetingInfo(isShowEmpty));
                            mStateView.setTitle(response.getInfo());
                            KLog.d(response.getInfo());
                        }
                    }
                }, e -> {
                    // Thrown errors, such as a failed request, also show the state view, with a
                    // retry that repeats this load.
                    dismissProgress();
                    mStateView.setVisibility(View.VISIBLE);
                    mStateView.setOnRetryListener(() -> loadMeetingInfo(isShowEmpty));
                    mStateView.showError(e);
                    KLog.e(TAG, e.getLocalizedMessage());
                }));
    }

    /**
     * 显示会议信息
     *
     * @param meetInfo
     */
    public void showMeetingInfo(final MeetingInfoRequest.MeetInfoBean meetInfo) {
        // Type, host, time and place get fixed Chinese label prefixes; title and issue are shown
        // as given.
        mTvMeetingName.setText(meetInfo.getTitle());
        mTvMeetingType.setText("类型：" + meetInfo.getMeetType());
        mTvMeetingHost.setText("主持：" + meetInfo.getConductor());
        mTvMeetingTime.setText("时间：" + meetInfo.getTime());
        mTvMeetingPlace.setText("地点：" + meetInfo.getPlace());
        mTvMeetingTitle.setText(meetInfo.getIssue());
        // The issue opens a web page only when getIssueOG is non-empty; otherwise the click does
        // nothing.
        mTvMeetingTitle.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(meetInfo.getIssueOG()))
                WebActivity.start(ThreeLessonsMeetingDetailsActivity.this, "会议议题", meetInfo.getIssueOG(), "");
        });
        // 状态显示
        showMemberStatus(meetInfo);
        // 记录
        if (meetInfo.getRecordId() == -1) {
            // A record id of -1 hides the record row. Any other id shows it, and clicking it opens
            // the record screen with both the meeting id and the record id.
            mLlMeetingRecordRoot.setVisibility(View.GONE);
        } else {
            mLlMeetingRecordRoot.setVisibility(View.VISIBLE);
            // An empty record title falls back to the generic label "会议记录".
            if (!TextUtils.isEmpty(meetInfo.getRecordTitle())) {
                mTvMeetingRecord.setText(meetInfo.getRecordTitle());
            } else {
                mTvMeetingRecord.setText("会议记录");
            }
            mLlMeetingRecordRoot.setOnClickListener(v ->
                    MeetingRecordDetailsActivity.start(ThreeLessonsMeetingDetailsActivity.this, meetingId, meetInfo.getRecordId()));
        }
        // 会议要求
        showRequest(meetInfo);
        // 附件列表
        showAttachments(meetInfo);
    }

    /**
     * An empty request hides the section. Otherwise the text is shown clipped to three lines, and
     * a "more" arrow appears only when it needs more than three.
     */
    private void showRequest(final MeetingInfoRequest.MeetInfoBean meetInfo) {
        if (TextUtils.isEmpty(meetInfo.getRequest())) {
            mLlMeetingRequestRoot.setVisibility(View.GONE);
        } else {
            mLlMeetingRequestRoot.setVisibility(View.VISIBLE);
            // The max-line limit and the arrow are reset on every call, so a reload with shorter
            // text does not keep the clipped three-line state from an earlier load.
            mTvMeetingRequest.setMaxLines(4);
            mIvMeetingRequestMore.setVisibility(View.GONE);
            mTvMeetingRequest.setText(meetInfo.getRequest());

            // Posted so the check runs after layout; TextView reports 0 lines before it has a
            // layout. With five lines of text the count exceeds 3, so the view is cut to 3 lines
            // and the arrow appears; with two lines nothing changes.
            mTvMeetingRequest.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvMeetingRequest.getLineCount() > 3) {
                        mTvMeetingRequest.setMaxLines(3);
                        mIvMeetingRequestMore.setVisibility(View.VISIBLE);
                    }
                }
            });
            mLlMeetingRequestRoot.setOnClickListener(view -> {
                // The full request opens only when the arrow is visible, meaning the text was
                // actually clipped.
                if (mLlMeetingRequestRoot.getVisibility() == View.VISIBLE &&
                        mIvMeetingRequestMore.getVisibility() == View.VISIBLE) {
                    MeetingRequestDetailsActivity.start(ThreeLessonsMeetingDetailsActivity.this, "会议要求", meetInfo.getRequest());
                }
            });
        }
    }

    /**
     * 显示会议的附件
     */
    private void showAttachments(final MeetingInfoRequest.MeetInfoBean meetInfo) {
        // getFileList must not be null; an empty list hides the whole attachment section.
        if (meetInfo.getFileList().size() == 0) {
            mLlMeetingAttachmentRoot.setVisibility(View.GONE);
        } else {
            mLlMeetingAttachmentRoot.setVisibility(View.VISIBLE);
            // Rows from a previous load are removed first, so reloading after sign-in does not
            // duplicate attachments.
            mLlMeetingAttachmentListRoot.removeAllViews();
            for (MeetingInfoRequest.MeetInfoBean.FileListBean fileListBean : meetInfo.getFileList()) {
                TextView textView = new TextView(this);
                textView.setText(fileListBean.getFileName());
                textView.setTextColor(getResources().getColor(R.color.text));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_right);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the arrow would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row gets a 15 dp top margin, converted to pixels for the current screen
                // density.
                params.setMargins(0, ScreenUtils.dp2px(getResources(), 15), 0, 0);
                textView.setLayoutParams(params);
                textView.setTag(fileListBean.getUrl());
                // The click captures this row's bean, so each row previews its own file name and
                // URL.
                textView.setOnClickListener(view -> {
                    PreviewFileActivity.launch(ThreeLessonsMeetingDetailsActivity.this, fileListBean.getFileName(), fileListBean.getUrl());
                });
                mLlMeetingAttachmentListRoot.addView(textView);
            }
        }
    }

    /**
     * 显示与会者的状态
     *
     * @param meetInfo
     */
    private void showMemberStatus(final MeetingInfoRequest.MeetInfoBean meetInfo) {
        // Reset to visible because a previous load may have hidden the badge.
        mIvMeetingStatus.setVisibility(View.VISIBLE);
        // State 0 shows no badge and shows the sign/leave buttons only when getIsJoin() is 1.
        // States 1, 2 and 3 show the signed, on-leave and finished badges with no buttons. Any
        // other value hides both.
        switch (meetInfo.getMemberState()) {
            case 0:
                mIvMeetingStatus.setVisibility(View.GONE);
                if (meetInfo.getIsJoin() == 1) {
                    mLlBottomButton.setVisibility(View.VISIBLE);
                } else {
                    mLlBottomButton.setVisibility(View.GONE);
                }
                break;
            case 1:
                mIvMeetingStatus.setImageResource(R.drawable.ic_meeting_status_sign);
                mLlBottomButton.setVisibility(View.GONE);
                break;
            case 2:
                mIvMeetingStatus.setImageResource(R.drawable.ic_meeting_status_leave);
                mLlBottomButton.setVisibility(View.GONE);
                break;
            case 3:
                mIvMeetingStatus.setImageResource(R.drawable.ic_meeting_status_over);
                mLlBottomButton.setVisibility(View.GONE);
                break;
            default:
                mIvMeetingStatus.setVisibility(View.GONE);
                mLlBottomButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示 与会者人员状态
     *
     * @param request
     */
    private void showPeopleStatus(MeetingInfoRequest request) {
        // Cleared first so each reload rebuilds the groups from scratch.
        mLlMeetingPeopleStatusRoot.removeAllViews();
        List signIn = request.getSignInPeopleInfo();
        List leave = request.getLeavePeopleInfo();
        List other = request.getOtherPeopleInfo();
        // Only the first group added carries the counts header: sign-in if it has anyone, else
        // leave, else pending. With 0 signed in, 2 on leave and 3 pending, the leave group shows
        // counts "0", "2", "3" and the pending group shows none. Empty groups are not added.
        if (signIn.size() > 0) {
            ThreeLessonsMeetingPeopleStatusView signView = new ThreeLessonsMeetingPeopleStatusView(this, "参会人员");
            signView.updateCounts("" + signIn.size(), "" + leave.size(), "" + other.size());
            signView.setList(signIn);
            mLlMeetingPeopleStatusRoot.addView(signView);
        }
        if (leave.size() > 0) {
            ThreeLessonsMeetingPeopleStatusView signView = new ThreeLessonsMeetingPeopleStatusView(this, "请假人员");
            if (signIn.size() == 0) {
                signView.updateCounts("" + signIn.size(), "" + leave.size(), "" + other.size());
            }
            signView.setList(leave);
            mLlMeetingPeopleStatusRoot.addView(signView);
        }
        if (other.size() > 0) {
            ThreeLessonsMeetingPeopleStatusView signView = new ThreeLessonsMeetingPeopleStatusView(this, "待定人员");
            if (signIn.size() == 0 && leave.size() == 0) {
                signView.updateCounts("" + signIn.size(), "" + leave.size(), "" + other.size());
            }
            signView.setList(other);
            mLlMeetingPeopleStatusRoot.addView(signView);
        }


    }

    @OnClick({R.id.iv_meeting_leave, R.id.iv_meeting_sign})
    public void onViewClicked(View view) {
        // The two buttons are handled differently. Leave goes through a pre-check and a reason
        // dialog; sign-in is submitted directly.
        switch (view.getId()) {
            case R.id.iv_meeting_leave:
                requestLeave();
                break;
            case R.id.iv_meeting_sign:
                // Type 1 marks a sign-in; the result dialog and reload happen in signInOrLeave.
                signInOrLeave(true, new SignInOrLeaveBody(meetingId, 1));
                break;
        }
    }

    /**
     * An empty reason keeps the dialog open with a toast. A non-empty one closes it and submits a
     * type-2 request with the reason URL-encoded by the one-argument URLEncoder.encode.
     */
    private void showLeaveDialog() {
        ThreeLessonsMeetingLeaveDialog dialog = ThreeLessonsMeetingLeaveDialog.newInstance();
        dialog.setListener(new ThreeLessonsMeetingLeaveDialog.LeaveListener() {
            @Override
            public void onConfirm(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToast("请假事由不能为空！");
                } else {
                    dialog.dismiss();
                    signInOrLeave(false, new SignInOrLeaveBody(meetingId, 2, URLEncoder.encode(content)));
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onTextOverLimit() {
                // Called by the dialog when the typed reason passes its length limit; the toast
                // tells the user the limit is 30 characters.
                showToast("内容30字以内！");
            }
        }).show(getSupportFragmentManager(), "ThreeLessonsMeetingLeaveDialog");
    }

    /**
     * 请假
     */
    private void requestLeave() {
        // Sends a type-2 request with an empty reason. Only a data code equal to the SUCCESS code
        // opens the reason dialog; any other code shows the failure dialog with the server's name
        // and message. Nothing is reloaded here.
        showProgress();
        addSubscription(model.signInOrLeave(new SignInOrLeaveBody(meetingId, 2, ""))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // Clears any error state left by an earlier failed attempt before the new
                    // result is handled.
                    mStateView.showContent();
                    dismissProgress();
                    SignInOrLeaveRequest request = response.getData();
                    if (response.success()) {
                        if (TextUtils.equals(request.getCode(), String.valueOf(ResponseCode.SUCCESS.getCode()))) {
                            showLeaveDialog();
                        } else {
                            showSignInResult(R.drawable.ic_faile, request.getName(), request.getMsg());
                        }
                    } else {
                        // An unsuccessful response, as opposed to a refused leave, shows the state
                        // view with the server message; retry repeats this pre-check, not the
                        // dialog.
                        mStateView.setVisibility(View.VISIBLE);
                        mStateView.setState(StateInfo.forCode(-1));
                        mStateView.setTitle(response.getInfo());
                        mStateView.setOnRetryListener(() -> requestLeave());
                        KLog.d(response.getInfo());
                    }
                }, e -> {
                    dismissProgress();
                    mStateView.setVisibility(View.VISIBLE);
                    mStateView.setOnRetryListener(() -> requestLeave());
                    mStateView.showError(e);
                    KLog.e(TAG, e.getLocalizedMessage());
                }));
    }

    /**
     * 签到、请假
     */
    private void signInOrLeave(boolean isSignIn, SignInOrLeaveBody body) {
        // Shared by sign-in and the final leave submission; isSignIn selects the success feedback,
        // and retries reuse the same body.
        showProgress();
        addSubscription(model.signInOrLeave(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    mStateView.showContent();
                    dismissProgress();
                    SignInOrLeaveRequest request = response.getData();
                    // Two levels of success: success() is the response envelope, and the data code
                    // is then compared, as a string, with the SUCCESS code.
                    if (response.success()) {
                        if (TextUtils.equals(request.getCode(), String.valueOf(ResponseCode.SUCCESS.getCode()))) {
                            if (isSignIn) {
                                String msg = request.getMsg();
                                // indexOf returns -1 when the user name is absent, which skips the
                                // span. Example: a two-character name found at index 5 gives start
                                // 5 and end 7, and the exclusive span enlarges characters 5 and 6.
                                int start = msg.indexOf(FastData.getUserName());
                                int end = start + FastData.getUserName().length();
                                SpannableString string = new SpannableString(msg);
                                // 放大消息中的用户名
                                if (start >= 0) {
                                    // AbsoluteSizeSpan with one argument takes pixels, so 16 dp is
                                    // converted first.
                                    string.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 16)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // 签到成功
                                showSignInResult(R.drawable.ic_success, request.getName(), string);
                            } else {
                                // 请假
                                showToast("请假完成~");
                            }
                            // Reloads with false so a progress dialog, not the empty placeholder,
                            // covers the refresh. The event lets meeting lists elsewhere update.
                            loadMeetingInfo(false);
                            EventBus.getDefault().post(new UpdateMeetingListEvent());
                        } else {
                            // A refused sign-in or leave shows the failure icon with the server's
                            // name and message, and nothing is reloaded.
                            showSignInResult(R.drawable.ic_faile, request.getName(), request.getMsg());
                        }
                    } else {
                        // An unsuccessful response, as opposed to a refused request, shows the
                        // state view; retry resends the same body with the same isSignIn flag.
                        mStateView.setVisibility(View.VISIBLE);
                        mStateView.setState(StateInfo.forCode(-1));
                        mStateView.setTitle(response.getInfo());
                        mStateView.setOnRetryListener(() -> signInOrLeave(isSignIn, body));
                        KLog.d(response.getInfo());
                    }
                }, e -> {
                    dismissProgress();
                    mStateView.setVisibility(View.VISIBLE);
                    mStateView.setOnRetryListener(() -> signInOrLeave(isSignIn, body));
                    mStateView.showError(e);
                    KLog.e(TAG, e.getLocalizedMessage());
                }));
    }

    /**
     * Plain-text variant, used for failure messages; it sets the subtitle through setSubSubTitle.
     */
    private void showSignInResult(int iconRes, String title, String subTitle) {
        ThreeLessonsMeetingSignInDialog dialog = ThreeLessonsMeetingSignInDialog.newInstance();
        dialog.setTitle(title)
                .setIconResource(iconRes)
                .setSubSubTitle(subTitle)
                .show(getSupportFragmentManager(), "ThreeLessonsMeetingSignInDialog");
    }

    /**
     * Styled variant, used on successful sign-in, where the user name is enlarged; both variants
     * show the dialog under the same fragment tag.
     */
    private void showSignInResult(int iconRes, String title, SpannableString subTitle) {
        ThreeLessonsMeetingSignInDialog dialog = ThreeLessonsMeetingSignInDialog.newInstance();
        dialog.setTitle(title)
                .setIconResource(iconRes)
                .setSpannableSubSubTitle(subTitle)
                .show(getSupportFragmentManager(), "ThreeLessonsMeetingSignInDialog");
    }


}
