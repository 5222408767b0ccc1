/*
 * Pairs the login screen's two network calls with their callbacks. The presenter takes a prepared
 * JSON request body for each call. The view receives either a response bean with null error text,
 * or a null bean with error text.
 */
package cn.norsatro.subeplayreal.view.login;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.LoginAppBean;
import cn.norsatro.subeplayreal.bean.SendCodeBean;

import okhttp3.RequestBody;

/**
 * 用户登录界面
 */
public class LoginContract {
    interface View extends BaseView {
        /**
         * 发送验证码接口回调
         */
        void sendCodeSuccess(final SendCodeBean sendCodeBean, String errorInfo);

        /**
         * 登录接口回调
         */
        void loginAppSuccess(final LoginAppBean loginAppBean, String errorInfo);

    }

    abstract static class Presenter extends BasePresenter<View> {
        /**
         * 发送验证码接口
         */
        public abstract void sendCode(RequestBody body);

        /**
         * 登录接口
         */
        public abstract void loginApp(RequestBody body);

    }
}
