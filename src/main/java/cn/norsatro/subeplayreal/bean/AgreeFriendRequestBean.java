/*
 * Status text and message of the answer to accepting a friend request.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 同意好友申请-返回信息
 */
public class AgreeFriendRequestBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
