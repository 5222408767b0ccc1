/*
 * Answer listing everyone who signed up for one of the user's activities: a status text and a data
 * object with a participants list. Each entry holds a user's profile fields and points, the review
 * state, the activity's id and title, the join time and extra data.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 我发布的活动的所有报名用户-返回信息
 */
public class AllUsersForActivityBean {

    private String status;
    private DataDTO data;

    public String getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Null when never assigned, as is data above, so readers go through two levels that may be
         * null.
         */
        private List<ParticipantsDTO> participants;

        public List<ParticipantsDTO> getParticipants() {
            return participants;
        }

        public static class ParticipantsDTO {

            /**
             * userId, activityId and userPoints are int, so each reads 0 when never assigned.
             */
            private int userId;
            private int activityId;
            private String userAvatar;
            private String username;
            private int userPoints;
            private String userGender;
            private String userCity;
            /**
             * The birthday is kept as text; nothing here parses it.
             */
            private String userBirthday;
            private String userSignature;
            /**
             * "审核中"、"通过"或"未通过"
             */
            private String reviewStatus;
            private String activityTitle;
            /**
             * The join time is text too, with no parsing here.
             */
            private String joinTime;
            /**
             * Named userExtraData rather than extraData, unlike the user part of
             * ActivityDetailBean.
             */
            private RongCloudExtraData userExtraData;

            public int getUserId() {
                return userId;
            }

            public int getActivityId() {
                return activityId;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getUsername() {
                return username;
            }

            public int getUserPoints() {
                return userPoints;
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

            public String getReviewStatus() {
                return reviewStatus;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public String getJoinTime() {
                return joinTime;
            }

            public RongCloudExtraData getUserExtraData() {
                return userExtraData;
            }
        }
    }
}
