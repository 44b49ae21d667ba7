package cn.ixbetec.open.util.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import c.aa;
import c.ac;
import c.x;

import com.a.a.a.a.b.a.d_2;
import com.a.a.a.a.b.a.e_2;
import com.a.a.a.a.d.h;
import com.a.a.a.a.d.i;
import com.a.a.a.a.d.j;

import java.io.IOException;
import java.util.Locale;

/**
 * 阿里云oss客户端
 */
public class OssUploader {

    /**
     * Lazy singleton without synchronization; concurrent first calls may build two clients.
     */
    static OssUploader instance;

    private final String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";
    private final String stsUrl   = "https://auth.photobook.example/aliyun/sts";
    private final String bucketName = "photobook-image01";

    private final com.a.a.a.a.c_2 ossClient;
    private       x                 httpClient;


    OssUploader(Context context) {
        // 使用STS的方式初始化OSSClient
        d_2 credentialProvider = new d_2() {
            @Override
            public e_2 getFederationToken() {
                e_2 token = StsTokenFetcher.fetchToken(stsUrl);
                if (token == null) {
                    Log.e("aliyun", "获取FederationToken失败!!!");
                }
                return token;
            }
        };


        com.a.a.a.a.a_2 conf = new com.a.a.a.a.a_2();
        // Timeouts are in milliseconds: 15 * 1000 is 15 seconds.
        conf.c(15 * 1000); // 连接超时
        conf.b(15 * 1000); // socket超时
        conf.a(5); // 最大并发请求数
        conf.d(2); // 失败后最大重试次数

        ossClient = new com.a.a.a.a.d_2(context, endpoint, credentialProvider, conf);
        httpClient = new x.a_2().b();
    }


    public static OssUploader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold an Activity.
            instance = new OssUploader(context.getApplicationContext());
        }
        return instance;
    }


    public boolean objectExists(String objectKey) {
        String url = String.format("http://%s.%s/%s",
                bucketName,
                endpoint.replace("http://", ""),
                objectKey);

        aa request = new aa.a_2()
                .b()
                .a(url)
                .d();

        ac response = null;
        try {
            response = httpClient.a(request).a();

        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }

        // Only status 200 counts as existing; a network error is treated as absent.
        return response != null && response.c() == 200;


    }

    public String getMimeType(String filename) {
        // The lastIndexOf check is redundant after contains. The extension is lower-cased, and an
        // unknown extension gives null rather than octet-stream.
        if (!TextUtils.isEmpty(filename) && filename.contains(".")) {
            int lastDot = filename.lastIndexOf(".");
            if (lastDot != -1) {
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(lastDot + 1).toLowerCase(Locale.US));
            }
            return "application/octet-stream";
        }
        return "application/octet-stream";
    }

    /**
     * Synchronous; blocks the calling thread until the put finishes or throws.
     */
    public j upload(String objectKey, String filePath) throws com.a.a.a.a.b_2, com.a.a.a.a.e_2 {

        i putRequest = buildPutRequest(bucketName, objectKey, filePath);

        j putTaskResult = ossClient.a(putRequest);

        return putTaskResult;

    }


    public i buildPutRequest(String bucket, String objectKey, String filePath) {
        // 创建上传请求
        i put = new i(bucket, objectKey, filePath);

        // 设置文件元信息
        h metadata = new h();

        // The content type is guessed from the local file path's extension, not from the object
        // key.
        metadata.a(getMimeType(filePath)); // 设置content type
        put.a(metadata);

        return put;
    }

}
