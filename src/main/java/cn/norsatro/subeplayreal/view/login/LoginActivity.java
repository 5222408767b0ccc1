/*
 * Drives a phone-number login: the user enters a number, requests a code, types it back, and the
 * activity compares the typed code with the one it generated itself before asking the presenter to
 * log in. The send-code button is locked while CountDownHelper ticks, and it is unlocked when the
 * countdown ends, when register is tapped, or when the send-code reply fails. A successful login
 * reply is copied field by field into SPUtils. A one-shot location fix then stores either its
 * result or fixed fallback values before MainActivity opens and this activity finishes. The
 * loginCode field is the state that links the send-code step to toLogin.
 */
package cn.norsatro.subeplayreal.view.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.LoginAppBean;
import cn.norsatro.subeplayreal.bean.SendCodeBean;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.CountDownHelper;
import cn.norsatro.subeplayreal.util.JudgePhoneNumberUtil;
import cn.norsatro.subeplayreal.util.RandomCodeUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.StrokeTextView;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.privacy.PrivacyActivity;
import cn.norsatro.subeplayreal.view.register.RegisterActivity;
import cn.norsatro.subeplayreal.view.usermanual.UserManualActivity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    //手机号码输入框
    @BindView(R.id.login_edt_phone)
    TextInputEditText login_edt_phone;
    //验证码输入框
    @BindView(R.id.login_edt_code)
    TextInputEditText login_edt_code;
    //发送验证码按钮
    @BindView(R.id.login_tv_send_code)
    StrokeTextView login_tv_send_code;
    //用户协议和隐私
    @BindView(R.id.login_checkbox_useragreement)
    CheckBox login_checkbox_useragreement;
    //倒计时
    private CountDownHelper mCountDownHelper;
    //验证码
    private String loginCode;

    //权限申请开始
    private static final int PERMISSIONS_RESULT_CODE_13 = 13;
    /**
     * Request code used below API 33; onRequestPermissionsResult compares against it and
     * PERMISSIONS_RESULT_CODE_13 to pick its branch.
     */
    private static final int PERMISSIONS_RESULT_CODE = 10;
    /**
     * Used below TIRAMISU (API 33), where storage access is still requested through the read and
     * write external storage permissions.
     */
    private final String[] permissionsLessThan13 = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Used from TIRAMISU (API 33) on, where READ_MEDIA_IMAGES and POST_NOTIFICATIONS take the
     * place of the two storage permissions.
     */
    private final String[] permissionsMoreThan13 = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS
    };
    //需要检测的权限
    private List<String> permissionList;
    //权限申请结束

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * One 60 000 ms helper is created here and lives for the whole activity; the send-code branch
     * reuses it, and onDestroy releases it.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        //初始化倒计时
        mCountDownHelper = new CountDownHelper(60 * 1000);
        // Started once at bind time; each later send-code tap sets a fresh listener on the same
        // instance and calls startCompute again.
        mCountDownHelper.startCompute();
    }

    /**
     * Pre-fills the phone field with the last stored user phone; with nothing stored, the default
     * "" leaves the field empty.
     */
    @Override
    protected void onBindData() {
        //初始化数据
        login_edt_phone.setText(String.valueOf(SPUtils.get(getContext(), Config.userPhone, "")));

    }

    /**
     * One handler for five views, dispatched by view id; each view is wired to this method with a
     * debouncing click listener.
     */
    @OnClick({R.id.login_tv_send_code, R.id.login_tv_login, R.id.login_tv_user_manual, R.id.login_tv_privacy_agreement, R.id.login_tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_send_code://获取验证码
                try {
                    // requireNonNull throws if the field has no Editable; the catch below absorbs
                    // that, so the tap then does nothing.
                    if (TextUtils.isEmpty(Objects.requireNonNull(login_edt_phone.getText()).toString().trim())) {
                        showToast("手机号码不能为空");
                    } else {
                        // Only a number that passes this format check starts the countdown and the
                        // network request; anything else just shows a toast.
                        if (JudgePhoneNumberUtil.showPhoneNumber(login_edt_phone.getText().toString().trim())) {
                            // Locked before the request so a second tap cannot restart the
                            // countdown or replace loginCode; sendCodeSuccess unlocks it when the
                            // request fails.
                            login_tv_send_code.setClickable(false);
                            mCountDownHelper.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
                                @Override
                                public void countDown(String second) {
                                    // The remaining seconds from the helper are substituted into
                                    // the R.string.second format string.
                                    login_tv_send_code.setText(String.format(getResources().getString(R.string.second), second));
                                }

                                @Override
                                public void countDownFinish() {
                                    // The helper is destroyed when the countdown ends; the next
                                    // send-code tap sets a new listener and calls startCompute on
                                    // the same instance.
                                    mCountDownHelper.destroy();
                                    // Posting through a main-looper Handler with zero delay makes
                                    // the button reset run on the UI thread, whichever thread
                                    // countDownFinish is called on.
                                    new Handler(Looper.getMainLooper(), new Handler.Callback() {
                                        @Override
                                        public boolean handleMessage(@NonNull Message msg) {
                                            login_tv_send_code.setClickable(true);
                                            login_tv_send_code.setText(R.string.send_code);
                                            return false;
                                        }
                                    }).sendEmptyMessageDelayed(0, 0);
                                }

                                @Override
                                public void isFinishCountDown(Boolean isFinishCount) {
                                    // While the helper reports a running countdown, the button
                                    // stays locked.
                                    login_tv_send_code.setClickable(false);
                                }
                            });
                            mCountDownHelper.startCompute();
                            //获取验证码
                            loginCode = RandomCodeUtil.getInstance().createCode();
                            //请求接口获取验证码
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userPhone", login_edt_phone.getText().toString().trim());
                            // The locally created code is stored in loginCode and sent in the
                            // body, so toLogin can check the typed code without another request.
                            jsonObject.put("userCode", loginCode);
                            // OkHttp's create(content, mediaType) order; the body is plain UTF-8
                            // JSON holding the two fields above.
                            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                            getPresenter().sendCode(body);
                        } else {
                            showToast("请输入正确的手机号码");
                        }
                    }
                } catch (Exception e) {
                    // A JSONException from put or a null Editable ends here; only the stack trace
                    // is printed.
                    e.printStackTrace();
                }
                break;
            case R.id.login_tv_login://登录
                toLogin();
                break;
            case R.id.login_tv_user_manual://使用说明
                openActivity(UserManualActivity.class);
                break;
            case R.id.login_tv_privacy_agreement:
                openActivity(PrivacyActivity.class);
                break;
            case R.id.login_tv_register://注册
                openActivity(RegisterActivity.class);
                // Clearing both fields, resetting the button and nulling loginCode means a code
                // requested earlier can no longer pass toLogin, because equals(null) is false.
                login_edt_phone.setText(null);
                login_edt_code.setText(null);
                login_tv_send_code.setClickable(true);
                login_tv_send_code.setText(R.string.send_code);
                loginCode = null;
                // Stops the running countdown so no listener callback rewrites the button text
                // after this reset.
                mCountDownHelper.destroy();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks are needed because the location client exists only after a successful login
        // has reached showLocationInfo.
        if (mCountDownHelper != null) {
            mCountDownHelper.destroy();
        }
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
        }
    }

    /**
     * Collects the permissions not yet granted for the running SDK level and requests them all in
     * one call, or goes straight to toLogin when none are missing; the request code records which
     * list was used.
     */
    private void checkPermission() {
        try {
            if (permissionList != null) {
                permissionList.clear();
            }
            // The list is rebuilt on every call, because onRequestPermissionsResult can call this
            // method again.
            permissionList = new ArrayList<>();

            //权限申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : permissionsMoreThan13) {
                    if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        //当前没有申请该权限
                        permissionList.add(permission);
                    }
                }
            } else {
                for (String permission : permissionsLessThan13) {
                    if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        //当前没有申请该权限
                        permissionList.add(permission);
                    }
                }
            }

            //判断集合
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Example: on API 34 with only CAMERA and POST_NOTIFICATIONS missing, the list
                // holds those two and is requested with code 13.
                if (!permissionList.isEmpty()) {
                    ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[0]), PERMISSIONS_RESULT_CODE_13);
                } else {
                    toLogin();
                }
            } else {
                if (!permissionList.isEmpty()) {
                    ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[0]), PERMISSIONS_RESULT_CODE);
                } else {
                    toLogin();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first denied permission decides the outcome: if a rationale should be shown, the
     * permissions are requested again; otherwise the user is told to grant them by hand. Login
     * continues only when every result is granted. An empty grantResults array skips the loop and
     * also reaches toLogin.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_RESULT_CODE) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // shouldShowRequestPermissionRationale is false once the user has blocked
                    // further prompts, so re-requesting would not show a dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        //没勾选禁止提示，继续申请，
                        checkPermission();
                    } else {
                        //勾选禁止提示,手动开启权限
                        AppLog.e("请手动开启权限来进行登录");
                        showToast("请手动开启权限来进行登录");
                    }
                    // Returning after the first denial gives one re-request or one message per
                    // result, and keeps toLogin from running.
                    return;
                }
            }
            //登录
            toLogin();
        } else if (requestCode == PERMISSIONS_RESULT_CODE_13) {
            // Same logic as the branch above, but a permanent denial is only logged and no toast
            // is shown.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        //没勾选禁止提示，继续申请，
                        checkPermission();
                    } else {
                        //勾选禁止提示,手动开启权限
                        AppLog.e("请手动开启权限来进行登录");
                    }
                    return;
                }
            }
            //登录
            toLogin();
        }
    }

    /**
     * 登录
     */
    private void toLogin() {
        // Checks run in a fixed order (agreement box, phone present, phone format, code present,
        // code matches loginCode), and the first failure shows its own toast. Example: valid
        // phone, typed "1234", loginCode null because no code was requested, so the result is the
        // wrong-code toast.
        if (login_checkbox_useragreement.isChecked()) {
            if (TextUtils.isEmpty(Objects.requireNonNull(login_edt_phone.getText()).toString().trim())) {
                showToast("请输入手机号码");
            } else {
                if (JudgePhoneNumberUtil.showPhoneNumber(login_edt_phone.getText().toString().trim())) {
                    if (TextUtils.isEmpty(Objects.requireNonNull(login_edt_code.getText()).toString().trim())) {
                        showToast("请输入验证码");
                    } else {
                        // The typed code is compared with loginCode; a null loginCode never
                        // matches.
                        if (login_edt_code.getText().toString().trim().equals(loginCode)) {
                            try {
                                //进行登录 请求登录的接口
                                JSONObject jsonObject = new JSONObject();
                                // Only the phone is sent, because the code has already been
                                // checked locally.
                                jsonObject.put("userPhone", login_edt_phone.getText().toString().trim());
                                RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                                getPresenter().loginApp(body);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("验证码错误,请输入正确验证码");
                        }
                    }
                } else {
                    showToast("请输入正确的手机号码");
                }
            }
        } else {
            showToast("请阅读并勾选用户协议和隐私政策");
        }
    }


    /**
     * 发送验证码回调
     */
    @Override
    public void sendCodeSuccess(SendCodeBean sendCodeBean, String errorInfo) {
        // A null bean means the presenter's onError ran and errorInfo holds the throwable text.
        // Both failure paths re-enable the button for a retry. On success the button stays locked
        // until the countdown finishes.
        if (sendCodeBean == null) {
            login_tv_send_code.setClickable(true);
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (sendCodeBean.getStatus().equals(Config.SUCCESS)) {
                showToast(sendCodeBean.getMessage());
            } else {
                login_tv_send_code.setClickable(true);
                CommunalMethodUtil.showErrorToast(getContext(), sendCodeBean.getMessage());
            }
        }
    }

    /**
     * 用户登录回调
     */
    @Override
    public void loginAppSuccess(LoginAppBean loginAppBean, String errorInfo) {
        // A null bean means a request error. A success status with getExists false shows the
        // server message and stays on this screen. Only an existing user is stored and sent on.
        if (loginAppBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (loginAppBean.getStatus().equals(Config.SUCCESS)) {
                if (loginAppBean.getExists()) {
                    // Everything is stored as a string; numeric fields go through String.valueOf,
                    // so a user id of 12 is stored as "12".
                    SPUtils.put(this, Config.isLogin, "1");
                    SPUtils.put(this, Config.userId, String.valueOf(loginAppBean.getData().getUserid()));
                    SPUtils.put(this, Config.userPhone, loginAppBean.getData().getUserPhone());
                    SPUtils.put(this, Config.userName, loginAppBean.getData().getUsername());
                    SPUtils.put(this, Config.userAvatarUrl, loginAppBean.getData().getUserAvatarUrl());
                    SPUtils.put(this, Config.userGender, loginAppBean.getData().getUserGender());
                    SPUtils.put(this, Config.userSignature, loginAppBean.getData().getUserSignature());
                    SPUtils.put(this, Config.userLikes, String.valueOf(loginAppBean.getData().getUserLikes()));
                    SPUtils.put(this, Config.userFollowers, String.valueOf(loginAppBean.getData().getUserFollowers()));
                    SPUtils.put(this, Config.userPoints, String.valueOf(loginAppBean.getData().getUserPoints()));
                    SPUtils.put(this, Config.userCity, loginAppBean.getData().getUserCity());
                    // The image URL list is turned into one string by listToString so it fits the
                    // string-valued store.
                    SPUtils.put(this, Config.userImgUrls, CommunalMethodUtil.listToString(loginAppBean.getData().getUserImgUrls()));
                    SPUtils.put(this, Config.userHobbies, loginAppBean.getData().getUserHobbies());
                    SPUtils.put(this, Config.userFrequentPlaces, loginAppBean.getData().getUserFrequentPlaces());
                    SPUtils.put(this, Config.userBirthday, loginAppBean.getData().getUserBirthday());
                    SPUtils.put(this, Config.userLevel, String.valueOf(loginAppBean.getData().getUserLevel()));
                    SPUtils.put(this, Config.created_at, loginAppBean.getData().getCreated_at());
                    // The token is stored as null when the reply carries no extra data.
                    SPUtils.put(this, Config.token, loginAppBean.getData().getExtraData() == null ? null : loginAppBean.getData().getExtraData().getToken());
                    // Without a real-name record, isRealName is written as "false" and name and ID
                    // card as null, so these keys are written on every login instead of being
                    // skipped.
                    if (loginAppBean.getData().getExtraData() == null || loginAppBean.getData().getExtraData().getRealNameAuth() == null) {
                        SPUtils.put(this, Config.isRealName, "false");
                        SPUtils.put(this, Config.realName, null);
                        SPUtils.put(this, Config.realIdCard, null);
                    } else {
                        SPUtils.put(this, Config.isRealName, String.valueOf(loginAppBean.getData().getExtraData().getRealNameAuth().getVerified()));
                        SPUtils.put(this, Config.realName, loginAppBean.getData().getExtraData().getRealNameAuth().getName());
                        // An empty ID card number is stored as null, the same as a missing one.
                        if (TextUtils.isEmpty(loginAppBean.getData().getExtraData().getRealNameAuth().getIdCardNo())) {
                            SPUtils.put(this, Config.realIdCard, null);
                        } else {
                            SPUtils.put(this, Config.realIdCard, loginAppBean.getData().getExtraData().getRealNameAuth().getIdCardNo());
                        }
                    }
                    // Navigation happens only inside showLocationInfo, so all the values above are
                    // written before the home page opens.
                    showLocationInfo();
                } else {
                    showToast(loginAppBean.getMessage());
                }
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), loginAppBean.getMessage());
            }
        }
    }

    /**
     * 获取位置信息
     */
    public void showLocationInfo() {
        // Builds the location client on a new thread and asks for one high-accuracy fix, without
        // cache, taking the latest result, with an address. The listener writes coordinates, city
        // and address and then opens MainActivity. This happens for success, an error code, or a
        // null location.
        new Thread(() -> {
            try {
                //初始化定位
                mLocationClient = new AMapLocationClient(getApplicationContext());
                //初始化AMapLocationClientOption对象
                mLocationOption = new AMapLocationClientOption();
                //设置定位场景为签到
                mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //关闭缓存机制
                mLocationOption.setLocationCacheEnable(false);
                // 设置只定位一次
                mLocationOption.setOnceLocation(true);

                // 设置单次定位返回最近的定位结果
                mLocationOption.setOnceLocationLatest(true);
                // 设置逆地址编码需求
                mLocationOption.setNeedAddress(true);

                if (mLocationClient != null) {
                    mLocationClient.setLocationOption(mLocationOption);

                    // 停止定位
                    mLocationClient.stopLocation();

                    // 设置监听
                    mLocationClient.setLocationListener(amapLocation -> {
                        // A null location skips storing but still falls through to the navigation
                        // below.
                        if (amapLocation != null) {
                            // Error code 0 is treated as success; any other code writes fixed
                            // fallback coordinates, city and address, so these keys are always set
                            // before MainActivity opens.
                            if (amapLocation.getErrorCode() == 0) {
                                // 解析位置结果
                                AppLog.e("定位成功-----------" + amapLocation);
                                // Latitude and longitude doubles are stored as their
                                // String.valueOf text.
                                SPUtils.put(getContext(), Config.latitude, String.valueOf(amapLocation.getLatitude()));
                                SPUtils.put(getContext(), Config.longitude, String.valueOf(amapLocation.getLongitude()));
                                SPUtils.put(getContext(), Config.locationCity, amapLocation.getCity());
                                SPUtils.put(getContext(), Config.nearbyLocation, amapLocation.getAddress());
                            } else {
                                //高德地图定位失败，使用默认位置
                                AppLog.e("定位失败");
                                SPUtils.put(getContext(), Config.latitude, "36.091234");
                                SPUtils.put(getContext(), Config.longitude, "120.462345");
                                SPUtils.put(getContext(), Config.locationCity, "青岛市");
                                SPUtils.put(getContext(), Config.nearbyLocation, "黄岛区井冈山地铁站附近");
                            }
                        }
                        //跳转到首页
                        openActivity(MainActivity.class);
                        // Finishing after opening MainActivity removes the login screen from the
                        // back stack, so Back does not return to it.
                        finish();
                    });

                    // 启动定位
                    mLocationClient.startLocation();

                }
            } catch (Exception e) {
                e.printStackTrace();
                // No location listener will run, so the logged-in user goes to the home page here.
                openActivity(MainActivity.class);
                finish();
            }
        }).start();

    }
}
