/*
 * Answer to publishing an activity: status, message and the resulting point change, which reads 0
 * if absent.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 发布活动-返回信息
 */
public class PublishActivityBean {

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
