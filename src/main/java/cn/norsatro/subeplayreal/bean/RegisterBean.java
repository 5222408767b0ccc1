/*
 * Answer to registration: just a status string and a message.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 注册-返回信息
 */
public class RegisterBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
