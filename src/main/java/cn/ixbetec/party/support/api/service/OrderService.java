/*
 * Retrofit endpoints on the order service's own base URL for pricing, order creation and payment
 * info, each returning an RxJava Observable.
 */
package cn.ixbetec.party.support.api.service;

import cn.ixbetec.party.basic.wxapi.WxPrepayResponse;
import cn.ixbetec.party.support.api.models.AliPayResponse;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BuyNowObj;
import cn.ixbetec.party.support.api.models.objs.OrderObj;
import cn.ixbetec.party.support.api.models.requests.BuyNowRequest;
import cn.ixbetec.party.support.api.models.requests.QueryPriceRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * order service
 */
public interface OrderService {
    @POST("tf/order/calculateprice")
    Observable<BaseResponse<BuyNowObj>> queryPrice(@Body QueryPriceRequest queryPriceRequest);

    @POST("tf/order/h5create")
    Observable<BaseResponse<OrderObj>> buyNow(@Body BuyNowRequest buyNowRequest);

    @POST("tfmobile/pod/ccpPrepay")
    Observable<WxPrepayResponse> fetchWxPayInfo(@Query("orderId") String orderId, @Query("payType") String payType);

    @POST("tfmobile/pod/alipay")
    Observable<AliPayResponse> fetchAliPayInfo(@Query("orderId") String orderId);
}
