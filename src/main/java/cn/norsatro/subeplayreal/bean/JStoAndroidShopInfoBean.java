/*
 * Holds one shop's data, as the class comment describes, together with its latest comment in a
 * nested type, as plain fields with getters and setters and no logic. Every numeric and flag field
 * is boxed, so any of them can be null when a value is absent, and unboxing such a null into a
 * primitive throws NullPointerException. Setters store, and getters return, the given references,
 * lists included, without copying. Only one field, inside the nested comment extras, carries a
 * SerializedName tying it to a JSON key spelled differently from its name.
 */
package cn.norsatro.subeplayreal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 选中地点,请求当前的商店信息
 */
public class JStoAndroidShopInfoBean {

    /**
     * Distance, latitude and longitude are Double wrappers, so a missing value is null rather than
     * zero; no unit or range is checked here.
     */
    private Double distance;
    /**
     * This field uses the top-level ExtraDataDTO, which has no fields, so it holds no content of
     * its own.
     */
    private ExtraDataDTO extraData;
    private LatestCommentDTO latestComment;
    private Double latitude;
    private Double longitude;
    /**
     * ownerId and the other Integer fields below must be null-checked before they are used in int
     * arithmetic or comparisons, since auto-unboxing null throws.
     */
    private Integer ownerId;
    private String ownerName;
    private String shopAddress;
    private Integer shopBadReviews;
    /**
     * shopCategory, shopCommentIds and status are typed lists, and any of them may be null rather
     * than empty when absent.
     */
    private List<String> shopCategory;
    private Integer shopCheckInCount;
    private Integer shopCommentCount;
    /**
     * These ids are separate from latestComment's own commentId; nothing in this class ties the
     * two together.
     */
    private List<Integer> shopCommentIds;
    private String shopDescription;
    private Integer shopFollowers;
    private Integer shopGoodReviews;
    private Integer shopId;
    /**
     * shopImages and shopTags use a wildcard, so their element type is unchecked and callers must
     * test each element before casting it.
     */
    private List<?> shopImages;
    private Integer shopLevel;
    private Integer shopLikeCount;
    private String shopLocation;
    private String shopName;
    /**
     * Opening time is kept as text; no format is parsed or checked.
     */
    private String shopOpenTime;
    private String shopPhone;
    private Integer shopRating;
    private Integer shopSales;
    /**
     * shopStatus is a single Integer, while status below is a list of strings. They are separate
     * fields and are not kept in sync.
     */
    private Integer shopStatus;
    private List<?> shopTags;
    private String shopType;
    private Integer shopViews;
    private List<String> status;
    private Integer verifyStatus;

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public ExtraDataDTO getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataDTO extraData) {
        this.extraData = extraData;
    }

    public LatestCommentDTO getLatestComment() {
        return latestComment;
    }

    public void setLatestComment(LatestCommentDTO latestComment) {
        this.latestComment = latestComment;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public Integer getShopBadReviews() {
        return shopBadReviews;
    }

    public void setShopBadReviews(Integer shopBadReviews) {
        this.shopBadReviews = shopBadReviews;
    }

    public List<String> getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(List<String> shopCategory) {
        this.shopCategory = shopCategory;
    }

    public Integer getShopCheckInCount() {
        return shopCheckInCount;
    }

    public void setShopCheckInCount(Integer shopCheckInCount) {
        this.shopCheckInCount = shopCheckInCount;
    }

    public Integer getShopCommentCount() {
        return shopCommentCount;
    }

    public void setShopCommentCount(Integer shopCommentCount) {
        this.shopCommentCount = shopCommentCount;
    }

    public List<Integer> getShopCommentIds() {
        return shopCommentIds;
    }

    public void setShopCommentIds(List<Integer> shopCommentIds) {
        this.shopCommentIds = shopCommentIds;
    }

    public String getShopDescription() {
        return shopDescription;
    }

    public void setShopDescription(String shopDescription) {
        this.shopDescription = shopDescription;
    }

    public Integer getShopFollowers() {
        return shopFollowers;
    }

    public void setShopFollowers(Integer shopFollowers) {
        this.shopFollowers = shopFollowers;
    }

    public Integer getShopGoodReviews() {
        return shopGoodReviews;
    }

    public void setShopGoodReviews(Integer shopGoodReviews) {
        this.shopGoodReviews = shopGoodReviews;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * The wildcard lets the setter accept a list of any element type, and the getter hands back
     * that same list object.
     */
    public List<?> getShopImages() {
        return shopImages;
    }

    public void setShopImages(List<?> shopImages) {
        this.shopImages = shopImages;
    }

    public Integer getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(Integer shopLevel) {
        this.shopLevel = shopLevel;
    }

    public Integer getShopLikeCount() {
        return shopLikeCount;
    }

    public void setShopLikeCount(Integer shopLikeCount) {
        this.shopLikeCount = shopLikeCount;
    }

    public String getShopLocation() {
        return shopLocation;
    }

    public void setShopLocation(String shopLocation) {
        this.shopLocation = shopLocation;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopOpenTime() {
        return shopOpenTime;
    }

    public void setShopOpenTime(String shopOpenTime) {
        this.shopOpenTime = shopOpenTime;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public Integer getShopRating() {
        return shopRating;
    }

    public void setShopRating(Integer shopRating) {
        this.shopRating = shopRating;
    }

    public Integer getShopSales() {
        return shopSales;
    }

    public void setShopSales(Integer shopSales) {
        this.shopSales = shopSales;
    }

    public Integer getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(Integer shopStatus) {
        this.shopStatus = shopStatus;
    }

    public List<?> getShopTags() {
        return shopTags;
    }

    public void setShopTags(List<?> shopTags) {
        this.shopTags = shopTags;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public Integer getShopViews() {
        return shopViews;
    }

    public void setShopViews(Integer shopViews) {
        this.shopViews = shopViews;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * Top-level shop extras with no fields. It is distinct from LatestCommentDTO.ExtraDataDTO,
     * which shares the same simple name.
     */
    public static class ExtraDataDTO {
    }

    /**
     * Latest comment on the shop with its publisher's details. As in the outer class, every field
     * is a nullable reference, stored and returned as is.
     */
    public static class LatestCommentDTO {

        private List<String> commentCategory;
        private String commentContent;
        private Integer commentCount;
        private Integer commentId;
        private List<String> commentImages;
        private String commentLocation;
        /**
         * Publish time is a plain String and is not parsed into a date here.
         */
        private String commentPublishTime;
        private List<String> commentTags;
        private String commentTitle;
        /**
         * Inside LatestCommentDTO the name ExtraDataDTO resolves to the nested class declared
         * below, not to the empty top-level one, so these entries carry evaluation_type and
         * store_name.
         */
        private List<ExtraDataDTO> extraData;
        private Integer likeCount;
        private String publisherAvatar;
        private Integer publisherId;
        private String publisherNickname;
        private Integer publisherPoints;
        private String publisherSignature;
        private List<String> publisherTags;
        private List<String> shoppingImages;

        public List<String> getCommentCategory() {
            return commentCategory;
        }

        public void setCommentCategory(List<String> commentCategory) {
            this.commentCategory = commentCategory;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public Integer getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(Integer commentCount) {
            this.commentCount = commentCount;
        }

        public Integer getCommentId() {
            return commentId;
        }

        public void setCommentId(Integer commentId) {
            this.commentId = commentId;
        }

        public List<String> getCommentImages() {
            return commentImages;
        }

        public void setCommentImages(List<String> commentImages) {
            this.commentImages = commentImages;
        }

        public String getCommentLocation() {
            return commentLocation;
        }

        public void setCommentLocation(String commentLocation) {
            this.commentLocation = commentLocation;
        }

        public String getCommentPublishTime() {
            return commentPublishTime;
        }

        public void setCommentPublishTime(String commentPublishTime) {
            this.commentPublishTime = commentPublishTime;
        }

        public List<String> getCommentTags() {
            return commentTags;
        }

        public void setCommentTags(List<String> commentTags) {
            this.commentTags = commentTags;
        }

        public String getCommentTitle() {
            return commentTitle;
        }

        public void setCommentTitle(String commentTitle) {
            this.commentTitle = commentTitle;
        }

        /**
         * Returns the stored list itself, so adding to it changes this object's contents.
         */
        public List<ExtraDataDTO> getExtraData() {
            return extraData;
        }

        public void setExtraData(List<ExtraDataDTO> extraData) {
            this.extraData = extraData;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public String getPublisherAvatar() {
            return publisherAvatar;
        }

        public void setPublisherAvatar(String publisherAvatar) {
            this.publisherAvatar = publisherAvatar;
        }

        public Integer getPublisherId() {
            return publisherId;
        }

        public void setPublisherId(Integer publisherId) {
            this.publisherId = publisherId;
        }

        public String getPublisherNickname() {
            return publisherNickname;
        }

        public void setPublisherNickname(String publisherNickname) {
            this.publisherNickname = publisherNickname;
        }

        public Integer getPublisherPoints() {
            return publisherPoints;
        }

        public void setPublisherPoints(Integer publisherPoints) {
            this.publisherPoints = publisherPoints;
        }

        public String getPublisherSignature() {
            return publisherSignature;
        }

        public void setPublisherSignature(String publisherSignature) {
            this.publisherSignature = publisherSignature;
        }

        public List<String> getPublisherTags() {
            return publisherTags;
        }

        public void setPublisherTags(List<String> publisherTags) {
            this.publisherTags = publisherTags;
        }

        public List<String> getShoppingImages() {
            return shoppingImages;
        }

        public void setShoppingImages(List<String> shoppingImages) {
            this.shoppingImages = shoppingImages;
        }

        /**
         * Per-comment extras holding an Integer evaluation_type and a store name. Because it is
         * declared here, it shadows the outer ExtraDataDTO for code inside LatestCommentDTO.
         */
        public static class ExtraDataDTO {

            /**
             * evaluation_type is boxed, so it is null when no value is present; its numeric codes
             * are not interpreted here.
             */
            private Integer evaluation_type;
            /**
             * Ties the field to the JSON key Store_name with a capital S, which differs from the
             * field's own spelling.
             */
            @SerializedName("Store_name")
            private String store_name;

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public Integer getEvaluation_type() {
                return evaluation_type;
            }

            public void setEvaluation_type(Integer evaluation_type) {
                this.evaluation_type = evaluation_type;
            }
        }
    }
}
