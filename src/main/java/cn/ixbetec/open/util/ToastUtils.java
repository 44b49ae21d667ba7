/*
 * Shows toasts with a simple throttle: a message, or a string resource resolved to text, passes
 * through an RxJava chain that drops empty text, anything within one second of the last shown
 * toast, and a null context. The chain subscribes on the io scheduler and delivers on the main
 * thread, where displayToast shows the toast and records the time in the shared lastToastTime. The
 * resource path ends by calling showThrottled, so both paths share the same throttle.
 */
package cn.ixbetec.open.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import rx.Observable;

public class ToastUtils {

    /**
     * Time in milliseconds of the last toast actually shown. It is static, so the throttle spans
     * every caller and context, and it starts at 0, so the first toast always passes.
     */
    private static long lastToastTime;

    /**
     * 简单的节流
     */
    private static Observable<CharSequence> buildToastObservable( final Context context, final CharSequence msg, final int duration ){
        // Example: a toast shown at t=0 blocks one requested at t=800 ms, and one at t=1200 ms
        // passes. The duration is not used in this chain; showThrottled passes it to showToast.
        return Observable.defer(() -> toObservable(msg))
                .filter(ToastUtils::isNotEmpty)
                .filter(ToastUtils::isIntervalElapsed)
                .filter(input -> isContextValid(context, input))
                .compose(SchedulerTransformers.ioTransformer());
    }

    private static Observable<CharSequence> toObservable( CharSequence msg ){
        return Observable.just( msg );
    }

    private static Boolean isNotEmpty( CharSequence input ){
        return !TextUtils.isEmpty( input );
    }

    private static Boolean isIntervalElapsed( CharSequence emittedMsg ){
        return ( System.currentTimeMillis() - lastToastTime > 1000 );
    }

    private static Boolean isContextValid( Context context, CharSequence emittedMsg ){
        return context != null;
    }

    private static void displayToast( final Context context, CharSequence msg, int duration ){
        Toast.makeText( context, msg, duration ).show();
        // The time is recorded only after a toast is shown, so filtered messages do not extend the
        // quiet period.
        lastToastTime = System.currentTimeMillis();
    }

    // 调用方法
    public static void showThrottled( Context context, CharSequence msg, int duration ){
        buildToastObservable( context, msg, duration )
                .subscribe( emittedMsg -> showToast( context, duration, emittedMsg ),
                        throwable -> logError( throwable )
                );


    }

    private static void showToast( Context context, int duration, CharSequence emittedText ){
        displayToast( context, emittedText, duration );
    }

    private static void logError( Throwable throwable ){
        LogUtils.e( throwable );
    }


    // RX 方法
    private static Observable<Integer> toIntObservable( @StringRes int resId ){
        return Observable.just( resId );
    }

    public static void showToastResWithDuration( final Context context, final @StringRes int resId, int duration ){
        // The string is resolved inside the chain on the io thread, then handed to showThrottled,
        // which runs its own filters and thread switch before display.
        Observable.defer( () -> toIntObservable( resId ) )
                .filter( emittedResId -> hasContext( context, emittedResId ) )
                .map( emittedResId -> resolveString( context, emittedResId ) )
                .filter( ToastUtils::isNonEmpty)
                .compose( SchedulerTransformers.ioTransformer() )
                .subscribe( emittedText -> showToastText( context, duration, emittedText ),
                        throwable -> logThrowable( throwable )
                );
    }

    private static Boolean hasContext( Context context, Integer emittedResId ){
        return context != null;
    }

    private static String resolveString( Context context, Integer emittedResId ){
        return context.getString( emittedResId );
    }

    private static Boolean isNonEmpty( String input  ){
        return !TextUtils.isEmpty( input );
    }

    private static void showToastText( Context context, int duration, String emittedText ){
        ToastUtils.showThrottled( context, emittedText, duration );
    }

    private static void logThrowable( Throwable throwable ){
        LogUtils.e( throwable );
    }

    public static void showShortToast( Context context, @StringRes int resId ){
        showToastResWithDuration( context, resId, Toast.LENGTH_SHORT );
    }
}
