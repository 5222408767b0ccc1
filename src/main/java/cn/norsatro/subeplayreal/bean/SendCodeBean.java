/*
 * Answer to a verification-code request: only a status and a message.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 发送验证码-返回信息
 */
public class SendCodeBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
