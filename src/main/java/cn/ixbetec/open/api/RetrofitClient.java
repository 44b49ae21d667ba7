package cn.ixbetec.open.api;

import android.os.Environment;

import c.x;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.converter.GsonConverterFactory;
import cn.ixbetec.open.api.converter.StringConverterFactory;

import d.l;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class RetrofitClient {

    private final ApiService api;//接口对象 api
    private final x client;

    RetrofitClient() {
        super();
        x.a_2 clientBuilder = new x.a_2();
        clientBuilder.a(30, TimeUnit.SECONDS);
        clientBuilder.c(120, TimeUnit.SECONDS);
        clientBuilder.b(120, TimeUnit.SECONDS);
        c.c_2 cache = new c.c_2(Environment.getDataDirectory(), 10 * 1024 * 1024);
        clientBuilder.a(cache);
        clientBuilder.a(new RequestParamsInterceptor());

        if (TFOpen.getInstance().getConfig().isDebug()) {
            LoggingInterceptor interceptor = new LoggingInterceptor(new LoggingInterceptor.Logger() {});
            interceptor.setLevel(LoggingInterceptor.Level.BODY);
            clientBuilder.a(interceptor);
        }
        if (TFOpen.getInstance().getConfig().getClientBuildCustor()!=null)
        TFOpen.getInstance().getConfig().getClientBuildCustor().customize(clientBuilder);


        l.a_2 retrofitBuilder = new l.a_2();
        String baseUrl = TFOpen.getInstance().getConfig().isDebug() ?
                "http://dev.openapi.example/openpod/" : "http://openapi.example/openpod/";
        if (TFOpen.getInstance().getConfig().isHttps()){
            baseUrl = baseUrl.replace("http","https");
            applySsl(clientBuilder);
        }
        client = clientBuilder.b();
        retrofitBuilder.a(client)
                .a(d.a.a.e_2.a())
                .a(StringConverterFactory.create())
                .a(GsonConverterFactory.create())
                .a(baseUrl);
        api = retrofitBuilder.a().a(ApiService.class);
    }

    /**
     * Configures SSL with the platform's default trust manager.
     */
    private void applySsl(x.a_2 clientBuilder){
        X509TrustManager trustManager = null;
        SSLContext sslContext = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        clientBuilder.a(sslContext.getSocketFactory(),trustManager);
    }

    public x getClient() {
        return client;
    }

    ApiService getApi() {
        return api;
    }


    /**
     * An interface to customize an OkHttpClient.Builder.
     */
    public interface ClientCustomizer {

        /**
         *
         * @param builder client builder hold for you to customize
         * @return OkHttpClient.Builder
         */
        x.a_2 customize(x.a_2 builder);

    }
}
