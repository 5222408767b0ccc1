/*
 * Contact-customer-service screen with no requests or data: onBindView applies the status bar
 * inset to the top layout, onBindData is empty, and the only handled click is the back view, which
 * finishes the activity.
 */
package cn.norsatro.subeplayreal.view.mine.contactcustomerservice;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

/**
 * @Description: 我的页面（联系客服）
 */
public class ContactCustomerServiceActivity extends BaseActivity<ContactCustomerServicePresenter> implements ContactCustomerServiceContract.View {

    @BindView(R.id.contact_customer_service_relativelayout_show)
    RelativeLayout    contact_customer_service_relativelayout_show;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_customer_service;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {

        //设置沉浸式状态栏效果
        WindowTopTransparent.showStatusBarHeight(contact_customer_service_relativelayout_show, getContext(), getActivity());

    }

    @Override
    protected void onBindData() {

    }

    @OnClick(
            {R.id.contact_customer_service_framelayout_back})
    public void onClick(View view) {

        // The annotation lists only this id, so this branch catches every click that reaches
        // onClick.
        if (view.getId() == R.id.contact_customer_service_framelayout_back) {
            finish();
        }

    }

}
