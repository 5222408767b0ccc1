/*
 * Answer to approving or refusing an activity participant: a status and a message, plus two texts,
 * one for the reviewer and one for the participant.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 同意或拒绝用户参与活动-返回信息
 */
public class AgreeOrDisagreeUserBean {

    private String status;
    private String message;
    /**
     * 给审核人看的提示
     */
    private String userMessage;
    /**
     * 发给参与者的消息
     */
    private String participantMessage;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getParticipantMessage() {
        return participantMessage;
    }
}
