/*
 * Subclasses send requests through apiService and register each Rx subscription with
 * addSubscription. Before super.onDestroy, onDestroy dismisses the progress dialog, unsubscribes
 * all subscriptions and leaves the EventBus. One progress dialog is created and reused, with its
 * message replaced on each call.
 */
package cn.ixbetec.party.ui.activities.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.service.ApiService;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base activity for the app: the server's ApiService, a toast, a progress dialog, and subscriptions that end with
 * the screen. Activities that implement EventSubscriber are on the default EventBus from onCreate to onDestroy.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set during construction, so it is ready before onCreate.
     */
    protected ApiService apiService = ApiClientHolder.getInstance().getApiService();
    private CompositeSubscription subscriptions;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof EventSubscriber) {
            // EventBus's register throws when the class has no @Subscribe method, so
            // EventSubscriber activities need at least one.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (this instanceof EventSubscriber) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void addSubscription(Subscription subscription) {
        // Created on first use; once it is unsubscribed in onDestroy, any subscription added later
        // is unsubscribed at once.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void showToast(String toast) {
        ToastUtil.showToast(toast);
    }

    public void showProgress() {
        showProgress("正在加载...");
    }

    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        // A dialog cannot be shown on a finishing activity's window, so showing is skipped then,
        // though the message is still set.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
