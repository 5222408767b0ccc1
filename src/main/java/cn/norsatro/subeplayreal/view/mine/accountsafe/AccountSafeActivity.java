/*
 * Builds the account-safety screen. It pads its top layout for the status bar and reads the stored
 * phone number when data is bound. Clicks are routed three ways: back closes the screen, change
 * password opens ChangePwdActivity, and sign-out opens a confirmation dialog. Confirming clears
 * all stored preferences and then writes back the phone number and two flags. It then logs out of
 * RongCoreClient and finishes every activity through ActivityUtil. The phone number must be read
 * in onBindData before that clear, or it would be lost.
 */
package cn.norsatro.subeplayreal.view.mine.accountsafe;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.util.ActivityUtil;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.mine.changepwd.ChangePwdActivity;

import io.rong.imlib.RongCoreClient;

public class AccountSafeActivity extends BaseActivity<AccountSafePresenter> implements AccountSafeContract.View {

    @BindView(R.id.account_safe_relativelayout_show)
    RelativeLayout account_safe_relativelayout_show;

    private Dialog dialog_sign_out;
    /**
     * Cached at bind time so it can be written back after SPUtils.clear wipes the preferences in
     * the sign-out handler.
     */
    private String userPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(account_safe_relativelayout_show, getContext(), getActivity());
    }

    @Override
    protected void onBindData() {
        // String.valueOf turns the stored value into text, and the default "" is used when no
        // phone was saved.
        userPhone = String.valueOf(SPUtils.get(getContext(), Config.userPhone, ""));
    }

    @OnClick({R.id.account_safe_framelayout_back, R.id.account_safe_tv_change_password, R.id.account_safe_tv_sign_out})
    public void onClick(View view) {
        if (view.getId() == R.id.account_safe_framelayout_back) {
            finish();
        } else if (view.getId() == R.id.account_safe_tv_change_password) {
            openActivity(ChangePwdActivity.class);
        }
        //注销账户
        else if (view.getId() == R.id.account_safe_tv_sign_out) {
            dialogSignOut();
        }
    }

    private void dialogSignOut() {
        // The Dialog object is built once and reused, but its content view is inflated again on
        // every call, so the listeners below always attach to fresh views.
        if (dialog_sign_out == null) {
            dialog_sign_out = new Dialog(this, R.style.clockInDialog);
        }
        View view = View.inflate(this, R.layout.dialog_sign_out, null);
        dialog_sign_out.setContentView(view);
        dialog_sign_out.setCancelable(true);
        Window dialogWindow = dialog_sign_out.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width is the screen width less CommunalMethodUtil.dpToPx(this, 50). For example, if
            // that returns 150 on a 1080-pixel-wide screen, the dialog is 930 pixels wide.
            int width = metrics.widthPixels - CommunalMethodUtil.dpToPx(this, 50);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_sign_out.show();

        TextView tvCancel= view.findViewById(R.id.dialog_sign_out_tv_cancel);
        // Listeners are set after show() on the view just inflated, so they never point at an
        // earlier dialog's views.
        tvCancel.setOnClickListener(v -> dialog_sign_out.dismiss());
        TextView tvSure= view.findViewById(R.id.dialog_sign_out_tv_sure);
        tvSure.setOnClickListener(v -> {
            dialog_sign_out.dismiss();
            showToast("已提交注销请求，7天内未登录则自动注销。");

            // Clear comes first and the three puts follow; doing them in the other order would
            // erase the phone number and both flags again.
            SPUtils.clear(this);
            SPUtils.put(getContext(),Config.userPhone,userPhone);
            SPUtils.put(getContext(), Config.isFirstInput, "1");
            SPUtils.put(getContext(), Config.ifFirstAgree, "1");
            // The IM logout happens before finishAllActivity, so the session is closed while this
            // screen is still alive.
            RongCoreClient.getInstance().logout();
            ActivityUtil.getInstance().finishAllActivity();
        });
    }
}
