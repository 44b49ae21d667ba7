/*
 * The settings screen. A tap on one of its three rows goes to clickSettingItem and opens the help
 * page, the user agreement in WebActivity, or the about screen. Up closes the screen.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.ui.activities.WebActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * 设置: help, the user agreement and about.
 */
public class SettingActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("设置");
    }

    /**
     * Public with a single View parameter, the form an android:onClick handler needs. It
     * dispatches on the view's id, and any other id does nothing.
     */
    public void clickSettingItem(View view) {
        switch (view.getId()) {
            case R.id.ll_help:
                // Passes a URL with null content, so WebActivity loads the page from the address.
                WebActivity.start(this, "帮助", UrlConstants.HELP_URL, null);
                break;
            case R.id.ll_clause:
                WebActivity.start(this, "用户协议", UrlConstants.CLAUSE_URL, null);
                break;
            case R.id.ll_about:
                // Opens the about screen on top of this one.
                AboutActivity.start(this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just finishes and returns to the screen that opened settings.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
