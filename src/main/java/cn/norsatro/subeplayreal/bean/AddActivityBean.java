/*
 * Status text and message of the answer to joining an activity.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 参加活动-返回信息
 */
public class AddActivityBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
