package cn.norsatro.subeplayreal.bean;

/**
 * 检查手机号是否注册(自动登录)-返回信息: the same answer as the phone login.
 */
public class CheckPhoneRegisterBean extends LoginAppBean {
}
