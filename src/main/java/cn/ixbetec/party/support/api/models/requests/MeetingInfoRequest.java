/*
 * A meeting's details and its members, split into three lists by whether they signed in, asked for
 * leave or did neither. Every field is set from outside and read through getters, and each list
 * getter returns the list it holds, not a copy.
 */
package cn.ixbetec.party.support.api.models.requests;

import java.util.List;

/**
 * A meeting: its details and who signed in, asked for leave, or neither.
 */
public class MeetingInfoRequest {
    /**
     * The meeting itself: title, type, conductor, time and place as strings, its issues, its
     * record, its request, its attached files and two int flags.
     */
    private MeetInfoBean meetInfo;
    private List<PeopleInfoBean> signInPeopleInfo;
    private List<PeopleInfoBean> leavePeopleInfo;
    private List<PeopleInfoBean> otherPeopleInfo;

    public MeetInfoBean getMeetInfo() {
        return meetInfo;
    }

    public List<PeopleInfoBean> getSignInPeopleInfo() {
        return signInPeopleInfo;
    }

    public List<PeopleInfoBean> getLeavePeopleInfo() {
        return leavePeopleInfo;
    }

    public List<PeopleInfoBean> getOtherPeopleInfo() {
        return otherPeopleInfo;
    }

    /**
     * The meeting; recordId is -1 while it has no record.
     */
    public static class MeetInfoBean {
        private String title;
        private String meetType;
        private String conductor;
        /**
         * The time is kept as a string and is not parsed here.
         */
        private String time;
        private String place;
        private String issue;
        private String issueOG;
        private long recordId;
        private String recordTitle;
        private String request;
        /**
         * Each entry pairs a file's name with its url.
         */
        private List<FileListBean> fileList;
        /**
         * memberState and isJoin are ints passed through as the server sends them.
         */
        private int memberState;
        private int isJoin;

        public String getTitle() {
            return title;
        }

        public String getMeetType() {
            return meetType;
        }

        public String getConductor() {
            return conductor;
        }

        public String getTime() {
            return time;
        }

        public String getPlace() {
            return place;
        }

        public String getIssue() {
            return issue;
        }

        public String getIssueOG() {
            return issueOG;
        }

        public long getRecordId() {
            return recordId;
        }

        public String getRecordTitle() {
            return recordTitle;
        }

        public String getRequest() {
            return request;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public int getMemberState() {
            return memberState;
        }

        public int getIsJoin() {
            return isJoin;
        }

        /**
         * An attached file.
         */
        public static class FileListBean {
            private String fileName;
            private String url;

            public String getFileName() {
                return fileName;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * A member of the meeting.
     */
    public static class PeopleInfoBean {
        /**
         * A member is only a name and an avatar, both strings.
         */
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
