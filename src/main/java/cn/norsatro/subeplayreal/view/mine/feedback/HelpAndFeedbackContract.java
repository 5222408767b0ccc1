/*
 * Pairs the feedback view and presenter: the presenter takes a finished request body, and the view
 * gets the outcome through one callback carrying either a bean or an error string.
 */
package cn.norsatro.subeplayreal.view.mine.feedback;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.FeedbackBean;

import okhttp3.RequestBody;

public class HelpAndFeedbackContract {

    /**
     * showFeedbackSuccess is also called on failure, with a null bean and a non-null error.
     */
    interface View extends BaseView {

        //----------------------------------------------Feedback(意见反馈)------------------------------------

        /**
         * 意见反馈接口请求回调
         *
         * @param feedbackBean
         * @param error
         */
        void showFeedbackSuccess(FeedbackBean feedbackBean, String error);

    }

    /**
     * BasePresenter<View> ties subclasses to this View, so getView() returns it.
     */
    abstract static class Presenter extends BasePresenter<View> {

        /**
         * 意见反馈接口请求
         *
         * @param body
         */
        public abstract void showFeedback(RequestBody body);

    }

}
