package cn.ixbetec.party.support.api.service;

import cn.ixbetec.party.basic.wxapi.WxPrepayResponse;
import cn.ixbetec.party.support.api.models.AliPayResponse;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BuyNowObj;
import cn.ixbetec.party.support.api.models.objs.OrderObj;
import cn.ixbetec.party.support.api.models.requests.BuyNowRequest;
import cn.ixbetec.party.support.api.models.requests.QueryPriceRequest;

import d.c.o;
import d.c.t;

/**
 * order service
 */
public interface OrderService {
    @o(a = "tf/order/calculateprice")
    rx.e_2<BaseResponse<BuyNowObj>> calculatePrice(@d.c.a_2 QueryPriceRequest queryPriceRequest);

    @o(a = "tf/order/h5create")
    rx.e_2<BaseResponse<OrderObj>> createOrder(@d.c.a_2 BuyNowRequest buyNowRequest);

    @o(a = "tfmobile/pod/ccpPrepay")
    rx.e_2<WxPrepayResponse> payByWeChat(@t(a = "orderId") String orderId, @t(a = "payType") String payType);

    @o(a = "tfmobile/pod/alipay")
    rx.e_2<AliPayResponse> payByAlipay(@t(a = "orderId") String orderId);
}
