/*
 * Answer to a nearby activity list request: a status text and a list of activity summaries. Each
 * summary holds the title, details, pictures, types, participant counts, and the publisher's
 * avatar, nickname and signature.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 附近活动列表-返回信息
 */
public class ActivityListBean {

    private String status;
    /**
     * Stays null when never assigned; it is not replaced by an empty list here.
     */
    private List<DataDTO> data;

    public String getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * The Integer ids stay null when never assigned, while the int counts read 0.
         */
        private Integer activityId;
        private String activityTitle;
        private String activityDetails;
        private List<String> activityImages;
        private List<String> activityType;
        private int activityCurrentParticipants;
        private int activityMaxParticipants;
        private Integer publisherId;
        private String publisherAvatar;
        private String publisherNickname;
        /**
         * The signature appears only in this summary, not in the activity part of
         * ActivityDetailBean.
         */
        private String publisherSignature;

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

        public List<String> getActivityType() {
            return activityType;
        }

        public int getActivityCurrentParticipants() {
            return activityCurrentParticipants;
        }

        /**
         * The only setter in this file, so the current participant count is the one field a holder
         * of an item can change in place.
         */
        public void setActivityCurrentParticipants(int activityCurrentParticipants) {
            this.activityCurrentParticipants = activityCurrentParticipants;
        }

        public int getActivityMaxParticipants() {
            return activityMaxParticipants;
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

        public String getPublisherSignature() {
            return publisherSignature;
        }
    }
}
