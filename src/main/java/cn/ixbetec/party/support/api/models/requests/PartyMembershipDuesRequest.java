package cn.ixbetec.party.support.api.models.requests;

import java.util.ArrayList;

/**
 * One page of the member's dues entries.
 */
public class PartyMembershipDuesRequest {
    /**
     * Null when the answer has no data_list.
     */
    private ArrayList<DataListBean> data_list;

    public ArrayList<DataListBean> getData_list() {
        return data_list;
    }

    /**
     * A dues entry: status 0 and 2 can be paid.
     */
    public static class DataListBean {
        private long id;
        private String name;
        /**
         * The fee stays the server's string; parse it before any arithmetic.
         */
        private String fee;
        private int status;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFee() {
            return fee;
        }

        /**
         * Only 0 and 2 allow payment; treat any other status as not payable.
         */
        public int getStatus() {
            return status;
        }
    }
}
