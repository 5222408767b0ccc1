/*
 * Pairs the change-password view and presenter: the presenter takes a finished request body, and
 * the view gets the result through one callback carrying either a bean or an error string.
 */
package cn.norsatro.subeplayreal.view.mine.changepwd;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ChangePwdBean;

import okhttp3.RequestBody;

public class ChangePwdContract {

    /**
     * changePwdSuccess is called for failures too; then the bean is null and error is set.
     */
    interface View extends BaseView {

        //----------------------------------------------ChangePwd(修改密码)------------------------------------

        /**
         * 修改密码接口请求回调
         *
         * @param changePwdBean
         * @param error
         */
        void changePwdSuccess(ChangePwdBean changePwdBean, String error);

    }

    /**
     * Subclasses get the view type from BasePresenter<View>, so getView() returns this View.
     */
    abstract static class Presenter extends BasePresenter<View> {

        /**
         * 修改密码接口请求
         *
         * @param body
         */
        public abstract void changePwd(RequestBody body);

    }

}
