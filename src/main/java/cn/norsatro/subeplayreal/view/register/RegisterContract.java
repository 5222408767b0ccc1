/*
 * Declares the register screen's contract: the view callbacks that report results, and the
 * presenter actions that send the code request and the register request.
 */
package cn.norsatro.subeplayreal.view.register;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.RegisterBean;
import cn.norsatro.subeplayreal.bean.SendCodeBean;

import okhttp3.RequestBody;

public class RegisterContract {
    /**
     * Each callback receives either a response bean with a null error, or null with an error text.
     */
    interface View extends BaseView {
        //发送验证码
        void sendCodeSuccess(SendCodeBean data, String error);

        //注册
        void registerUserSuccess(RegisterBean data, String error);

    }

    abstract static class Presenter extends BasePresenter<View> {
        public abstract void sendCode(RequestBody requestBody);
        public abstract void registerUser(RequestBody requestBody);


    }
}
