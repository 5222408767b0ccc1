/*
 * Collects what the user has published or joined: ongoing activities, ended activities, comments
 * and joined activities, each in its own list. The activity types form a chain. Ended activities
 * hold the base fields, joined activities add a maximum head count, and ongoing ones add publish
 * time and status on top of that. So an ongoing entry carries every field of the other two, and
 * code written for the base type also accepts the subtypes.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 我发布的/参加的内容-返回信息
 */
public class MinePublishContentBean {

    private String status;
    private List<ActivitiesDTO> activities;
    /**
     * Each of the four lists is independent. A missing key leaves its list null rather than empty,
     * so check it before iterating.
     */
    private List<EndedActivitiesDTO> ended_activities;
    private List<CommentsDTO> comments;
    private List<ParticipatedActivitiesDTO> participated_activities;

    public String getStatus() {
        return status;
    }

    public List<ActivitiesDTO> getActivities() {
        return activities;
    }

    public List<EndedActivitiesDTO> getEnded_activities() {
        return ended_activities;
    }

    public List<CommentsDTO> getComments() {
        return comments;
    }

    public List<ParticipatedActivitiesDTO> getParticipated_activities() {
        return participated_activities;
    }

    /**
     * 进行中的活动
     */
    public static class ActivitiesDTO extends ParticipatedActivitiesDTO {

        private String activityPublishTime;
        /**
         * Status arrives as a list of strings, not a single value; this class puts no limit on its
         * entries.
         */
        private List<String> activityStatus;

        public String getActivityPublishTime() {
            return activityPublishTime;
        }

        public List<String> getActivityStatus() {
            return activityStatus;
        }
    }

    /**
     * 已结束的活动
     */
    public static class EndedActivitiesDTO {

        /**
         * Boxed, so an absent id stays null; the comment id below is a primitive int and reads 0
         * instead.
         */
        private Integer activityId;
        private String activityTitle;
        private String activityDetails;
        private List<String> activityImages;
        private List<String> activityType;
        /**
         * Current count only. The maximum lives in the subclass, so a plain ended entry carries no
         * limit.
         */
        private int activityCurrentParticipants;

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
    }

    public static class CommentsDTO {

        /**
         * Primitive, so a missing comment id reads 0 rather than null.
         */
        private int commentId;
        private String commentTitle;
        private String commentContent;
        private List<String> commentImages;

        public int getCommentId() {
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
    }

    /**
     * 参加的活动
     */
    public static class ParticipatedActivitiesDTO extends EndedActivitiesDTO {

        /**
         * Primitive int, so a missing maximum reads 0. Compared with a current count of 3, that 0
         * would look already full, so check for 0 first.
         */
        private int activityMaxParticipants;

        public int getActivityMaxParticipants() {
            return activityMaxParticipants;
        }
    }
}
