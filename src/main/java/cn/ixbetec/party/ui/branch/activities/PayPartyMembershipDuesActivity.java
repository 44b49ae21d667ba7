/*
 * Lists the user's party membership dues page by page and lets an unpaid record be paid. loadDues
 * and onDuesLoaded keep the page counter, the empty view, the swipe spinner and the adapter's
 * load-more state in step, for both pull-to-refresh and scroll-to-load-more. Tapping a record with
 * status 0 or 2 opens a pay-way dialog. The chosen way is first checked with payParameters, then
 * createOrder creates an order and hands it to the WxUtil, AliPay or external-app path. The
 * outcome comes back as a PayResultEvent, which uses the record saved by createOrder and reloads
 * the list on success.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.basic.wxapi.WxUtil;
import cn.ixbetec.party.support.api.models.body.DuesAlipayBody;
import cn.ixbetec.party.support.api.models.body.PartyMembershipDuesOrdersBody;
import cn.ixbetec.party.support.api.models.body.PayParametersBody;
import cn.ixbetec.party.support.api.models.requests.PartyMembershipDuesRequest;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.utils.pay.AliPay;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.PayStatusActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.branch.adapters.PartyMembershipDuesAdapter;
import cn.ixbetec.party.ui.dialogs.TipsDialogFragment;
import cn.ixbetec.party.ui.events.PayResultEvent;
import cn.ixbetec.party.ui.views.PartyDuesSelectPayWayDialog;

import java.util.ArrayList;
import java.util.Collection;

import com.socks.library.KLog;

import org.greenrobot.eventbus.Subscribe;

public class PayPartyMembershipDuesActivity extends BaseAppCompatActivity implements EventSubscriber {

    @BindView(R.id.fl_bg_empty)
    LinearLayout flEmpty;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private PartyMembershipDuesAdapter duesAdapter;
    /**
     * Next page to request; a refresh resets it to 1, and it advances only after a successful
     * load, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Also the last-page threshold: a page with fewer items than this ends load-more.
     */
    private int pageSize = 10;

    /**
     * Both are set by createOrder only once the server returns an order. onEvent reads
     * selectedBean, so a pay result is only expected after an order has been created.
     */
    private PartyMembershipDuesRequest.DataListBean selectedBean;
    private String orderId;

    public static void start(Context context) {
        Intent starter = new Intent(context, PayPartyMembershipDuesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_party_membership_dues);
        ButterKnife.bind(this);

        // setupRecycler has to run before loadDues, because loadDues calls duesAdapter, which is
        // null until then.
        setupToolbar();
        setupRecycler();

        loadDues(true);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("党费收缴");

        // The list's layout manager and the swipe handling are also configured here, alongside the
        // toolbar.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadDues(true));
        // Shows the spinner for the first load started in onCreate; that load is a refresh and
        // turns the spinner off when it ends.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void setupRecycler() {
        duesAdapter = new PartyMembershipDuesAdapter();
        // Reaching the end of the list calls loadDues(false), which fetches the current value of
        // page.
        duesAdapter.setOnLoadMoreListener(() -> loadDues(false), mRecyclerView);
        // The item is cast to the dues bean type, so the adapter must hold only
        // PartyMembershipDuesRequest.DataListBean items.
        duesAdapter.setOnItemClickListener((adapter, view, i) -> showPayWayDialog((PartyMembershipDuesRequest.DataListBean) adapter.getData().get(i), i));
        mRecyclerView.setAdapter(duesAdapter);
    }

    private void showPayWayDialog(PartyMembershipDuesRequest.DataListBean bean, int position) {
        int status = bean.getStatus();

        // Only records with status 0 or 2 open the dialog; taps on any other status do nothing.
        if (status==0||status == 2) {
            final PartyDuesSelectPayWayDialog dialog = new PartyDuesSelectPayWayDialog();
            dialog.setOnPayWaySelectListener(new PartyDuesSelectPayWayDialog.OnPayWaySelectListener() {
                @Override
                public void onPayWaySelected(int payType) {
                    KLog.d(TAG, "okClick: paytype---->" + payType);
                    // The selected pay type is checked with the server before any order is
                    // created.
                    showProgress();
                    PayParametersBody body = new PayParametersBody();
                    body.setType(payType);
                    addSubscription(apiService.payParameters(body)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(response -> {
                                        dismissProgress();

                                        // An empty app id shows a tip dialog and leaves the
                                        // pay-way dialog open so another way can be picked. Any
                                        // other value, including null, closes the dialog and goes
                                        // on to create the order.
                                        if ("".equals(response.getAppId())) {
                                            TipsDialogFragment.newInstance("暂未开通该支付功能~")
                                                    .show(getSupportFragmentManager(), "tipsDialogFragment");
                                        } else {
                                            dialog.dismiss();

                                            createOrder(bean, payType);
                                        }
                                    }, throwable -> {
                                        dismissProgress();
                                        showToast("当前支付方式不可用，请更换支付方式");
                                        KLog.e(TAG, throwable.getLocalizedMessage());
                                    }
                            ));
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "partyDuesSelectPayWayDialog");
        }
    }

    private void createOrder(PartyMembershipDuesRequest.DataListBean bean, int payType) {

        // The order carries the pay type, the record's id and its fee; no progress dialog is shown
        // while it is being created.
        PartyMembershipDuesOrdersBody body = new PartyMembershipDuesOrdersBody();
        body.setPayType(payType);
        body.setPartyFeeId(bean.getId());
        body.setMoney(bean.getFee());
        addSubscription(
                apiService.partyMembershipDuesOrders(body)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(response -> {
                            // The order id and the record are stored only once the order exists,
                            // so that onEvent can use them when the payment result arrives.
                            orderId = response.getData().getOrderId();
                            selectedBean = bean;
                            switch (payType) {
                                // Types 0 and 1 send the new order id in a DuesAlipayBody to
                                // duesWxPay or duesAlipay and hand that request to WxUtil or
                                // AliPay. Type 2 opens another app without the order id. Any other
                                // value does nothing after the order is made.
                                case 0:
                                    DuesAlipayBody body1 = new DuesAlipayBody();
                                    body1.setOrderId(response.getData().getOrderId());
                                    WxUtil util = new WxUtil(this);
                                    util.pay(apiService.duesWxPay(body1));
                                    break;
                                case 1:
                                    DuesAlipayBody body2 = new DuesAlipayBody();
                                    body2.setOrderId(response.getData().getOrderId());
                                    final AliPay aliPay = new AliPay();
                                    // Unlike the WxUtil call, the AliPay request is registered
                                    // with addSubscription.
                                    addSubscription(aliPay.payV2(apiService.duesAlipay(body2), this));
                                    break;
                                case 2:
                                    launchHebao();
                                    break;
                            }
                        }, throwable -> {
                            showToast("当前支付方式不可用，请更换支付方式");
                            KLog.e(TAG, throwable.getLocalizedMessage());
                        })
        );


    }

    private void launchHebao() {
        String packageName = "com.cmcc.hebao";
        // getLaunchIntentForPackage returns null when no launchable app with that package is
        // installed, which leads to the not-installed toast.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.putExtra("app", "PartyBuilding");
            startActivity(intent);
            Toast.makeText(getApplicationContext(), "跳转到和包支付", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "没有安装和包支付", Toast.LENGTH_SHORT).show();
        }
    }


    private void loadDues(final boolean isRefresh) {
        // A refresh goes back to page 1 and turns load-more off with setEnableLoadMore(false) while loading;
        // every path that ends a refresh turns it back on with setEnableLoadMore(true).
        if (isRefresh) {
            page = 1;
            duesAdapter.setEnableLoadMore(false);
        }

        // Fetches the current page and passes a successful response to onDuesLoaded. A failure
        // shows the empty view on a refresh, or marks the load-more as failed otherwise.
        addSubscription(
                apiService.partyMembershipDues(page, pageSize)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(response -> {
                            if (response.success()) {
                                onDuesLoaded(isRefresh, response.getData().getData_list());
                            } else {
                                if (isRefresh) {
                                    // A failed refresh shows the empty view but leaves the
                                    // previous list data in the adapter.
                                    flEmpty.setVisibility(View.VISIBLE);

                                    duesAdapter.setEnableLoadMore(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                } else {
                                    duesAdapter.loadMoreFail();
                                }
                                showToast(response.getInfo());
                            }

                        }, throwable -> {
                            if (isRefresh) {
                                flEmpty.setVisibility(View.VISIBLE);
                                duesAdapter.setEnableLoadMore(true);

                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                duesAdapter.loadMoreFail();
                            }
                            Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                        })
        );
    }

    private void onDuesLoaded(boolean isRefresh, ArrayList<PartyMembershipDuesRequest.DataListBean> contentList) {
        // page advances before anything else, so after a refresh loads page 1 the next load-more
        // asks for page 2.
        page++;
        // A null list is treated as an empty page.
        int contentListCount = contentList == null ? 0 : contentList.size();

        if (isRefresh) {
            if (contentListCount == 0) {
                flEmpty.setVisibility(View.VISIBLE);
            } else {
                flEmpty.setVisibility(View.GONE);
            }
            duesAdapter.setEnableLoadMore(true);
            mSwipeRefreshLayout.setRefreshing(false);

            // A refresh replaces the adapter's data, while a load-more appends and skips an empty
            // page.
            duesAdapter.setNewData(contentList);
        } else if (contentListCount > 0) {
            duesAdapter.addData((Collection) contentList);
        }

        // With pageSize 10, a page of 7 items ends load-more. A full page of 10 completes it, so
        // one more request is made, and that request ends load-more only if it returns fewer than
        // 10 items.
        if (contentListCount < pageSize) {
            duesAdapter.loadMoreEnd(isRefresh);
        } else {
            duesAdapter.loadMoreComplete();
        }
    }

    /**
     * 支付结果处理
     *
     * @param event 支付结果事件
     */
    @Subscribe
    public void onEvent(PayResultEvent event) {
        Log.d(TAG, "onEvent: 结果" + event.resultCode);
        // A success reloads the list from page 1. Either way PayStatusActivity gets 0 for success
        // or 1 otherwise, along with the saved record's name and its fee as text.
        if (event.paySuccess()) {
            PayStatusActivity.start(this, 0, selectedBean.getName(), selectedBean.getFee() + "");
            loadDues(true);
        } else {
            PayStatusActivity.start(this, 1, selectedBean.getName(), selectedBean.getFee() + "");
        }

    }

}
