/*
 * Opens one event from the "content" extra. It titles the bar, then on first creation adds the
 * article and the comment fragments to their containers, both built from the same content.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.branch.fragments.CommentFragment;
import cn.ixbetec.party.ui.fragments.WebViewFragment;

/**
 * 活动详情: the event's article (WebViewFragment, with its footer) above the comments on it
 * (CommentFragment).
 */
public class EventDetailActivity extends BaseAppCompatActivity {

    public static void start(Context context, ContentObj contentObj) {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("content", contentObj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be present; start always puts it on the intent.
        ContentObj content = (ContentObj) getIntent().getSerializableExtra("content");
        getSupportActionBar().setTitle(content.getContent_title());
        // Only on first creation: after recreation the fragment manager restores both fragments,
        // and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            // CommentFragment gets its arguments by hand under the "content" key, while the
            // article fragment builds its own through newInstance.
            Bundle args = new Bundle();
            args.putSerializable("content", content);
            CommentFragment commentFragment = new CommentFragment();
            commentFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, WebViewFragment.newInstance(content, true))
                    .add(R.id.fl_comment, commentFragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
