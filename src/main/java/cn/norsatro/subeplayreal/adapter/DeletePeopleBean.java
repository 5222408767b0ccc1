/*
 * Status text and message of the answer to removing an activity participant.
 */
package cn.norsatro.subeplayreal.adapter;

/**
 * 移除活动参与者-返回信息
 */
public class DeletePeopleBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
