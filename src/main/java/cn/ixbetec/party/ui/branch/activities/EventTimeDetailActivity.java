package cn.ixbetec.party.ui.branch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.fragments.EventTimeDetailFragment;
import cn.ixbetec.party.ui.fragments.EventTimesFragment;
import cn.ixbetec.party.ui.fragments.WebViewFragment;

/**
 * 活动及场次 (content type 4): the event's page, and under it the times published for it.
 */
public class EventTimeDetailActivity extends BaseAppCompatActivity {

    public static void start(Activity activity, ContentObj contentObj) {
        Intent intent = new Intent(activity, EventTimeDetailActivity.class);
        intent.putExtra("content", contentObj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_time_detail);
        ContentObj content = (ContentObj) getIntent().getSerializableExtra("content");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(content.getContent_title());
        if (savedInstanceState == null) {
            EventTimeDetailFragment detail = new EventTimeDetailFragment();
            detail.setArguments(WebViewFragment.newInstance(content, false).getArguments());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_detail, detail)
                    .replace(R.id.fl_list, EventTimesFragment.newInstance(content))
                    .commit();
        }
    }

    /**
     * Row click of the list (set in the row layout); the row carries its ContentObj under R.string.tag_obj.
     */
    public void clickItem(View view) {
        ContentModel.openContent(this, (ContentObj) view.getTag(R.string.tag_obj));
    }
}
