/*
 * Answer to an activity detail request: a status text, the activity itself and a user section. The
 * activity part carries text, pictures, place and coordinates, participant counts, category and
 * type lists, and the publisher's id, avatar and nickname. The end time is nested in extraData.
 * The user part has an id, points and extra data.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 活动详情-返回信息
 */
public class ActivityDetailBean {

    private String status;
    private ActivityDTO activity;
    private UserDTO user;

    public String getStatus() {
        return status;
    }

    public ActivityDTO getActivity() {
        return activity;
    }

    public UserDTO getUser() {
        return user;
    }

    public static class ActivityDTO {

        /**
         * Integer, so it stays null when never assigned, unlike the int counts below.
         */
        private Integer activityId;
        private String activityTitle;
        private String activityDetails;
        private List<String> activityImages;
        private String activityLocation;
        /**
         * The coordinates are primitive doubles, so they read 0.0 rather than null when never
         * assigned.
         */
        private double latitude;
        private double longitude;
        private String activityPublishTime;
        private ExtraDataDTO extraData;
        /**
         * 吃/喝/玩/乐/购 5 项,未选为 null
         */
        private List<String> activityCategory;
        /**
         * Both counts are int, so each reads 0 when never assigned.
         */
        private int activityMaxParticipants;
        private int activityCurrentParticipants;
        /**
         * These lists stay null when never assigned; nothing here replaces them with empty lists.
         */
        private List<String> activityType;
        private List<String> activityRestriction;
        private Integer publisherId;
        private String publisherAvatar;
        private String publisherNickname;

        public Integer getActivityId() {
            return activityId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityDetails() {
            return activityDetails;
        }

        public List<String> getActivityImages() {
            return activityImages;
        }

        public String getActivityLocation() {
            return activityLocation;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getActivityPublishTime() {
            return activityPublishTime;
        }

        public ExtraDataDTO getExtraData() {
            return extraData;
        }

        public List<String> getActivityCategory() {
            return activityCategory;
        }

        public int getActivityMaxParticipants() {
            return activityMaxParticipants;
        }

        public int getActivityCurrentParticipants() {
            return activityCurrentParticipants;
        }

        public List<String> getActivityType() {
            return activityType;
        }

        public List<String> getActivityRestriction() {
            return activityRestriction;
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

        public static class ExtraDataDTO {

            /**
             * The end time is held as text; nothing here parses it.
             */
            private String activityEndTime;

            public String getActivityEndTime() {
                return activityEndTime;
            }
        }
    }

    /**
     * 活动发布者
     */
    public static class UserDTO {

        /**
         * Spelled userid in lowercase, unlike publisherId above; it is an int, so it reads 0 when
         * never assigned.
         */
        private int userid;
        private int userPoints;
        private RongCloudExtraData extraData;

        public int getUserid() {
            return userid;
        }

        public int getUserPoints() {
            return userPoints;
        }

        public RongCloudExtraData getExtraData() {
            return extraData;
        }
    }
}
