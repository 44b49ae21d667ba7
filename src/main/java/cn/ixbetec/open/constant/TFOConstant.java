package cn.ixbetec.open.constant;

import okhttp3.HttpUrl;

/**
 * The authorisation in force (mirrored from TFOFastData), and the server setting.
 */
public final class TFOConstant {

    /**
     * Empty and 0 until authorisation sets them; shared across the whole process.
     */
    public static String ACCESS_TOKEN = "";
    public static String UNIONID = "";
    public static long EXPIRES_IN = 0;

    /**
     * The system property naming the server (scheme://host:port) that stands in for the SDK's
     * servers: its API, the STS token server, and the OSS object store (reached through it as a
     * proxy, the SDK keeping the bucket's own address).
     */
    public static final String SERVER_PROPERTY = "ixbetec.server";

    /**
     * The server ixbetec.server names, or null when it is not set.
     */
    public static HttpUrl server() {
        // A missing property, or one HttpUrl cannot parse (such as one without http or https),
        // yields null.
        return HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
    }

    /**
     * The given address, or, when ixbetec.server is set, the same path on that server.
     */
    public static String server(String url) {
        HttpUrl server = server();
        if (server == null) {
            return url;
        }
        String out = HttpUrl.parse(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
        // HttpUrl gives a bare host the path "/"; the given address keeps its own form
        return url.endsWith("/") || !out.endsWith("/") ? out : out.substring(0, out.length() - 1);
    }
}
