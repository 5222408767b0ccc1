/*
 * Status text and message of the answer to editing or deleting an activity.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 编辑/删除活动-返回信息
 */
public class EditActivityBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
