/*
 * Status text and message of the answer to posting a follow-up review.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 跟评-返回信息
 */
public class FollowUpReviewBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
