/*
 * Runs the phone registration screen. The user enters a phone number, asks for a code, picks an
 * identity, ticks the agreement and submits. Asking for a code makes a random code on the device
 * and keeps it in registerCode. It then starts a 60-second countdown on the send button and posts
 * the phone and the code through the presenter. Submitting checks the typed code against
 * registerCode before it posts the registration. The presenter replies through sendCodeSuccess and
 * registerUserSuccess, each with either a response bean and a null error or a null bean and an
 * error text.
 */
package cn.norsatro.subeplayreal.view.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.RegisterBean;
import cn.norsatro.subeplayreal.bean.SendCodeBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.CountDownHelper;
import cn.norsatro.subeplayreal.util.JudgePhoneNumberUtil;
import cn.norsatro.subeplayreal.util.RandomCodeUtil;
import cn.norsatro.subeplayreal.util.StrokeTextView;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.login.LoginActivity;
import cn.norsatro.subeplayreal.view.privacy.PrivacyActivity;
import cn.norsatro.subeplayreal.view.usermanual.UserManualActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The presenter type is given to BaseActivity, and the class receives the results of the
 * presenter's two requests through the RegisterContract.View callbacks.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.register_edt_phone)
    TextInputEditText register_edt_phone;
    @BindView(R.id.register_edt_code)
    TextInputEditText register_edt_code;
    @BindView(R.id.register_tv_send_code)
    StrokeTextView register_tv_send_code;
    @BindView(R.id.register_checkbox_useragreement)
    CheckBox register_checkbox_useragreement;
    @BindView(R.id.register_linearlayout_personage)
    LinearLayout register_linearlayout_personage;
    @BindView(R.id.register_linearlayout_merchant)
    LinearLayout register_linearlayout_merchant;
    /**
     * Set up with 60 000 ms in onBindData, destroyed when a countdown finishes and again in
     * onDestroy.
     */
    private CountDownHelper mCountDownHelper;
    /**
     * Code made by the last send that passed validation; it is null until then, and toRegister
     * refuses to go on while it is null or differs from the typed code.
     */
    private String registerCode;
    /**
     * Chosen identity: "0" after tapping the ordinary-person panel, "1" after tapping the merchant
     * panel, null until either is tapped.
     */
    private String status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        //使状态栏透明
        WindowTopTransparent.showWindowTopTrans(getActivity());
    }

    @Override
    protected void onBindData() {
        // 60 * 1000 gives 60 000 ms, so the send button waits 60 seconds between sends.
        mCountDownHelper = new CountDownHelper(60 * 1000);
        mCountDownHelper.startCompute();
    }


    @Override
    public void sendCodeSuccess(SendCodeBean data, String error) {
        // A null bean comes from the presenter's onError, with e.toString() as the error, so the
        // button is made clickable again to allow a retry.
        if (data==null){
            register_tv_send_code.setClickable(true);
            CommunalMethodUtil.showErrorToast(getContext(),error);
        }else{
            // On success the button stays unclickable; the countdown's finish callback turns it
            // back on.
            if (data.getStatus().equals(Config.SUCCESS)){
                showToast(data.getMessage());
            }else{
                // The server answered but refused, so the button is turned back on and the
                // server's message is shown.
                register_tv_send_code.setClickable(true);
                CommunalMethodUtil.showErrorToast(getContext(),data.getMessage());
            }
        }
    }

    @Override
    public void registerUserSuccess(RegisterBean data, String error) {
        if (data==null){
            CommunalMethodUtil.showErrorToast(getContext(),error);
        }else{
            if (data.getStatus().equals(Config.SUCCESS)){
                showToast(data.getMessage());
                // Opening login and then finishing means Back does not return to the filled form.
                openActivity(LoginActivity.class);
                finish();
            }else{
                CommunalMethodUtil.showErrorToast(getContext(),data.getMessage());
            }
        }
    }


    @OnClick({R.id.register_tv_send_code, R.id.register_tv_user_manual, R.id.register_tv_privacy_agreement,
    R.id.register_tv_register,R.id.register_linearlayout_merchant,R.id.register_linearlayout_personage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_tv_send_code:
                // The phone text is trimmed before both checks: empty input shows the empty-number
                // toast, a number rejected by JudgePhoneNumberUtil shows the wrong-number toast,
                // and in neither case is a code made or sent.
                if (!TextUtils.isEmpty(Objects.requireNonNull(register_edt_phone.getText()).toString().trim())) {
                    boolean showPhoneNumber = JudgePhoneNumberUtil.showPhoneNumber(register_edt_phone.getText().toString().trim());
                    if (showPhoneNumber) {
                        try {
                            //发送网络请求验证码
                            register_tv_send_code.setClickable(false);
                            //倒计时
                            mCountDownHelper.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
                                @Override
                                public void countDown(String time) {
                                    register_tv_send_code.setText(String.format(getResources().getString(R.string.second), time));
                                }

                                @Override
                                public void countDownFinish() {
                                    mCountDownHelper.destroy();
                                    //发送一个标记然后关闭
                                    Handler handler = new Handler(Looper.getMainLooper(), msg -> {
                                        register_tv_send_code.setClickable(true);
                                        register_tv_send_code.setText(R.string.send_code);
                                        return false;
                                    });
                                    handler.sendEmptyMessageDelayed(0, 0);
                                }

                                @Override
                                public void isFinishCountDown(Boolean isFinish) {
                                    // Whatever flag arrives, this callback only keeps the button
                                    // unclickable.
                                    register_tv_send_code.setClickable(false);
                                }
                            });

                            mCountDownHelper.startCompute();
                            // Each send replaces the earlier code, so toRegister accepts only the
                            // code from the latest send.
                            registerCode = RandomCodeUtil.getInstance().createCode();
                            JSONObject object = new JSONObject();
                            object.put("userPhone", register_edt_phone.getText());
                            object.put("userCode", registerCode);
                            // The body holds the phone and the generated code and is sent as UTF-8
                            // application/json.
                            getPresenter().sendCode(RequestBody.create(object.toString(), MediaType.parse("application/json; charset=utf-8")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("请输入正确的手机号码");
                    }
                } else {
                    showToast("手机号码不能为空");
                }
                break;
            case R.id.register_linearlayout_personage://普通人
                // The tapped panel gets the black drawable and the other gets the red one; status
                // records which panel it was.
                register_linearlayout_personage.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_black_3c_90));
                register_linearlayout_merchant.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_red_4d_90));

                status="0";
                break;
            case R.id.register_linearlayout_merchant://商家
                register_linearlayout_personage.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_red_4d_90));
                register_linearlayout_merchant.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_black_3c_90));
                status="1";
                break;
            //用户手册
            case R.id.register_tv_user_manual:
                openActivity(UserManualActivity.class);
                break;
            //隐私协议
            case R.id.register_tv_privacy_agreement:
                openActivity(PrivacyActivity.class);
                break;
            //注册
            case R.id.register_tv_register:
                toRegister();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onBindData has created the helper.
        if (mCountDownHelper != null) {
            mCountDownHelper.destroy();
        }

    }

    /**
     * 验证
     * 注册
     */
    private void toRegister() {
        // The checks run in order and stop at the first one that fails, each with its own toast:
        // agreement ticked, phone present, phone valid, code present, code equal to registerCode,
        // identity chosen, identity not merchant.
        if (register_checkbox_useragreement.isChecked()) {
            if (TextUtils.isEmpty(Objects.requireNonNull(register_edt_phone.getText()).toString().trim())) {
                showToast("请输入手机号码");
                return;
            }

            boolean showPhoneNumber = JudgePhoneNumberUtil.showPhoneNumber(register_edt_phone.getText().toString().trim());
            if (!showPhoneNumber) {
                showToast("请输入正确的手机号码");
                return;
            }

            if (TextUtils.isEmpty(Objects.requireNonNull(register_edt_code.getText()).toString().trim())) {
                showToast("请输入验证码");
                return;
            }

            String code = register_edt_code.getText().toString().trim();
            // Both sides are trimmed input against the stored string, and the comparison is exact
            // and case-sensitive.
            if (registerCode == null || !registerCode.equals(code)) {
                showToast("验证码错误,请输入正确验证码");
                return;
            }

            if (TextUtils.isEmpty(status)) {
                showToast("请选择身份信息");
                return;
            }
            //商家功能暂未开发
            if (status.equals("1")){
                showToast("暂未开放商家功能");
                return;
            }

            try {
                JSONObject object = new JSONObject();
                // The body carries GenToken "1", the phone text, and the identity status under the
                // key userCode.
                object.put("GenToken", "1");
                object.put("userPhone", register_edt_phone.getText());
                object.put("userCode", status);
                getPresenter().registerUser(RequestBody.create(object.toString(), MediaType.parse("application/json; charset=utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast("请阅读并勾选用户协议和隐私政策");
        }
    }

}
