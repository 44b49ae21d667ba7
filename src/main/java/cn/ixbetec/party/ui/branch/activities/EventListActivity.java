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

/**
 * 活动列表: the events of all branches under the content's theme ("/activities"), in EventListFragment.
 */
public class EventListActivity extends BaseAppCompatActivity {

    public static void start(Activity activity, ContentObj contentObj) {
        Intent intent = new Intent(activity, EventListActivity.class);
        intent.putExtra("content", contentObj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        // The content extra is required; its id picks the events and its title heads the screen.
        ContentObj content = (ContentObj) getIntent().getSerializableExtra("content");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(content.getContent_title());
        // Only on first creation, so a recreated screen keeps its restored list fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, EventListFragment.newInstance(true, String.valueOf(content.getContent_id())))
                    .commit();
        }
    }

    /**
     * Row click of the event list (set in the row layout), as on the branch home: an event with appendix opens
     * the event detail screen, any other in the web view.
     */
    public void clickItem(View view) {
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        // canAppendix decides between the event detail with comments and the plain web view.
        if (contentObj.canAppendix()) {
            EventDetailActivity.start(this, contentObj);
        } else {
            WebViewActivity.startWithContent(this, contentObj);
        }
    }
}
