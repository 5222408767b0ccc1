/*
 * Status text and message of the answer to deleting a review.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 删除评论-返回信息
 */
public class EditReviewBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
