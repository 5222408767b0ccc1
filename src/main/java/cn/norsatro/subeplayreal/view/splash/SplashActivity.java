/*
 * Runs the launch screen: until the stored consent flag is set, it shows a consent dialog that
 * cannot be cancelled, and the user must agree before anything else runs. After consent,
 * showNextStep resets per-day counters and showLocationInfo takes one location fix on a new
 * thread, storing the coordinates or fixed fallback values. The location listener then routes the
 * user. Without a login flag and a stored phone number it opens the login screen. Otherwise it
 * asks the presenter to check the phone, and checkPhoneRegisterSuccess saves the returned profile
 * and opens the main screen or falls back to login.
 */
package cn.norsatro.subeplayreal.view.splash;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.CheckPhoneRegisterBean;
import cn.norsatro.subeplayreal.util.ActivityUtil;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.login.LoginActivity;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.privacy.PrivacyActivity;
import cn.norsatro.subeplayreal.view.usermanual.UserManualActivity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View{

    /**
     * Assigned on the worker thread in showLocationInfo; onDestroy stops and releases it only when
     * it was created.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created on the first call and reused; its content view is replaced by a freshly inflated
     * layout each time.
     */
    private Dialog dialog_user_privacy_agreement;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showWindowTopTrans(getActivity());
    }

    @Override
    protected void onBindData() {
        // The flag reads "0" when never stored, which shows the dialog; the agree button stores
        // "1", so later launches go straight to showNextStep.
        if (String.valueOf(SPUtils.get(getContext(), Config.ifFirstAgree, "0")).equals("0")) {
            dialogUserPrivacyAgreement();
        } else {
            showNextStep();
        }
    }

    private void dialogUserPrivacyAgreement() {
        if (dialog_user_privacy_agreement == null) {
            dialog_user_privacy_agreement = new Dialog(this, R.style.AppDialogShow);
        }
        // Inflated anew on each call so the click listeners below bind to the view that is
        // actually shown.
        View view = View.inflate(this, R.layout.dialog_user_privacy_agreement, null);
        dialog_user_privacy_agreement.setContentView(view);
        // Back key and outside taps cannot dismiss it, so only the agree or disagree buttons leave
        // the dialog.
        dialog_user_privacy_agreement.setCancelable(false);
        //设置背景布局透明度
        Window window = dialog_user_privacy_agreement.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            //设置布局大小
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Screen width minus a 60dp margin; for a 1080px screen where dpToPx returns 180, the
            // dialog is 900px wide, and its height wraps the content.
            int width = dm.widthPixels - CommunalMethodUtil.dpToPx(getContext(), 60);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_user_privacy_agreement.show();
        TextView dialog_user_privacy_agreement_tv_content = view.findViewById(R.id.dialog_user_privacy_agreement_tv_content);
        // The span offsets below index into this exact text, so any change to the wording must
        // recompute them.
        SpannableString spanString = new SpannableString("请您务必仔细阅读,充分理解服务协议和隐私政策各条款,包括但不限于为了向您提供即时通讯,地图等服务,我们需要收集您的设备信息和个人信息。您可阅读《用户手册》和《隐私政策》了解详细信息,如您同意,请点击同意接受我们的服务。");

        // Both links share this color, and updateDrawState also drops the default link underline.
        final int linkColor = ContextCompat.getColor(this, R.color.red_4d);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the manual on top; the dialog stays up for the user's choice afterwards.
                openActivity(UserManualActivity.class);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openActivity(PrivacyActivity.class);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        //《用户手册》和《隐私政策》在文本中的位置
        spanString.setSpan(clickableSpan1, 71, 77, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are start-inclusive and end-exclusive: 71–77 covers the six characters of the
        // first bracketed title, index 77 is the joining character left plain, and 78–84 covers
        // the second title.
        spanString.setSpan(clickableSpan2, 78, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog_user_privacy_agreement_tv_content.setText(spanString);
        // Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
        dialog_user_privacy_agreement_tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops a colored block from flashing over a link when it is tapped.
        dialog_user_privacy_agreement_tv_content.setHighlightColor(Color.TRANSPARENT);

        TextView dialog_user_privacy_agreement_tv_disagree = view.findViewById(R.id.dialog_user_privacy_agreement_tv_disagree);
        dialog_user_privacy_agreement_tv_disagree.setOnClickListener(v -> {
            dialog_user_privacy_agreement.dismiss();
            // Consent is not saved on this path, so the dialog appears again on the next launch.
            ActivityUtil.getInstance().finishAllActivity();
        });

        TextView dialog_user_privacy_agreement_tv_agree = view.findViewById(R.id.dialog_user_privacy_agreement_tv_agree);
        dialog_user_privacy_agreement_tv_agree.setOnClickListener(v -> {
            dialog_user_privacy_agreement.dismiss();
            // Stored before moving on so later launches skip the dialog.
            SPUtils.put(getContext(), Config.ifFirstAgree, "1");
            showNextStep();
        });
    }

    /**
     * Keeps the two daily counters tied to the date string from TimeUtil, then starts the location
     * lookup.
     */
    private void showNextStep() {
        // First run with no stored date: store today's string and zero both counters.
        if (TextUtils.isEmpty(String.valueOf(SPUtils.get(getContext(), Config.Date_of_the_day, "")))) {
            SPUtils.put(getContext(), Config.Date_of_the_day, TimeUtil.showTimeForHistoryRecord());
            SPUtils.put(getContext(), Config.add_friend_number, "0");//交友
            SPUtils.put(getContext(), Config.publish_activity_number, "0");//活动
        }

        // A stored date that differs from today's resets both counters to "0", while the same day
        // keeps them; on a first run the block above has already stored today, so this is skipped.
        if (!String.valueOf(SPUtils.get(getContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord())) {
            SPUtils.put(getContext(), Config.Date_of_the_day, TimeUtil.showTimeForHistoryRecord());
            SPUtils.put(getContext(), Config.add_friend_number, "0");//交友
            SPUtils.put(getContext(), Config.publish_activity_number, "0");//活动
        }

        showLocationInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Builds a single-fix location client on a new thread; the listener stores the result and then
     * performs the routing, so navigation waits for the fix.
     */
    public void showLocationInfo() {
        new Thread(() -> {
            try {
                // Construction can throw; the catch below then sends the user to login, because no
                // listener will fire.
                mLocationClient = new AMapLocationClient(getApplicationContext());
                mLocationOption = new AMapLocationClientOption();
                mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setLocationCacheEnable(false);
                // Single, most recent, uncached, high-accuracy fix; setNeedAddress lets getCity
                // and getAddress return values.
                mLocationOption.setOnceLocation(true);
                mLocationOption.setOnceLocationLatest(true);
                mLocationOption.setNeedAddress(true);
                if (null != mLocationClient) {
                    mLocationClient.setLocationOption(mLocationOption);
                    mLocationClient.setLocationListener(aMapLocation -> {
                        // A null location writes nothing, but the routing below still runs.
                        if (null != aMapLocation) {
                            // Error code 0 marks a successful fix.
                            if (aMapLocation.getErrorCode() == 0) {
                                AppLog.e("定位成功-----------" + aMapLocation);
                                SPUtils.put(getContext(), Config.latitude, String.valueOf(aMapLocation.getLatitude()));
                                SPUtils.put(getContext(), Config.longitude, String.valueOf(aMapLocation.getLongitude()));
                                SPUtils.put(getContext(), Config.locationCity, aMapLocation.getCity());
                                SPUtils.put(getContext(), Config.nearbyLocation, aMapLocation.getAddress());

                                // The new* keys receive the same coordinates as the plain latitude
                                // and longitude keys.
                                SPUtils.put(getContext(), Config.newLatitude, String.valueOf(aMapLocation.getLatitude()));
                                SPUtils.put(getContext(), Config.newLongitude, String.valueOf(aMapLocation.getLongitude()));
                            } else {//失败 使用默认位置
                                AppLog.e("定位失败");
                                // Fixed fallback values go into the same keys, so readers find
                                // location data even when the fix fails.
                                SPUtils.put(getContext(), Config.latitude, "36.091234");
                                SPUtils.put(getContext(), Config.longitude, "120.462345");
                                SPUtils.put(getContext(), Config.locationCity, "青岛市");
                                SPUtils.put(getContext(), Config.nearbyLocation, "黄岛区井冈山地铁站附近");

                                SPUtils.put(getContext(), Config.newLatitude, "36.091234");
                                SPUtils.put(getContext(), Config.newLongitude, "120.462345");
                            }
                        }

                        // A login flag of "0", its default, means not logged in and leads to the
                        // login screen.
                        if (Objects.requireNonNull(SPUtils.get(SplashActivity.this.getApplication(), Config.isLogin, "0")).equals("0")) {
                            startActivity(new Intent(SplashActivity.this.getApplication(), LoginActivity.class));
                            this.finish();
                        } else {
                            // A login flag without a stored phone number also goes to login.
                            if (TextUtils.isEmpty(String.valueOf(SPUtils.get(getContext(), Config.userPhone, "")))) {
                                startActivity(new Intent(SplashActivity.this.getApplication(), LoginActivity.class));
                                SplashActivity.this.finish();
                            } else {
                                try {
                                    JSONObject jsonParam = new JSONObject();
                                    // Body is {"userPhone": stored phone}; the answer arrives
                                    // through the presenter in checkPhoneRegisterSuccess.
                                    jsonParam.put("userPhone", String.valueOf(SPUtils.get(getContext(), Config.userPhone, "")));

                                    RequestBody body = RequestBody.create(jsonParam.toString(), MediaType.parse("application/json; charset=utf-8"));
                                    getPresenter().checkPhoneRegister(body);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Stopping first clears any running request before the single fix starts.
                    mLocationClient.stopLocation();
                    mLocationClient.startLocation();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // No location listener will run, so the splash leaves for the login screen here.
                startActivity(new Intent(SplashActivity.this.getApplication(), LoginActivity.class));
                SplashActivity.this.finish();
            }
        }).start();
    }

    @Override
    public void checkPhoneRegisterSuccess(CheckPhoneRegisterBean checkPhoneRegisterBean) {
        // Null is what the presenter passes when the request errors, so it routes to login.
        if (null == checkPhoneRegisterBean) {
            startActivity(new Intent(SplashActivity.this.getApplication(), LoginActivity.class));
            SplashActivity.this.finish();
        } else {
            // Both conditions are required: a status equal to Config.SUCCESS and exists true;
            // anything else goes to login.
            if (checkPhoneRegisterBean.getStatus().equals(Config.SUCCESS) && checkPhoneRegisterBean.getExists()) {
                // Login flag "1" makes the next launch recheck the phone instead of going straight
                // to login.
                SPUtils.put(this, Config.isLogin, "1");
                SPUtils.put(this, Config.userId, String.valueOf(checkPhoneRegisterBean.getData().getUserid()));
                SPUtils.put(this, Config.userPhone, checkPhoneRegisterBean.getData().getUserPhone());
                SPUtils.put(this, Config.userName, checkPhoneRegisterBean.getData().getUsername());
                SPUtils.put(this, Config.userAvatarUrl, checkPhoneRegisterBean.getData().getUserAvatarUrl());
                SPUtils.put(this, Config.userGender, checkPhoneRegisterBean.getData().getUserGender());
                SPUtils.put(this, Config.userSignature, checkPhoneRegisterBean.getData().getUserSignature());
                SPUtils.put(this, Config.userLikes, String.valueOf(checkPhoneRegisterBean.getData().getUserLikes()));
                SPUtils.put(this, Config.userFollowers, String.valueOf(checkPhoneRegisterBean.getData().getUserFollowers()));
                SPUtils.put(this, Config.userPoints, String.valueOf(checkPhoneRegisterBean.getData().getUserPoints()));
                SPUtils.put(this, Config.userCity, checkPhoneRegisterBean.getData().getUserCity());
                // The image URL list is stored as one string built by listToString.
                SPUtils.put(this, Config.userImgUrls, CommunalMethodUtil.listToString(checkPhoneRegisterBean.getData().getUserImgUrls()));
                SPUtils.put(this, Config.userHobbies, checkPhoneRegisterBean.getData().getUserHobbies());
                SPUtils.put(this, Config.userFrequentPlaces, checkPhoneRegisterBean.getData().getUserFrequentPlaces());
                SPUtils.put(this, Config.userBirthday, checkPhoneRegisterBean.getData().getUserBirthday());
                SPUtils.put(this, Config.userLevel, String.valueOf(checkPhoneRegisterBean.getData().getUserLevel()));
                SPUtils.put(this, Config.created_at, checkPhoneRegisterBean.getData().getCreated_at());
                // The token is stored as null when the response has no extra data.
                SPUtils.put(this, Config.token, checkPhoneRegisterBean.getData().getExtraData() == null ? null : checkPhoneRegisterBean.getData().getExtraData().getToken());


                openActivity(MainActivity.class);
                // Finishing the splash keeps Back on the main screen from returning here.
                this.finish();
            } else {
                startActivity(new Intent(SplashActivity.this.getApplication(), LoginActivity.class));
                SplashActivity.this.finish();
            }
        }
    }
}
