/*
 * Shows a category home page for one ContentObj: a banner carousel on top and a four-column
 * staggered grid of contents below. onCreate titles the toolbar from the object, then loadHomeData
 * fetches home data by the object's activity id. From the first topic returned, the banner list
 * feeds showBanner and the list of content groups feeds showContentGrid. Grid clicks come back to
 * onClick, which opens the clicked content through ContentModel.openContent.
 */
package cn.ixbetec.party.ui.home.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.home.entities.ContentItem;
import cn.ixbetec.party.ui.home.adapters.HomeContentAdapter;
import cn.ixbetec.party.ui.views.ADBannerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialHomeActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar  toolbar;
    @BindView(R.id.view_banner)
    ADBannerView viewBanner;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    ContentObj content;
    HomeContentAdapter adapter;

    public static void start(Context context, ContentObj contentObj) {
        Intent intent = new Intent(context, SpecialHomeActivity.class);
        intent.putExtra("contentObj", contentObj);
        context.startActivity(intent);
    }

    HomeModel model = new HomeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_home);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        content = (ContentObj) getIntent().getSerializableExtra("contentObj");
        getSupportActionBar().setTitle(content.getContent_title());
        setupPlaceholder();
        loadHomeData();

    }


    private void setupPlaceholder() {
    }

    private void loadHomeData() {
        // 获取分类首页数据
        showProgress();

        // doOnTerminate hides the progress dialog on both completion and error, before the
        // terminal callback runs. Only the first entry of topic_list is used.
        addSubscription(model.fetchHomeData(content.getActivityId()).compose(SchedulersCompat.applyIoSchedulers()).doOnTerminate(() -> dismissProgress()).subscribe(dataObjBaseResponse -> {
            if (dataObjBaseResponse.success()) {
                List<HomeTopicDataObj> topicList = dataObjBaseResponse.getData().getTopic_list();
                showBanner(topicList.get(0).getBanner_list());
                showContentGrid(topicList.get(0).getData_list());
            } else {
                showToast(dataObjBaseResponse.getInfo());
            }
        }, throwable -> {
            // A failed request is only logged, and no message is shown to the user. String.valueOf
            // turns a null message into the text "null".
            Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));

        }));
    }

    private void showBanner(List<ContentObj> bannerList) {

        if (bannerList == null || bannerList.isEmpty()) {
            //无轮播图
            viewBanner.setVisibility(View.GONE);
            return;
        }
        viewBanner.setVisibility(View.VISIBLE);
        viewBanner.setShowIndicator(true);
        // The cast requires the list to be an ArrayList, or it throws ClassCastException; the 3 is
        // passed to setData as given.
        viewBanner.setData((ArrayList<ContentObj>) bannerList, 3);

    }

    private void showContentGrid(List<List<ContentObj>> listList) {
        rvContent.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        // 适配器
        // 遍历，得到一列数据，按顺序取出展示

        ArrayList<ContentItem> items = new ArrayList<>(listList.size()+10);
        // Flattens the groups in order into one list and puts a header item with an empty title
        // between consecutive groups, but not after the last. For groups [a, b] and [c], items
        // becomes a, b, header, c.
        for (int i = 0; i < listList.size(); i++) {
            for (int j = 0; j < listList.get(i).size(); j++) {
                items.add(new ContentItem((listList.get(i).get(j))));
            }
            if (i != listList.size() - 1)
                items.add(new ContentItem(true, ""));
        }
        adapter = new HomeContentAdapter(items);
        // The activity is the click listener, so content clicks arrive in onClick.
        adapter.setOnContentClickListener(this);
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
                ContentModel.openContent(this, obj,String.valueOf(obj.getContent_id()));
                break;
            default:
                break;
        }
    }
}
