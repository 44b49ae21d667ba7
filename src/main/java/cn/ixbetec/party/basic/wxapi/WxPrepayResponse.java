package cn.ixbetec.party.basic.wxapi;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Answer of the WeChat prepay calls: data holds what WeChat's pay request needs.
 */
public class WxPrepayResponse extends BaseResponse<WxPrepayResponse.PrepayObj> {

    /**
     * The fields of WeChat's pay request.
     */
    public static class PrepayObj {
        /**
         * The fields have no setters. They are filled from the server's answer by these names,
         * which must match its keys.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is kept as a string, the form WeChat's pay request takes.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
