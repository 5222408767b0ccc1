/*
 * Answer to submitting a report: a status string and a message.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 举报-返回信息
 */
public class ReportContentBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
