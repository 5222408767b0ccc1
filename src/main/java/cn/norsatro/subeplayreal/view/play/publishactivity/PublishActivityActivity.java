/*
 * Lets the user compose and publish an activity: a title, start and end times, a participant
 * count, a tag, one or more of five category toggles, a sex restriction, a cost mode, a location,
 * a description, and up to six images. Images come from the camera or the gallery after a runtime
 * permission check, are compressed with Luban, and are kept as files in uploadImageFileList and as
 * URIs in imageUploadModel for the grid. Publishing validates the form, works out a free flag from
 * CommunalMethodUtil settings and a daily counter in SPUtils, and uploads every image through the
 * presenter. Once the number of returned URLs matches the number of files, it builds a JSON body
 * and sends it with publishActivity. On success it increments the counter, posts a sticky
 * PublishActivityEventBus and closes. A location picked on the map comes back as a sticky
 * EventBusActivityMap, which is delivered while the screen is registered between onStart and
 * onStop.
 */
package cn.norsatro.subeplayreal.view.play.publishactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.ImageUploadAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.EventBusActivityMap;
import cn.norsatro.subeplayreal.bean.ImageUploadModel;
import cn.norsatro.subeplayreal.bean.PublishActivityBean;
import cn.norsatro.subeplayreal.bean.PublishActivityEventBus;
import cn.norsatro.subeplayreal.bean.UploadImageBean;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.util.UnifyUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;
import cn.norsatro.subeplayreal.view.map.MapActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * View side of PublishActivityContract: the presenter reports each image upload through
 * uploadImageSuccess and the final publish through publishActivitySuccess, passing either a bean
 * or, when the bean is null, an error string to show instead.
 */
public class PublishActivityActivity extends BaseActivity<PublishActivityPresenter> implements PublishActivityContract.View {
    /**
     * Scrolled by the description field's focus listener so the description box comes into view
     * above the keyboard area.
     */
    @BindView(R.id.publish_activity_nested_scrollview)
    NestedScrollView publish_activity_nested_scrollview;
    /**
     * One of the five category toggles; whether it is selected is kept in the matching state_
     * string, and the view's colours only mirror that string.
     */
    @BindView(R.id.class_tv_hobby_drink)
    TextView class_tv_hobby_drink;
    @BindView(R.id.class_tv_hobby_play)
    TextView class_tv_hobby_play;
    @BindView(R.id.class_tv_hobby_shop)
    TextView class_tv_hobby_shop;
    @BindView(R.id.class_tv_hobby_happy)
    TextView class_tv_hobby_happy;
    @BindView(R.id.class_tv_hobby_eat)
    TextView class_tv_hobby_eat;
    @BindView(R.id.publish_activity_relativelayout_show)
    RelativeLayout publish_activity_relativelayout_show;
    /**
     * Holds the end time in the same unpadded year-month-day hour:minute text the time dialog
     * writes, and is cleared each time a new start time is confirmed.
     */
    @BindView(R.id.publish_activity_tv_time_end)
    TextView publish_activity_tv_time_end;
    @BindView(R.id.publish_activity_linearlayout_loading)
    LinearLayout publish_activity_linearlayout_loading;
    @BindView(R.id.publish_activity_edt_title)
    TextInputEditText publish_activity_edt_title;
    /**
     * The start time text also acts as state: the end-time dialog reads it for its minimum date
     * and default hour and minute, and the end-time click refuses to open while it is empty.
     */
    @BindView(R.id.publish_activity_tv_time)
    TextView publish_activity_tv_time;
    /**
     * Free text sent as activityMaxParticipants; before publishing it is checked only for
     * emptiness and sensitive words.
     */
    @BindView(R.id.publish_activity_edt_people_number)
    TextInputEditText publish_activity_edt_people_number;
    /**
     * Its trimmed text becomes the single element of activityTags, and nothing requires it to be
     * filled in.
     */
    @BindView(R.id.publish_activity_edt_tag)
    TextInputEditText publish_activity_edt_tag;
    @BindView(R.id.publish_activity_edt_detail_info)
    TextInputEditText publish_activity_edt_detail_info;
    @BindView(R.id.publish_activity_recyclerview_upload_pic)
    RecyclerView publish_activity_recyclerview_upload_pic;
    /**
     * Shows the sex restriction from dialogForSex; the displayed text itself is sent as the one
     * entry of activityRestriction.
     */
    @BindView(R.id.publish_activity_tv_limit)
    TextView publish_activity_tv_limit;
    @BindView(R.id.publish_activity_tv_house_number)
    TextView publish_activity_tv_house_number;
    /**
     * Shows the cost mode from dialogForNative; its text is sent as the one entry of activityType.
     */
    @BindView(R.id.publish_activity_tv_native)
    TextView publish_activity_tv_native;
    /**
     * Starts with the stored nearby location and is replaced by a map pick; its text is sent as
     * activityLocation, while the coordinates are sent separately.
     */
    @BindView(R.id.publish_activity_tv_address)
    TextView publish_activity_tv_address;
    /**
     * Character count of the description, kept current by the TextWatcher; the publish check
     * parses this label rather than measuring the field, so the two must stay in step.
     */
    @BindView(R.id.publish_activity_tv_content_length)
    TextView publish_activity_tv_content_length;

    @BindView(R.id.publish_activity_tv_max_length)
    TextView publish_activity_tv_max_length;
    /**
     * Shown as the limit next to the counter and enforced only when publish is tapped, by
     * comparing the parsed counter against it.
     */
    private final Integer maxLength = 150;

    // 时间选择对话框
    private Dialog dialog_choose_time;
    // 性别界别对话框
    private Dialog dialog_for_sex;
    // 活动花费方式对话框
    private Dialog dialog_for_native;

    /**
     * Supplies the URIs the grid shows; index i here pairs with index i in uploadImageFileList, so
     * every addition and removal must touch both lists at the same position.
     */
    private ImageUploadModel imageUploadModel;
    private ImageUploadAdapter imageUploadAdapter;

    /**
     * Compressed files waiting to upload; its size is the number of successful upload responses
     * that publishing waits for.
     */
    private List<File> uploadImageFileList;
    /**
     * Server URLs from successful uploads, in the order the responses are reported; when its size
     * reaches that of uploadImageFileList, it is sent as activityImages.
     */
    private List<String> uploadSuccessUriList;

    /**
     * Each state_ field is empty or unset while its category is off and holds its one-character
     * label while on; all five go into activityCategory in a fixed order.
     */
    private String state_eat;
    private String state_drink;
    private String state_happy;
    private String state_shop;
    private String state_play;
    // 经度、纬度
    private String longitude;
    /**
     * Together with longitude, seeded from SPUtils in onBindView and overwritten by
     * onMessageEvent; both are sent to the server as strings.
     */
    private String latitude;

    /**
     * Bottom chooser between camera and gallery, created once and reused; both result launchers
     * dismiss it, which relies on it having been opened before either picker could run.
     */
    private Dialog dialog_publish_activity_pic;
    /**
     * File the camera writes into, set by showCameraInfo before the camera opens; the camera
     * result compresses it only if it exists by then.
     */
    private File publishActivityPicOutputImageToPhoto;

    /**
     * Rebuilt on each check with only the camera permissions still missing; if it ends up empty,
     * the camera opens straight away.
     */
    public List<String> permissionCameraList;
    /**
     * Request codes for the camera prompt below TIRAMISU and from TIRAMISU on;
     * onRequestPermissionsResult uses them to tell the four cases apart.
     */
    public final int permission_camera_result_code = 14;
    public final int permission_camera_result_code_13 = 15;
    public Dialog dialog_permission_camera;

    /**
     * Rebuilt on each check with only the gallery-related permissions still missing; if it ends up
     * empty, the gallery opens straight away.
     */
    public List<String> permissionReadOrWriteList;
    /**
     * Request codes for the gallery prompt below TIRAMISU and from TIRAMISU on, matched in
     * onRequestPermissionsResult.
     */
    public final int permission_read_or_write_result_code = 60;
    public final int permission_read_or_write_result_code_13 = 61;
    public Dialog dialog_permission_read_and_write;

    /**
     * Permission sets chosen by SDK level: the camera set is CAMERA on every level, and the
     * gallery set is the storage pair below TIRAMISU and media images plus notifications from
     * TIRAMISU on.
     */
    private final String[] permissionCameraLessThan13 = new String[]{Manifest.permission.CAMERA};// 照相
    private final String[] permissionCameraMoreThan13 = new String[]{Manifest.permission.CAMERA};// 照相
    private final String[] permissionReadOrWriteLessThan13 = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};// 阅读或者写入
    private final String[] permissionReadOrWriteMoreThan13 = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS};// 阅读或者写入

    @SuppressLint({"NonConstantResourceId", "CheckResult"})
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_activity;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(publish_activity_relativelayout_show, this, getActivity());

        // Both lists must exist before the adapter callbacks, the compressor or a publish use
        // them, because none of those paths checks for null.
        uploadImageFileList = new ArrayList<>();
        uploadSuccessUriList = new ArrayList<>();
        // When no coordinates are stored, the empty-string defaults are used and would reach the
        // publish JSON as empty strings unless the map supplies new ones.
        longitude = String.valueOf(SPUtils.get(this, Config.longitude, ""));
        latitude = String.valueOf(SPUtils.get(this, Config.latitude, ""));
        // The counter starts at zero to match the empty description; after that the watcher keeps
        // it current.
        publish_activity_tv_content_length.setText("0");
        publish_activity_tv_max_length.setText(String.valueOf(maxLength));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onBindData() {
        // The address label starts from the last stored nearby location, so publishing without
        // opening the map still sends a location text.
        publish_activity_tv_address.setText(String.valueOf(SPUtils.get(this, Config.nearbyLocation, "")));
        // The initial restriction and cost texts are literals here, while the dialogs later write
        // string resources; the publish body sends whichever text is currently shown.
        publish_activity_tv_limit.setText("无限制");
        publish_activity_tv_native.setText("我买单");

        // 配图列表，每行3张
        publish_activity_recyclerview_upload_pic.setLayoutManager(new GridLayoutManager(this, 3));
        // The model is created before the adapter that reads it; the compression and picker
        // callbacks share both objects.
        imageUploadModel = new ImageUploadModel();
        // The adapter reports taps on the add cell and on existing images; the add cell opens the
        // camera-or-gallery chooser.
        imageUploadAdapter = new ImageUploadAdapter(this, imageUploadModel, new ImageUploadAdapter.OnImageUploadListener() {
            @Override
            public void onAddImageClick() {
                dialogPublishActivityPic();
            }

            @Override
            public void onImageClick(int position) {
                // A two-item chooser: index 0 opens the image full screen, and any other index
                // deletes it.
                new AlertDialog.Builder(PublishActivityActivity.this).setItems(new String[]{"查看", "删除"}, (dialog, which) -> {
                    if (which == 0) {
                        Intent intent = new Intent(getActivity(), ImageActivity.class);
                        // The viewer receives the local file URI, as text, under the img_url key.
                        intent.putExtra("img_url", imageUploadModel.getImageUris().get(position).toString());
                        startActivity(intent);
                    } else {
                        // Removing at the same position from the file list and from the model
                        // keeps the two lists paired; notifyItemRemoved then updates only that
                        // cell.
                        uploadImageFileList.remove(position);
                        imageUploadModel.removeImage(position);
                        imageUploadAdapter.notifyItemRemoved(position);

                    }
                }).show();
            }
        });
        publish_activity_recyclerview_upload_pic.setAdapter(imageUploadAdapter);


        // Keeps the length label in sync with the description on every edit, including pasted
        // text.
        publish_activity_edt_detail_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.length() counts every character, spaces included, so the counter can be higher
                // than the trimmed text that is actually sent.
                publish_activity_tv_content_length.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the description gains focus, the scroll waits for the next layout pass so that the
        // field's on-screen position is settled.
        publish_activity_edt_detail_info.setOnFocusChangeListener(((v, hasFocus) -> {
            if (hasFocus) {
                // Posting to the scroll view runs this after the current layout, so
                // getGlobalVisibleRect reads the settled position.
                publish_activity_nested_scrollview.post(() -> {
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    // rect.bottom is in screen coordinates and is used directly as the scroll
                    // target y.
                    publish_activity_nested_scrollview.smoothScrollTo(0, rect.bottom);
                });
            }
        }));
    }

    /**
     * Single Butterknife handler for every tappable view: the publish branch validates the form
     * and starts the uploads, and the other branches open dialogs, toggle categories, start the
     * map or close the screen.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.publish_activity_framelayout_back,
            R.id.publish_activity_tv_time,
            R.id.publish_activity_tv_time_end,
            R.id.class_tv_hobby_eat,
            R.id.class_tv_hobby_drink,
            R.id.class_tv_hobby_play,
            R.id.class_tv_hobby_happy,
            R.id.class_tv_hobby_shop,
            R.id.publish_activity_tv_publish,
            R.id.publish_activity_linearlayout_address,
            R.id.publish_activity_linearlayout_native,
            R.id.publish_activity_linearlayout_limit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_activity_framelayout_back: {
                finish();
                break;
            }
            case R.id.publish_activity_tv_time: {
                // Code 1 sets up the dialog for the start time; any other code sets it up for the
                // end time.
                dialogChooseTime(publish_activity_tv_time, 1);
                break;
            }
            case R.id.publish_activity_tv_time_end: {
                // An end time cannot be chosen before a start time, because the end dialog takes
                // its minimum date and time from the start text.
                if (TextUtils.isEmpty(publish_activity_tv_time.getText().toString())) {
                    showToast("请优先选择活动开始时间");
                    return;
                }
                dialogChooseTime(publish_activity_tv_time_end, 2);
                break;
            }
            case R.id.class_tv_hobby_eat: {
                // A tap flips the category: if the state is empty, the chip turns red with white
                // text and stores its label; otherwise it turns grey with black text and the state
                // is cleared to empty.
                if (TextUtils.isEmpty(state_eat)) {
                    class_tv_hobby_eat.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_eat.setTextColor(ContextCompat.getColor(this, R.color.white));
                    state_eat = "吃";
                } else {
                    class_tv_hobby_eat.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_eat.setTextColor(ContextCompat.getColor(this, R.color.black));
                    state_eat = "";
                }
                break;
            }
            case R.id.class_tv_hobby_drink: {
                // Same toggle as the eat category, storing the drink label.
                if (TextUtils.isEmpty(state_drink)) {
                    class_tv_hobby_drink.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_drink.setTextColor(ContextCompat.getColor(this, R.color.white));
                    state_drink = "喝";
                } else {
                    class_tv_hobby_drink.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_drink.setTextColor(ContextCompat.getColor(this, R.color.black));
                    state_drink = "";
                }
                break;
            }
            case R.id.class_tv_hobby_play: {
                // Same toggle as the eat category, storing the play label.
                if (TextUtils.isEmpty(state_play)) {
                    class_tv_hobby_play.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_play.setTextColor(ContextCompat.getColor(this, R.color.white));
                    state_play = "玩";
                } else {
                    class_tv_hobby_play.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_play.setTextColor(ContextCompat.getColor(this, R.color.black));
                    state_play = "";
                }
                break;
            }
            case R.id.class_tv_hobby_happy: {
                // Same toggle as the eat category, storing the happy label.
                if (TextUtils.isEmpty(state_happy)) {
                    class_tv_hobby_happy.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_happy.setTextColor(ContextCompat.getColor(this, R.color.white));
                    state_happy = "乐";
                } else {
                    class_tv_hobby_happy.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_happy.setTextColor(ContextCompat.getColor(this, R.color.black));
                    state_happy = "";
                }
                break;
            }
            case R.id.class_tv_hobby_shop: {
                // Same toggle as the eat category, storing the shop label.
                if (TextUtils.isEmpty(state_shop)) {
                    class_tv_hobby_shop.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_red_4d_90));
                    class_tv_hobby_shop.setTextColor(ContextCompat.getColor(this, R.color.white));
                    state_shop = "购";
                } else {
                    class_tv_hobby_shop.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_gray_c0_90));
                    class_tv_hobby_shop.setTextColor(ContextCompat.getColor(this, R.color.black));
                    state_shop = "";
                }
                break;
            }
            case R.id.publish_activity_tv_publish: {
                // Checks run in screen order and stop at the first failure, so each tap shows at
                // most one toast and nothing is uploaded.
                if (TextUtils.isEmpty(Objects.requireNonNull(publish_activity_edt_title.getText()).toString().trim())) {
                    showToast("请输入发布活动的标题");
                    return;
                }
                // Title, participant count and description each go through the sensitive-word
                // check before any network work starts.
                if (CommunalMethodUtil.containsSensitiveWord(publish_activity_edt_title.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(getContext());
                    return;
                }
                if (TextUtils.isEmpty(publish_activity_tv_time.getText().toString())) {
                    showToast("请选择活动开始的时间");
                    return;
                }
                if (TextUtils.isEmpty(publish_activity_tv_time_end.getText().toString())) {
                    showToast("请选择活动结束的时间");
                    return;
                }
                if (TextUtils.isEmpty(Objects.requireNonNull(publish_activity_edt_people_number.getText()).toString().trim())) {
                    showToast("请输入发布活动允许的最大人数");
                    return;
                }

                if (CommunalMethodUtil.containsSensitiveWord(publish_activity_edt_people_number.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(getContext());
                    return;
                }
                // At least one of the five categories must be on for publishing to continue.
                if (TextUtils.isEmpty(state_eat) && TextUtils.isEmpty(state_drink) && TextUtils.isEmpty(state_play) && TextUtils.isEmpty(state_happy) && TextUtils.isEmpty(state_shop)) {
                    showToast("请至少选择一项发布活动的类别");
                    return;
                }
                if (TextUtils.isEmpty(Objects.requireNonNull(publish_activity_edt_detail_info.getText()).toString().trim())) {
                    showToast("请输入发布活动的详细信息");
                    return;
                }
                if (CommunalMethodUtil.containsSensitiveWord(publish_activity_edt_detail_info.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(getContext());
                    return;
                }
                // Compares the parsed counter label, not the field, with maxLength; for example, a
                // 151-character description makes the label read 151, and publishing stops here.
                if (Integer.parseInt(publish_activity_tv_content_length.getText().toString()) > maxLength) {
                    showToast("活动描述内容不能超过最大值");
                    return;
                }
                // At least one compressed image must be waiting in uploadImageFileList.
                if (uploadImageFileList.isEmpty()) {
                    showToast("活动配图内容不能少于1张");
                    return;
                }

                // The end time is passed first; a negative result blocks publishing.
                if (TimeUtil.compareTimeStrings(publish_activity_tv_time_end.getText().toString(), publish_activity_tv_time.getText().toString()) < 0) {
                    showToast("活动结束时间要大于开始时间");
                    return;
                }
                // The loading overlay is shown before any upload starts; a failed upload or
                // publishActivitySuccess hides it again.
                publish_activity_linearlayout_loading.setVisibility(View.VISIBLE);

                // 判断是否可以发布活动
                if (CommunalMethodUtil.canPublishActivity) {
                    //              判断是否是当天记录
                    String day = String.valueOf(SPUtils.get(getContext(), Config.Date_of_the_day, ""));
                    // A stored date equal to today's formatted date means the stored counter
                    // belongs to today; the comparison is plain string equality, so both must come
                    // from the same format.
                    String dateForHistoryRecord = TimeUtil.showTimeForHistoryRecord();
                    // freeStyle becomes 1 when publishing is enabled and either the stored date is
                    // not today or today's count is still below canPublishActivityNumber, and 0
                    // otherwise; for example, with a limit of 3 and a stored count of 3 for today,
                    // it is 0.
                    if (day.equals(dateForHistoryRecord)) {
                        //                当天活动已发布次数
                        int publish_activity_number = Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.publish_activity_number, "0")));
                        //                  判断活动发布次数是否超过设定值
                        if (publish_activity_number >= CommunalMethodUtil.canPublishActivityNumber) {
                            //         设定活动已超过设定值
                            uploadImage(0);
                        } else {
                            //       设定时间内活动未超过设定值
                            uploadImage(1);
                        }
                    } else {  //               不是当天历史记录
                        // A stored date other than today means the stored counter is not consulted
                        // at all.
                        uploadImage(1);
                    }
                } else {
                    // With publishing disabled, the uploads still go ahead, just with freeStyle 0.
                    uploadImage(0);
                }

                break;
            }

            case R.id.publish_activity_linearlayout_address: {
                EventBus.getDefault().removeStickyEvent(new EventBusActivityMap());
                // The location chosen on the map comes back through the sticky EventBusActivityMap
                // handled in onMessageEvent.
                Intent intent_map = new Intent(this, MapActivity.class);
                intent_map.putExtra("fromWhere", "2");
                startActivity(intent_map);
                break;
            }
            case R.id.publish_activity_linearlayout_limit: {
                dialogForSex();
                break;
            }
            case R.id.publish_activity_linearlayout_native: {
                dialogForNative();
                break;
            }

        }
    }

    /**
     * Shows a date and time picker and writes the confirmed value into the given label without
     * zero padding: DatePicker months start at 0, so month index 2 is written as 3, and 9:05 is
     * written as 9:5.
     */
    private void dialogChooseTime(TextView publish_activity_tv_time_content, int code) {
        // The dialog object is kept and reused, but a fresh content view is inflated each time it
        // opens, so pickers and listeners never carry over from the previous use.
        if (dialog_choose_time == null) {
            dialog_choose_time = new Dialog(this, R.style.clockInDialog);
        }
        @SuppressLint("InflateParams") View inflate = View.inflate(this, R.layout.dialog_choose_time, null);
        dialog_choose_time.setContentView(inflate);
        dialog_choose_time.setCancelable(true);


        Window dialogWindow = dialog_choose_time.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 计算屏幕宽度
            DisplayMetrics metrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            // 设置对话框窗口的参数
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Width is the screen width minus 50dp; for example, if dpToPx returns 150 on a
            // 1080-pixel-wide screen, the dialog is 930 pixels wide.
            params.width = screenWidth - CommunalMethodUtil.dpToPx(this, 50);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容
            dialogWindow.setAttributes(params);
        }


        dialog_choose_time.show();
        DatePicker datePicker = inflate.findViewById(R.id.dialog_choose_time_date_picker);
        TimePicker timePicker = inflate.findViewById(R.id.dialog_choose_time_time_picker);
        TextView dialog_choose_time_tv_cancel = inflate.findViewById(R.id.dialog_choose_time_tv_cancel);
        TextView dialog_choose_time_tv_sure = inflate.findViewById(R.id.dialog_choose_time_tv_sure);

        //        当选择的活动开始时间时
        if (code == 1) {
            // Days before today are blocked, but any time of day, including one already past, can
            // still be picked.
            datePicker.setMinDate(Calendar.getInstance().getTimeInMillis());
            timePicker.setIs24HourView(true);
        } else { //  选择的活动结束时间时
            // Without a start time, the end picker falls back to the same today-or-later minimum
            // as the start picker.
            if (TextUtils.isEmpty(publish_activity_tv_time.getText().toString().trim())) {
                //默认展示
                datePicker.setMinDate(Calendar.getInstance().getTimeInMillis());
                timePicker.setIs24HourView(true);
            } else {
                //                展示传过来的固定时间
                datePicker.setMinDate(TimeUtil.showActivityStartTime(publish_activity_tv_time.getText().toString()));
                // The minimum date comes from the start text and the pickers open on the start
                // hour and minute, so the end time defaults to the start time.
                timePicker.setIs24HourView(true);
                timePicker.setHour(TimeUtil.showStartTimeHour(publish_activity_tv_time.getText().toString()));
                timePicker.setMinute(TimeUtil.showStartTimeMinute(publish_activity_tv_time.getText().toString()));
                //                日期监听
                datePicker.setOnDateChangedListener((view, year, monthOfYear, dayOfMonth) -> {
                    // Compares the chosen date, formatted as unpadded year-month-day, with
                    // showStartTime of the minimum date; when they match, the time snaps back to
                    // the start hour and minute.
                    if (TimeUtil.showStartTime(datePicker.getMinDate()).equals(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth())) {
                        timePicker.setHour(TimeUtil.showStartTimeHour(publish_activity_tv_time.getText().toString()));
                        timePicker.setMinute(TimeUtil.showStartTimeMinute(publish_activity_tv_time.getText().toString()));
                    }
                });

                //            时间监听
                timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
                    // Keeps the end time at or after the start on the start day: an earlier hour,
                    // or the same hour with an earlier minute, resets to the start time, while on
                    // later days any time is accepted. For example, with a start of 14:30, picking
                    // 14:10 jumps back to 14:30 and 15:00 stays.
                    String begin_time = TimeUtil.showStartTime(datePicker.getMinDate());
                    String end_time = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                    if (begin_time.equals(end_time)) {
                        if (hourOfDay < TimeUtil.showStartTimeHour(publish_activity_tv_time.getText().toString())) {  //      现在的小时小于之前的时间
                            timePicker.setHour(TimeUtil.showStartTimeHour(publish_activity_tv_time.getText().toString()));
                            timePicker.setMinute(TimeUtil.showStartTimeMinute(publish_activity_tv_time.getText().toString()));
                        } else if (hourOfDay == TimeUtil.showStartTimeHour(publish_activity_tv_time.getText().toString())) {
                            if (minute < TimeUtil.showStartTimeMinute(publish_activity_tv_time.getText().toString())) {   //      现在的小时等于之前的时间  但是分钟小于之前的时间
                                timePicker.setHour(TimeUtil.showStartTimeHour(publish_activity_tv_time.getText().toString()));
                                timePicker.setMinute(TimeUtil.showStartTimeMinute(publish_activity_tv_time.getText().toString()));
                            }
                        }
                    }
                });
            }

        }
        // Cancel closes the dialog without touching the target label.
        dialog_choose_time_tv_cancel.setOnClickListener(v -> dialog_choose_time.dismiss());
        dialog_choose_time_tv_sure.setOnClickListener(v -> {

            // The hour comes from the 24-hour picker, so afternoon times are written as 13 to 23.
            String display = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth() + " " + timePicker.getHour() + ":" + timePicker.getMinute();
            publish_activity_tv_time_content.setText(display);
            if (code == 1) {
                // Confirming a new start time clears the end time, so the end must be picked again
                // against the new start.
                publish_activity_tv_time_end.setText(null);
            }
            dialog_choose_time.dismiss();
        });
    }

    /**
     * Bottom dialog with three restriction choices; each writes its string resource into the limit
     * label and closes, and tapping the backdrop view only closes.
     */
    private void dialogForSex() {
        if (dialog_for_sex == null) {
            dialog_for_sex = new Dialog(getActivity(), R.style.AppDialogShow);
        }
        @SuppressLint("InflateParams") View inflate = View.inflate(getActivity(), R.layout.dialog_for_sex, null);
        dialog_for_sex.setCancelable(true);
        dialog_for_sex.setContentView(inflate);
        dialog_for_sex.getWindow().setGravity(Gravity.BOTTOM);
        dialog_for_sex.show();

        //        对性别限制不同的选择
        inflate.findViewById(R.id.dialog_for_sex_view).setOnClickListener(v -> dialog_for_sex.dismiss());
        inflate.findViewById(R.id.dialog_for_sex_unlimited).setOnClickListener(v -> {
            publish_activity_tv_limit.setText(getString(R.string.no_limit));
            dialog_for_sex.dismiss();
        });
        inflate.findViewById(R.id.dialog_for_sex_man).setOnClickListener(v -> {
            publish_activity_tv_limit.setText(getString(R.string.sex_man));
            dialog_for_sex.dismiss();
        });
        inflate.findViewById(R.id.dialog_for_sex_woman).setOnClickListener(v -> {
            publish_activity_tv_limit.setText(getString(R.string.sex_woman));
            dialog_for_sex.dismiss();
        });

    }

    /**
     * Bottom dialog with three cost-mode choices; each writes its string resource into the cost
     * label and closes, and tapping the backdrop view only closes.
     */
    private void dialogForNative() {
        if (dialog_for_native == null) {
            dialog_for_native = new Dialog(getActivity(), R.style.AppDialogShow);
        }
        @SuppressLint("InflateParams") View inflate = View.inflate(getActivity(), R.layout.dialog_for_native, null);
        dialog_for_native.setCancelable(true);
        dialog_for_native.setContentView(inflate);
        dialog_for_native.getWindow().setGravity(Gravity.BOTTOM);
        dialog_for_native.show();

        //        对花费方式不同的选择
        inflate.findViewById(R.id.dialog_for_native_view).setOnClickListener(v -> dialog_for_native.dismiss());
        inflate.findViewById(R.id.dialog_for_native_aa).setOnClickListener(v -> {
            publish_activity_tv_native.setText(getString(R.string.native_aa));
            dialog_for_native.dismiss();
        });
        inflate.findViewById(R.id.dialog_for_native_me).setOnClickListener(v -> {
            publish_activity_tv_native.setText(getString(R.string.native_me_pay));
            dialog_for_native.dismiss();
        });
        inflate.findViewById(R.id.dialog_for_discuss).setOnClickListener(v -> {
            publish_activity_tv_native.setText(getString(R.string.native_discuss));
            dialog_for_native.dismiss();
        });
    }

    /**
     * Reuses the edit-head layout as a camera-or-gallery chooser; each option is debounced with
     * isFastClick and goes through a permission check before anything opens.
     */
    @SuppressLint("NonConstantResourceId")
    public void dialogPublishActivityPic() {
        if (dialog_publish_activity_pic == null) {
            dialog_publish_activity_pic = new Dialog(this, R.style.AppDialogShow);
        }
        @SuppressLint("InflateParams") View inflate = View.inflate(this, R.layout.dialog_edit_user_head, null);
        dialog_publish_activity_pic.setCancelable(true);
        dialog_publish_activity_pic.setContentView(inflate);
        dialog_publish_activity_pic.getWindow().setGravity(Gravity.BOTTOM);
        dialog_publish_activity_pic.show();

        // Tapping the backdrop only closes the chooser.
        inflate.findViewById(R.id.dialog_edit_user_head_view)
                .setOnClickListener(v -> dialog_publish_activity_pic.dismiss());
        inflate.findViewById(R.id.dialog_edit_user_head_linearlayout_to_photo).setOnClickListener(v -> {
            if (!CommunalMethodUtil.isFastClick()) {
                //检查相机权限
                checkPermissionCamera(getContext(), getActivity());
            }
        });
        inflate.findViewById(R.id.dialog_edit_user_head_linearlayout_from_photo).setOnClickListener(v -> {
            if (!CommunalMethodUtil.isFastClick()) {
                //检查读写权限
                checkPermissionReadOrWrite(getContext(), getActivity());
            }
        });
    }

    /**
     * Camera result: it is registered as a field initializer because registerForActivityResult
     * must be called before the activity reaches STARTED. The chooser closes whatever the outcome,
     * and only RESULT_OK with an existing output file goes on to compression.
     */
    ActivityResultLauncher<Intent> launcher_to_photo = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult o) {
            dialog_publish_activity_pic.dismiss();

            if (o.getResultCode() == Activity.RESULT_OK) {
                if (publishActivityPicOutputImageToPhoto.exists()) {
                    toYaSuoPic(publishActivityPicOutputImageToPhoto);
                }
            }
        }
    });

    /**
     * Gallery result, registered at field initialization like the camera launcher; each selected
     * file is compressed, and the six-image cap is checked before each one.
     */
    ActivityResultLauncher<Intent> launcher_from_photo = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), o -> {
        dialog_publish_activity_pic.dismiss();
        try {
            if (o.getResultCode() == Activity.RESULT_OK) {
                if (o.getData() != null) {
                    // A single pick may come back as plain data without ClipData.
                    if (o.getData().getClipData() == null) {
                        Uri singleUri = o.getData().getData();
                        // A single pick is accepted only while fewer than six images are shown; a
                        // URI that cannot be turned into a file is dropped silently.
                        if (singleUri != null && imageUploadModel.getImageUris().size() < 6) {
                            File singleFile = UnifyUtils.uriToFile(getContext(), singleUri);
                            if (singleFile != null) {
                                toYaSuoPic(singleFile);
                            }
                        }
                        return;
                    }
                    // 获取从图库返回的图片URI列表
                    ClipData clipData = o.getData().getClipData();
                    // Compression runs asynchronously, so the size check here sees only images
                    // whose compression has already finished; with five shown and three picked,
                    // all three start compressing, and the re-check in onSuccess keeps only the
                    // first to finish.
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        //   当前展示的总数量<最大展示数量时
                        if (imageUploadModel.getImageUris().size() < 6) {
                            Uri imageUri = clipData.getItemAt(i).getUri();
                            //   图库返回的图片URI在展示的列表中已经存在，return
                            if (imageUploadModel.getImageUris().contains(imageUri)) {
                                // Returning here ends the whole callback, so later items in the
                                // same pick are skipped as well; the check compares against the
                                // URIs held in the model.
                                return;
                            }
                            File fileByUri = UnifyUtils.uriToFile(getContext(), imageUri);
                            if (fileByUri != null) {
                                toYaSuoPic(fileByUri);
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the pick is only logged, and the chooser has already been
            // dismissed.
            AppLog.e("~~~~~~~~~~~~~~~~~~~~~" + e);
        }
    });

    /**
     * Compresses one image with Luban in the background and appends the result on success; files
     * under the ignoreBy threshold are left uncompressed, and the filter returns false for empty
     * paths and names ending in .gif.
     */
    public void toYaSuoPic(File file) {
        //    压缩图片
        Luban.with(this).load(file).ignoreBy(100).filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                //   当前展示的总数量<最大展示数量时
                if (imageUploadModel.getImageUris().size() < 6) {
                    uploadImageFileList.add(file);
                    // Inserting at the current size appends the URI, matching the file just added
                    // at the end of uploadImageFileList.
                    imageUploadModel.addImage(imageUploadModel.getImageUris().size(), Uri.fromFile(file));
                    // The whole grid is redrawn, which also refreshes the add cell the adapter
                    // shows.
                    imageUploadAdapter.notifyDataSetChanged();
                }
            }

            // A failed compression adds nothing, and the user is told.
            @Override
            public void onError(Throwable e) {
                showToast("图片处理失败，请重试");
            }
        }).launch();
    }

    /**
     * Sends one multipart upload per stored file through the presenter, passing freeStyle along so
     * the response that completes the set can hand it to publishActivityInfo.
     */
    private void uploadImage(int freeStyle) {
        try {
            // 重新发布时丢弃上一次上传的结果
            uploadSuccessUriList.clear();
            // Each request carries the user id as a text/plain body and the file under the form
            // field name file, using the compressed file's own name.
            for (int i = 0; i < uploadImageFileList.size(); i++) {
                RequestBody userId = RequestBody.create(String.valueOf(SPUtils.get(this, Config.userId, "")), MediaType.parse("text/plain"));
                RequestBody fileBody = RequestBody.create(uploadImageFileList.get(i), MediaType.parse("multipart/form-data"));
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", uploadImageFileList.get(i).getName(), fileBody);
                getPresenter().uploadImage(userId, filePart, freeStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per upload: a null bean or a non-success status shows failure toasts and hides
     * the overlay, while a success adds the URL. For example, with three images the third success
     * triggers publishActivityInfo; if one of the three fails, the count stays below three and
     * nothing is published.
     */
    @Override
    public void uploadImageSuccess(UploadImageBean uploadImageBean, String error, int freeStyle) {
        if (uploadImageBean == null) {
            showToast("发布活动失败");
            CommunalMethodUtil.showErrorToast(getContext(), error);
            publish_activity_linearlayout_loading.setVisibility(View.GONE);
        } else {
            // The status is compared with Config.SUCCESS; any other value, including a server-side
            // rejection, goes to the failure branch with the server's message.
            if (uploadImageBean.getStatus().equals(Config.SUCCESS)) {
                uploadSuccessUriList.add(uploadImageBean.getImage_url());

                // Publishing waits for the size of the URL list to equal the size of the file
                // list, and does not track which file each URL belongs to.
                if (uploadImageFileList.size() == uploadSuccessUriList.size()) {
                    publishActivityInfo(freeStyle);
                }
            } else {
                showToast("发布活动失败");
                CommunalMethodUtil.showErrorToast(getContext(), uploadImageBean.getMessage());
                publish_activity_linearlayout_loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the publish JSON from what the form currently shows; several single values are
     * wrapped in one-element arrays, and the end time sits under extraData.activityEndTime while
     * activityPublishTime holds the start time.
     */
    private void publishActivityInfo(int freeStyle) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityTitle", Objects.requireNonNull(publish_activity_edt_title.getText()).toString().trim());
            jsonObject.put("activityLocation", publish_activity_tv_address.getText().toString());
            jsonObject.put("activityPublishTime", publish_activity_tv_time.getText().toString());

            JSONArray jsonArray_activityTags = new JSONArray();
            jsonArray_activityTags.put(Objects.requireNonNull(publish_activity_edt_tag.getText()).toString().trim());
            jsonObject.put("activityTags", jsonArray_activityTags);

            JSONArray jsonArray_activityRestriction = new JSONArray();
            jsonArray_activityRestriction.put(publish_activity_tv_limit.getText().toString());
            jsonObject.put("activityRestriction", jsonArray_activityRestriction);

            // The participant count is sent as trimmed text, not as a number.
            jsonObject.put("activityMaxParticipants", Objects.requireNonNull(publish_activity_edt_people_number.getText()).toString().trim());

            JSONArray jsonArray_activityType = new JSONArray();
            jsonArray_activityType.put(publish_activity_tv_native.getText().toString());
            jsonObject.put("activityType", jsonArray_activityType);

            JSONObject jsonObject_extraData = new JSONObject();
            jsonObject_extraData.put("activityEndTime", publish_activity_tv_time_end.getText().toString());
            jsonObject.put("extraData", jsonObject_extraData);

            // All five category slots are added in the fixed order eat, drink, play, happy, shop,
            // whatever their state; categories that are off carry their cleared or unset value
            // instead of being left out.
            JSONArray jsonArray_activityCategory = new JSONArray();
            jsonArray_activityCategory.put(state_eat);
            jsonArray_activityCategory.put(state_drink);
            jsonArray_activityCategory.put(state_play);
            jsonArray_activityCategory.put(state_happy);
            jsonArray_activityCategory.put(state_shop);
            jsonObject.put("activityCategory", jsonArray_activityCategory);

            jsonObject.put("activityDetails", Objects.requireNonNull(publish_activity_edt_detail_info.getText()).toString().trim());
            // Image URLs are sent in the order their uploads were reported successful.
            jsonObject.put("activityImages", new JSONArray(uploadSuccessUriList));
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("publisherId", String.valueOf(SPUtils.get(this, Config.userId, "")));
            jsonObject.put("publisherAvatar", String.valueOf(SPUtils.get(this, Config.userAvatarUrl, "")));
            jsonObject.put("publisherNickname", String.valueOf(SPUtils.get(this, Config.userName, "")));
            jsonObject.put("publisherSignature", String.valueOf(SPUtils.get(this, Config.userSignature, "")));
            // The free flag is the 0 or 1 chosen in onClick, passed through the upload callbacks.
            jsonObject.put("free", freeStyle);
            // The body is sent as UTF-8 JSON text.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), mediaType);

            // The result arrives in publishActivitySuccess.
            getPresenter().publishActivity(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, shows the server message, applies the points change, adds one to the stored
     * daily count, posts a sticky PublishActivityEventBus and closes; any other outcome shows the
     * error and leaves the form filled in so the user can try again.
     */
    @Override
    public void publishActivitySuccess(PublishActivityBean publishActivityBean, String error) {
        if (publishActivityBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error);
        } else {
            if (publishActivityBean.getStatus().equals(Config.SUCCESS)) {
                showToast(publishActivityBean.getMessage());
                //                跟新积分
                CommunalMethodUtil.changeUserPoints(getContext(), publishActivityBean.getPointsChange());
                //                更新当天活动已发布次数
                int publish_activity_number = Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.publish_activity_number, "0")));
                SPUtils.put(getContext(), Config.publish_activity_number, String.valueOf(publish_activity_number + 1));
                // Posted as sticky so that a subscriber registering after this screen closes still
                // receives it.
                EventBus.getDefault().postSticky(new PublishActivityEventBus("1"));
                finish();
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), publishActivityBean.getMessage());
            }
        }
        // The overlay is hidden in every case, including just before the screen finishes.
        publish_activity_linearlayout_loading.setVisibility(View.GONE);
    }

    // 地图页面选好地址后的回显  EventBus
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusActivityMap event) {
        // A pick is used once, so the next publish screen opens on the stored place again.
        EventBus.getDefault().removeStickyEvent(event);
        // Coordinates from the map replace the stored ones, so the position sent matches the
        // address shown.
        longitude = event.getLongitude();
        latitude = event.getLatitude();
        publish_activity_tv_address.setText(event.getLocationMessage());
    }

    /**
     * Registering here delivers any pending sticky map pick on the main thread as soon as the
     * screen returns from MapActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with onStart so that register is never called twice for this subscriber, which
     * EventBus rejects.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Collects the camera permissions still missing for this SDK level; if any are missing, it
     * shows the explanation dialog and requests them with the matching code, otherwise it opens
     * the camera directly.
     */
    public void checkPermissionCamera(Context context, Activity activity) {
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
            // The request code encodes the SDK branch so that onRequestPermissionsResult can route
            // the answer back here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!(permissionCameraList.isEmpty())) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_result_code_13);
                } else {
                    showCameraInfo();
                }
            } else {
                if (!(permissionCameraList.isEmpty())) {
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

    /**
     * Same flow as the camera check, for the gallery permissions; if nothing is missing, the album
     * opens directly.
     */
    public void checkPermissionReadOrWrite(Context context, Activity activity) {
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

            // Requests go out with the SDK-specific code so that the result handler can apply the
            // TIRAMISU rule for notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!(permissionReadOrWriteList.isEmpty())) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_result_code_13);
                } else {
                    showPhotoAlbum();
                }
            } else {
                if (!(permissionReadOrWriteList.isEmpty())) {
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

    /**
     * For each of the four codes: closes the explanation dialog, then scans the grants in order.
     * The first denial either re-runs the check, when the system would still show a rationale, or
     * asks the user to enable the permission by hand, and stops. If nothing is denied, the camera
     * or album opens; an empty result array, as after an interrupted request, counts as no denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permission_camera_result_code) {
            if (dialog_permission_camera != null) {
                dialog_permission_camera.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // shouldShowRequestPermissionRationale returns false after a permanent denial,
                    // so that case gets a toast instead of another request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionCamera(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            showCameraInfo();
        } else if (requestCode == permission_camera_result_code_13) {
            if (dialog_permission_camera != null) {
                dialog_permission_camera.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionCamera(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            showCameraInfo();
        } else if (requestCode == permission_read_or_write_result_code) {
            if (dialog_permission_read_and_write != null) {
                dialog_permission_read_and_write.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionReadOrWrite(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            showPhotoAlbum();
        } else if (requestCode == permission_read_or_write_result_code_13) {
            if (dialog_permission_read_and_write != null) {
                dialog_permission_read_and_write.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                // In this branch only, a denied POST_NOTIFICATIONS is skipped, so the album still
                // opens when media access alone is granted.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionReadOrWrite(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            showPhotoAlbum();
        }
    }

    /**
     * UnifyUtils.toTakePicture is handed launcher_to_photo and returns the output file, which is
     * stored for the camera callback.
     */
    public void showCameraInfo() {
        //    从系统相机获取 pic
        publishActivityPicOutputImageToPhoto = UnifyUtils.toTakePicture(getActivity(), launcher_to_photo);
    }

    /**
     * Picks come back to launcher_from_photo, which applies the six-image cap whatever the picker
     * itself allows.
     */
    public void showPhotoAlbum() {
        //    从相册选取配图
        UnifyUtils.openPhotoAlbumMoreThan9(launcher_from_photo);
    }

    /**
     * Top-anchored, wrap-width explanation shown while the system camera prompt is up; the dialog
     * is reused, gets a fresh view each time, and is dismissed in onRequestPermissionsResult.
     */
    public void showPermissionCamera() {
        if (dialog_permission_camera == null) {
            dialog_permission_camera = new Dialog(this, R.style.clockInDialog);
        }

        @SuppressLint("InflateParams") View inflate_bind = View.inflate(this, R.layout.dialog_permission_camera, null);
        dialog_permission_camera.setContentView(inflate_bind);
        dialog_permission_camera.setCancelable(true);

        dialog_permission_camera.show();

        Window dialogWindow = dialog_permission_camera.getWindow();

        // With no window, the dialog is still shown but keeps its default placement and animation.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setWindowAnimations(R.style.TopDialogAnimation);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Same top-anchored explanation as the camera one, shown while the gallery permission prompt
     * is up.
     */
    public void showPermissionReadAndWrite() {
        if (dialog_permission_read_and_write == null) {
            dialog_permission_read_and_write = new Dialog(this, R.style.clockInDialog);
        }

        @SuppressLint("InflateParams") View inflate_bind = View.inflate(this, R.layout.dialog_permission_read_and_write, null);
        dialog_permission_read_and_write.setContentView(inflate_bind);
        dialog_permission_read_and_write.setCancelable(true);

        dialog_permission_read_and_write.show();

        Window dialogWindow = dialog_permission_read_and_write.getWindow();

        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setWindowAnimations(R.style.TopDialogAnimation);
        dialogWindow.setAttributes(lp);
    }
}
