/*
 * Shows a plain details screen: start packs a title and content into the intent, and onCreate puts
 * the title in the toolbar and the content in a text view.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

public class MeetingRequestDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)Toolbar mToolbar;
    @BindView(R.id.appBar) AppBarLayout mAppBar;
    @BindView(R.id.tv_content)TextView mTvContent;

    /**
     * Both values travel as string extras under the keys that onCreate reads back.
     */
    public static void start(Context context, String title, String content){
        Intent intent = new Intent(context, MeetingRequestDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_request_details);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // Either value is null if the caller did not set that extra.
        String content = getIntent().getStringExtra("content");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        mTvContent.setText(content);
    }
}
