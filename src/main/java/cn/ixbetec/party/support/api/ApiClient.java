package cn.ixbetec.party.support.api;

import c.aa;
import c.x;

import cn.ixbetec.party.support.api.service.OrderService;
import cn.ixbetec.party.support.api.service.PartyService;
import cn.ixbetec.party.support.api.service.WeChatService;
import cn.ixbetec.party.support.api.service.ApiService;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.support.utils.Utils;

import d.a.a.e_2;
import d.l;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * api client
 */
public class ApiClient {

    private x.a_2 clientBuilder = new x.a_2();
    private ApiService apiService;
    private PartyService partyService;
    private WeChatService weChatService;
    private OrderService orderService;

    ApiClient() {
        clientBuilder.a(30, TimeUnit.SECONDS);
        clientBuilder.c(30, TimeUnit.SECONDS);
        clientBuilder.b(60, TimeUnit.SECONDS);
        // 为每个请求添加公共请求头
        clientBuilder.a().add((chain) -> {
            aa.a_2 requestBuilder = chain.a().e();
            for (Map.Entry<String, String> header : Utils.getHttpHeaders().entrySet()) {
                requestBuilder.b(header.getKey(), header.getValue());
            }
            aa request = requestBuilder.d();
            return chain.a(request);
        });
        c.b.a_2 httpLoggingInterceptor = new c.b.a_2();
        httpLoggingInterceptor.a(c.b.a_2.a_3.BODY);
        clientBuilder.a().add(httpLoggingInterceptor);

        l.a_2 builder = new l.a_2();
        this.apiService = builder.a(UrlConstants.CCP_BASE_URL).a(clientBuilder.b()).a(e_2.a())
                .a(d.b.a.a_2.a()).a(TextConverterFactory.create()).a(com.github.a.a.a_2.a()).a().a(ApiService.class);

        this.partyService = builder.a("http://apphost.backend.example/apiv1/app/")
                .a(clientBuilder.b()).a(e_2.a())
                .a(d.b.a.a_2.a()).a(TextConverterFactory.create()).a(com.github.a.a.a_2.a()).a().a(PartyService.class);

        this.weChatService = builder.a("https://api.weixin.qq.com/sns/")
                .a(clientBuilder.b()).a(e_2.a())
                .a(com.github.a.a.a_2.a()).a().a(WeChatService.class);

        this.orderService = builder.a("http://www.photobook.example/")
                .a(clientBuilder.b()).a(e_2.a())
                .a(com.github.a.a.a_2.a()).a().a(OrderService.class);
    }

    public ApiService getApiService() {
        return this.apiService;
    }

    public PartyService getPartyService() {
        return this.partyService;
    }

    public WeChatService getWeChatService() {
        return this.weChatService;
    }

    public OrderService getOrderService() {
        return this.orderService;
    }

    public void rebuildApiService() {
        this.apiService = new l.a_2().a(UrlConstants.CCP_BASE_URL).a(clientBuilder.b()).a(e_2.a())
                .a(d.b.a.a_2.a()).a(TextConverterFactory.create()).a(com.github.a.a.a_2.a()).a().a(ApiService.class);
    }

}
