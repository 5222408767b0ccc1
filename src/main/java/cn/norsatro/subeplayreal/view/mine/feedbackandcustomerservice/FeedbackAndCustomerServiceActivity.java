/*
 * A screen with three tap targets: back, help and feedback, and contact customer service.
 * getLayoutId names the layout for the base activity. onBindView adjusts the top panel for the
 * status bar. One click handler picks an action by view id. The presenter declares no requests, so
 * the screen loads no data.
 */
package cn.norsatro.subeplayreal.view.mine.feedbackandcustomerservice;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.mine.contactcustomerservice.ContactCustomerServiceActivity;
import cn.norsatro.subeplayreal.view.mine.feedback.HelpAndFeedbackActivity;

/**
 * 反馈与客户服务Activity
 */
public class FeedbackAndCustomerServiceActivity extends BaseActivity<FeedbackAndCustomerServicePresenter> implements FeedbackAndCustomerServiceContract.View {
    //主板局
    @BindView(R.id.feedback_and_customer_service_relativelayout_show)
    RelativeLayout feedback_and_customer_service_relativelayout_show;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_and_customer_service;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The panel field must already be bound here, or null reaches the status-bar helper along
        // with the context and activity.
        WindowTopTransparent.showStatusBarHeight(feedback_and_customer_service_relativelayout_show,getContext(),getActivity());
    }

    @Override
    protected void onBindData() {

    }

    /**
     * All three ids share this handler. An id added to the annotation without a matching branch
     * below is ignored.
     */
    @OnClick({R.id.feedback_and_customer_service_framelayout_back,
            R.id.feedback_and_customer_service_linearlayout_help_and_feedback,
            R.id.feedback_and_customer_service_linearlayout_contact_customer_service})
    public void onClick(View v) {
        if (v.getId() == R.id.feedback_and_customer_service_framelayout_back) {
            finish();
        }else if (v.getId() == R.id.feedback_and_customer_service_linearlayout_help_and_feedback) {
            openActivity(HelpAndFeedbackActivity.class);
        }else if (v.getId() == R.id.feedback_and_customer_service_linearlayout_contact_customer_service) {
            openActivity(ContactCustomerServiceActivity.class);
        }
    }
}
