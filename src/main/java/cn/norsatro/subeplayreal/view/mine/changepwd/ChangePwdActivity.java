/*
 * Change-password screen: reads the old and new password fields, builds a JSON body with the
 * stored user id, and passes it to the presenter. The presenter's answer arrives in
 * changePwdSuccess, which shows either the server message or an error toast. The back view
 * finishes the activity. onBindView only applies the status bar inset to the top layout.
 */
package cn.norsatro.subeplayreal.view.mine.changepwd;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.ChangePwdBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @Description: 账号与安全页面（修改密码）
 */
public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements ChangePwdContract.View {

    @BindView(R.id.change_pwd_relativelayout_show)
    RelativeLayout      change_pwd_relativelayout_show;
    @BindView(R.id.change_pwd_edt_old_pwd)
    TextInputEditText   change_pwd_edt_old_pwd;
    @BindView(R.id.change_pwd_edt_new_pwd)
    TextInputEditText   change_pwd_edt_new_pwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        //设置沉浸式状态栏效果
        WindowTopTransparent.showStatusBarHeight(change_pwd_relativelayout_show, getContext(), getActivity());
    }

    @Override
    protected void onBindData() {

    }

    @OnClick(
            {R.id.change_pwd_framelayout_back,
                    R.id.change_pwd_tv_sure_change})
    public void onClick(View view) {

        if (view.getId() == R.id.change_pwd_framelayout_back) {
            finish();
        } else if (view.getId() == R.id.change_pwd_tv_sure_change) {

            try {

                JSONObject jsonObject = new JSONObject();
                // The user id comes from SPUtils with "" as the default; String.valueOf turns
                // whatever type is stored into the string the server receives.
                jsonObject.put("userId", String.valueOf(SPUtils.get(this, Config.userId, "")));
                // requireNonNull throws if getText() returns null; the catch below handles that,
                // and no request is sent. Both passwords are trimmed, so "  abc " is sent as
                // "abc".
                jsonObject.put("oldPassword", Objects.requireNonNull(change_pwd_edt_old_pwd.getText()).toString().trim());
                jsonObject.put("newPassword", Objects.requireNonNull(change_pwd_edt_new_pwd.getText()).toString().trim());

                // The JSON text is sent as an application/json body in UTF-8, e.g.
                // {"userId":"7","oldPassword":"a","newPassword":"b"}.
                RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                getPresenter().changePwd(body);

            } catch (Exception e) {
                // Any failure while building the JSON or reading the fields is only printed, and
                // the click then has no visible effect.
                e.printStackTrace();
            }

        }

    }

    //---------------------------------------请求回调实现----------------------------------------------

    @Override
    public void changePwdSuccess(ChangePwdBean changePwdBean, String error) {
        // A null bean means the presenter's onError ran, and error holds the exception text.
        if (changePwdBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error);
            return;
        }

        // The request reached the server, but only a status equal to Config.SUCCESS counts as
        // success; any other status shows the server's message as an error toast.
        if (changePwdBean.getStatus().equals(Config.SUCCESS)) {

            showToast(changePwdBean.getMessage());

        } else {
            CommunalMethodUtil.showErrorToast(getContext(), changePwdBean.getMessage());
        }

    }

}
