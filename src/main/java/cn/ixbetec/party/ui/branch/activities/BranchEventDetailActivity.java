package cn.ixbetec.party.ui.branch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.branch.fragments.EventListFragment;
import cn.ixbetec.party.ui.fragments.EventTimeDetailFragment;
import cn.ixbetec.party.ui.fragments.WebViewFragment;

/**
 * 官方活动 (content type 7): the activity's page, and under it the branches' events held for it.
 */
public class BranchEventDetailActivity extends BaseAppCompatActivity {

    /**
     * sub_branch_id names the topic the activity was opened from; the screen shows the activity itself.
     */
    public static void start(Activity activity, ContentObj contentObj, String sub_branch_id) {
        Intent intent = new Intent(activity, BranchEventDetailActivity.class);
        intent.putExtra("content", contentObj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_time_detail);
        // The content extra is required: the title reads it with no null check.
        ContentObj content = (ContentObj) getIntent().getSerializableExtra("content");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(content.getContent_title());
        // Only on first creation. After recreation the fragment manager restores both fragments,
        // and replacing again would make new ones.
        if (savedInstanceState == null) {
            EventTimeDetailFragment detail = new EventTimeDetailFragment();
            // Reuses the arguments WebViewFragment.newInstance builds, with false where
            // EventDetailActivity passes true.
            detail.setArguments(WebViewFragment.newInstance(content, false).getArguments());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_detail, detail)
                    .replace(R.id.fl_list, EventListFragment.newInstance(true, String.valueOf(content.getContent_id())))
                    .commit();
        }
    }

    /**
     * Row click of the event list (set in the row layout), as on the branch home: an event with appendix opens
     * the event detail screen, any other in the web view.
     */
    public void clickItem(View view) {
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        // The row's content comes from its R.string.tag_obj tag.
        if (contentObj.canAppendix()) {
            EventDetailActivity.start(this, contentObj);
        } else {
            WebViewActivity.startWithContent(this, contentObj);
        }
    }
}
