/*
 * Shows a fixed web address in a text view, copies it to the clipboard on long press and confirms
 * with a toast. The address is read back from the view once in onCreate, and the listener copies
 * that captured string. Later changes to the view's text therefore do not change what gets copied.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * Description: 显示网页地址，长按复制<br>
 */
public class LoginToReportActivity extends BaseAppCompatActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginToReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_to_report);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvSite.setText("http://www.partybooks.example/activies/learntwo/learn");
        // trim drops surrounding whitespace, and the local is effectively final, so the listener
        // below can capture it.
        String site = tvSite.getText().toString().trim();

        tvSite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true after copying consumes the long press, so no ordinary click is
                // dispatched for it.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(site);
                showToast("地址已复制");
                return true;
            }
        });
    }
}
