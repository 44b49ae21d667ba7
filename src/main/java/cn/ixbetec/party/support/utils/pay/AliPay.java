package cn.ixbetec.party.support.utils.pay;

import android.app.Activity;
import android.widget.Toast;

import cn.ixbetec.party.support.api.models.AliPayResponse;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

/**
 * A plain stand-in for the app's Alipay helper (the Alipay SDK can't be had here), written from its callers.
 * It asks the server for the signed order as the app does, then answers as Alipay does for an order that is
 * not paid: a PayResultEvent of type TB with a failure code. Only a test's own call to setPaid makes it answer
 * paid.
 */
public class AliPay {

    /**
     * Alipay's resultStatus: 9000 paid, 4000 the order was not paid.
     */
    private static final int PAID = 9000;
    /**
     * Every payment reports this code unless setPaid(true) was called first.
     */
    private static final int ORDER_NOT_PAID = 4000;
    /**
     * Static: one setting shared by all instances until changed.
     */
    private static boolean paid = false;

    public static void setPaid(boolean paid) {
        AliPay.paid = paid;
    }

    public Subscription payV2(Observable<AliPayResponse> orderInfo, Activity activity) {
        // The order request runs on io; the event is posted on the main thread, and the response
        // body is not used.
        return orderInfo.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.TB,
                                paid ? PAID : ORDER_NOT_PAID)),
                        throwable -> Toast.makeText(activity, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
    }
}
