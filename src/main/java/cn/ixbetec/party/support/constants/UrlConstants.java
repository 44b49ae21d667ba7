package cn.ixbetec.party.support.constants;

import cn.ixbetec.open.constant.TFOConstant;
import cn.ixbetec.party.support.utils.FastData;

public class UrlConstants {

    /**
     * This field is not passed through server() here; ApiClient applies server() whenever it
     * builds ApiService from it.
     */
    public static String CCP_BASE_URL = "http://www.party-portal.example/ccp/";
    /**
     * Computed once when the class loads, so a later change to the server setting does not reach
     * it.
     */
    public static String HELP_URL = server("http://m.photobook.example/app/APP-Help/html/help.html");
    public static String CLAUSE_URL = server("http://m.photobook.example/app/APP-Help/html/Clause.html");

    /**
     * The server setting: when the system property ixbetec.server is set (e.g. "http://127.0.0.1:8787"), the address keeps
     * its path but takes that scheme, host and port; unset, the address stands (read as the book SDK reads it).
     */
    public static String server(String url) {
        return TFOConstant.server(url);
    }

    /**
     * 确认订单
     */
    public static String getConfirmOrderUrl(String orderId) {
        // The user id is read on every call. User 42 and order 7 give
        // ".../orderService/42/confirm_order/7" before server() is applied.
        return server("http://m.photobook.example/orderService/" + FastData.getUserId() + "/confirm_order/" + orderId);
    }

    /**
     * 订单列表
     */
    public static String getOrderListUrl() {
        return server("http://m.photobook.example/orderService/" + FastData.getUserId() + "/orderList");
    }


}
