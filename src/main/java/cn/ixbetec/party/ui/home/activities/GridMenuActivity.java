/*
 * Shows the child contents of one ContentObj as a four-column grid, under a toolbar titled with
 * that object's title. start puts the object in the intent under "contentObj" and onCreate reads
 * it back. Each grid cell click reaches onClick, which opens that cell's ContentObj through
 * ContentModel.openContent.
 */
package cn.ixbetec.party.ui.home.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.home.adapters.HomeContentColumnAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.List;

/**
 * 列表菜单
 */
public class GridMenuActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.toolbar)
    Toolbar     toolbar;

    private ContentObj         content;
    HomeContentColumnAdapter adapter;

    public static void start(Context context, ContentObj contentObj) {
        Intent intent = new Intent(context, GridMenuActivity.class);
        // The key must match the one onCreate reads; ContentObj travels as a Serializable extra.
        intent.putExtra("contentObj", contentObj);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_menu);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Precondition: the activity was started through start; without the extra, content is null
        // and the next line throws.
        content = (ContentObj) getIntent().getSerializableExtra("contentObj");
        setupContentList(content.getContents());
        getSupportActionBar().setTitle(content.getContent_title());

    }

    private void setupContentList(List<ContentObj> contentList) {
        rvContent.setLayoutManager(new GridLayoutManager(this, 4));
        // 适配器
        rvContent.addItemDecoration(new DividerDecoration.Builder(this).size(1).colorResId(R.color.stroke).showLastDivider().build());
        // The activity is passed in as the click listener, so cell clicks come back to onClick.
        adapter = new HomeContentColumnAdapter(this,contentList,this);
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                // The ContentObj comes from the clicked view's tag under R.string.tag_obj, and its
                // numeric id is passed on as a string.
                ContentObj obj = (ContentObj) v.getTag(R.string.tag_obj);
                ContentModel.openContent(this, obj, String.valueOf(obj.getContent_id()));
                break;
            default:
                break;
        }
    }
}
