package cn.ixbetec.open.constant;

import okhttp3.HttpUrl;

/**
 * The authorisation in force (mirrored from TFOFastData), and the server setting.
 */
public final class TFOConstant {

    public static String ACCESS_TOKEN = "";
    public static String UNIONID = "";
    public static long EXPIRES_IN = 0;

    /**
     * The system property naming the server (scheme://host:port) that stands in for the SDK's
     * servers: its API, the OSS object store and the STS token server.
     */
    public static final String SERVER_PROPERTY = "ixbetec.server";

    /**
     * The given address, or, when ixbetec.server is set, the same path on that server.
     */
    public static String server(String url) {
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
        if (server == null) {
            return url;
        }
        return HttpUrl.parse(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }
}
