/*
 * Holds another user's home page: their profile, friend count and list of activities. The
 * profile's extraData carries the IM user id through the shared RongCloudExtraData type. Hobbies
 * arrive as JSON text that the reader must parse a second time, while photos arrive as a ready
 * list. Missing objects and lists read null and missing numbers read 0.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 他人主页与其活动-返回信息
 */
public class PublishUserHomeAndActivityBean {

    private String status;
    /**
     * Sits at the top level beside the profile, not inside it; a missing key reads 0.
     */
    private int friend_count;
    /**
     * Null when absent, so check it before reading any profile field.
     */
    private UserDTO user;
    private List<ActivitiesDTO> activities;

    public String getStatus() {
        return status;
    }

    public int getFriend_count() {
        return friend_count;
    }

    public UserDTO getUser() {
        return user;
    }

    public List<ActivitiesDTO> getActivities() {
        return activities;
    }

    public static class UserDTO {

        private String userPhone;
        private String username;
        private String userAvatarUrl;
        /**
         * A real list, unlike userHobbies below.
         */
        private List<String> userImgUrls;
        /**
         * Likes and points are primitives, 0 when absent.
         */
        private int userLikes;
        private int userPoints;
        /**
         * JSON 数组文本
         */
        private String userHobbies;
        private String userCity;
        /**
         * Same type as in ReviewDetailBean and ShopInfoBean; a missing key leaves it null.
         */
        private RongCloudExtraData extraData;

        public String getUserPhone() {
            return userPhone;
        }

        public String getUsername() {
            return username;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public List<String> getUserImgUrls() {
            return userImgUrls;
        }

        public int getUserLikes() {
            return userLikes;
        }

        public int getUserPoints() {
            return userPoints;
        }

        public String getUserHobbies() {
            return userHobbies;
        }

        public String getUserCity() {
            return userCity;
        }

        public RongCloudExtraData getExtraData() {
            return extraData;
        }
    }

    public static class ActivitiesDTO {

        /**
         * Boxed id, so it stays null if missing. Each activity keeps only its id, publish time and
         * title.
         */
        private Integer activityId;
        /**
         * Publish time stays raw text.
         */
        private String activityPublishTime;
        private String activityTitle;

        public Integer getActivityId() {
            return activityId;
        }

        public String getActivityPublishTime() {
            return activityPublishTime;
        }

        public String getActivityTitle() {
            return activityTitle;
        }
    }
}
