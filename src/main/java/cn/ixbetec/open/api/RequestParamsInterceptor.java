/*
 * Adds the access token, unionid and a fixed "tf-token" value, taken from TFOConstant, to every
 * request as both URL query parameters and headers. When the incoming request carries the header
 * Content-Encoding: gzip, the body is rebuilt. The form fields and the URL's query parameters
 * become one flat JSON object, which is gzip-compressed once into memory. The compressed body is
 * wrapped so that a RecordingSink writing it receives the plain JSON text for logging.
 */
package cn.ixbetec.open.api;

import cn.ixbetec.open.api.sink.RecordingSink;
import cn.ixbetec.open.constant.TFOConstant;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class RequestParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // addQueryParameter appends, so a parameter that already exists under the same name is
        // kept and a second value is added.
        HttpUrl newUrl = chain.request().url().newBuilder()
                .addQueryParameter("access_token", TFOConstant.ACCESS_TOKEN)
                .addQueryParameter("unionid", TFOConstant.UNIONID)
                .addQueryParameter("tf-token", "Android")
                .build();

        // The headers are likewise appended with addHeader rather than replaced.
        Request request = chain.request().newBuilder()
                .addHeader("accesstoken", TFOConstant.ACCESS_TOKEN)
                .addHeader("unionid", TFOConstant.UNIONID)
                .addHeader("tf-token", "Android")
                .url(newUrl)
                .build();
        // The flag is read from the original request and matched case-sensitively against "gzip".
        String contentEncoding = chain.request().header("Content-Encoding");
        if ("gzip".equals(contentEncoding)) {
            return chain.proceed(buildGzipRequest(newUrl, chain));
        }

        return chain.proceed(request);
    }

    /**
     * newBodyParams is the URL that already holds the credential parameters. Its query parameters
     * go into the JSON body, and they also stay on the URL.
     */
    private Request buildGzipRequest(HttpUrl newBodyParams, Interceptor.Chain chain) throws IOException {
        Request oldRequest = chain.request();
        StringBuilder jsonParams = new StringBuilder();
        jsonParams.append("{");
        if (oldRequest.body() instanceof FormBody) {
            FormBody oldRequestBody = (FormBody) oldRequest.body();
            for (int i = 0; i < oldRequestBody.size(); i++) {
                // Uses the encoded form names and values, escaping only backslashes and quotes.
                // For example, form id=5 plus query access_token=T yields
                // {"id":"5","access_token":"T"}.
                jsonParams.append(String.format(Locale.CHINA, "\"%s\":\"%s\",", escapeJson(oldRequestBody.encodedName(i)), escapeJson(oldRequestBody.encodedValue(i))));
            }
        }
        if (newBodyParams.queryParameterNames().size() > 0) {
            for (String key : newBodyParams.queryParameterNames()) {
                // The parameter names form a set, so each name appears once, with its first value.
                // A parameter with no value gives null, which String.format prints as "null".
                jsonParams.append(String.format(Locale.CHINA, "\"%s\":\"%s\",", escapeJson(key), escapeJson(newBodyParams.queryParameter(key))));
            }
        }
        // Removes the trailing comma. With no parameters at all, the body becomes "{}".
        if (jsonParams.length() > 0 && jsonParams.charAt(jsonParams.length() - 1) == ',') {
            jsonParams.deleteCharAt(jsonParams.length() - 1);
        }
        jsonParams.append("}");

        RequestBody body = RequestBody.create(MediaType.parse("application/x-tf-gzip-json"), jsonParams.toString());
        // headers(oldRequest.headers()) restores the original headers, including Content-Encoding:
        // gzip, before the credential headers are appended.
        Request compressedRequest = chain.request().newBuilder()
                .headers(oldRequest.headers())
                .addHeader("accesstoken", TFOConstant.ACCESS_TOKEN)
                .addHeader("unionid", TFOConstant.UNIONID)
                .addHeader("tf-token", "Android")
                .url(newBodyParams)
                .method(oldRequest.method(), recordingBody(gzipCompress(body), jsonParams.toString()))
                .build();


        return compressedRequest;
    }

    /**
     * A null input passes through as null.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 拷贝request body buffer 用做日志记录
     *
     * @param gzipCompress 压缩后的body
     * @param text         打印的日志
     */
    private RequestBody recordingBody(final RequestBody gzipCompress, final String text) throws IOException {
        // The body is compressed once, eagerly, so contentLength is exact and every writeTo emits
        // the same bytes. This lets the body be written for logging and again for sending.
        final Buffer buffer = new Buffer();
        gzipCompress.writeTo(buffer);
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return gzipCompress.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(buffer.snapshot());

                // Only a RecordingSink receives the uncompressed JSON. Every other sink gets just
                // the gzip bytes.
                if (sink instanceof RecordingSink) {
                    RecordingSink recordingSink = (RecordingSink) sink;
                    recordingSink.jsonParams = text;
                }
            }
        };
    }

    /**
     * 请求体 gzip 压缩
     */
    private RequestBody gzipCompress(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer, and it also closes the sink
                // passed in. Here that sink is the in-memory buffer from recordingBody.
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // The compressed size is unknown before writing. recordingBody supplies the real
                // length.
                return -1;
            }
        };
    }
}
