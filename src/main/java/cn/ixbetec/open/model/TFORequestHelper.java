/*
 * Fluent holder that pairs an Observable with optional success and error callbacks and subscribes
 * to it when doRequest is called. The setters must come before doRequest, because the callbacks
 * are read at subscription time.
 */
package cn.ixbetec.open.model;

import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import rx.Observable;
import rx.functions.Action1;

/**
 * 发起请求
 */
public class TFORequestHelper<T> {

    Observable<T> api;
    Action1<T> success;
    Action1<Throwable> error;

    public TFORequestHelper(Observable<T> api) {
        this.api = api;
    }

    public TFORequestHelper setSuccess(Action1<T> success) {
        this.success = success;
        return this;
    }

    public TFORequestHelper setError(Action1<Throwable> error) {
        this.error = error;
        return this;
    }

    public void doRequest() {

        // Missing callbacks become no-ops, so the subscription always has an error handler and an
        // error is silently dropped instead of being raised by RxJava.
        if (success == null)
            success = new Action1<T>() {
                @Override
                public void call(T o) {

                }
            };

        if (error == null)
            error = new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            };

        // The request runs with SchedulerTransformers' io transformer; this helper never unsubscribes, so
        // the result callbacks can run after the caller has gone.
        api.compose(SchedulerTransformers.<T>ioTransformer())
                .subscribe(success, error);
    }

}
