/*
 * The splash screen's presenter and view contract: the presenter sends the phone-registration
 * check, and the view receives its result, which is null when the request fails.
 */
package cn.norsatro.subeplayreal.view.splash;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.CheckPhoneRegisterBean;

import okhttp3.RequestBody;

public class SplashContract {

    abstract static class Presenter extends BasePresenter<View> {
        public abstract void checkPhoneRegister(RequestBody body);
    }

    interface View extends BaseView {
        void checkPhoneRegisterSuccess(CheckPhoneRegisterBean checkPhoneRegisterBean);
    }
}
