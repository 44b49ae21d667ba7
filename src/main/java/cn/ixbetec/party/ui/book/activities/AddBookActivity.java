/*
 * Screen that offers two kinds of book to create. Tapping the study-book tile opens
 * NotebookActivity, and tapping the time-book tile opens SelectContentTimeActivity with argument
 * 1. Views are bound by ButterKnife in onCreate before the listeners are attached, because the
 * listeners are set on the bound fields.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.notebook.NotebookActivity;

import com.github.rayboot.widget.ratioview.RatioRelativeLayout;

public class AddBookActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rrl_studybook)
    RatioRelativeLayout rrlStudybook;
    @BindView(R.id.rrl_timebook)
    RatioRelativeLayout rrlTimebook;

    /**
     * Static entry point: the caller's context starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddBookActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbook);
        // Binding must come before setSupportActionBar and setupClickListeners, since both use the
        // bound toolbar and tiles, which are null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupClickListeners();
    }

    private void setupClickListeners() {
        //功课书点击事件
        rrlStudybook.setOnClickListener(view -> {
            NotebookActivity.start(AddBookActivity.this);
        });

        //时光书点击事件
        rrlTimebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectContentTimeActivity.launch(AddBookActivity.this, 1);
            }
        });
    }
}
