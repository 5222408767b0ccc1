package cn.norsatro.subeplayreal.view.mine.feedbackandcustomerservice;

/**
 * 反馈与客户服务Presenter
 */
public class FeedbackAndCustomerServicePresenter extends FeedbackAndCustomerServiceContract.Presenter {
}
