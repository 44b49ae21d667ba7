/*
 * Shared base for fragments. It gives subclasses one static ApiService, a toast helper, a progress
 * dialog and a CompositeSubscription that collects Rx subscriptions. That composite is created on
 * demand and torn down with each view. Fragments that implement EventSubscriber are registered on
 * the default EventBus in onCreate and unregistered in onDestroy, so bus registration spans the
 * whole fragment life while subscriptions span only one view.
 */
package cn.ixbetec.party.ui.fragments.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.ixbetec.party.support.api.service.ApiService;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {
    /**
     * Resolved once when the class loads, so every subclass shares the same ApiService; apiService
     * is only a second name for the same object.
     */
    public final static ApiService api = ApiClientHolder.getInstance().getDomain();
    public final static ApiService apiService = api;
    protected final String simpleName = getClass().getSimpleName();
    protected final String TAG = simpleName;
    private CompositeSubscription subscriptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration keys on the marker interface, so subclasses opt in by implementing
        // EventSubscriber; the same check in onDestroy pairs each register with its unregister.
        if (this instanceof EventSubscriber) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null) {
            // Subscriptions end with the view, so a late response can't touch views that are gone.
            // The field is then cleared, so requests started after a view is recreated get a
            // fresh CompositeSubscription.
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this instanceof EventSubscriber) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Created on first use, so after onDestroyView clears the field, the next call builds a new
     * live composite. Adding to the unsubscribed one would instead unsubscribe each new entry at
     * once.
     */
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        return subscriptions;
    }

    public void addSubscription(Subscription subscription) {
        getSubscriptions().add(subscription);
    }

    protected void showToast(String toast) {
        ToastUtil.showToast(toast);
    }

    // =================== 进度条相关 ================================
    private ProgressDialog progressDialog;

    /**
     * The dialog is shown only while the fragment is visible; a call made when it is not leaves
     * the dialog created but hidden.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        } else {
            progressDialog.setMessage("正在加载...");
        }
        if (isVisible())
            progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
