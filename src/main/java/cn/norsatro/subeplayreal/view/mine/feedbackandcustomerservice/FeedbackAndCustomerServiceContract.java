/*
 * Pairs an empty view interface with an empty abstract presenter typed to it, since this screen
 * sends no requests.
 */
package cn.norsatro.subeplayreal.view.mine.feedbackandcustomerservice;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;

/**
 * 反馈与客户服务Contract
 */
public class FeedbackAndCustomerServiceContract {
    interface View extends BaseView {
    }

    abstract static class Presenter extends BasePresenter<View> {
    }
}
