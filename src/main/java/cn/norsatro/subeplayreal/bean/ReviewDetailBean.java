/*
 * Holds one comment in full together with its publisher. The comment part carries text, two image
 * lists, place, time, like state, a publisher summary and the replies. The separate user part
 * repeats the publisher as a profile, with the IM id under extraData. Publisher data therefore
 * appears twice, once as flat fields on the comment and once as the user object, and nothing here
 * checks that the two agree. Only replies have setters; every other value stays as received.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 评论详情-返回信息
 */
public class ReviewDetailBean {

    private String status;
    /**
     * Either part is null when its key is absent, so check both before use.
     */
    private CommentDTO comment;
    private UserDTO user;

    public String getStatus() {
        return status;
    }

    public CommentDTO getComment() {
        return comment;
    }

    public UserDTO getUser() {
        return user;
    }

    public static class CommentDTO {

        /**
         * Boxed, so a missing id stays null; unboxing it unchecked throws NullPointerException.
         */
        private Integer commentId;
        private String commentTitle;
        private String commentContent;
        private List<String> commentImages;
        /**
         * A second image list, kept apart from commentImages; either can be null independently of
         * the other.
         */
        private List<String> shoppingImages;
        private String commentLocation;
        /**
         * Primitive doubles: a missing key reads 0.0, which is also a valid coordinate.
         */
        private double latitude;
        private double longitude;
        /**
         * Publish time as raw text.
         */
        private String commentPublishTime;
        private int likeCount;
        /**
         * Like state as a plain int, 0 when absent. The home page and shop beans document 0 none,
         * 1 liked, 2 disliked for their fields of this name.
         */
        private int is_liked;
        /**
         * Boxed, unlike the primitive userid in the user part, so the two can differ when a key is
         * missing: null here, 0 there.
         */
        private Integer publisherId;
        private String publisherAvatar;
        private String publisherNickname;
        private int publisherPoints;
        /**
         * Null when absent. Each reply has setters, so its fields can be changed after loading
         * without touching the rest of the comment.
         */
        private List<RepliesDTO> replies;

        public Integer getCommentId() {
            return commentId;
        }

        public String getCommentTitle() {
            return commentTitle;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public List<String> getCommentImages() {
            return commentImages;
        }

        public List<String> getShoppingImages() {
            return shoppingImages;
        }

        public String getCommentLocation() {
            return commentLocation;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getCommentPublishTime() {
            return commentPublishTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public Integer getPublisherId() {
            return publisherId;
        }

        public String getPublisherAvatar() {
            return publisherAvatar;
        }

        public String getPublisherNickname() {
            return publisherNickname;
        }

        public int getPublisherPoints() {
            return publisherPoints;
        }

        public List<RepliesDTO> getReplies() {
            return replies;
        }

        /**
         * Each reply carries only the replier's avatar and nickname plus the text, with no id or
         * time.
         */
        public static class RepliesDTO {

            private String publisherAvatar;
            private String publisherNickname;
            private String replyContent;

            public String getPublisherAvatar() {
                return publisherAvatar;
            }

            public void setPublisherAvatar(String publisherAvatar) {
                this.publisherAvatar = publisherAvatar;
            }

            public String getPublisherNickname() {
                return publisherNickname;
            }

            public void setPublisherNickname(String publisherNickname) {
                this.publisherNickname = publisherNickname;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }
        }
    }

    /**
     * 评论发布者
     */
    public static class UserDTO {

        /**
         * Primitive id, so it reads 0 when missing.
         */
        private int userid;
        private String username;
        private String userAvatarUrl;
        private int userPoints;
        /**
         * Null when absent; check it before reading the IM id.
         */
        private RongCloudExtraData extraData;

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public int getUserPoints() {
            return userPoints;
        }

        public RongCloudExtraData getExtraData() {
            return extraData;
        }
    }
}
