/*
 * Lazily creates the one ApiClient on first use and exposes refresh to rebuild its ApiService
 * proxy.
 */
package cn.ixbetec.party.support.api;

/**
 * api client holder
 */
public class ApiClientHolder {

    static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    public static void refresh() {
        getInstance().rebuildApiService();
    }
}
