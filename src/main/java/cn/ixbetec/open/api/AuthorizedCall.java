/*
 * Runs a stored request Observable behind an authorization check. execute() subscribes to
 * checkAuthorize(), and once that emits, flatMap switches to the wrapped request. Because
 * retryWhen sits outside the flatMap, a failure in either the check or the request re-runs the
 * whole chain, check included, as far as RetryWithDelay allows.
 */
package cn.ixbetec.open.api;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.response.Authorize;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.retry.RetryWithDelay;

import rx.Observable;
import rx.functions.Func1;

/**
 * 给链式网络请求添加 拦截器 封装成特殊的Observable
 */
public final class AuthorizedCall<R> {

    private final BookApi apiService = TFOpenDataProvider.get();

    private Observable<TFOBaseResponse<R>> observable;

    AuthorizedCall(Observable<TFOBaseResponse<R>> observable) {
        this.observable = observable;
    }

    /**
     * 给原始的Observable添加一个过滤器，使其变成符合调用规范的Observable
     *
     * @return Observable
     */
    private Observable<TFOBaseResponse<R>> chainAuthorized(Func1<Authorize, Observable<TFOBaseResponse<R>>> next) {
        return apiService.checkAuthorize()
                .flatMap(next)
                .retryWhen(new RetryWithDelay());
    }

    /**
     * The Authorize value is ignored, so every emission of the check maps to the same stored
     * Observable.
     */
    private Observable getObservable(Authorize authorize) {
        return observable;
    }

    /**
     * execute 的时候才执行 request
     * @return 返回获得的数据
     */
    Observable<TFOBaseResponse<R>> execute() {
        return chainAuthorized(authorize -> getObservable(authorize));
    }
}
