/*
 * Builds one shared OkHttp configuration with timeouts and a header-adding interceptor, then
 * creates Retrofit proxies for four services, each bound to its own base URL passed through
 * UrlConstants.server. Callers reach the proxies through the getters. ApiClientHolder owns the
 * single instance and calls rebuildApiService, which recreates only the ApiService proxy against
 * the current CCP_BASE_URL; the other three keep the URL read at construction.
 */
package cn.ixbetec.party.support.api;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import cn.ixbetec.party.support.api.service.OrderService;
import cn.ixbetec.party.support.api.service.PartyService;
import cn.ixbetec.party.support.api.service.WeChatService;
import cn.ixbetec.party.support.api.service.ApiService;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.support.utils.Utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * api client
 */
public class ApiClient {

    /**
     * Shared builder: each build() below yields a separate OkHttpClient with the same timeouts and
     * interceptors, and rebuildApiService builds from it again later.
     */
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private ApiService apiService;
    private PartyService partyService;
    private WeChatService weChatService;
    private OrderService orderService;

    /**
     * Package-private; outside the package the client is reached through ApiClientHolder.
     */
    ApiClient() {
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        // 为每个请求添加公共请求头
        clientBuilder.interceptors().add((chain) -> {
            // Runs on every request, so Utils.getHttpHeaders is read at send time and header
            // changes apply to the next call without rebuilding; addHeader appends, so a header
            // the call itself set is kept alongside the shared one.
            Request.Builder requestBuilder = chain.request().newBuilder();
            for (Map.Entry<String, String> header : Utils.getHttpHeaders().entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor pass requests through unlogged; raising the level logs
        // traffic for every service built below.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        clientBuilder.interceptors().add(httpLoggingInterceptor);

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit asks converter factories in the order they were added, so Gson, which accepts
        // any type, goes last, after Scalars and the text factory.
        this.apiService = builder.baseUrl(UrlConstants.server(UrlConstants.CCP_BASE_URL)).client(clientBuilder.build()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(TextConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);

        // The same Retrofit.Builder is reused, and baseUrl replaces the previous base before each
        // build.
        this.partyService = builder.baseUrl(UrlConstants.server("http://apphost.backend.example/apiv1/app/"))
                .client(clientBuilder.build()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(TextConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(PartyService.class);

        this.weChatService = builder.baseUrl(UrlConstants.server("https://api.weixin.qq.com/sns/"))
                .client(clientBuilder.build()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(WeChatService.class);

        this.orderService = builder.baseUrl(UrlConstants.server("http://www.photobook.example/"))
                .client(clientBuilder.build()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(OrderService.class);
    }

    public ApiService getApiService() {
        return this.apiService;
    }

    /**
     * Same proxy as getApiService, so domain and print calls share the CCP base URL.
     */
    public ApiService getDomain() {
        return getApiService();
    }

    public ApiService getPrintService() {
        return getApiService();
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

    /**
     * Uses a fresh Retrofit.Builder, so CCP_BASE_URL and server() are read again; references
     * already taken from getApiService keep the old proxy and must be fetched again.
     */
    public void rebuildApiService() {
        this.apiService = new Retrofit.Builder().baseUrl(UrlConstants.server(UrlConstants.CCP_BASE_URL)).client(clientBuilder.build()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(TextConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

}
