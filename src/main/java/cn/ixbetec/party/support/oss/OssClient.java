package cn.ixbetec.party.support.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import cn.ixbetec.open.constant.TFOConstant;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.support.oss.token.TokenFetcher;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * The app's Alibaba OSS client (STS credentials from the token server). When the Java system property
 * ixbetec.server (e.g. http://127.0.0.1:8787) is set, that server stands for both: it takes the place of the token
 * URL's scheme, host and port, and the SDK reaches the bucket through it as an HTTP proxy (the SDK cannot address a
 * bucket at a bare host:port), so it receives e.g. "PUT http://photobook-image01.oss-cn-hangzhou.aliyuncs.com/key".
 */
public class OssClient {

    /**
     * Package-visible; getInstance fills it on first use.
     */
    static OssClient instance;

    private final String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";
    private final String stsUrl = UrlConstants.server("https://auth.photobook.example/aliyun/sts");
    private final String bucketName = "photobook-image01";

    private final OSS ossClient;

    OssClient(Context context) {
        // 使用STS的方式初始化OSSClient
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // The SDK calls this when it needs credentials. A null token is logged and handed
                // back to the SDK as it is.
                OSSFederationToken token = TokenFetcher.fetchToken(stsUrl);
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
        // Only host and port are taken from the server. With no port in the address, HttpUrl gives
        // the scheme's default, 80 or 443.
        HttpUrl server = TFOConstant.server();
        if (server != null) {
            conf.setProxyHost(server.host());
            conf.setProxyPort(server.port());
        }

        ossClient = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    public static OssClient getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no screen.
            instance = new OssClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Whether the bucket holds objectKey; a failed check counts as absent.
     */
    public boolean exists(String objectKey) {
        try {
            // A blocking network call; run it off the main thread.
            return ossClient.doesObjectExist(bucketName, objectKey);
        } catch (ClientException | ServiceException e) {
            Log.e("aliyun", "exists " + objectKey, e);
            return false;
        }
    }

    /**
     * Same as exists.
     */
    public boolean isFileExists(String objectKey) {
        return exists(objectKey);
    }

    /**
     * Synchronous; blocks the calling thread until the put finishes or throws.
     */
    public PutObjectResult upload(String objectKey, String filePath) throws ClientException, ServiceException {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        // The content type comes from the extension of the file path.
        put.setMetadata(metadata(filePath));
        return ossClient.putObject(put);
    }

    /**
     * Uploads the bytes in the background; the callbacks report progress and, on the main thread (the
     * callers show their dialogs and toasts from it), the result.
     */
    public OSSAsyncTask<PutObjectResult> upload(String objectKey, byte[] data,
                                                OSSProgressCallback<PutObjectRequest> progressCallback,
                                                OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, data);
        // Bytes have no file name, so the type comes from objectKey: a key ending .png gets
        // image/png.
        put.setMetadata(metadata(objectKey));
        put.setProgressCallback(progressCallback);
        Handler main = new Handler(Looper.getMainLooper());
        return ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                main.post(() -> completedCallback.onSuccess(request, result));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                main.post(() -> completedCallback.onFailure(request, clientException, serviceException));
            }
        });
    }

    private ObjectMetadata metadata(String filename) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(getMimeType(filename)); // 设置content type
        return metadata;
    }

    public String getMimeType(String filename) {
        // The extension is the text after the last dot, lower-cased, so photo.JPG looks up jpg. An
        // empty name, no dot or an unknown extension gives application/octet-stream.
        if (!TextUtils.isEmpty(filename) && filename.contains(".")) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    filename.substring(filename.lastIndexOf(".") + 1).toLowerCase(Locale.US));
            if (type != null) return type;
        }
        return "application/octet-stream";
    }
}
