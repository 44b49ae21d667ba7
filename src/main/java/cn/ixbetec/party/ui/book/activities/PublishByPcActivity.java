/*
 * Shows a fixed web address that a long press copies to the clipboard, and offers a scan action.
 * The scan action hands the incoming ContentObj to CaptureActivity unchanged.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.views.barcodescanner.CaptureActivity;

public class PublishByPcActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    private ContentObj contentObj;

    /**
     * The object is read back with getSerializableExtra, so it must travel as a Serializable
     * extra.
     */
    public static void start(FragmentActivity activity, ContentObj contentObj) {
        Intent intent = new Intent(activity, PublishByPcActivity.class);
        intent.putExtra("contentObj", contentObj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_by_pc);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("从电脑导入");

        contentObj = (ContentObj) getIntent().getSerializableExtra("contentObj");


        tvSite.setText("http://www.photobook.example/activies/learntwo/learn");

        // The address is read once here, so the long press copies this value even if the text
        // changes later.
        final String siteUrl = tvSite.getText().toString().trim();

        tvSite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(siteUrl);
                showToast("地址已复制");
                // Returning true consumes the long press, so no other handling follows.
                return true;
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; contentObj may be null if the extra was
     * missing.
     */
    public void clickScan(View view) {
        CaptureActivity.start(this, contentObj);
    }
}
