/*
 * Defines the two sides of the real-name check: the presenter takes a ready request body, and the
 * view receives either a parsed reply or an error text.
 */
package cn.norsatro.subeplayreal.view.mine.realname;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.RealNameAuthenticationBean;

import okhttp3.RequestBody;

public class RealNameAuthenticationContract {

    /**
     * Implementations get the reply with a null error on success, or a null bean with the error
     * text on failure.
     */
    interface View extends BaseView{
        //实名认证
        void realNameAuthenticationSuccess(RealNameAuthenticationBean realNameAuthenticationBean, String error);

    }

    /**
     * Takes the fully built request body, so building the JSON is the caller's job.
     */
    abstract static class Presenter extends BasePresenter<View> {
        //实名认证
        public abstract void realNameAuthentication(RequestBody requestBody);
    }
}
