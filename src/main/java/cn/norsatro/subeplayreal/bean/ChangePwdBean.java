/*
 * Status text and message of the answer to changing the password.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 修改密码-返回信息
 */
public class ChangePwdBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
