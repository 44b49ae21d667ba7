package cn.ixbetec.party.basic.wxapi;

import android.app.Activity;
import android.widget.Toast;

import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * A plain stand-in for the app's WeChat pay helper (the WeChat pay SDK can't be had here), written from its
 * callers. It asks the server for the prepay order as the app does, then answers as WeChat does for an order
 * that is not paid: a PayResultEvent of type WX with a failure code. Only a test's own call to setPaid makes it
 * answer paid.
 */
public class WxUtil {

    /**
     * WeChat's BaseResp.ErrCode: ERR_OK 0, ERR_COMM -1.
     */
    private static final int ERR_OK = 0;
    private static final int ERR_COMM = -1;
    /**
     * paid is static, so one setPaid call holds for every WxUtil and every pay call after it.
     */
    private static boolean paid = false;

    private final Activity activity;

    public WxUtil(Activity activity) {
        this.activity = activity;
    }

    public static void setPaid(boolean paid) {
        WxUtil.paid = paid;
    }

    public void pay(Observable<WxPrepayResponse> prepay) {
        // The prepay call runs on the IO schedulers. The event carries ERR_OK only while paid is
        // set, whatever the answer holds. An error shows only a toast and posts no PayResultEvent.
        prepay.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.WX,
                                paid ? ERR_OK : ERR_COMM)),
                        throwable -> Toast.makeText(activity, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
    }
}
