/*
 * Shows short toasts from text or string resources through one shared Toast created lazily on
 * first use. Later calls reset the text and duration on that same instance, so each new message
 * updates the same toast. A viewWay of 1 centers it.
 */
package cn.ixbetec.party.support.utils;

import android.view.Gravity;
import android.widget.Toast;

import cn.ixbetec.party.App;

/**
 * 封装系统的Toast,提供一些快捷方式
 */
public class ToastUtil {

    /**
     * Created on the first call of any overload and reused by all four overloads afterwards.
     */
    private static Toast toast;

    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToast(int msg) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), App.getInstance().getText(msg), Toast.LENGTH_SHORT);
        } else {
            toast.setText(App.getInstance().getText(msg));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToast(String msg, int viewWay) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        if (viewWay == 1) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showToast(int msg, int viewWay) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), App.getInstance().getText(msg), Toast.LENGTH_SHORT);
        } else {
            toast.setText(App.getInstance().getText(msg));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // Gravity is never reset, so after one centered call the shared toast stays centered for
        // every later call, including calls without viewWay.
        if (viewWay == 1) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }


}
