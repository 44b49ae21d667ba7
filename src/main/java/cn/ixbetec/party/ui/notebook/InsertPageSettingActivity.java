/*
 * Lets the user pick one of three insert page positions and returns it to the caller. Each of the
 * three text views calls choose with its code, which sets RESULT_OK with "style" and closes the
 * screen; leaving without a tap sets no result here.
 */
package cn.ixbetec.party.ui.notebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * Chooses where a notebook's insert pages go; answers "style": 0 none, 1 in front, 2 inside.
 */
public class InsertPageSettingActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.tv_front)
    TextView tvFront;
    @BindView(R.id.tv_inside)
    TextView tvInside;

    public static void startForResult(Activity activity, int requestCode, String bookId) {
        Intent intent = new Intent(activity, InsertPageSettingActivity.class);
        intent.putExtra("book_id", bookId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_page_setting);
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("插页设置");
        tvNone.setOnClickListener(v -> choose(0));
        tvFront.setOnClickListener(v -> choose(1));
        tvInside.setOnClickListener(v -> choose(2));
    }

    /**
     * The caller reads the code from "style"; for example a tap on tvFront returns 1.
     */
    private void choose(int style) {
        Intent data = new Intent();
        data.putExtra("style", style);
        setResult(RESULT_OK, data);
        finish();
    }
}
