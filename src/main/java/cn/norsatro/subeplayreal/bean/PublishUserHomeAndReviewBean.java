/*
 * Holds a friend's profile and the comments they have written. This profile carries level, gender,
 * city, birthday and signature, but no user id, phone or extraData. It therefore cannot by itself
 * identify the user for chat. Either part may be null when its key is absent.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 好友资料与其评论-返回信息
 */
public class PublishUserHomeAndReviewBean {

    private String status;
    private UserDTO user;
    /**
     * Null rather than empty when the key is absent.
     */
    private List<CommentsDTO> comments;

    public String getStatus() {
        return status;
    }

    public UserDTO getUser() {
        return user;
    }

    public List<CommentsDTO> getComments() {
        return comments;
    }

    public static class UserDTO {

        private String username;
        private String userAvatarUrl;
        /**
         * Primitive, so a missing level reads 0.
         */
        private int userLevel;
        private String userGender;
        private String userCity;
        /**
         * Birthday as raw text; no date parsing happens here.
         */
        private String userBirthday;
        private String userSignature;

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
    }

    /**
     * Entries carry title, text and images only. With no id, a row cannot be tied back to a
     * specific comment from this data alone.
     */
    public static class CommentsDTO {

        private String commentTitle;
        private String commentContent;
        private List<String> commentImages;

        public String getCommentTitle() {
            return commentTitle;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public List<String> getCommentImages() {
            return commentImages;
        }
    }
}
