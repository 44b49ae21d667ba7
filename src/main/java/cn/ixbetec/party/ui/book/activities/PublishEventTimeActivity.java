/*
 * start passes a ContentObj as the "content" extra, and onCreate reads it back and wires the
 * publish button. publish checks both fields, shows a progress dialog and sends a
 * PublishTimeRequest through apiService on the io scheduler. The response is handled on the main
 * thread: success closes the screen, any other response shows the server's info. The subscription
 * goes to the base class, so it ends with the activity.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.requests.PublishTimeRequest;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * Publishes a time (事迹) from the phone under the given content (an event).
 */
public class PublishEventTimeActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    private ContentObj content;

    public static void start(FragmentActivity activity, ContentObj content) {
        Intent intent = new Intent(activity, PublishEventTimeActivity.class);
        // The "content" key must match the getSerializableExtra call in onCreate.
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_event_time);
        // Binding needs the views that setContentView creates, and the toolbar must be bound
        // before setSupportActionBar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("发布事迹");
        content = (ContentObj) getIntent().getSerializableExtra("content");
        tvPublish.setOnClickListener(v -> publish());
    }

    private void publish() {
        String title = etTitle.getText().toString().trim();
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            showToast("请填写标题和内容");
            return;
        }
        showProgress("正在发布...");
        // Without a content, the request carries id 0.
        addSubscription(apiService.publishTime(new PublishTimeRequest(title, text, content == null ? 0 : content.getContent_id()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if (response.success()) {
                        showToast("发布成功");
                        finish();
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    // On an error too, doOnTerminate dismisses the dialog, and the screen stays
                    // open so the user can try again.
                    Log.e(TAG, "publishTime", throwable);
                    showToast("发布失败");
                }));
    }
}
