package cn.ixbetec.open.api;

import c.aa;
import c.ab;
import c.ac;
import c.q;
import c.t;
import c.u;
import c.v;

import cn.ixbetec.open.api.sink.RecordingSink;
import cn.ixbetec.open.constant.TFOConstant;

import java.io.IOException;
import java.util.Locale;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class RequestParamsInterceptor implements u {
    @Override
    public ac intercept(u.a_2 chain) throws IOException {

        t newUrl = chain.a().a().p()
                .a("access_token", TFOConstant.ACCESS_TOKEN)
                .a("unionid", TFOConstant.UNIONID)
                .a("tf-token", "Android")
                .c();

        aa request = chain.a().e()
                .b("accesstoken", TFOConstant.ACCESS_TOKEN)
                .b("unionid", TFOConstant.UNIONID)
                .b("tf-token", "Android")
                .a(newUrl)
                .d();
        String contentEncoding = chain.a().a("Content-Encoding");
        if ("gzip".equals(contentEncoding)) {
            return chain.a(buildGzipRequest(newUrl, chain));
        }

        return chain.a(request);
    }

    private aa buildGzipRequest(t newBodyParams, u.a_2 chain) throws IOException {
        aa oldRequest = chain.a();
        StringBuilder jsonParams = new StringBuilder();
        jsonParams.append("{");
        if (oldRequest.d() instanceof q) {
            q oldRequestBody = (q) oldRequest.d();
            for (int i = 0; i < oldRequestBody.a(); i++) {
                jsonParams.append(String.format(Locale.CHINA, "\"%s\":\"%s\",", oldRequestBody.a(i), oldRequestBody.b(i)));
            }
        }
        if (newBodyParams.m().size() > 0) {
            for (String key : newBodyParams.m()) {
                jsonParams.append(String.format(Locale.CHINA, "\"%s\":\"%s\",", key, newBodyParams.c(key)));
            }
        }
        if (jsonParams.length() > 0 && jsonParams.charAt(jsonParams.length() - 1) == ',') {
            jsonParams.deleteCharAt(jsonParams.length() - 1);
        }
        jsonParams.append("}");

        ab body = ab.create(v.a("application/x-tf-gzip-json"), jsonParams.toString());
        aa compressedRequest = chain.a().e()
                .a(oldRequest.c())
                .b("accesstoken", TFOConstant.ACCESS_TOKEN)
                .b("unionid", TFOConstant.UNIONID)
                .b("tf-token", "Android")
                .a(newBodyParams)
                .a(oldRequest.b(), recordingBody(gzipCompress(body), jsonParams.toString()))
                .d();


        return compressedRequest;
    }

    /**
     * 拷贝request body buffer 用做日志记录
     *
     * @param gzipCompress 压缩后的body
     * @param text         打印的日志
     */
    private ab recordingBody(final ab gzipCompress, final String text) throws IOException {
        final Buffer buffer = new Buffer();
        gzipCompress.writeTo(buffer);
        return new ab() {

            @Override
            public v contentType() {
                return gzipCompress.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                sink.write(buffer.snapshot());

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
    private ab gzipCompress(final ab body) {
        return new ab() {
            @Override
            public v contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                return -1;
            }
        };
    }
}
