/*
 * Answer listing received friend requests: a status text and one entry per request. Each entry has
 * its id, a profile with a level, a numeric status and an expiry time.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 收到的好友申请-返回信息
 */
public class FriendRequestListBean {

    private String status;
    private List<DataDTO> data;

    public String getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * An Integer id, so it is null when never assigned.
         */
        private Integer request_id;
        private String username;
        private String userAvatarUrl;
        private int userLevel;
        private String userGender;
        private String userCity;
        private String userBirthday;
        private String userSignature;
        /**
         * This int status belongs to each request and is separate from the String status of the
         * whole answer; it reads 0 when never assigned.
         */
        private int status;
        /**
         * The expiry is text; nothing here parses or checks it.
         */
        private String expired_at;

        public Integer getRequest_id() {
            return request_id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getUserCity() {
            return userCity;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public String getUserSignature() {
            return userSignature;
        }

        public int getStatus() {
            return status;
        }

        public String getExpired_at() {
            return expired_at;
        }
    }
}
