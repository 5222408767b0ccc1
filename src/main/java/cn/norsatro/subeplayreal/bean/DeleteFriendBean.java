/*
 * Status text and message of the answer to deleting a friend.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 删除好友-返回信息
 */
public class DeleteFriendBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
