package cn.ixbetec.open.api;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;

import rx.Observable;

/**
 * Runs a server call once the SDK holds its authorisation (fetched first when none is stored),
 * retrying connection failures.
 */
final class ResponseHandler<R> {

    private final Observable<TFOBaseResponse<R>> observable;

    ResponseHandler(Observable<TFOBaseResponse<R>> observable) {
        this.observable = observable;
    }

    Observable<TFOBaseResponse<R>> handle() {
        // Each call to handle builds a new AuthorizedCall around the same observable, so repeated
        // calls share nothing here.
        return new AuthorizedCall<>(observable).execute();
    }
}
