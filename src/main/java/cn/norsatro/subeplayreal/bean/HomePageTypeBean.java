/*
 * Maps the home page answer: at most one nearby comment plus a list of nearby shops, each shop
 * carrying its review counts and its latest comment. Nothing here has a setter, so every value
 * comes from binding the answer and stays as received. A missing object or list key leaves its
 * field null, and a missing number reads as 0. Callers therefore check data_comment, data_shop and
 * each latestComment before reading through them.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 首页附近评论与商店-返回信息
 */
public class HomePageTypeBean {

    /**
     * Status text from the server; nothing in this class interprets it.
     */
    private String status;
    /**
     * 附近的一条评论,可为 null
     */
    private DataCommentDTO data_comment;
    /**
     * A missing key leaves this null rather than an empty list, so check it before iterating.
     */
    private List<DataShopDTO> data_shop;

    public String getStatus() {
        return status;
    }

    public DataCommentDTO getData_comment() {
        return data_comment;
    }

    public List<DataShopDTO> getData_shop() {
        return data_shop;
    }

    public static class DataCommentDTO {

        /**
         * Boxed, so an absent id stays null instead of 0. Unboxing it without a check throws
         * NullPointerException. The counters below are primitives and read 0 instead.
         */
        private Integer commentId;
        private String commentContent;
        private List<String> commentImages;
        /**
         * 0 未点赞, 1 已点赞, 2 已踩
         */
        private int is_liked;
        /**
         * Both counts are plain ints that default to 0 when absent, so a missing count looks the
         * same as a real zero.
         */
        private int likeCount;
        private int commentCount;
        /**
         * Boxed like commentId, so it can be null, while publisherPoints beside it cannot.
         */
        private Integer publisherId;
        private String publisherAvatar;
        private String publisherNickname;
        private int publisherPoints;
        /**
         * Plain doubles, so a missing key reads 0.0. That is itself a valid coordinate, so a
         * missing location cannot be told apart from a point at 0,0 by value alone.
         */
        private double latitude;
        private double longitude;
        /**
         * The place name is kept as text, separate from the numeric coordinates.
         */
        private String commentLocation;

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

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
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

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getCommentLocation() {
            return commentLocation;
        }
    }

    /**
     * 以 Gson 交给 index.html,点选后作为 JStoAndroidShopInfoBean 传回
     */
    public static class DataShopDTO {

        /**
         * The name is the only identifying value a shop carries here; there is no shop id field.
         */
        private String shopName;
        private int shopCommentCount;
        /**
         * Good and bad counts are separate ints. Nothing ties them to shopCommentCount, so their
         * sum need not equal it; for example, 5 good and 2 bad beside a count of 9 would load
         * unchanged.
         */
        private int shopGoodReviews;
        private int shopBadReviews;
        /**
         * An object field, so it is null when the key is absent; read it only after a null check.
         */
        private LatestCommentDTO latestComment;

        public String getShopName() {
            return shopName;
        }

        public int getShopCommentCount() {
            return shopCommentCount;
        }

        public int getShopGoodReviews() {
            return shopGoodReviews;
        }

        public int getShopBadReviews() {
            return shopBadReviews;
        }

        public LatestCommentDTO getLatestComment() {
            return latestComment;
        }

        /**
         * Unlike the top-level nearby comment, this one has no comment id and no like state. Its
         * publisherId is a primitive int, so a missing id reads 0 rather than null.
         */
        public static class LatestCommentDTO {

            private List<String> commentImages;
            private String commentTitle;
            /**
             * Publish time as raw text, not parsed.
             */
            private String commentPublishTime;
            private String commentContent;
            private String publisherAvatar;
            private String publisherNickname;
            private int publisherPoints;
            private int publisherId;

            public List<String> getCommentImages() {
                return commentImages;
            }

            public String getCommentTitle() {
                return commentTitle;
            }

            public String getCommentPublishTime() {
                return commentPublishTime;
            }

            public String getCommentContent() {
                return commentContent;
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

            public int getPublisherId() {
                return publisherId;
            }
        }
    }
}
