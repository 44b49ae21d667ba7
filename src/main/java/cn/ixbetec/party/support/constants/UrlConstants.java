package cn.ixbetec.party.support.constants;

import cn.ixbetec.party.support.utils.FastData;

public class UrlConstants {

    public static String CCP_BASE_URL = "http://www.party-portal.example/ccp/";
    public static String HELP_URL = "http://m.photobook.example/app/APP-Help/html/help.html";
    public static String CLAUSE_URL = "http://m.photobook.example/app/APP-Help/html/Clause.html";

    /**
     * 确认订单
     */
    public static String getConfirmOrderUrl(String orderId) {
        return "http://m.photobook.example/orderService/" + FastData.getUserId() + "/confirm_order/" + orderId;
    }

    /**
     * 订单列表
     */
    public static String getOrderListUrl() {
        return "http://m.photobook.example/orderService/" + FastData.getUserId() + "/orderList";
    }


}
