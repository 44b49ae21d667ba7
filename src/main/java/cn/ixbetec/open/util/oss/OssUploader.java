/*
 * Wraps an OSS client that uploads local files to a fixed bucket, using temporary STS credentials
 * fetched by StsTokenFetcher whenever the SDK asks for them. getInstance keeps one lazily created
 * uploader bound to the application context. upload builds a put request whose content type comes
 * from the file extension and sends it synchronously, objectExists checks for an object with a
 * plain HTTP HEAD, and getObjectUrl gives the read address. When TFOConstant.server() returns a
 * server, the OSS client connects through it as a proxy.
 */
package cn.ixbetec.open.util.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import cn.ixbetec.open.constant.TFOConstant;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 阿里云oss客户端
 */
public class OssUploader {

    /**
     * Shared instance set by getInstance; null until first use.
     */
    static OssUploader instance;

    private final String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";
    private final String stsUrl   = TFOConstant.server("https://auth.photobook.example/aliyun/sts");
    private final String bucketName = "photobook-image01";

    private final OSS ossClient;
    /**
     * Separate OkHttp client used only for the HEAD check in objectExists; uploads go through
     * ossClient.
     */
    private       OkHttpClient      httpClient;


    OssUploader(Context context) {
        // 使用STS的方式初始化OSSClient
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // Called by the SDK whenever it needs credentials; a null token is logged and
                // returned as is.
                OSSFederationToken token = StsTokenFetcher.fetchToken(stsUrl);
                if (token == null) {
                    Log.e("aliyun", "获取FederationToken失败!!!");
                }
                return token;
            }
        };


        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        HttpUrl server = TFOConstant.server();
        if (server != null) { // the server setting: the bucket is reached through that server as a proxy
            conf.setProxyHost(server.host());
            conf.setProxyPort(server.port());
        }

        // When built through getInstance, the context here is the application context.
        ossClient = new OSSClient(context, endpoint, credentialProvider, conf);
        httpClient = new OkHttpClient.Builder().build();
    }


    public static OssUploader getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the shared instance does not hold on to an
            // Activity.
            instance = new OssUploader(context.getApplicationContext());
        }
        return instance;
    }


    public boolean objectExists(String objectKey) {
        // Builds a virtual-hosted style address, with the bucket name as a subdomain of the
        // endpoint host and the key as the path.
        String url = String.format("http://%s.%s/%s",
                bucketName,
                endpoint.replace("http://", ""),
                objectKey);

        Request request = new Request.Builder()
                .head()
                .url(url)
                .build();

        Response response = null;
        try {
            response = httpClient.newCall(request).execute();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only an exact 200 counts as present; a network error leaves response null and gives
        // false, as does a 404 or 403.
        return response != null && response.code() == 200;


    }

    public String getMimeType(String filename) {
        if (!TextUtils.isEmpty(filename) && filename.contains(".")) {
            int lastDot = filename.lastIndexOf(".");
            if (lastDot != -1) {
                // Example: "photo.JPG" gives "jpg", which MimeTypeMap maps to "image/jpeg"; an
                // extension it does not know yields null, not the octet-stream default.
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(lastDot + 1).toLowerCase(Locale.US));
            }
            return "application/octet-stream";
        }
        return "application/octet-stream";
    }

    public PutObjectResult upload(String objectKey, String filePath) throws ClientException, ServiceException {

        PutObjectRequest putRequest = buildPutRequest(bucketName, objectKey, filePath);

        // Blocks until the put finishes; SDK failures come out as ClientException or
        // ServiceException.
        PutObjectResult putTaskResult = ossClient.putObject(putRequest);

        return putTaskResult;

    }


    /**
     * The address an uploaded object is read back from.
     */
    public String getObjectUrl(String objectKey) {
        // The URL built by the SDK for the bucket and key is passed through TFOConstant.server
        // before it is returned.
        return TFOConstant.server(ossClient.presignPublicObjectURL(bucketName, objectKey));
    }

    public PutObjectRequest buildPutRequest(String bucket, String objectKey, String filePath) {
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);

        // 设置文件元信息
        ObjectMetadata metadata = new ObjectMetadata();

        // The content type is taken from the local file path, so the object key's extension has no
        // effect on it.
        metadata.setContentType(getMimeType(filePath)); // 设置content type
        put.setMetadata(metadata);

        return put;
    }

}
