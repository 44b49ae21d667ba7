/*
 * Lists the member's meetings in a swipe-to-refresh RecyclerView. loadMeetings fetches the list in
 * one request, replaces the adapter's rows and toggles the empty background. It runs on create, on
 * a swipe, and whenever an UpdateMeetingListEvent arrives. Tapping a row opens the meeting details
 * screen with that row's meeting id. MeetingAdapter turns each member state number into a label.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ThreeLessonsModel;
import cn.ixbetec.party.support.api.models.body.MeetingListBody;
import cn.ixbetec.party.support.api.models.requests.MeetingListRequest;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.events.UpdateMeetingListEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.Subscribe;

/**
 * 三会一课: the member's meetings; a meeting opens its details, and a sign-in or leave there
 * (UpdateMeetingListEvent) reloads the list.
 */
public class ThreeLessonsActivity extends BaseAppCompatActivity implements EventSubscriber {

    private SwipeRefreshLayout srlRefreshLayout;
    private View flBgEmpty;
    /**
     * Created with the activity, so the click listener and loadMeetings both work on the same
     * adapter instance.
     */
    private MeetingAdapter adapter = new MeetingAdapter();
    private ThreeLessonsModel model = new ThreeLessonsModel();

    public static void start(Context context) {
        context.startActivity(new Intent(context, ThreeLessonsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("三会一课");
        flBgEmpty = findViewById(R.id.fl_bg_empty);
        srlRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_layout);
        // A swipe calls loadMeetings directly. The spinner is also switched on inside
        // loadMeetings, so the first load shows it too.
        srlRefreshLayout.setOnRefreshListener(this::loadMeetings);
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // Reads the bean by position from the adapter's current data, so it always matches the
        // rows from the latest setNewData.
        adapter.setOnItemClickListener((a, view, position) ->
                ThreeLessonsMeetingDetailsActivity.start(this, adapter.getData().get(position).getMeetIngId()));
        rvContent.setAdapter(adapter);
        // Must come after srlRefreshLayout and flBgEmpty are found, since loadMeetings uses both.
        loadMeetings();
    }

    private void loadMeetings() {
        // Switched on before the request. doOnTerminate switches it off again whether the request
        // succeeds or fails.
        srlRefreshLayout.setRefreshing(true);
        // Sends a new MeetingListBody with no fields set here. addSubscription keeps the
        // subscription alongside the activity's others.
        addSubscription(model.getMeetingList(new MeetingListBody())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> srlRefreshLayout.setRefreshing(false))
                .subscribe(response -> {
                    if (response.success()) {
                        // setNewData replaces the rows rather than appending, so each reload shows
                        // only the latest list.
                        adapter.setNewData(response.getData().getData_list());
                        // The empty background is decided after the replacement, from the
                        // adapter's new data.
                        flBgEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // On a failed response the previous rows stay on screen, and the server's
                        // info text is shown.
                        showToast(response.getInfo());
                    }
                }, throwable -> showToast("加载失败")));
    }

    /**
     * Reloads the whole list with the spinner shown, just as a swipe does.
     */
    @Subscribe
    public void onEvent(UpdateMeetingListEvent event) {
        loadMeetings();
    }

    /**
     * One row per meeting: title, type and time, and the member's state as the details screen shows it.
     */
    static class MeetingAdapter extends BaseQuickAdapter<MeetingListRequest.DataListBean, BaseViewHolder> {

        MeetingAdapter() {
            // The null data list means the adapter starts empty until the first setNewData.
            super(R.layout.item_three_lessons_meeting, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MeetingListRequest.DataListBean item) {
            helper.setText(R.id.tv_meeting_name, item.getTitle());
            helper.setText(R.id.tv_meeting_type, item.getMeetType());
            helper.setText(R.id.tv_meeting_time, item.getTime());
            // Indexed by member state: 0 未签到, 1 已签到, 2 已请假, 3 已结束.
            String[] states = {"未签到", "已签到", "已请假", "已结束"};
            // Values outside 0–3, for example -1 or 4, show empty text instead of throwing
            // ArrayIndexOutOfBoundsException.
            helper.setText(R.id.tv_meeting_state,
                    item.getMemberState() >= 0 && item.getMemberState() < states.length ? states[item.getMemberState()] : "");
        }
    }
}
