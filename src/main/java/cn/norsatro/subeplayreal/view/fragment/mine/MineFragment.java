/*
 * Shows the user's profile from values cached in SPUtils and lets the user edit it in a bottom
 * dialog. The dialog's fields, hobby toggles, avatar and album of up to six images go to the
 * presenter as one JSON request. Avatar and album images come from the camera or the gallery: a
 * permission check either asks the system or starts one of four ActivityResultLaunchers, whose
 * callbacks turn the result into a File, compress it with Luban and upload it as multipart.
 * Presenter callbacks then update state shared with the dialogs, such as upload_user_head,
 * imageUploadModel and the loading overlay, so the edit dialog must be open before an upload
 * finishes.
 */
package cn.norsatro.subeplayreal.view.fragment.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.ImageUploadStringAdapter;
import cn.norsatro.subeplayreal.base.BaseFragment;
import cn.norsatro.subeplayreal.bean.EditUserInfoBean;
import cn.norsatro.subeplayreal.bean.FriendListBean;
import cn.norsatro.subeplayreal.bean.ImageUploadStringModel;
import cn.norsatro.subeplayreal.bean.UploadImageBean;
import cn.norsatro.subeplayreal.util.ActivityUtil;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.UnifyUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;
import cn.norsatro.subeplayreal.view.login.LoginActivity;
import cn.norsatro.subeplayreal.view.mine.accountsafe.AccountSafeActivity;
import cn.norsatro.subeplayreal.view.mine.applyforusermanage.ApplyForUserManageActivity;
import cn.norsatro.subeplayreal.view.mine.feedbackandcustomerservice.FeedbackAndCustomerServiceActivity;
import cn.norsatro.subeplayreal.view.mine.pointsrecharge.PointsRechargeActivity;
import cn.norsatro.subeplayreal.view.mine.rankandintegral.RankAndIntegralActivity;
import cn.norsatro.subeplayreal.view.mine.setting.SettingActivity;

import com.google.android.material.textfield.TextInputEditText;

import io.rong.imlib.RongCoreClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {
    //修改用户信息弹窗
    private Dialog dialog_edit_mine_info;
    //上传得用户头像
    private String upload_user_head;
    //请求时得转圈控件
    private LinearLayout layout_request_loading_linearlayout_show;
    //弹出修改用户头像弹窗
    private Dialog dialog_edit_user_head;
    //弹出编辑用户性别弹窗
    private Dialog dialog_edit_user_sex;
    //弹出编辑用户生日弹窗
    private Dialog dialog_edit_user_birthday;

    //未读消息
    @BindView(R.id.mine_view_no_read_tip)
    View mine_view_no_read_tip;
    //头像
    @BindView(R.id.mine_iv_user_head)
    ImageView mine_iv_user_head;
    //修改用户信息得头像
    private ImageView dialog_edit_mine_info_iv_head;
    //性别图标
    @BindView(R.id.mine_iv_user_sex)
    ImageView mine_iv_user_sex;
    //用户名
    @BindView(R.id.mine_tv_user_name)
    TextView mine_tv_user_name;
    //标签
    @BindView(R.id.mine_tv_user_tag)
    TextView mine_tv_user_tag;
    //年龄
    @BindView(R.id.mine_tv_user_age)
    TextView mine_tv_user_age;
    //常去地点
    @BindView(R.id.mine_tv_user_address)
    TextView mine_tv_user_address;
    //用户signature
    @BindView(R.id.mine_tv_user_introduce)
    TextView mine_tv_user_introduce;
    //获赞数
    @BindView(R.id.mine_tv_like_number)
    TextView mine_tv_like_number;
    //粉丝数
    @BindView(R.id.mine_tv_fans_number)
    TextView mine_tv_fans_number;
    //积分数
    @BindView(R.id.mine_tv_score_number)
    TextView mine_tv_score_number;
    //顶部布局，用于适配状态栏高度
    @BindView(R.id.mine_relativelayout_show)
    RelativeLayout mine_relativelayout_show;
    //弹出退出登录弹窗
    private Dialog dialog_login_out;

    //跳转相机拍照上传用户头像
    ActivityResultLauncher<Intent> user_head_launcher_to_photo = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Camera result for the avatar. The picture is read not from the result Intent but
                // from userHeadOutputImageToPhoto, which showCameraInfo fills with the target File
                // when it starts the camera.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled or failed capture returns a code other than RESULT_OK and leaves
                    // the current avatar untouched.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        //相机取值
                        if (userHeadOutputImageToPhoto.exists()) {
                            // exists() covers an OK result with no file written. Only a present
                            // file is compressed and uploaded, and uploadImageSuccess later swaps
                            // the avatar shown in the edit dialog.
                            toUserHeadYaSuoPic(userHeadOutputImageToPhoto);
                        }
                    }
                }
            }
    );
    //跳转相册上传用户头像
    ActivityResultLauncher<Intent> user_head_launcher_from_photo = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Gallery result for the avatar; closing the picker without a choice gives a
                // non-OK code and nothing happens.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    //获取选取的相册照片
                    if (result.getData() != null) {
                        Uri uri = result.getData().getData();
                        // UnifyUtils.uriToFile turns the picked content URI into a local File; a
                        // null return drops the pick without any message.
                        File file = UnifyUtils.uriToFile(requireContext(), uri);
                        if (file != null) {
                            toUserHeadYaSuoPic(file);
                        }
                    }
                }
            }
    );
    //相册点击添加图片时跳转相机拍照上传
    ActivityResultLauncher<Intent> album_launcher_to_photo = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Camera result for an album image. It reads albumOutputImageToPhoto, set by
                // showCameraInfoOther when the camera was started, in the same way the avatar path
                // reads its own File.
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        //相机取值
                        if (albumOutputImageToPhoto.exists()) {
                            // The loading overlay is shown and the picker dialog closed before
                            // compression starts. The overlay is hidden again in
                            // uploadImageForAlbumSuccess or when compression fails.
                            layout_request_loading_linearlayout_show.setVisibility(View.VISIBLE);
                            // dialog_edit_album must already exist here. In this class this
                            // launcher is started only through showCameraInfoOther, which is
                            // reached from that dialog's camera option.
                            dialog_edit_album.dismiss();
                            toAlbumYaSuoPic(albumOutputImageToPhoto);
                        }
                    }
                }
            }
    );
    //相册点击添加图片时从相册添加图片
    ActivityResultLauncher<Intent> album_launcher_from_photo = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Gallery result for album images. The picker is opened by showPhotoAlbumOther and
                // may return several items.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    //获取选取的相册照片
                    if (result.getData() != null) {
                        // Multi-item results are read from ClipData. A result that carries its
                        // single URI only in getData() is handled after the loop.
                        ClipData clipData = result.getData().getClipData();
                        if (clipData != null) {
                            // Each picked item is handled in order and on its own: an item that
                            // passes the checks starts its own compression and upload. For
                            // example, picking three new images while the album holds two starts
                            // three uploads.
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                // The album is capped at six URLs. The size only grows inside
                                // uploadImageForAlbumSuccess, which checks the same cap again
                                // before appending.
                                if (this.imageUploadModel.getImageUris().size() < 6) {
                                    Uri imageUri = clipData.getItemAt(i).getUri();
                                    if (this.imageUploadModel.getImageUris().contains(imageUri.toString())) {
                                        // A URI already in the album ends the whole callback, not
                                        // just this item, so any later items in the same ClipData
                                        // are skipped.
                                        return;
                                    }
                                    File file = UnifyUtils.uriToFile(requireContext(), imageUri);
                                    // A null File skips only this item, and the loop goes on to
                                    // the next one.
                                    if (file != null) {
                                        // The overlay is shown and the picker dialog dismissed
                                        // once for each accepted item; dismissing a dialog that is
                                        // already closed has no further effect.
                                        layout_request_loading_linearlayout_show.setVisibility(View.VISIBLE);
                                        this.dialog_edit_album.dismiss();
                                        toAlbumYaSuoPic(file);
                                    }
                                }
                            }
                        } else if (result.getData().getData() != null) {
                            Uri imageUri = result.getData().getData();
                            // A single-item result carries its URI in getData(). The same
                            // six-image cap and duplicate check apply, but here a duplicate just
                            // skips the image.
                            if (this.imageUploadModel.getImageUris().size() < 6 && !this.imageUploadModel.getImageUris().contains(imageUri.toString())) {
                                File file = UnifyUtils.uriToFile(requireContext(), imageUri);
                                if (file != null) {
                                    layout_request_loading_linearlayout_show.setVisibility(View.VISIBLE);
                                    this.dialog_edit_album.dismiss();
                                    toAlbumYaSuoPic(file);
                                }
                            }
                        }
                    }
                }
            }
    );
    //弹出相册弹窗
    private Dialog dialog_edit_album;
    //六宫格适配器
    private ImageUploadStringAdapter imageUploadAdapter;
    //展示相册List数据
    private ImageUploadStringModel imageUploadModel;
    //相机得图片输出本地
    private File userHeadOutputImageToPhoto;
    //相册得图片输出本地
    private File albumOutputImageToPhoto;
    //餐饮标签
    private String state_eat;
    //饮品标签
    private String state_drink;
    //玩乐标签
    private String state_play;
    //欢乐标签
    private String state_happy;
    //购物标签
    private String state_shop;
    //手机号
    private String userPhone;
    //未授予的拍摄权限
    public List<String> permissionCameraList;
    /**
     * Both camera arrays hold only CAMERA, so the same permission is checked on either side of API
     * 33; the version branch only picks the request code.
     */
    private final String[] permissionCameraLessThan13 = {Manifest.permission.CAMERA};
    private final String[] permissionCameraMoreThan13 = {Manifest.permission.CAMERA};
    /**
     * Request codes passed to requestPermissions. The avatar camera path uses 12 below API 33 and
     * 13 from API 33; the album camera path uses 40 and 41.
     */
    public final int permission_camera_result_code = 12;
    public final int permission_camera_result_code_13 = 13;
    public final int permission_camera_other_result_code = 40;
    public final int permission_camera_other_result_code_13 = 41;
    /**
     * Top-anchored explanation dialog, created once and reused by showPermissionCamera for both
     * camera paths.
     */
    public Dialog dialog_permission_camera;
    //未授予的文件读写权限
    public List<String> permissionReadOrWriteList;
    /**
     * Storage permissions checked below API 33. Both read and write must already be granted for
     * the gallery to open at once.
     */
    private final String[] permissionReadOrWriteLessThan13 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * On API 33 and above, image access is requested.
     */
    private final String[] permissionReadOrWriteMoreThan13 = {Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Storage request codes. The avatar gallery path uses 30 below API 33 and 31 from API 33; the
     * album gallery path uses 50 and 51.
     */
    public final int permission_read_or_write_result_code = 30;
    public final int permission_read_or_write_result_code_13 = 31;
    public final int permission_read_or_write_other_result_code = 50;
    public final int permission_read_or_write_other_result_code_13 = 51;
    /**
     * Explanation dialog for storage or media-image access, created once and reused by
     * showPermissionReadAndWrite.
     */
    public Dialog dialog_permission_read_and_write;

    /**
     * Creates the fragment without arguments; everything it shows is read from SPUtils or comes
     * back from the presenter.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        // Hands the header layout to WindowTopTransparent together with the context and activity,
        // to adapt it to the status-bar height before any data is shown.
        WindowTopTransparent.showStatusBarHeight(mine_relativelayout_show, requireContext(), requireActivity());
    }

    /**
     * The phone number is read once here and kept in userPhone. The logout handler clears all
     * preferences and then writes this saved copy back.
     */
    @Override
    protected void onBindData() {
        //缓存当前得手机号
        userPhone = String.valueOf(SPUtils.get(requireContext(), Config.userPhone, ""));
    }

    /**
     * Refreshes on every return to the screen, so changes made in other screens or in the edit
     * dialog show without rebuilding the fragment. It updates the unread dot from the stored flag,
     * redraws the cached profile, and sends a network request for the follower count. The flag is
     * stored as a string and parsed with Integer.parseInt outside any try, so a non-numeric stored
     * value throws here.
     */
    @Override
    public void onResume() {
        super.onResume();
        //展示未读消息提醒控件
        showInputActivityTip(Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.ifInputActivity, "0"))));
        //展示用户相关得信息
        showMineInfo();
        //展示好友列表相关得信息
        showFriendListInfo();
    }

    /**
     * One Butter Knife handler for nine views. Each case either opens a dialog of this fragment or
     * starts another screen through openActivity.
     */
    @OnClick({R.id.mine_framelayout_edit, R.id.mine_linearlayout_apply_for_user_manage, R.id.mine_linearlayout_feedback_and_customer_service, R.id.mine_linearlayout_rank_and_integral, R.id.mine_linearlayout_mine_info, R.id.mine_linearlayout_account_safe, R.id.mine_linearlayout_settings, R.id.mine_linearlayout_points_recharge, R.id.mine_linearlayout_log_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_framelayout_edit:
                //编辑个人信息
                dialogEditMineInfo();
                break;
            // Opening the apply screen also writes ifInputActivity back to "0", so the unread dot
            // is hidden when onResume next runs.
            case R.id.mine_linearlayout_apply_for_user_manage:
                //申请达人
                SPUtils.put(requireContext(), Config.ifInputActivity, "0");
                openActivity(ApplyForUserManageActivity.class);
                break;
            case R.id.mine_linearlayout_feedback_and_customer_service:
                //意见反馈与客服
                openActivity(FeedbackAndCustomerServiceActivity.class);
                break;
            case R.id.mine_linearlayout_rank_and_integral:
                //等级与积分
                openActivity(RankAndIntegralActivity.class);
                break;
            // Opens the user's own home page by passing the cached userId to
            // CommunalMethodUtil.inputHome.
            case R.id.mine_linearlayout_mine_info:
                //我的信息
                CommunalMethodUtil.inputHome(requireContext(), requireActivity(), String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                break;
            case R.id.mine_linearlayout_account_safe:
                //账号安全
                openActivity(AccountSafeActivity.class);
                break;
            case R.id.mine_linearlayout_settings:
                //设置
                openActivity(SettingActivity.class);
                break;
            case R.id.mine_linearlayout_points_recharge:
                //积分充值
                openActivity(PointsRechargeActivity.class);
                break;
            // Logout asks for confirmation first; the clearing itself happens in the confirm
            // button set up by dialogLoginOut.
            case R.id.mine_linearlayout_log_out:
                //退出登录
                dialogLoginOut();
                break;
        }
    }

    //编辑个人信息
    public void dialogEditMineInfo() {
        // Every step of this method sits in one try. If a step throws, the views after it keep
        // their layout defaults and get no listeners, while the dialog may already be showing.
        try {
            // The Dialog object is kept across calls, but a new layout is inflated on each call.
            // All views, texts and listeners below are therefore rebuilt every time, and edits
            // that were never saved are lost.
            if (dialog_edit_mine_info == null) {
                dialog_edit_mine_info = new Dialog(requireContext(), R.style.AppDialogShow);
            }
            // layout_request_loading_linearlayout_show is re-pointed to the overlay inside this
            // new layout. The upload and save callbacks use that field, so they need this method
            // to have run first.
            View inflate = View.inflate(requireContext(), R.layout.dialog_edit_mine_info, null);
            // Not cancelable, so the back key does not close it. In this class it closes only
            // through the background view's click or in editUserInfoSuccess.
            dialog_edit_mine_info.setCancelable(false);
            dialog_edit_mine_info.setContentView(inflate);
            Window window = dialog_edit_mine_info.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // upload_user_head is reset from the cache on every open, so an avatar uploaded in an
            // earlier, abandoned session is not sent. Whatever value it holds when Finish is
            // pressed is sent as userAvatarUrl.
            dialog_edit_mine_info.show();

            //缓存头像
            upload_user_head = String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, ""));

            //加载弹出得layout转圈
            layout_request_loading_linearlayout_show = inflate.findViewById(R.id.layout_request_loading_linearlayout_show);
            //点击消失修改资料弹窗
            inflate.findViewById(R.id.dialog_edit_mine_info_view).setOnClickListener(v -> dialog_edit_mine_info.dismiss());
            //点击弹出编辑头像弹窗
            LinearLayout dialog_edit_mine_info_linearlayout_head = inflate.findViewById(R.id.dialog_edit_mine_info_linearlayout_head);
            //展示用户头像图片
            dialog_edit_mine_info_iv_head = inflate.findViewById(R.id.dialog_edit_mine_info_iv_head);
            // The preview view is kept in a field so that uploadImageSuccess can redraw it with
            // the new URL after an upload.
            CommunalMethodUtil.showImg90(requireContext(), upload_user_head, dialog_edit_mine_info_iv_head);
            dialog_edit_mine_info_linearlayout_head.setOnClickListener(v -> {
                dialogEditUserHead();
            });
            //编辑用户名称
            TextInputEditText dialog_edit_mine_info_edt_name = inflate.findViewById(R.id.dialog_edit_mine_info_edt_name);
            //展示用户名字
            dialog_edit_mine_info_edt_name.setText(String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
            //编辑用户性别
            LinearLayout dialog_edit_mine_info_linearlayout_sex = inflate.findViewById(R.id.dialog_edit_mine_info_linearlayout_sex);
            // The gender and birthday TextViews hold the chosen values themselves; Finish reads
            // them back from the views, not from any field.
            TextView dialog_edit_mine_info_tv_sex = inflate.findViewById(R.id.dialog_edit_mine_info_tv_sex);
            //展示用户性别
            dialog_edit_mine_info_tv_sex.setText(String.valueOf(SPUtils.get(requireContext(), Config.userGender, "")));
            // The gender picker writes its choice straight into this TextView.
            dialog_edit_mine_info_linearlayout_sex.setOnClickListener(v -> {
                //弹出性别选择弹窗
                dialogEditUserSex(dialog_edit_mine_info_tv_sex);
            });
            //编辑用户生日
            LinearLayout dialog_edit_mine_info_linearlayout_birthday = inflate.findViewById(R.id.dialog_edit_mine_info_linearlayout_birthday);
            TextView dialog_edit_mine_info_tv_birthday = inflate.findViewById(R.id.dialog_edit_mine_info_tv_birthday);
            //展示编辑用户得生日
            dialog_edit_mine_info_tv_birthday.setText(String.valueOf(SPUtils.get(requireContext(), Config.userBirthday, "")));
            // The birthday picker writes its formatted date straight into this TextView.
            dialog_edit_mine_info_linearlayout_birthday.setOnClickListener(v -> {
                //弹出生日选择弹窗
                dialogEditUserBirthday(dialog_edit_mine_info_tv_birthday);
            });
            //编辑签名
            TextInputEditText dialog_edit_mine_info_edt_signature = inflate.findViewById(R.id.dialog_edit_mine_info_edt_signature);
            //展示签名
            dialog_edit_mine_info_edt_signature.setText(String.valueOf(SPUtils.get(requireContext(), Config.userSignature, "")));
            //编辑常出没地
            TextInputEditText dialog_edit_mine_info_edt_haunt = inflate.findViewById(R.id.dialog_edit_mine_info_edt_haunt);
            dialog_edit_mine_info_edt_haunt.setText(String.valueOf(SPUtils.get(requireContext(), Config.userFrequentPlaces, "")));
            //我的兴趣标签
            TextView class_tv_hobby_eat = inflate.findViewById(R.id.class_tv_hobby_eat);
            TextView class_tv_hobby_drink = inflate.findViewById(R.id.class_tv_hobby_drink);
            TextView class_tv_hobby_play = inflate.findViewById(R.id.class_tv_hobby_play);
            TextView class_tv_hobby_happy = inflate.findViewById(R.id.class_tv_hobby_happy);
            TextView class_tv_hobby_shop = inflate.findViewById(R.id.class_tv_hobby_shop);
            //用户标签数组长度
            JSONArray userHobbies = new JSONArray(String.valueOf(SPUtils.get(requireContext(), Config.userHobbies, "")));
            // The hobbies preference is parsed as a JSON array. An empty stored string is not
            // valid JSON, so JSONArray throws and the outer catch ends setup before the tags,
            // album and Finish button are wired. A valid empty array clears all five tag states.
            if (userHobbies.length() == 0) {
                state_eat = "";
                state_drink = "";
                state_play = "";
                state_happy = "";
                state_shop = "";
            } else {
                //餐饮标签
                state_eat = CommunalMethodUtil.showStateEat(userHobbies);
                //饮品标签
                state_drink = CommunalMethodUtil.showStateDrink(userHobbies);
                //玩乐标签
                state_play = CommunalMethodUtil.showStatePlay(userHobbies);
                //欢乐标签
                state_happy = CommunalMethodUtil.showStateHappy(userHobbies);
                //购物标签
                state_shop = CommunalMethodUtil.showStateShop(userHobbies);
            }
            // Each tag view is passed with its state string to
            // CommunalMethodUtil.showPublicCategory for its first look; after that, the click
            // handlers below restyle it.
            CommunalMethodUtil.showPublicCategory(requireContext(), class_tv_hobby_eat, state_eat, class_tv_hobby_drink, state_drink, class_tv_hobby_play, state_play, class_tv_hobby_happy, state_happy, class_tv_hobby_shop, state_shop);
            // Each tag toggles between an empty state and a one-character marker, and the view
            // style switches with it so the two stay in step. For example, tapping an unselected
            // eat tag gives a red background, white text and a non-empty state_eat; tapping again
            // gives gray, black text and an empty state.
            class_tv_hobby_eat.setOnClickListener(v -> {
                //餐饮标签
                if (TextUtils.isEmpty(state_eat)) {
                    class_tv_hobby_eat.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_eat.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    state_eat = "吃";
                } else {
                    class_tv_hobby_eat.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_eat.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                    state_eat = "";
                }
            });
            // Same toggle as the eat tag, for state_drink.
            class_tv_hobby_drink.setOnClickListener(v -> {
                //饮品标签
                if (TextUtils.isEmpty(state_drink)) {
                    class_tv_hobby_drink.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_drink.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    state_drink = "喝";
                } else {
                    class_tv_hobby_drink.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_drink.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                    state_drink = "";
                }
            });
            // Same toggle as the eat tag, for state_play.
            class_tv_hobby_play.setOnClickListener(v -> {
                //玩乐标签
                if (TextUtils.isEmpty(state_play)) {
                    class_tv_hobby_play.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_play.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    state_play = "玩";
                } else {
                    class_tv_hobby_play.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_play.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                    state_play = "";
                }
            });
            // Same toggle as the eat tag, for state_happy.
            class_tv_hobby_happy.setOnClickListener(v -> {
                //欢乐标签
                if (TextUtils.isEmpty(state_happy)) {
                    class_tv_hobby_happy.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_happy.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    state_happy = "乐";
                } else {
                    class_tv_hobby_happy.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_happy.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                    state_happy = "";
                }
            });
            // Same toggle as the eat tag, for state_shop.
            class_tv_hobby_shop.setOnClickListener(v -> {
                //购物标签
                if (TextUtils.isEmpty(state_shop)) {
                    class_tv_hobby_shop.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_shop.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    state_shop = "购";
                } else {
                    class_tv_hobby_shop.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_shop.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                    state_shop = "";
                }
            });
            //展示背景图
            RecyclerView mRecyclerView = inflate.findViewById(R.id.dialog_edit_mine_info_recyclerview_bg_img);
            // 使用 GridLayoutManager 设置 RecyclerView 的列数
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
            // Three columns, so the six-image maximum fills two rows. The model is rebuilt from
            // the cached userImgUrls on each open, so album changes not saved through Finish are
            // gone next time.
            mRecyclerView.setLayoutManager(layoutManager);
            //展示图片列表得数据
            imageUploadModel = new ImageUploadStringModel(CommunalMethodUtil.stringToList(String.valueOf(SPUtils.get(requireContext(), Config.userImgUrls, ""))));
            // 创建 Adapter 实例并设置监听器
            imageUploadAdapter = new ImageUploadStringAdapter(requireContext(), imageUploadModel, new ImageUploadStringAdapter.OnImageUploadListener() {
                // The add cell opens the camera-or-gallery dialog for album images.
                @Override
                public void onAddImageClick() {
                    //选择相册
                    dialogEditAlbum();
                }

                // Tapping an image offers view or delete; which is the index of the chosen item, 0
                // for view and 1 for delete.
                @Override
                public void onImageClick(int position) {
                    // 显示选择框，让用户选择查看或删除
                    new AlertDialog.Builder(requireContext())
                            .setItems(new String[]{"查看", "删除"}, (dialog, which) -> {
                                if (which == 0) {
                                    // 查看图片
                                    //跳转图片查看界面
                                    Intent intent = new Intent(requireActivity(), ImageActivity.class);
                                    // The stored URL is passed to ImageActivity under the img_url
                                    // extra.
                                    intent.putExtra("img_url", imageUploadModel.getImageUris().get(position));
                                    startActivity(intent);
                                } else {
                                    // 删除图片
                                    imageUploadModel.removeImage(position);
                                    // The model drops the entry first, then the adapter is told
                                    // that exact position left, so later images shift down by one.
                                    // The deletion stays local until Finish sends userImgUrls.
                                    imageUploadAdapter.notifyItemRemoved(position);
                                }
                            })
                            .show();
                }
            });
            mRecyclerView.setAdapter(imageUploadAdapter);
            //完成按钮
            TextView dialog_edit_mine_info_tv_finish = inflate.findViewById(R.id.dialog_edit_mine_info_tv_finish);
            // A tap is dropped when CommunalMethodUtil.isFastClick returns true, so one press does
            // not send two edit requests.
            dialog_edit_mine_info_tv_finish.setOnClickListener(v -> {
                try {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    // Checks run in a fixed order, and only the first failure is reported: empty
                    // name, sensitive name, no gender, no birthday, empty signature, sensitive
                    // signature, empty place, sensitive place, empty album. Text fields are
                    // trimmed before checking, so a name of only spaces counts as empty. A null
                    // editable makes requireNonNull throw, which the inner catch absorbs.
                    if (TextUtils.isEmpty(Objects.requireNonNull(dialog_edit_mine_info_edt_name.getText()).toString().trim())) {
                        //请输入昵称
                        showToast("请输入昵称");
                    } else if (CommunalMethodUtil.containsSensitiveWord(dialog_edit_mine_info_edt_name.getText().toString().trim())) {
                        //存在敏感词提示
                        CommunalMethodUtil.showSensitiveWordToast(requireContext());
                    } else if (TextUtils.isEmpty(dialog_edit_mine_info_tv_sex.getText().toString())) {
                        //请输入性别
                        showToast("请选择性别");
                    } else if (TextUtils.isEmpty(dialog_edit_mine_info_tv_birthday.getText().toString())) {
                        //请输入生日
                        showToast("请选择生日");
                    } else if (TextUtils.isEmpty(Objects.requireNonNull(dialog_edit_mine_info_edt_signature.getText()).toString().trim())) {
                        //请输入签名
                        showToast("请输入签名");
                    } else if (CommunalMethodUtil.containsSensitiveWord(dialog_edit_mine_info_edt_signature.getText().toString().trim())) {
                        //存在敏感词提示
                        CommunalMethodUtil.showSensitiveWordToast(requireContext());
                    } else if (TextUtils.isEmpty(Objects.requireNonNull(dialog_edit_mine_info_edt_haunt.getText()).toString().trim())) {
                        //请输入常出没地
                        showToast("请输入常出没地");
                    } else if (CommunalMethodUtil.containsSensitiveWord(dialog_edit_mine_info_edt_haunt.getText().toString().trim())) {
                        //存在敏感词提示
                        CommunalMethodUtil.showSensitiveWordToast(requireContext());
                    } else if (imageUploadModel.getImageUris().isEmpty()) {
                        //相册不能为空
                        showToast("相册不能为空");
                    } else {
                        //显示转圈圈
                        layout_request_loading_linearlayout_show.setVisibility(View.VISIBLE);
                        //编辑用户信息
                        JSONObject json = new JSONObject();
                        // The body is built from the dialog, except userPhone, which is read from
                        // preferences again.
                        json.put("userPhone", String.valueOf(SPUtils.get(requireContext(), Config.userPhone, "")));
                        json.put("userAvatarUrl", upload_user_head);
                        json.put("username", Objects.requireNonNull(dialog_edit_mine_info_edt_name.getText()).toString().trim());
                        json.put("userGender", dialog_edit_mine_info_tv_sex.getText().toString());
                        json.put("userBirthday", dialog_edit_mine_info_tv_birthday.getText().toString());
                        json.put("userSignature", Objects.requireNonNull(dialog_edit_mine_info_edt_signature.getText()).toString().trim());
                        json.put("userFrequentPlaces", Objects.requireNonNull(dialog_edit_mine_info_edt_haunt.getText()).toString().trim());
                        // The hobbies array always has five entries in the fixed order eat, drink,
                        // play, happy, shop, with empty strings for unselected tags. For example,
                        // selecting only drink and shop gives an empty string, the drink marker,
                        // two empty strings, then the shop marker.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(state_eat);
                        jsonArray.put(state_drink);
                        jsonArray.put(state_play);
                        jsonArray.put(state_happy);
                        jsonArray.put(state_shop);
                        json.put("userHobbies", jsonArray);
                        // The album is sent as the model's full current URL list, including images
                        // added or deleted in this session.
                        json.put("userImgUrls", new JSONArray(imageUploadModel.getImageUris()));
                        // The overlay shown above stays visible until editUserInfoSuccess hides
                        // it.
                        getPresenter().editUserInfo(RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //弹出修改头像弹窗
    public void dialogEditUserHead() {
        // Same reuse pattern as the edit dialog: one Dialog object, with a fresh layout and fresh
        // listeners on each call.
        if (dialog_edit_user_head == null) {
            dialog_edit_user_head = new Dialog(requireContext(), R.style.AppDialogShow);
        }
        View inflate = View.inflate(requireContext(), R.layout.dialog_edit_user_head, null);
        // Cancelable, unlike the edit dialog, so the back key closes it.
        dialog_edit_user_head.setCancelable(true);
        dialog_edit_user_head.setContentView(inflate);
        Window window = dialog_edit_user_head.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog_edit_user_head.show();
        //点击空白消失弹窗
        inflate.findViewById(R.id.dialog_edit_user_head_view).setOnClickListener(v -> dialog_edit_user_head.dismiss());
        //点击拍摄相片
        LinearLayout dialog_edit_user_head_linearlayout_to_photo = inflate.findViewById(R.id.dialog_edit_user_head_linearlayout_to_photo);
        // The camera option drops rapid repeat taps, then goes through a permission check that
        // either opens the camera or shows an explanation and asks the system.
        dialog_edit_user_head_linearlayout_to_photo.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            //检查拍摄权限
            checkPermissionCamera(requireContext(), requireActivity());
        });
        //点击相册选取
        LinearLayout dialog_edit_user_head_linearlayout_from_photo = inflate.findViewById(R.id.dialog_edit_user_head_linearlayout_from_photo);
        // The gallery option checks storage or media-image permission first; the picker opens at
        // once only when nothing is missing.
        dialog_edit_user_head_linearlayout_from_photo.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            //检查读写权限
            checkPermissionReadOrWrite(requireContext(), requireActivity());
        });
    }

    //Luban上传用户得头像图片
    //压缩图片
    public void toUserHeadYaSuoPic(File file) {
        // Luban compresses the file and reports through the listener. Files under the 100 KB
        // ignoreBy threshold are left as they are, and empty paths or .gif files are filtered out
        // of compression.
        Luban
                .with(requireActivity())
                .load(file)
                .ignoreBy(100)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    // The upload is multipart: the cached userId is a plain-text part, and the
                    // compressed file goes under the form name file. The presenter reports back
                    // through uploadImageSuccess.
                    @Override
                    public void onSuccess(File f) {
                        //取值传上服务器
                        RequestBody userId = RequestBody.create(String.valueOf(SPUtils.get(requireContext(), Config.userId, "")), MediaType.parse("text/plain"));
                        RequestBody requestFile = RequestBody.create(f, MediaType.parse("multipart/form-data"));
                        MultipartBody.Part uploadMultipartBodyPart = MultipartBody.Part.createFormData("file", f.getName(), requestFile);
                        getPresenter().uploadImage(userId, uploadMultipartBodyPart);
                    }

                    // Nothing is reported here, so a compression error leaves the head dialog open
                    // and the avatar unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .launch();
    }

    /**
     * The presenter passes either a body or, when body is null, an error text. On success only
     * upload_user_head and the dialog preview change. The cached avatar is replaced later, by
     * editUserInfoSuccess, once Finish is pressed and the server returns the profile.
     */
    @Override
    public void uploadImageSuccess(UploadImageBean body, String errorInfo) {
        //判空
        if (body == null) {
            //请求失败提示
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            //解析数据
            if (body.getStatus().equals(Config.SUCCESS)) {
                upload_user_head = body.getImage_url();
                //展示用户头像图片
                CommunalMethodUtil.showImg90(requireContext(), body.getImage_url(), dialog_edit_mine_info_iv_head);
            } else {
                //错误提示
                CommunalMethodUtil.showErrorToast(requireContext(), body.getMessage());
            }
        }
        // The head dialog closes on every outcome, so an error toast appears over the edit dialog
        // beneath it.
        dialog_edit_user_head.dismiss();
    }

    //弹出编辑性别弹窗
    public void dialogEditUserSex(TextView tv_sex) {
        // Offers only the male and female labels and writes the chosen one into the given
        // TextView. showMineInfo also handles an unknown or empty stored value.
        if (dialog_edit_user_sex == null) {
            dialog_edit_user_sex = new Dialog(requireContext(), R.style.AppDialogShow);
        }
        View inflate = View.inflate(requireContext(), R.layout.dialog_edit_user_sex, null);
        dialog_edit_user_sex.setCancelable(true);
        dialog_edit_user_sex.setContentView(inflate);
        Window window = dialog_edit_user_sex.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog_edit_user_sex.show();
        //点击空白消失弹窗
        inflate.findViewById(R.id.dialog_edit_user_sex_view).setOnClickListener(v -> dialog_edit_user_sex.dismiss());
        //点击选择性别男
        LinearLayout dialog_edit_user_sex_linearlayout_man = inflate.findViewById(R.id.dialog_edit_user_sex_linearlayout_man);
        // Choosing a value closes only this picker; the edit dialog below stays open and shows the
        // new text.
        dialog_edit_user_sex_linearlayout_man.setOnClickListener(v -> {
            //赋值性别
            tv_sex.setText("男");
            dialog_edit_user_sex.dismiss();
        });
        //点击选择性别女
        LinearLayout dialog_edit_user_sex_linearlayout_woman = inflate.findViewById(R.id.dialog_edit_user_sex_linearlayout_woman);
        dialog_edit_user_sex_linearlayout_woman.setOnClickListener(v -> {
            //赋值性别
            tv_sex.setText("女");
            dialog_edit_user_sex.dismiss();
        });
    }

    //弹出编辑生日弹窗
    public void dialogEditUserBirthday(TextView tv_birthday) {
        if (dialog_edit_user_birthday == null) {
            // Uses the clockInDialog style with a transparent window background, so only the
            // layout's own background shows.
            dialog_edit_user_birthday = new Dialog(requireContext(), R.style.clockInDialog);
        }
        View inflate = View.inflate(requireContext(), R.layout.dialog_edit_user_birthday, null);
        dialog_edit_user_birthday.setCancelable(true);
        dialog_edit_user_birthday.setContentView(inflate);
        Window window = dialog_edit_user_birthday.getWindow();
        if (window != null) {
            // 设置窗口背景透明度为0
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置窗口宽高
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The width is the screen width minus the pixel value dpToPx gives for 50 dp. For
            // example, a 1080-pixel screen where that value is 150 gives 930 pixels.
            int screenWidth = displayMetrics.widthPixels;
            //动态适配宽高
            window.setLayout(screenWidth - CommunalMethodUtil.dpToPx(requireContext(), 50), ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽高
        }
        // The maximum selectable date is the current time, so a birthday in the future cannot be
        // picked; the minimum stays at the DatePicker default.
        dialog_edit_user_birthday.show();
        //拿出时间选择器
        DatePicker dialog_edit_user_birthday_date_picker = inflate.findViewById(R.id.dialog_edit_user_birthday_date_picker);
        // 获取当前时间
        Calendar currentTime = Calendar.getInstance();
        // 设置DatePicker的最大可选日期为当前时间
        dialog_edit_user_birthday_date_picker.setMaxDate(currentTime.getTimeInMillis());
        //点击取消
        TextView dialog_edit_user_birthday_tv_cancel = inflate.findViewById(R.id.dialog_edit_user_birthday_tv_cancel);
        // Cancel keeps the previous birthday text unchanged.
        dialog_edit_user_birthday_tv_cancel.setOnClickListener(v -> {
            dialog_edit_user_birthday.dismiss();
        });
        //点击确认
        TextView dialog_edit_user_birthday_tv_sure = inflate.findViewById(R.id.dialog_edit_user_birthday_tv_sure);
        dialog_edit_user_birthday_tv_sure.setOnClickListener(v -> {
            // getMonth is zero-based, hence the +1. The parts are not zero-padded, so year Y,
            // month index 2 and day 5 become "Y-3-5". That string is shown and later sent as
            // userBirthday.
            String selectDate = dialog_edit_user_birthday_date_picker.getYear() + "-" + (dialog_edit_user_birthday_date_picker.getMonth() + 1) + "-" + dialog_edit_user_birthday_date_picker.getDayOfMonth();
            tv_birthday.setText(selectDate);
            dialog_edit_user_birthday.dismiss();
        });
    }

    //弹出编辑相册弹窗
    public void dialogEditAlbum() {
        // Reuses the avatar picker layout but wires its options to the album variants,
        // checkPermissionCameraOther and checkPermissionReadOrWriteOther, whose launchers feed
        // toAlbumYaSuoPic.
        if (dialog_edit_album == null) {
            dialog_edit_album = new Dialog(requireContext(), R.style.AppDialogShow);
        }
        View inflate = View.inflate(requireContext(), R.layout.dialog_edit_user_head, null);
        dialog_edit_album.setCancelable(true);
        dialog_edit_album.setContentView(inflate);
        Window window = dialog_edit_album.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog_edit_album.show();
        //点击空白消失弹窗
        inflate.findViewById(R.id.dialog_edit_user_head_view).setOnClickListener(v -> dialog_edit_album.dismiss());
        //点击拍摄相片
        LinearLayout dialog_edit_user_head_linearlayout_to_photo = inflate.findViewById(R.id.dialog_edit_user_head_linearlayout_to_photo);
        // The album camera option drops rapid repeat taps before its permission check, as the
        // avatar one does.
        dialog_edit_user_head_linearlayout_to_photo.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            //检查拍摄权限
            checkPermissionCameraOther(requireContext(), requireActivity());
        });
        //点击相册选取
        LinearLayout dialog_edit_user_head_linearlayout_from_photo = inflate.findViewById(R.id.dialog_edit_user_head_linearlayout_from_photo);
        dialog_edit_user_head_linearlayout_from_photo.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            //检查读写权限
            checkPermissionReadOrWriteOther(requireContext(), requireActivity());
        });
    }

    //Luban上传相册图片图片
    public void toAlbumYaSuoPic(File file) {
        // This follows the same compression rules as the avatar upload. A compression error hides
        // the loading overlay shown by the caller.
        Luban
                .with(requireActivity())
                .load(file)
                .ignoreBy(100)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    // Same multipart form as the avatar upload, but it calls uploadImageForAlbum,
                    // so the result arrives in uploadImageForAlbumSuccess.
                    @Override
                    public void onSuccess(File f) {
                        //取值传上服务器
                        RequestBody userId = RequestBody.create(String.valueOf(SPUtils.get(requireContext(), Config.userId, "")), MediaType.parse("text/plain"));
                        RequestBody requestFile = RequestBody.create(f, MediaType.parse("multipart/form-data"));
                        MultipartBody.Part ourModelPart = MultipartBody.Part.createFormData("file", f.getName(), requestFile);
                        getPresenter().uploadImageForAlbum(userId, ourModelPart);
                    }

                    @Override
                    public void onError(Throwable e) {
                        layout_request_loading_linearlayout_show.setVisibility(View.GONE);
                    }
                })
                .launch();
    }

    /**
     * On success the returned URL is appended while the album holds fewer than six entries; a
     * success past the cap is dropped without a message. Null bodies and error statuses show a
     * toast instead.
     */
    @Override
    public void uploadImageForAlbumSuccess(UploadImageBean uploadImageBean, String errorInfo) {
        //判空
        if (uploadImageBean == null) {
            //请求失败提示
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            //解析数据
            if (uploadImageBean.getStatus().equals(Config.SUCCESS)) {
                if (imageUploadModel.getImageUris().size() < 6) {
                    // Adding at index size() appends the new URL after the existing ones, and the
                    // whole adapter is then refreshed.
                    imageUploadModel.addImage(imageUploadModel.getImageUris().size(), uploadImageBean.getImage_url());
                    imageUploadAdapter.notifyDataSetChanged();
                }
            } else {
                //错误提示
                CommunalMethodUtil.showErrorToast(requireContext(), uploadImageBean.getMessage());
            }
        }
        // The overlay is hidden on every outcome; with several uploads running, the first one to
        // finish hides it.
        layout_request_loading_linearlayout_show.setVisibility(View.GONE);
    }

    /**
     * On success the cache is overwritten from the server's response data, not from the form.
     * Values the server sets, such as userCity, which the form never sends, become the cached
     * ones, and the header is redrawn from them.
     */
    @Override
    public void editUserInfoSuccess(EditUserInfoBean body, String errorInfo) {
        if (body == null) {
            //错误提示
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            //解析数据
            if (body.getStatus().equals(Config.SUCCESS)) {
                //成功提示
                showToast(body.getMessage());
                //存储用户信息
                try {
                    //头像图片
                    SPUtils.put(requireContext(), Config.userAvatarUrl, body.getData().getUserAvatarUrl());
                    //姓名
                    SPUtils.put(requireContext(), Config.userName, body.getData().getUsername());
                    //性别
                    SPUtils.put(requireContext(), Config.userGender, body.getData().getUserGender());
                    //城市
                    SPUtils.put(requireContext(), Config.userCity, body.getData().getUserCity());
                    //生日
                    SPUtils.put(requireContext(), Config.userBirthday, body.getData().getUserBirthday());
                    //个人描述
                    SPUtils.put(requireContext(), Config.userSignature, body.getData().getUserSignature());
                    //常去地点
                    SPUtils.put(requireContext(), Config.userFrequentPlaces, body.getData().getUserFrequentPlaces());
                    //用户标签
                    SPUtils.put(requireContext(), Config.userHobbies, body.getData().getUserHobbies());
                    //用户相册
                    SPUtils.put(requireContext(), Config.userImgUrls, body.getData().getUserImgUrls());
                    //展示用户相关得信息
                    showMineInfo();
                } catch (Exception e) {
                    // If a getter throws, for instance when getData() is null, the keys written
                    // before it keep their new values, the rest keep the old ones, and
                    // showMineInfo is skipped.
                    e.printStackTrace();
                }
            } else {
                //错误提示
                CommunalMethodUtil.showErrorToast(requireContext(), body.getMessage());
            }
        }
        // The overlay is hidden and the edit dialog closed on every outcome. After an error the
        // user must reopen the dialog, which reloads its values from the cache.
        layout_request_loading_linearlayout_show.setVisibility(View.GONE);
        dialog_edit_mine_info.dismiss();
    }

    //展示用户相关得信息
    private void showMineInfo() {
        // Reads every value from SPUtils on each call, not from fields. The points value is parsed
        // with Integer.parseInt and its default is an empty string, so a missing value throws; the
        // catch then skips every later line, leaving gender, place, age, signature and counts as
        // they were.
        try {
            //展示用户头像图片
            CommunalMethodUtil.showImg90(requireContext(), String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")), mine_iv_user_head);
            //展示用户名字
            mine_tv_user_name.setText(String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
            //用户标签
            mine_tv_user_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.userPoints, "")))));
            //展示编辑用户得性别
            if (String.valueOf(SPUtils.get(requireContext(), Config.userGender, "")).equals("未知") || TextUtils.isEmpty(String.valueOf(SPUtils.get(requireContext(), Config.userGender, "")))) {
                // An unknown label or an empty gender gets the unknown icon; the male label gets
                // the male icon, and any other value the female icon.
                CommunalMethodUtil.showSexForUnknown(requireContext(), mine_iv_user_sex);
            } else {
                if (String.valueOf(SPUtils.get(requireContext(), Config.userGender, "")).equals("男")) {
                    CommunalMethodUtil.showSexForMan(requireContext(), mine_iv_user_sex);
                } else {
                    CommunalMethodUtil.showSexForWoman(requireContext(), mine_iv_user_sex);
                }
            }
            //常去地点
            mine_tv_user_address.setText(String.valueOf(SPUtils.get(requireContext(), Config.userFrequentPlaces, "")));
            // Logs the raw birthday string that the age calculation below uses.
            AppLog.e("________" + SPUtils.get(requireContext(), Config.userBirthday, ""));
            //年龄
            if (TextUtils.isEmpty(String.valueOf(SPUtils.get(requireContext(), Config.userBirthday, "")))) {
                // With no birthday stored, the age shows 0. Otherwise
                // CommunalMethodUtil.showUserAge computes it from the stored string, which the
                // picker writes as year-month-day without padding.
                mine_tv_user_age.setText("0");
            } else {
                mine_tv_user_age.setText(CommunalMethodUtil.showUserAge(String.valueOf(SPUtils.get(requireContext(), Config.userBirthday, ""))) + "");
            }
            //用户signature
            mine_tv_user_introduce.setText(String.valueOf(SPUtils.get(requireContext(), Config.userSignature, "")));
            //获赞数
            mine_tv_like_number.setText(String.valueOf(SPUtils.get(requireContext(), Config.userLikes, "0")));
            //粉丝数
            mine_tv_fans_number.setText(String.valueOf(SPUtils.get(requireContext(), Config.userFollowers, "0")));
            //积分数
            mine_tv_score_number.setText(String.valueOf(SPUtils.get(requireContext(), Config.userPoints, "0")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取好友信息
    public void showFriendListInfo() {
        try {
            // With org.json, putting a null value removes the key, so the body sent carries only
            // user_id; group_id and status are absent rather than JSON null.
            JSONObject json = new JSONObject();
            json.put("user_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            json.put("group_id", null);
            json.put("status", null);
            getPresenter().showFriendList(RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The follower count is the size of the returned list; for example, three entries store and
     * show "3". On a status other than success, the toast shows the status value itself.
     */
    @Override
    public void showFriendListSuccess(FriendListBean body, String error) {
        //判空
        if (body == null) {
            //请求失败提示
            CommunalMethodUtil.showErrorToast(requireContext(), error);
        } else {
            //解析数据
            if (body.getStatus().equals(Config.SUCCESS)) {
                //保留粉丝数量
                SPUtils.put(requireContext(), Config.userFollowers, String.valueOf(body.getData().size()));
                //展示粉丝
                mine_tv_fans_number.setText(String.valueOf(body.getData().size()));
            } else {
                //错误提示
                CommunalMethodUtil.showErrorToast(requireContext(), body.getStatus());
            }
        }
    }

    //弹出退出登录弹窗
    private void dialogLoginOut() {
        if (dialog_login_out == null) {
            dialog_login_out = new Dialog(requireContext(), R.style.clockInDialog);
        }
        View inflate = View.inflate(requireContext(), R.layout.dialog_login_out, null);
        dialog_login_out.setContentView(inflate);
        dialog_login_out.setCancelable(true);
        // The window is sized like the birthday dialog: transparent background, screen width less
        // 50 dp, wrap-content height.
        Window window = dialog_login_out.getWindow();
        if (window != null) {
            // 设置窗口背景透明度为0
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置窗口宽高
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            //动态适配宽高
            window.setLayout(screenWidth - CommunalMethodUtil.dpToPx(requireContext(), 50), ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽高
        }
        dialog_login_out.show();
        //点击取消按钮
        TextView dialog_login_out_tv_cancel = inflate.findViewById(R.id.dialog_login_out_tv_cancel);
        // Cancel only closes the dialog and leaves every stored value in place.
        dialog_login_out_tv_cancel.setOnClickListener(v -> {
            //dismiss隐藏弹窗
            dialog_login_out.dismiss();
        });
        //点击确认按钮
        TextView dialog_login_out_tv_sure = inflate.findViewById(R.id.dialog_login_out_tv_sure);
        dialog_login_out_tv_sure.setOnClickListener(v -> {
            // Order matters: SPUtils.clear wipes every key, so the phone saved in onBindData and
            // the two first-run flags are written back after it, and the phone reflects its value
            // at bind time. Then the RongCoreClient session ends, all tracked activities finish,
            // and the login screen opens.
            dialog_login_out.dismiss();
            //清除之前缓存得所有信息
            SPUtils.clear(requireActivity());
            //保存手机号
            SPUtils.put(requireContext(), Config.userPhone, userPhone);
            //第一次登录
            SPUtils.put(requireContext(), Config.isFirstInput, "1");
            //允许同意App权限介绍
            SPUtils.put(requireContext(), Config.ifFirstAgree, "1");
            //融云退出登录
            RongCoreClient.getInstance().logout();
            //结束所有activity界面
            ActivityUtil.getInstance().finishAllActivity();
            //跳转登录界面
            openActivity(LoginActivity.class);
        });
    }

    //刷新界面显示未读消息提醒控件
    public void showInputActivityTip(int ifInputActivity) {
        // Posts to the UI thread, so callers need not be on it. A value of 0 hides the dot and any
        // other value shows it.
        requireActivity().runOnUiThread(() -> mine_view_no_read_tip.setVisibility(ifInputActivity == 0 ? View.GONE : View.VISIBLE));
    }

    //相机权限
    //检查拍摄权限
    public void checkPermissionCamera(Context context, Activity activity) {
        try {
            // The previous list is cleared before a new one replaces it; the public field holds
            // the permissions still missing after the latest check.
            if (permissionCameraList != null) {
                permissionCameraList.clear();
            }
            permissionCameraList = new ArrayList<>();
            // Builds the list of permissions not yet granted. Both arrays hold only CAMERA, so the
            // list has zero or one entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : permissionCameraMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionCameraList.add(permission);
                    }
                }
            } else {
                for (String permission : permissionCameraLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionCameraList.add(permission);
                    }
                }
            }
            // When something is missing, the explanation dialog is shown and the system request
            // sent with code 13 or 12; this method does not start the camera in that case. When
            // nothing is missing, showCameraInfo opens the camera at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!permissionCameraList.isEmpty()) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_result_code_13);
                } else {
                    showCameraInfo();
                }
            } else {
                if (!permissionCameraList.isEmpty()) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_result_code);
                } else {
                    showCameraInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查拍摄权限（相册添加图片）
    public void checkPermissionCameraOther(Context context, Activity activity) {
        // Same check as checkPermissionCamera. It differs only in request codes 41 and 40 and in
        // opening the album camera launcher through showCameraInfoOther.
        try {
            if (permissionCameraList != null) {
                permissionCameraList.clear();
            }
            permissionCameraList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : permissionCameraMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionCameraList.add(permission);
                    }
                }
            } else {
                for (String permission : permissionCameraLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionCameraList.add(permission);
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!permissionCameraList.isEmpty()) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_other_result_code_13);
                } else {
                    showCameraInfoOther();
                }
            } else {
                if (!permissionCameraList.isEmpty()) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_other_result_code);
                } else {
                    showCameraInfoOther();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拍照（头像）
    public void showCameraInfo() {
        // toTakePicture starts the launcher and returns the File the camera is to write. Keeping
        // it in the field lets the result callback find the photo.
        userHeadOutputImageToPhoto = UnifyUtils.toTakePicture(requireActivity(), user_head_launcher_to_photo);
    }

    //拍照（相册）
    public void showCameraInfoOther() {
        // Same as showCameraInfo, but for the album launcher and albumOutputImageToPhoto.
        albumOutputImageToPhoto = UnifyUtils.toTakePicture(requireActivity(), album_launcher_to_photo);
    }

    //读写权限
    //检查读写权限
    public void checkPermissionReadOrWrite(Context context, Activity activity) {
        try {
            if (permissionReadOrWriteList != null) {
                permissionReadOrWriteList.clear();
            }
            permissionReadOrWriteList = new ArrayList<>();
            // From API 33 only media-image access is checked; below it, both storage permissions
            // are checked, so the list can hold up to two entries.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : permissionReadOrWriteMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionReadOrWriteList.add(permission);
                    }
                }
            } else {
                for (String permission : permissionReadOrWriteLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionReadOrWriteList.add(permission);
                    }
                }
            }
            // Missing permissions show the explanation and send the request with code 31 or 30;
            // with everything granted, the gallery opens for the avatar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!permissionReadOrWriteList.isEmpty()) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_result_code_13);
                } else {
                    showPhotoAlbum();
                }
            } else {
                if (!permissionReadOrWriteList.isEmpty()) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_result_code);
                } else {
                    showPhotoAlbum();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查读写权限（相册添加图片）
    public void checkPermissionReadOrWriteOther(Context context, Activity activity) {
        // Album variant with request codes 51 and 50; with everything granted, it opens the
        // multi-select gallery through showPhotoAlbumOther.
        try {
            if (permissionReadOrWriteList != null) {
                permissionReadOrWriteList.clear();
            }
            permissionReadOrWriteList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : permissionReadOrWriteMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionReadOrWriteList.add(permission);
                    }
                }
            } else {
                for (String permission : permissionReadOrWriteLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionReadOrWriteList.add(permission);
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!permissionReadOrWriteList.isEmpty()) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_other_result_code_13);
                } else {
                    showPhotoAlbumOther();
                }
            } else {
                if (!permissionReadOrWriteList.isEmpty()) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_other_result_code);
                } else {
                    showPhotoAlbumOther();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //头像相册选取
    public void showPhotoAlbum() {
        // Opens a gallery pick whose result goes to user_head_launcher_from_photo.
        UnifyUtils.openPhotoAlbum(user_head_launcher_from_photo);
    }

    //相册选取
    public void showPhotoAlbumOther() {
        // The album picker result is handled by album_launcher_from_photo, which reads ClipData
        // or, for a single image, getData().
        UnifyUtils.openPhotoAlbumMoreThan9(album_launcher_from_photo);
    }

    //展示拍摄权限说明
    public void showPermissionCamera() {
        // Shown together with the system permission request. It is cancelable and is not dismissed
        // by this class.
        if (dialog_permission_camera == null) {
            dialog_permission_camera = new Dialog(requireContext(), R.style.clockInDialog);
        }
        View inflate = View.inflate(requireContext(), R.layout.dialog_permission_camera, null);
        dialog_permission_camera.setContentView(inflate);
        dialog_permission_camera.setCancelable(true);
        dialog_permission_camera.show();
        // Window attributes are changed after show(): the dialog moves to the top with
        // wrap-content width and a top animation.
        Window window = dialog_permission_camera.getWindow();
        if (window != null) {
            // 获取窗口的布局参数
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置窗口出现在顶部
            params.gravity = Gravity.TOP;
            // 设置窗口宽度为 wrap_content
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置动画
            window.setWindowAnimations(R.style.TopDialogAnimation);
            // 应用新的布局参数
            window.setAttributes(params);
        }
    }

    //展示读写权限说明
    public void showPermissionReadAndWrite() {
        // Same top-anchored pattern as the camera explanation, using the storage-permission
        // layout.
        if (dialog_permission_read_and_write == null) {
            dialog_permission_read_and_write = new Dialog(requireContext(), R.style.clockInDialog);
        }
        View inflate = View.inflate(requireContext(), R.layout.dialog_permission_read_and_write, null);
        dialog_permission_read_and_write.setContentView(inflate);
        dialog_permission_read_and_write.setCancelable(true);
        dialog_permission_read_and_write.show();
        Window window = dialog_permission_read_and_write.getWindow();
        if (window != null) {
            // 获取窗口的布局参数
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置窗口出现在顶部
            params.gravity = Gravity.TOP;
            // 设置窗口宽度为 wrap_content
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置动画
            window.setWindowAnimations(R.style.TopDialogAnimation);
            // 应用新的布局参数
            window.setAttributes(params);
        }
    }
}
