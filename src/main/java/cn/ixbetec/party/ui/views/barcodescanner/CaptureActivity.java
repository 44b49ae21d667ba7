package cn.ixbetec.party.ui.views.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.requests.WebLoginRequest;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * Scans the code shown on the PC's import page and logs that page in, for the given content. The
 * camera and the code reader are a stand-in here: no frame is ever decoded, and a decoded text
 * comes in through handleDecode.
 */
public class CaptureActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ContentObj content;

    public static void start(Activity activity, ContentObj content) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("扫一扫");
        // Null when started without the extra. handleDecode then sends content id 0.
        content = (ContentObj) getIntent().getSerializableExtra("content");
    }

    /**
     * A code was read: the PC page is logged in with it.
     */
    public void handleDecode(String text) {
        // Null or empty text is rejected before any request is made.
        if (TextUtils.isEmpty(text)) {
            showToast("未识别到二维码");
            return;
        }
        showProgress("正在登录...");
        addSubscription(apiService.loginByQrCode(new WebLoginRequest(text, content == null ? 0 : content.getContent_id()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    // Only a successful login closes the scanner. A refusal shows the server's
                    // message and leaves the screen open for another scan.
                    if (response.success()) {
                        showToast("电脑端登录成功");
                        finish();
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    Log.e(TAG, "loginByQrCode", throwable);
                    showToast("登录失败");
                }));
    }
}
