package cn.ixbetec.open.api;

import c.aa;
import c.ab;
import c.ac;
import c.ad;
import c.i;
import c.q;
import c.s;
import c.u;
import c.v;
import c.y;

import cn.ixbetec.open.api.sink.RecordingSink;
import cn.ixbetec.open.util.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public final class LoggingInterceptor implements u {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }

    public interface Logger {
        Logger DEFAULT = new Logger() {};
    }

    public LoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    private final Logger logger;

    private volatile Level level = Level.NONE;

    /**
     * Change the level at which this interceptor logs.
     */
    public LoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    @Override
    public ac intercept(u.a_2 chain) throws IOException {
        Level level = this.level;

        aa request = chain.a();
        if (level == Level.NONE) {
            return chain.a(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        ab requestBody = request.d();
        boolean hasRequestBody = requestBody != null;

        i connection = chain.b();
        y protocol = connection != null ? connection.b() : y.HTTP_1_1;
        String requestStartMessage = "--> " + request.b() + ' ' + request.a() + ' ' + protocol;
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        LogUtils.d("OkHttp", requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                // Log the body's content type and length explicitly when available.
                if (requestBody.contentType() != null) {
                    LogUtils.d("OkHttp", "Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    LogUtils.d("OkHttp", "Content-Length: " + requestBody.contentLength());
                }
            }

            s headers = request.c();
            for (int i = 0, count = headers.a(); i < count; i++) {
                String name = headers.a(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    LogUtils.d("OkHttp", name + ": " + headers.b(i));
                }
            }

            if (!logBody || !hasRequestBody) {
                LogUtils.d("OkHttp", "--> END " + request.b());
            } else if (isEncoded(request.c())) {
                LogUtils.d("OkHttp", "--> END " + request.b() + " (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                v contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.a(UTF8);
                }

                LogUtils.d("OkHttp", "");
                if (isPlaintext(buffer)) {
                    LogUtils.d("OkHttp", buffer.readString(charset));
                    LogUtils.d("OkHttp", "--> END " + request.b() + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    LogUtils.d("OkHttp", "--> END " + request.b() + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)");
                }
            }
        }

        long startNs = System.nanoTime();
        ac response;
        try {
            response = chain.a(request);
        } catch (Exception e) {
            LogUtils.d("OkHttp", "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ad responseBody = response.h();
        long contentLength = responseBody.b();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        LogUtils.d("OkHttp", "<-- " + response.c() + ' ' + response.e() + ' ' + response.a().a() + " ("
                + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logBody && "POST".equals(request.b())) {
            String contentEncoding = request.c().a("Content-Encoding");
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                RecordingSink recordingSink = new RecordingSink(new Buffer());
                request.d().writeTo(recordingSink);
                LogUtils.d("OkHttp", "--> POST JSON PARAMS: " + recordingSink.jsonParams);
            } else {
                StringBuilder builder = new StringBuilder();
                if (request.d() instanceof q) {
                    q formBody = (q) request.d();
                    for (int i = 0; i < formBody.a(); i++) {
                        builder.append(String.format(Locale.CHINA, "%s=%s&", formBody.a(i), formBody.b(i)));
                    }
                }
                if (request.a().m().size() > 0) {
                    for (String key : request.a().m()) {
                        builder.append(String.format(Locale.CHINA, "%s=%s&", key, request.a().c(key)));
                    }
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                LogUtils.d("OkHttp", "--> POST PARAMS: " + builder.toString());
            }
        }

        if (logHeaders) {
            s headers = response.g();
            for (int i = 0, count = headers.a(); i < count; i++) {
                LogUtils.d("OkHttp", headers.a(i) + ": " + headers.b(i));
            }

            if (!logBody || !c.a.c.e_2.d(response)) {
                LogUtils.d("OkHttp", "<-- END HTTP");
            } else if (isEncoded(response.g())) {
                LogUtils.d("OkHttp", "<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.c();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                v contentType = responseBody.a();
                if (contentType != null) {
                    try {
                        charset = contentType.a(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        LogUtils.d("OkHttp", "");
                        LogUtils.d("OkHttp", "Couldn't decode the response body; charset is likely malformed.");
                        LogUtils.d("OkHttp", "<-- END HTTP");

                        return response;
                    }
                }

                if (!isPlaintext(buffer)) {
                    LogUtils.d("OkHttp", "");
                    LogUtils.d("OkHttp", "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                    return response;
                }

                if (contentLength != 0) {
                    LogUtils.d("OkHttp", "");
                    LogUtils.d("OkHttp", buffer.clone().readString(charset));
                }

                LogUtils.d("OkHttp", "<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }

        return response;
    }

    /**
     * Checks the first code points of the buffer for control characters to guess whether it is text.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean isEncoded(s headers) {
        String contentEncoding = headers.a("Content-Encoding");
        return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
    }
}
