package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import java.util.List;

/**
 * Answer of the study rank of a branch.
 */
public class StudyRankResponse extends BaseResponse<StudyRankResponse.RankListObj> {

    /**
     * One page of the rank.
     */
    public static class RankListObj {
        /**
         * total_page tells the caller when to stop asking for pages. The field names match the
         * server's keys.
         */
        private int total_page;
        private List<RankObj> data_list;

        public int getTotal_page() {
            return total_page;
        }

        public List<RankObj> getData_list() {
            return data_list;
        }
    }

    /**
     * A member's place in the rank and study time in seconds.
     */
    public static class RankObj {
        private int rank;
        private String user_name;
        /**
         * study_time is a count of seconds, held as a long.
         */
        private long study_time;

        public int getRank() {
            return rank;
        }

        public String getUser_name() {
            return user_name;
        }

        public long getStudy_time() {
            return study_time;
        }
    }
}
