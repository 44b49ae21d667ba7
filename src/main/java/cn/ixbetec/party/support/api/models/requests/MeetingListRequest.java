/*
 * Read-only holder of a meeting list: data_list carries one DataListBean per meeting, and each
 * bean exposes its fields through getters only, so nothing in this file ever sets them.
 */
package cn.ixbetec.party.support.api.models.requests;

import java.util.List;

/**
 * The meeting list.
 */
public class MeetingListRequest {
    private List<DataListBean> data_list;

    /**
     * Returns the list itself, not a copy, and null when the field was never filled.
     */
    public List<DataListBean> getData_list() {
        return data_list;
    }

    /**
     * One meeting of the list; memberState as in MeetingInfoRequest.MeetInfoBean.
     */
    public static class DataListBean {
        private long meetIngId;
        private String title;
        private String meetType;
        private String time;
        private int memberState;

        public long getMeetIngId() {
            return meetIngId;
        }

        public String getTitle() {
            return title;
        }

        public String getMeetType() {
            return meetType;
        }

        public String getTime() {
            return time;
        }

        public int getMemberState() {
            return memberState;
        }
    }
}
