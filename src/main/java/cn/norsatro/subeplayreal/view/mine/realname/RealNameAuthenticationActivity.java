/*
 * A screen for submitting a real name and ID card number, and for showing the values saved after a
 * past verification. onBindData reads a stored flag and, when it is exactly "true", fills both
 * fields from stored values and shows an extra view. Submit checks that both trimmed fields are
 * non-empty, sends them with the stored user id as JSON through the presenter, and
 * realNameAuthenticationSuccess handles the reply. A verified reply writes the flag, the name and
 * the ID number back to storage and closes the screen, so the next visit starts in the filled
 * state.
 */
package cn.norsatro.subeplayreal.view.mine.realname;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.RealNameAuthenticationBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RealNameAuthenticationActivity extends BaseActivity<RealNameAuthenticationPresenter> implements RealNameAuthenticationContract.View {

    @BindView(R.id.real_name_authentication_relativelayout_show)
    RelativeLayout real_name_authentication_relativelayout_show;
    @BindView(R.id.real_name_authentication_edt_name)
    AppCompatEditText real_name_authentication_edt_name;
    @BindView(R.id.real_name_authentication_edt_id_card)
    AppCompatEditText real_name_authentication_edt_id_card;
    @BindView(R.id.real_name_authentication_view)
    View real_name_authentication_view;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(real_name_authentication_relativelayout_show, getContext(), getActivity());
    }

    @Override
    protected void onBindData() {
        // The default is an empty string, so a user who never verified takes the hidden branch
        // below.
        String isRealName = (String) SPUtils.get(getContext(), Config.isRealName, "");
        // Only the exact text "true" counts as verified; "false", "" or any other value hides the
        // view.
        if (isRealName == null || !isRealName.equals("true")) {
            real_name_authentication_view.setVisibility(View.GONE);
        } else {
            // String.valueOf turns whatever the store returns into text, so a missing entry shows
            // the empty default.
            real_name_authentication_edt_name.setText(String.valueOf(SPUtils.get(getContext(), Config.realName, "")));
            real_name_authentication_edt_id_card.setText(String.valueOf(SPUtils.get(getContext(), Config.realIdCard, "")));
            real_name_authentication_view.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.real_name_authentication_framelayout_back, R.id.real_name_authentication_tv_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.real_name_authentication_framelayout_back) { //返回
            finish();
        } else if (view.getId() == R.id.real_name_authentication_tv_submit) { //提交
            // Trimming makes a field holding only spaces count as empty, so "  " shows the prompt
            // and nothing is sent.
            if (TextUtils.isEmpty(Objects.requireNonNull(real_name_authentication_edt_name.getText()).toString().trim())) {
                showToast("请输入真实姓名");
            } else if (TextUtils.isEmpty(Objects.requireNonNull(real_name_authentication_edt_id_card.getText()).toString().trim())) {
                showToast("请输入身份证号码");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));
                    jsonObject.put("name", Objects.requireNonNull(real_name_authentication_edt_name.getText().toString().trim()));
                    jsonObject.put("id_card_no", Objects.requireNonNull(real_name_authentication_edt_id_card.getText()).toString().trim());
                    // The body is JSON with userid, name and id_card_no, for example
                    // {"userid":"42","name":"A","id_card_no":"123"}; the reply arrives later
                    // through realNameAuthenticationSuccess.
                    getPresenter().realNameAuthentication(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                } catch (Exception e) {
                    // If building the body throws, the stack trace is printed, no request goes out
                    // and the user sees no message.
                    e.printStackTrace();
                }
            }
        }
    }

    //实名认证
    @Override
    public void realNameAuthenticationSuccess(RealNameAuthenticationBean realNameAuthenticationBean, String error) {
        // A null bean means the presenter's request failed, and error then holds that exception's
        // text.
        if (realNameAuthenticationBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error);
        } else {
            // A status other than Config.SUCCESS shows the server message as an error and leaves
            // the screen open.
            if (realNameAuthenticationBean.getStatus().equals(Config.SUCCESS)) {
                showToast(realNameAuthenticationBean.getMessage());
                // When verified is false, the server message is still shown but nothing is saved
                // and the screen stays open for another try.
                if (realNameAuthenticationBean.getData().getVerified()) {
                    // Saving the boolean as text stores "true", which is the exact value
                    // onBindData tests on the next visit.
                    SPUtils.put(getContext(), Config.isRealName, String.valueOf(realNameAuthenticationBean.getData().getVerified()));
                    SPUtils.put(getContext(), Config.realName, Objects.requireNonNull(real_name_authentication_edt_name.getText()).toString().trim());
                    // The name comes from the edit field, while the ID number comes from the
                    // server reply rather than from what was typed.
                    SPUtils.put(getContext(), Config.realIdCard, realNameAuthenticationBean.getData().getIdCardNo());
                    finish();
                }
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), realNameAuthenticationBean.getMessage());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }
}
