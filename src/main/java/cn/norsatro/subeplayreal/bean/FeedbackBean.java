/*
 * Status text and message of the answer to sending feedback.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 意见反馈-返回信息
 */
public class FeedbackBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
