/*
 * Logs HTTP traffic through LogUtils under the tag "OkHttp", with the amount of detail set by a
 * volatile Level. intercept() logs the request line, then headers and body as the level allows,
 * and passes the request down the chain while timing it. After the response arrives it logs a
 * summary of the POST parameters, then the response headers and body. The response body is
 * buffered for logging without being consumed, so the caller can still read it. isPlaintext() and
 * isEncoded() decide whether a body is printed or only reported by its size.
 */
package cn.ixbetec.open.api;

import cn.ixbetec.open.api.sink.RecordingSink;
import cn.ixbetec.open.util.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public final class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Each level includes everything logged by the levels above it. intercept() derives its
     * logBody and logHeaders flags from this level.
     */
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
        /**
         * Logger declares no methods; the instance passed to the constructor is only stored.
         */
        Logger DEFAULT = new Logger() {};
    }

    public LoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    private final Logger logger;

    /**
     * Starts at NONE, so a new interceptor logs nothing until setLevel is called. Volatile makes a
     * change from another thread visible to later intercept calls.
     */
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
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The level is read once into a local, so a concurrent setLevel cannot change the
        // behaviour halfway through a request.
        Level level = this.level;

        Request request = chain.request();
        // At NONE the request passes straight through, and not even the timing is logged.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // BODY implies headers. HEADERS logs headers without bodies. BASIC logs only the request
        // and response lines.
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // When the chain has no connection, as for interceptors added with addInterceptor,
        // HTTP/1.1 is printed.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        // The size is shown inline only at BASIC, because the header levels print Content-Length
        // separately. An unknown length prints as "-1-byte body".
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

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    LogUtils.d("OkHttp", name + ": " + headers.value(i));
                }
            }

            // At HEADERS level, or when there is no body, only the end marker is printed.
            if (!logBody || !hasRequestBody) {
                LogUtils.d("OkHttp", "--> END " + request.method());
            } else if (isEncoded(request.headers())) {
                LogUtils.d("OkHttp", "--> END " + request.method() + " (encoded body omitted)");
            } else {
                // The body is written into a separate buffer so it can be decoded as text for the
                // log.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // contentType.charset(UTF8) falls back to UTF-8 when the Content-Type has no
                    // charset parameter.
                    charset = contentType.charset(UTF8);
                }

                LogUtils.d("OkHttp", "");
                if (isPlaintext(buffer)) {
                    LogUtils.d("OkHttp", buffer.readString(charset));
                    LogUtils.d("OkHttp", "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    LogUtils.d("OkHttp", "--> END " + request.method() + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)");
                }
            }
        }

        // The measured time covers the rest of the chain, including downstream interceptors and
        // the network exchange.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            LogUtils.d("OkHttp", "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // A length of -1 means unknown and is reported as "unknown-length".
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        LogUtils.d("OkHttp", "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " ("
                + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        // At BODY level a POST also gets a one-line parameter summary, separate from the body dump
        // above.
        if (logBody && "POST".equals(request.method())) {
            String contentEncoding = request.headers().get("Content-Encoding");
            // For gzip requests the body is written into a RecordingSink.
            // RequestParamsInterceptor's recordingBody puts the uncompressed JSON text into
            // jsonParams during that write.
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                RecordingSink recordingSink = new RecordingSink(new Buffer());
                request.body().writeTo(recordingSink);
                LogUtils.d("OkHttp", "--> POST JSON PARAMS: " + recordingSink.jsonParams);
            } else {
                // Builds "name=value&" pairs from the form fields first, then the URL query
                // parameters, and strips the final '&'. For example, form id=5 plus query
                // access_token=T gives "id=5&access_token=T". Form values appear encoded, while
                // query values are decoded.
                StringBuilder builder = new StringBuilder();
                if (request.body() instanceof FormBody) {
                    FormBody formBody = (FormBody) request.body();
                    for (int i = 0; i < formBody.size(); i++) {
                        builder.append(String.format(Locale.CHINA, "%s=%s&", formBody.encodedName(i), formBody.encodedValue(i)));
                    }
                }
                if (request.url().queryParameterNames().size() > 0) {
                    for (String key : request.url().queryParameterNames()) {
                        // queryParameter returns only the first value, so a repeated query key is
                        // logged once with its first value.
                        builder.append(String.format(Locale.CHINA, "%s=%s&", key, request.url().queryParameter(key)));
                    }
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                LogUtils.d("OkHttp", "--> POST PARAMS: " + builder.toString());
            }
        }

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                LogUtils.d("OkHttp", headers.name(i) + ": " + headers.value(i));
            }

            // hasBody is false for responses that cannot carry a body, such as a HEAD request or a
            // 204/304 status.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                LogUtils.d("OkHttp", "<-- END HTTP");
            } else if (isEncoded(response.headers())) {
                LogUtils.d("OkHttp", "<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                // request(Long.MAX_VALUE) loads the whole body into the source's buffer without
                // consuming it, so the caller can still read the body from the returned response.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    // If the charset is unsupported, logging stops here, but the response is still
                    // returned unchanged.
                    try {
                        charset = contentType.charset(UTF8);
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

                // A Content-Length of exactly 0 skips printing. An unknown length (-1) still
                // prints whatever was buffered.
                if (contentLength != 0) {
                    LogUtils.d("OkHttp", "");
                    // The buffer is cloned and the clone is read, leaving the original bytes in
                    // place for the caller.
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
            // At most 64 bytes and 16 code points are inspected. For example, a 10-byte
            // "hello\nworl" passes, because newline counts as whitespace.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Control characters other than whitespace, such as NUL, mark the body as binary.
                // Tab, newline and carriage return are allowed.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Any Content-Encoding other than "identity" (compared ignoring case) counts as encoded. A
     * missing header counts as not encoded.
     */
    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
    }
}
