/*
 * Answer to the friend list request: a status text and one entry per friend with two user ids, a
 * name, an avatar address and a phone.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 好友列表-返回信息
 */
public class FriendListBean {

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
         * Both user ids are Integer, so each stays null when never assigned; nothing here says
         * which one is the friend.
         */
        private Integer user1_id;
        private Integer user2_id;
        private String username;
        private String userAvatarUrl;
        /**
         * 也是融云用户 id
         */
        private String userPhone;

        public Integer getUser1_id() {
            return user1_id;
        }

        public Integer getUser2_id() {
            return user2_id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public String getUserPhone() {
            return userPhone;
        }
    }
}
