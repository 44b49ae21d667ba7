/*
 * Builds, in its constructor, the single OkHttpClient and the Retrofit ApiService that this client
 * holds. It sets timeouts and a response cache, and adds RequestParamsInterceptor and, in debug
 * mode, a BODY-level LoggingInterceptor. An optional caller customizer then runs. The client picks
 * a debug or production base URL, switches it and the socket factory to HTTPS when configured, and
 * registers the String and Gson converters.
 */
package cn.ixbetec.open.api;

import android.os.Environment;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.converter.GsonConverterFactory;
import cn.ixbetec.open.api.converter.StringConverterFactory;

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

import cn.ixbetec.open.constant.TFOConstant;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class RetrofitClient {

    private final ApiService api;//接口对象 api
    private final OkHttpClient client;

    RetrofitClient() {
        super();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(120, TimeUnit.SECONDS);
        clientBuilder.readTimeout(120, TimeUnit.SECONDS);
        // The cache lives in Environment.getDataDirectory() and is capped at 10 * 1024 * 1024 =
        // 10485760 bytes.
        Cache cache = new Cache(Environment.getDataDirectory(), 10 * 1024 * 1024);
        clientBuilder.cache(cache);
        // Application interceptors run in the order they are added. The logging interceptor added
        // below therefore sees the request after the parameters have been added.
        clientBuilder.addInterceptor(new RequestParamsInterceptor());

        if (TFOpen.getInstance().getConfig().isDebug()) {
            LoggingInterceptor interceptor = new LoggingInterceptor(new LoggingInterceptor.Logger() {});
            interceptor.setLevel(LoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(interceptor);
        }
        // The customizer runs after the built-in interceptors and timeouts, so it can override
        // them. Its return value is not used, so changes must be made on the builder passed in.
        if (TFOpen.getInstance().getConfig().getClientBuildCustor()!=null)
        TFOpen.getInstance().getConfig().getClientBuildCustor().customize(clientBuilder);


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        String baseUrl = TFOpen.getInstance().getConfig().isDebug() ?
                "http://dev.openapi.example/openpod/" : "http://openapi.example/openpod/";
        if (TFOpen.getInstance().getConfig().isHttps()){
            baseUrl = baseUrl.replace("http","https");
            applySsl(clientBuilder);
        }
        // The client is built only after the customizer and the SSL settings have been applied to
        // the builder.
        client = clientBuilder.build();
        retrofitBuilder.client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(TFOConstant.server(baseUrl));
        api = retrofitBuilder.build().create(ApiService.class);
    }

    /**
     * Configures SSL with the platform's default trust manager.
     */
    private void applySsl(OkHttpClient.Builder clientBuilder){
        X509TrustManager trustManager = null;
        SSLContext sslContext = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager returned is cast to X509TrustManager and is also passed to
            // sslSocketFactory.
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
        clientBuilder.sslSocketFactory(sslContext.getSocketFactory(),trustManager);
    }

    public OkHttpClient getClient() {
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
        OkHttpClient.Builder customize(OkHttpClient.Builder builder);

    }
}
