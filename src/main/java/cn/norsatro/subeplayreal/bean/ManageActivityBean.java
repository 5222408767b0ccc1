/*
 * Holds the participant list of one activity: a status plus a data object wrapping the list.
 * Callers go through getData().getParticipants() and must check both steps for null. Each
 * participant row repeats the activity id and carries that user's public profile fields.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 活动参与者列表-返回信息
 */
public class ManageActivityBean {

    private String status;
    private DataDTO data;

    public String getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<ParticipantsDTO> participants;

        public List<ParticipantsDTO> getParticipants() {
            return participants;
        }

        public static class ParticipantsDTO {

            /**
             * Boxed Integers, so a missing activity or user id stays null instead of 0. Unboxing
             * either without a check throws NullPointerException.
             */
            private Integer activityId;
            private Integer userId;
            private String userAvatarUrl;
            private String username;
            /**
             * Primitive, so missing points read 0.
             */
            private int userPoints;
            private String userGender;
            private String userCity;
            /**
             * Birthday stays raw text; nothing here turns it into a date or an age.
             */
            private String userBirthday;
            private String userSignature;

            public Integer getActivityId() {
                return activityId;
            }

            public Integer getUserId() {
                return userId;
            }

            public String getUserAvatarUrl() {
                return userAvatarUrl;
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
        }
    }
}
