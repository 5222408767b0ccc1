/*
 * Shows the settings screen: it fills in the version label, routes taps on seven controls to a
 * close, a fixed up-to-date toast, a cache-clearing dialog, or one of four other screens, and
 * refreshes the real-name status label each time the screen resumes. SettingActivity_ViewBinding
 * assigns the three view fields and forwards clicks to onClick, so the ids listed in @OnClick must
 * also have matching branches in onClick. The cache dialog is kept in a field and reused, while
 * its content is rebuilt on every opening.
 */
package cn.norsatro.subeplayreal.view.mine.setting;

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
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.mine.realname.RealNameAuthenticationActivity;
import cn.norsatro.subeplayreal.view.mine.reportinfo.ReportInfoActivity;
import cn.norsatro.subeplayreal.view.privacy.PrivacyActivity;
import cn.norsatro.subeplayreal.view.usermanual.UserManualActivity;

import com.bumptech.glide.Glide;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View {

    /**
     * Created on the first opening of the clear-cache dialog and reused afterwards; null until
     * then.
     */
    private Dialog dialog_clear_cache;
    @BindView(R.id.setting_relativelayout_show)
    RelativeLayout setting_relativelayout_show;
    @BindView(R.id.setting_tv_version)
    TextView setting_tv_version;
    @BindView(R.id.settings_tv_real_name_authentication_status)
    TextView settings_tv_real_name_authentication_status;//实名认证状态

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(setting_relativelayout_show,getContext(),getActivity());
    }

    @Override
    protected void onBindData() {
        setting_tv_version.setText("1.0");
    }

    @OnClick({R.id.setting_framelayout_back,
            R.id.settings_check_updates,
            R.id.settings_clear_cache,
            R.id.settings_linearlayout_report,
            R.id.settings_linearlayout_real_name_authentication,
            R.id.settings_linearlayout_user_manual,
            R.id.settings_linearlayout_privacy_agreement,
    })
    public void onClick(View view) {
        // Compares the tapped view's id with each bound id in turn; an id without a branch here
        // does nothing, so a new entry added to @OnClick also needs a branch.
        if(view.getId() == R.id.setting_framelayout_back){
            this.finish();
        }else if(view.getId() == R.id.settings_check_updates){
            showToast("该版本已是最新版本");
        }else if(view.getId() == R.id.settings_clear_cache){//清除缓存
            dialogClearCache();
        }else if(view.getId() == R.id.settings_linearlayout_report){
            openActivity(ReportInfoActivity.class);
        }else if(view.getId() == R.id.settings_linearlayout_real_name_authentication){
            openActivity(RealNameAuthenticationActivity.class);
        }else if(view.getId() == R.id.settings_linearlayout_user_manual){
            openActivity(UserManualActivity.class);
        }else if(view.getId() == R.id.settings_linearlayout_privacy_agreement){
            openActivity(PrivacyActivity.class);
        }
    }

    /**
     * 清除缓存弹出框
     */
    private void dialogClearCache() {
        if (dialog_clear_cache == null) {
            dialog_clear_cache = new Dialog(this, R.style.clockInDialog);
        }
        // A fresh layout is inflated on every call and replaces the dialog's previous content, so
        // the cancel and confirm listeners below are attached to this new view each time.
        View view = View.inflate(this, R.layout.dialog_clear_cache, null);
        dialog_clear_cache.setContentView(view);
        dialog_clear_cache.setCancelable(true);
        Window dialogWindow = dialog_clear_cache.getWindow();
        // getWindow can return null, in which case the dialog still shows, but with its default
        // background and size.
        if (dialogWindow != null) {
            //设置Dialog背景透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is the screen width less 50dp, and height fits the content; for example, on a
            // 1080-pixel-wide screen where dpToPx returns 150, the dialog is 930 pixels wide.
            dialogWindow.setLayout(dm.widthPixels - CommunalMethodUtil.dpToPx(this, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_clear_cache.show();

        TextView dialog_clear_cache_tv_cancel = view.findViewById(R.id.dialog_clear_cache_tv_cancel);
        dialog_clear_cache_tv_cancel.setOnClickListener((view1 -> {
            dialog_clear_cache.dismiss();
        }));

        TextView dialog_clear_cache_tv_sure = view.findViewById(R.id.dialog_clear_cache_tv_sure);
        dialog_clear_cache_tv_sure.setOnClickListener((view1 -> {
            //清理图片缓存
            Glide.get(getContext()).clearMemory();
            // clearMemory above runs on the main thread, but Glide requires clearDiskCache to run
            // off the main thread, so it gets its own thread; the toast and dismissal that follow
            // do not wait for it to finish.
            new Thread(()->Glide.get(getContext()).clearDiskCache()).start();
            showToast("清理完成");
            dialog_clear_cache.dismiss();
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the label reflects changes made on another screen, such as
        // after returning from the real-name screen. The stored value is turned into a string and
        // compared with "true"; a missing entry, whose default is an empty string, or any other
        // value shows 未认证.
        if(String.valueOf(SPUtils.get(getContext(), Config.isRealName,"")).equals("true")){
            settings_tv_real_name_authentication_status.setText("已认证");
        }else {
            settings_tv_real_name_authentication_status.setText("未认证");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

}
