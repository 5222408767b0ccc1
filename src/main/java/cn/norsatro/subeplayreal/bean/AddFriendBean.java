/*
 * Answer to sending a friend request: a status text, a message and the points change as an int.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 发送好友申请-返回信息
 */
public class AddFriendBean {

    private String status;
    private String message;
    private int pointsChange;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getPointsChange() {
        return pointsChange;
    }
}
