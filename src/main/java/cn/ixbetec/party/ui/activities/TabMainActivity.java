/*
 * Hosts the app's main screen: four bottom tabs, each backed by one fragment, plus a toolbar whose
 * title, setting icon and book sub-tab strip change with the selected tab. Each tab's fragment is
 * created on first use and afterwards hidden or shown, found again by its fragment tag. Tab taps
 * go through clickNav, which updates the title and tab selection and then calls showFragment;
 * currentFragment holds the visible fragment between calls. The book sub-tabs stay in step over
 * EventBus in both directions: taps post TabMainChangeEvent, and BookFragmentChangeEvent updates
 * the selection and the menu icon. Other public click handlers open content, profile pages,
 * sharing, settings and logout.
 */
package cn.ixbetec.party.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.ixbetec.cache.ImageCacheUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.AddBookActivity;
import cn.ixbetec.party.ui.book.activities.MineBookActivity;
import cn.ixbetec.party.ui.book.activities.SearchActivity;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.MineBranchActivity;
import cn.ixbetec.party.ui.branch.fragments.OrganizationFragment;
import cn.ixbetec.party.ui.events.ADBannerEvent;
import cn.ixbetec.party.ui.events.BookFragmentChangeEvent;
import cn.ixbetec.party.ui.events.TabMainChangeEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.fragments.HomePagerFragment;
import cn.ixbetec.party.ui.mine.activities.AboutActivity;
import cn.ixbetec.party.ui.mine.activities.MessageListActivity;
import cn.ixbetec.party.ui.mine.activities.MineContentListActivity;
import cn.ixbetec.party.ui.mine.activities.SettingActivity;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;
import cn.ixbetec.party.ui.mine.fragments.MineFragment;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import cn.ixbetec.party.ui.views.ShareDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主界面
 */
public class TabMainActivity extends BaseAppCompatActivity implements View.OnClickListener, EventSubscriber {

    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.fl_toorbar)
    FrameLayout flToorbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    /**
     * Bottom tabs in tab1 to tab4 order; index 0 is the first tab, which onCreate selects by
     * clicking it.
     */
    @BindViews({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    List<TextView> menuNavs;


    /**
     * The fragment shown in the container; null until the first showFragment call, and compared
     * there to skip reselecting the visible tab.
     */
    private BaseFragment currentFragment = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, TabMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * A final int initialised with a literal is a constant variable, which is what lets
     * onRequestPermissionsResult use it as a case label.
     */
    private final int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // Simulates a tap on the first tab so its click handler picks the starting tab and
        // fragment; the views must already be bound and the action bar set.
        menuNavs.get(0).performClick();

        initViews();

        // Runtime permission checks exist only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_SETTINGS}, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        switch (code) {
            case requestCode:
                int result = grantResults[0];
                break;
        }
    }

    private void initViews() {
        // When FastData reports the guide flag set, the guide image is hidden and the flag is
        // cleared; otherwise the image stays as laid out until tapped, which onClick handles.
        if (FastData.showGuide()) {
            ivGuide.setVisibility(View.GONE);
            FastData.setShowGuide(false);
        }

        tvMine.setOnClickListener(this);
        tvStudy.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        ivGuide.setOnClickListener(this);
    }


    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    /**
     * Builds a new fragment for a tab index from 0 to 3, each given its title text; any other
     * index leaves f null.
     */
    public BaseFragment createFragment(int tabIndex) {
        BaseFragment f = null;
        switch (tabIndex) {

            case 0:
                f = HomePagerFragment.newInstance("党建");
                break;
            case 1:
                f = OrganizationFragment.newInstance("组织");
                break;

            case 2:
                f = BookFragment.newInstance("书籍");
                break;

            case 3:
                f = MineFragment.newInstance("我的");
                break;

            default:
                break;
        }
        return f;
    }

    /**
     * Example: the first switch to index 3 finds no fragment tagged "3", creates one, hides the
     * current fragment and adds the new one under tag "3". Later switches to 3 find it by that tag
     * and only show it again. The book sub-tab strip in flToorbar is visible only for index 2, and
     * only when an action bar is set.
     */
    public void showFragment(int tabIndex) {
        if (getSupportActionBar() != null) {
            if (tabIndex == 2) {
                flToorbar.setVisibility(View.VISIBLE);
            } else {
                flToorbar.setVisibility(View.GONE);
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseFragment f = (BaseFragment) fm.findFragmentByTag(tabIndex + "");
        if (f == null) {
            f = createFragment(tabIndex);
        }


        // Reselecting the visible tab returns here, before the open transaction is committed, so
        // nothing changes.
        if (currentFragment != null && currentFragment.equals(f)) {
            return;
        }
        this.invalidateOptionsMenu();

        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // A fragment found by tag is already added and only shown; a new one is added with the tab
        // index as its tag so the lookup above finds it next time.
        if (f.isAdded()) {
            ft.show(f);
        } else {
            ft.add(R.id.container, f, tabIndex + "");
        }
        // Lets the switch commit even after the activity state has been saved, at the cost that
        // this change may be missing from restored state.
        ft.commitAllowingStateLoss();

        currentFragment = f;
        this.invalidateOptionsMenu();
    }

    /**
     * The tapped view's tag must be a numeric string such as "2": a non-string tag fails the cast,
     * and a non-numeric one throws NumberFormatException. Tab 0 takes its title from FastData,
     * tabs 1 and 3 use fixed titles, and tab 2 keeps the current one. The setting icon shows only
     * on tab 3.
     */
    public void clickNav(View view) {
        int pos = Integer.valueOf((String) view.getTag());
        ivSetting.setVisibility(View.GONE);
        if (pos == 0) {
            tvTitle.setText(FastData.getTitle());
        } else if (pos == 1) {
            tvTitle.setText("组织");
        } else if (pos == 3) {
            tvTitle.setText("我的");
            ivSetting.setVisibility(View.VISIBLE);
        }
        // Clears every tab before selecting the tapped one, so exactly one tab looks selected.
        for (TextView tv : menuNavs) {
            tv.setSelected(false);
        }

        view.setSelected(true);

        showFragment(pos);
    }

    /**
     * 点击栏目item
     */
    public void clickColumn(View view) {
        // The view must carry a ContentObj under the tag_obj key; ContentModel decides how to open
        // it.
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        ContentModel.openContent(this, contentObj);
    }

    public void clickMineItem(View view) {
        // Dispatches by the tapped row's id; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.ll_study_sort:
                StudyRankActivity.goIn(this, FastData.getBranchId() + "");
                break;
            case R.id.ll_mine_collection:
                // 0 and 1 choose which of the user's content lists opens: collection or published.
                MineContentListActivity.goIn(this, 0);
                break;
            case R.id.ll_mine_published:
                MineContentListActivity.goIn(this, 1);
                break;
            case R.id.ll_mine_msg:
                MessageListActivity.start(this);
                break;
            case R.id.ll_mine_orders:
                OrderWebActivity.startMyOrders(this);
                break;
            case R.id.ll_mine_mine_production:
                MineBookActivity.start(this);
                break;
            case R.id.ll_mine_branch:
                MineBranchActivity.start(this);
                break;
            case R.id.ll_share:
                ShareDialog shareDialog = new ShareDialog(this);
                // Shares the app name as title, a fixed invitation text, the launcher icon as
                // saved to the cache by ImageCacheUtils, and the share URL from resources.
                shareDialog.showShare(getResources().getString(R.string.app_name), "我正在使用" + getString(R.string.app_name) + "APP，党建知识随时随地学习。你也试试吧！点击下载", ImageCacheUtils.saveResourceToCache(this, R.mipmap.ic_launcher), getString(R.string.share_url));
                break;
            case R.id.ll_about:
                AboutActivity.start(this);
                break;
        }
    }

    /**
     * Opens the login screen and finishes this one right after subscribing to the logout request,
     * without waiting for the reply. Both the success and the error callback call
     * FastData.dropOut, so the local session is dropped whether the server call succeeds or fails.
     * doOnTerminate dismisses the progress indicator in either case.
     */
    public void clickExit(View view) {
        LoginActivity.start(this);
        addSubscription(apiService.logout()
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    FastData.dropOut();
                    response.success();

                }, (e) -> {
                    FastData.dropOut();
                    Log.e(TAG, String.valueOf(e.getLocalizedMessage()), e);
                }));
        finish();
    }

    /**
     * Content for which canAppendix is true goes to the event detail page; all other content opens
     * in WebViewActivity.
     */
    public void clickItem(View view) {
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        if (contentObj.canAppendix()) {
            EventDetailActivity.start(this, contentObj);
        } else {
            WebViewActivity.startWithContent(this, contentObj);
        }
    }

    /**
     * Runs on the main thread whatever thread posted the banner event, so an activity can be
     * started from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickBannerEvent(ADBannerEvent event) {
        ContentModel.openContent(this, event.contentObj);
    }

    /**
     * The three book sub-tab texts post a TabMainChangeEvent with index 0, 1 or 2 and mark only
     * themselves selected. The menu icon acts on whichever of them is selected: AddBookActivity
     * for the third, search mode 3 for the second, and search mode 2 for the first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_study:
                EventBus.getDefault().post(new TabMainChangeEvent(0));
                setNavSelected(tvStudy, true);
                setNavSelected(tvRecommend, false);
                setNavSelected(tvMine, false);
                break;
            case R.id.tv_recommend:
                EventBus.getDefault().post(new TabMainChangeEvent(1));
                setNavSelected(tvStudy, false);
                setNavSelected(tvRecommend, true);
                setNavSelected(tvMine, false);
                break;
            case R.id.tv_mine:
                EventBus.getDefault().post(new TabMainChangeEvent(2));
                setNavSelected(tvStudy, false);
                setNavSelected(tvRecommend, false);
                setNavSelected(tvMine, true);
                break;
            case R.id.iv_menu:
                if (tvMine.isSelected()) {
                    AddBookActivity.start(this);
                } else if (tvRecommend.isSelected()) {
                    SearchActivity.start(this, 3);
                } else if (tvStudy.isSelected()) {
                    SearchActivity.start(this, 2);
                }

                break;

            case R.id.iv_guide:
                ivGuide.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * With no thread mode given, this runs on the posting thread. It mirrors the index reported by
     * the book fragment into the sub-tab selection and sets the menu icon to search for 0 and 1
     * and to add for 2, matching how onClick reads the selection. Any other index changes nothing.
     */
    @Subscribe
    public void onEvent(BookFragmentChangeEvent event) {

        switch (event.getIndex()) {
            case 0:
                ivMenu.setImageResource(R.drawable.ic_search);
                setNavSelected(tvStudy, true);
                setNavSelected(tvRecommend, false);
                setNavSelected(tvMine, false);
                break;

            case 1:
                ivMenu.setImageResource(R.drawable.ic_search);
                setNavSelected(tvStudy, false);
                setNavSelected(tvRecommend, true);
                setNavSelected(tvMine, false);
                break;

            case 2:
                ivMenu.setImageResource(R.drawable.ic_add);
                setNavSelected(tvStudy, false);
                setNavSelected(tvRecommend, false);
                setNavSelected(tvMine, true);
                break;

        }
    }


    public void setNavSelected(TextView view, boolean selected) {
        if (selected) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
    }

    public void clickSetting(View view) {
        SettingActivity.start(this);
    }
}
