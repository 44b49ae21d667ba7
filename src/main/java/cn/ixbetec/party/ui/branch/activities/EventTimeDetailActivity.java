/*
 * Shows one event's content, split across two fragments: a detail page in fl_detail and the list
 * of its times in fl_list. The ContentObj arrives as a Serializable extra put there by start.
 * onCreate keeps it in content, and it is then reused for the toolbar title, both fragments and
 * the publish dialog. Row clicks in the list reach clickItem through the layout and open that
 * row's own content.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.dialogs.SelectPublishTypeDialog;
import cn.ixbetec.party.ui.fragments.EventTimeDetailFragment;
import cn.ixbetec.party.ui.fragments.EventTimesFragment;
import cn.ixbetec.party.ui.fragments.WebViewFragment;

/**
 * 活动及场次 (content type 4): the event's page, and under it the times published for it.
 */
public class EventTimeDetailActivity extends BaseAppCompatActivity {

    /**
     * Set once in onCreate from the intent and read again later by the publish menu item. The
     * activity must be launched with the "content" extra, because onCreate reads the title from it
     * straight away.
     */
    private ContentObj content;

    public static void start(Activity activity, ContentObj contentObj) {
        Intent intent = new Intent(activity, EventTimeDetailActivity.class);
        // This key has to match the one read back with getSerializableExtra in onCreate.
        intent.putExtra("content", contentObj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_time_detail);
        content = (ContentObj) getIntent().getSerializableExtra("content");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(content.getContent_title());
        // Only on first creation. After a recreate, the fragment manager restores both fragments
        // itself, and adding them again would put duplicates on top.
        if (savedInstanceState == null) {
            EventTimeDetailFragment detail = new EventTimeDetailFragment();
            // Borrows the argument Bundle that WebViewFragment.newInstance builds for this
            // content, so EventTimeDetailFragment reads the same keys. The WebViewFragment object
            // itself is never shown.
            detail.setArguments(WebViewFragment.newInstance(content, false).getArguments());
            // Both frames are filled in a single transaction, so they appear together.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_detail, detail)
                    .replace(R.id.fl_list, EventTimesFragment.newInstance(content))
                    .commit();
        }
    }

    /** 发布: a time for this event, from the phone or imported from a PC. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_publish) {
            // The dialog gets this event's content, so whatever is published is tied to it.
            SelectPublishTypeDialog.newInstance(content).show(getSupportFragmentManager(), "publish");
            return true;
        }
        // Any other item, including Up, is left to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row click of the list (set in the row layout); the row carries its ContentObj under R.string.tag_obj.
     */
    public void clickItem(View view) {
        // The tag must already be on the row view. ContentModel.openContent picks the screen that
        // shows the content.
        ContentModel.openContent(this, (ContentObj) view.getTag(R.string.tag_obj));
    }
}
