package cn.ixbetec.open.api;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.response.Authorize;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.retry.RetryWithDelay;

/**
 * 给链式网络请求添加 拦截器 封装成特殊的Observable
 */
public final class AuthorizedCall<R> {

    private final BookApi apiService = TFOpenDataProvider.get();

    private rx.e_2<TFOBaseResponse<R>> observable;

    AuthorizedCall(rx.e_2<TFOBaseResponse<R>> observable) {
        this.observable = observable;
    }

    /**
     * 给原始的Observable添加一个过滤器，使其变成符合调用规范的Observable
     *
     * @return Observable
     */
    private rx.e_2<TFOBaseResponse<R>> chainAuthorized(rx.b.e_2<Authorize, rx.e_2<TFOBaseResponse<R>>> next) {
        return apiService.checkAuthorize()
                .c(next)
                .g(new RetryWithDelay());
    }

    private rx.e_2 getObservable(Authorize authorize) {
        return observable;
    }

    /**
     * execute 的时候才执行 request
     * @return 返回获得的数据
     */
    rx.e_2<TFOBaseResponse<R>> execute() {
        return chainAuthorized(authorize -> getObservable(authorize));
    }
}
