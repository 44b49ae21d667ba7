package cn.ixbetec.open.api;

/**
 * an Api manager to manage the Api client
 */
public final class ApiManager {

    static RetrofitClient client;

    /**
     * get the Api client
     */
    public static RetrofitClient getClient() {
        // Built on the first call; every later call gets the same client.
        if (client == null) {
            client = new RetrofitClient();
        }
        return client;
    }


}
