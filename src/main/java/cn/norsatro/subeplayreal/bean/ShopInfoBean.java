/*
 * Holds one shop's detail: whether the user has checked in there, the shop id, and the shop's
 * comments. Each comment nests its publisher, its like and dislike totals, and the viewer's
 * friendship with the publisher. is_liked and both reaction totals have setters, so the like state
 * and the counts can be changed in place after loading. Nothing here keeps the state and the
 * counts in step with each other.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 商店详情(评论列表)-返回信息
 */
public class ShopInfoBean {

    private String status;
    /**
     * Null when absent, so check it before reading check-in state or shop id.
     */
    private ShopInteractionDTO shopInteraction;
    private List<CommentsDTO> comments;

    public String getStatus() {
        return status;
    }

    public ShopInteractionDTO getShopInteraction() {
        return shopInteraction;
    }

    public List<CommentsDTO> getComments() {
        return comments;
    }

    public static class ShopInteractionDTO {

        /**
         * Field isCheckedIn is read through getIsCheckedIn; it is false when absent, the same as
         * not checked in.
         */
        private boolean isCheckedIn;
        private int shopId;

        public boolean getIsCheckedIn() {
            return isCheckedIn;
        }

        public int getShopId() {
            return shopId;
        }
    }

    public static class CommentsDTO {

        /**
         * Boxed, so it is null if missing, while publisherId below is a primitive int that reads
         * 0.
         */
        private Integer commentId;
        private String commentContent;
        private List<String> commentImages;
        /**
         * 0 未点赞, 1 已点赞, 2 已踩
         */
        private int is_liked;
        private int publisherId;
        /**
         * Each nested object is null when its key is absent, so check it before reading through
         * it.
         */
        private PublisherInfoDTO publisherInfo;
        private Reaction_statsDTO reaction_stats;
        private FriendshipWithUserDTO friendshipWithUser;

        public Integer getCommentId() {
            return commentId;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public List<String> getCommentImages() {
            return commentImages;
        }

        public int getIs_liked() {
            return is_liked;
        }

        /**
         * Sets only the state; likes and dislikes in reaction_stats are left as they are. For
         * example, going from 1 to 2 leaves likes at 7 and dislikes at 3 unless setLikes(6) and
         * setDislikes(4) are also called.
         */
        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public int getPublisherId() {
            return publisherId;
        }

        public PublisherInfoDTO getPublisherInfo() {
            return publisherInfo;
        }

        public Reaction_statsDTO getReaction_stats() {
            return reaction_stats;
        }

        public FriendshipWithUserDTO getFriendshipWithUser() {
            return friendshipWithUser;
        }

        public static class PublisherInfoDTO {

            private String userAvatarUrl;
            private String username;
            /**
             * Boxed points, so absent reads null, unlike the primitive int points in other
             * publisher records.
             */
            private Integer userPoints;
            private RongCloudExtraData extraData;

            public String getUserAvatarUrl() {
                return userAvatarUrl;
            }

            public String getUsername() {
                return username;
            }

            public Integer getUserPoints() {
                return userPoints;
            }

            public RongCloudExtraData getExtraData() {
                return extraData;
            }
        }

        /**
         * Likes and dislikes are counted separately, each 0 when absent; the setters take any int,
         * including negatives.
         */
        public static class Reaction_statsDTO {

            private int likes;
            private int dislikes;

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getDislikes() {
                return dislikes;
            }

            public void setDislikes(int dislikes) {
                this.dislikes = dislikes;
            }
        }

        public static class FriendshipWithUserDTO {

            /**
             * Relationship as plain text; JudgeFriendRelationshipBean documents "friends" for its
             * field of the same name.
             */
            private String relationship;

            public String getRelationship() {
                return relationship;
            }
        }
    }
}
