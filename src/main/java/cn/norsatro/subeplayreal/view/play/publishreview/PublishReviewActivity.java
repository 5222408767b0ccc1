/*
 * Lets the user compose a review and publish it. The form holds a title, a shop name, five
 * toggleable categories, detail text checked against a 150 limit, '#' tags, a good or bad
 * evaluation, a location, and two grids of up to six pictures each: one for review photos and one
 * for receipts. Pictures come from the camera or the album after a runtime-permission check keyed
 * by request code; they are compressed with Luban and appended to both a grid model and a parallel
 * upload file list. Publishing validates the form in a fixed order, shows a loading overlay and
 * uploads every photo through the presenter; once a URL has come back for every photo it uploads
 * every receipt, and once those are all back it builds one JSON body and calls publishReview. The
 * location starts from values stored in SPUtils and is replaced by a sticky EventBusReviewMap
 * event from the map screen, which is received only while the activity is registered between
 * onStart and onStop.
 */
package cn.norsatro.subeplayreal.view.play.publishreview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.ImageUploadAdapter;
import cn.norsatro.subeplayreal.adapter.TagAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.EventBusReviewMap;
import cn.norsatro.subeplayreal.bean.ImageUploadModel;
import cn.norsatro.subeplayreal.bean.PublishReviewBean;
import cn.norsatro.subeplayreal.bean.PublishReviewEventBus;
import cn.norsatro.subeplayreal.bean.UploadImageBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.UnifyUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;
import cn.norsatro.subeplayreal.view.map.MapActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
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

///发布评论
public class PublishReviewActivity extends BaseActivity<PublishReviewPresenter> implements PublishReviewContract.View {
    /**
     * Full-screen loading overlay that covers the form from the moment the upload chain starts
     * until a failure or the final publish response hides it again.
     */
    @BindView(R.id.publish_review_linearlayout_loading)
    LinearLayout publish_review_linearlayout_loading;
    @BindView(R.id.publish_review_relativelayout_show)
    RelativeLayout publish_review_relativelayout_show;
    @BindView(R.id.publish_review_recyclerview_img)
    RecyclerView publish_review_recyclerview_img;
    @BindView(R.id.publish_review_recyclerview_notes)
    RecyclerView publish_review_recyclerview_notes;
    @BindView(R.id.publish_review_recyclerview_tag)
    RecyclerView publish_review_recyclerview_tag;
    /**
     * Detail text; its length is mirrored into publish_review_tv_content_length by a TextWatcher
     * and checked against maxLength at publish time.
     */
    @BindView(R.id.publish_review_edt_detail_info)
    TextInputEditText publish_review_edt_detail_info;
    @BindView(R.id.publish_review_edt_shop_name)
    TextInputEditText publish_review_edt_shop_name;
    /**
     * Tag input; it is not sent itself, it only feeds the '#' preview that becomes a tag when
     * tapped.
     */
    @BindView(R.id.publish_review_edt_tag)
    TextInputEditText publish_review_edt_tag;
    @BindView(R.id.publish_review_edt_title)
    TextInputEditText publish_review_edt_title;
    @BindView(R.id.publish_review_nested_scrollview)
    NestedScrollView publish_review_nested_scrollview;
    /**
     * Address label; its text is sent as commentLocation, so whatever it shows at publish time is
     * what the server receives.
     */
    @BindView(R.id.publish_review_tv_address)
    TextView publish_review_tv_address;
    @BindView(R.id.publish_review_tv_evaluation)
    TextView publish_review_tv_evaluation;
    /**
     * The five category tiles below only change their own look; the selection each one represents
     * lives in the matching state_* field.
     */
    @BindView(R.id.class_tv_hobby_eat)
    TextView class_tv_hobby_eat;
    @BindView(R.id.class_tv_hobby_drink)
    TextView class_tv_hobby_drink;
    @BindView(R.id.class_tv_hobby_play)
    TextView class_tv_hobby_play;
    @BindView(R.id.class_tv_hobby_happy)
    TextView class_tv_hobby_happy;
    @BindView(R.id.class_tv_hobby_shop)
    TextView class_tv_hobby_shop;
    /**
     * Live character counter. Its text is parsed back with Integer.parseInt during validation, so
     * it must only ever hold a plain decimal number.
     */
    @BindView(R.id.publish_review_tv_content_length)
    TextView publish_review_tv_content_length;
    @BindView(R.id.publish_review_tv_max_length)
    TextView publish_review_tv_max_length;
    /**
     * Preview of the tag being typed, shown as '#' plus the input; tapping it copies that text,
     * '#' included, into tagList.
     */
    @BindView(R.id.publish_review_tv_tag_info)
    TextView publish_review_tv_tag_info;
    @BindView(R.id.publish_review_tv_house_number)
    TextView publish_review_tv_house_number;

    /**
     * Icon beside the evaluation label, swapped between the good and bad images by the evaluation
     * dialog.
     */
    @BindView(R.id.publish_review_iv_evaluation_tip)
    ImageView publish_review_iv_evaluation_tip;

    /**
     * Category selections: null or "" means not selected, and a one-character label means
     * selected. They start as null, so the first tap on a tile selects it. All five are sent in
     * the commentCategory array whether selected or not.
     */
    private String state_eat;
    private String state_drink;
    private String state_play;
    private String state_happy;
    private String state_shop;

    /**
     * Adapter for the chosen tags; it is built over tagList, so every add or remove on that list
     * is followed by a matching notify call.
     */
    private TagAdapter tagAdapter;
    /**
     * Tags in the order they were added, each including its leading '#'. Sent as commentTags.
     */
    private List<String> tagList;

    /**
     * 0 for a good evaluation and 1 for a bad one, set only by the evaluation dialog. As an int
     * field it starts at 0, so a review published without opening the dialog is sent with
     * evaluation_type 0.
     */
    private int evaluationType;
    /**
     * Coordinates are kept as strings and sent unchanged in the JSON body; they come from SPUtils
     * at start and from a map pick afterwards.
     */
    private String longitude;
    private String latitude;
    /**
     * Limit shown in the max-length label and compared with the counter at publish time. Nothing
     * here stops longer input from being typed; such text is only rejected when publishing.
     */
    private final Integer maxLength = 150;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_review;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Creates the four upload lists that the image callbacks, the delete actions and the
        // upload methods all append to or read from.
        WindowTopTransparent.showStatusBarHeight(publish_review_relativelayout_show, getContext(), getActivity());
        uploadImageFileList = new ArrayList<>();
        uploadImageSuccessUriList = new ArrayList<>();

        uploadNoteFileList = new ArrayList<>();
        uploadNoteSuccessUriList = new ArrayList<>();

        // Stored coordinates become the defaults sent with the review until the user picks a place
        // on the map.
        longitude = String.valueOf(SPUtils.get(this, Config.longitude, ""));
        latitude = String.valueOf(SPUtils.get(this, Config.latitude, ""));

        // Seeding the counter with "0" keeps the parseInt in the publish validation from meeting
        // empty text before anything is typed.
        publish_review_tv_content_length.setText("0");
        publish_review_tv_max_length.setText(String.valueOf(maxLength));
    }

    @Override
    protected void onBindData() {
        // Initial address text is the stored nearby location; a map pick replaces it in
        // onMessageEvent.
        publish_review_tv_address.setText(String.valueOf(SPUtils.get(this, Config.nearbyLocation, "")));

        // Review photos appear in a three-column grid, so six pictures fill two rows.
        publish_review_recyclerview_img.setLayoutManager(new GridLayoutManager(this, 3));
        imageModel = new ImageUploadModel();
        // Tapping the add tile opens the camera/album sheet; tapping a picture offers "view" or
        // "delete" for that position.
        imageAdapter = new ImageUploadAdapter(this, imageModel, new ImageUploadAdapter.OnImageUploadListener() {
            @Override
            public void onAddImageClick() {
                dialogReviewImgInfo();
            }

            @Override
            public void onImageClick(int position) {
                new AlertDialog.Builder(PublishReviewActivity.this)
                        .setItems(new String[]{"查看", "删除"}, (dialog, which) -> {
                            if (which == 0) {
                                // 查看图片
                                Intent intent = new Intent(getActivity(), ImageActivity.class);
                                // The picture's URI, which for added pictures is the file URI of
                                // the compressed copy, is passed to ImageActivity as a string
                                // under "img_url".
                                intent.putExtra("img_url", imageModel.getImageUris().get(position).toString());
                                startActivity(intent);
                            } else {
                                // 删除图片
                                uploadImageFileList.remove(position);
                                imageModel.removeImage(position);
                                imageAdapter.notifyItemRemoved(position);
                            }
                        })
                        .show();
            }
        });
        publish_review_recyclerview_img.setAdapter(imageAdapter);

        // Receipt grid; it mirrors the photo grid but is backed by noteModel and
        // uploadNoteFileList.
        publish_review_recyclerview_notes.setLayoutManager(new GridLayoutManager(this, 3));
        noteModel = new ImageUploadModel();
        noteAdapter = new ImageUploadAdapter(this, noteModel, new ImageUploadAdapter.OnImageUploadListener() {
            @Override
            public void onAddImageClick() {
                dialogReviewNoteInfo();
            }

            @Override
            public void onImageClick(int position) {
                new AlertDialog.Builder(PublishReviewActivity.this)
                        .setItems(new String[]{"查看", "删除"}, (dialog, which) -> {
                            if (which == 0) {
                                // 查看图片
                                Intent intent = new Intent(getActivity(), ImageActivity.class);
                                intent.putExtra("img_url", noteModel.getImageUris().get(position).toString());
                                startActivity(intent);
                            } else {
                                // 删除图片
                                uploadNoteFileList.remove(position);
                                noteModel.removeImage(position);
                                noteAdapter.notifyItemRemoved(position);
                            }
                        })
                        .show();
            }
        });
        publish_review_recyclerview_notes.setAdapter(noteAdapter);

        publish_review_edt_detail_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the full, untrimmed length. For example, typing 151 characters
                // shows "151", which the publish check then rejects as over 150.
                publish_review_tv_content_length.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the detail field gains focus, the scroll view is moved so that the field comes into
        // view.
        publish_review_edt_detail_info.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The scroll is posted so that it runs after the current focus event has been
                // handled; it then scrolls to the bottom edge of the field's visible rectangle.
                publish_review_nested_scrollview.post(() -> {
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    publish_review_nested_scrollview.smoothScrollTo(0, rect.bottom);
                });
            }
        });

        publish_review_edt_tag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the tag input hides the preview and empties it, so an empty tag can
                // never be tapped in.
                if (s.length() == 0) {
                    publish_review_tv_tag_info.setVisibility(View.GONE);
                    publish_review_tv_tag_info.setText(null);
                } else {
                    publish_review_tv_tag_info.setVisibility(View.VISIBLE);
                    // For example, typing "coffee" shows "#coffee", and that exact text becomes
                    // the tag.
                    publish_review_tv_tag_info.setText("#" + s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The list must exist before TagAdapter is built, because the adapter is given this same
        // list instance and is notified of each change.
        tagList = new ArrayList<>();
        tagAdapter = new TagAdapter(getContext(), tagList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        publish_review_recyclerview_tag.setLayoutManager(layoutManager);
        publish_review_recyclerview_tag.setAdapter(tagAdapter);

        // Tapping a tag removes it by position from the shared list and tells the adapter, which
        // keeps the list and the display in step.
        tagAdapter.setOnItemClickListener(position -> {
            tagList.remove(position);
            tagAdapter.notifyItemRemoved(position);
        });
    }

    @OnClick({R.id.class_tv_hobby_shop, R.id.publish_review_linearlayout_address, R.id.class_tv_hobby_happy, R.id.class_tv_hobby_play,
            R.id.class_tv_hobby_drink, R.id.publish_review_tv_publish, R.id.class_tv_hobby_eat, R.id.publish_review_framelayout_back,
            R.id.publish_review_tv_tag_info, R.id.publish_review_linearlayout_evaluation})
    public void onClick(View view) {
        // One handler serves every bound click; the five category tiles share the same toggle
        // pattern.
        switch (view.getId()) {
            case R.id.publish_review_framelayout_back:
                finish();
                break;
            case R.id.class_tv_hobby_eat:
                // TextUtils.isEmpty treats both null and "" as unselected. So the first tap
                // selects the tile: it gets a red background and white text, and its label is
                // stored. The next tap restores the gray background and black text and stores "".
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
            case R.id.publish_review_linearlayout_evaluation:
                dialogForEvaluation();
                break;
            case R.id.class_tv_hobby_drink:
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
            case R.id.class_tv_hobby_play:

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
            case R.id.class_tv_hobby_happy:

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
            case R.id.class_tv_hobby_shop:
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
            case R.id.publish_review_linearlayout_address:
                // EventBus removes a sticky event only if the stored one equals the given object.
                // This call passes a fresh EventBusReviewMap before the map screen opens, so the
                // result of this pick is what onMessageEvent will later receive.
                EventBus.getDefault().removeStickyEvent(new EventBusReviewMap());
                Intent intent = new Intent(this, MapActivity.class);
                // The "fromWhere" extra is passed to MapActivity exactly as given.
                intent.putExtra("fromWhere", "3");
                startActivity(intent);
                break;
            case R.id.publish_review_tv_publish:
                // Validation runs in a fixed order, and the first failing check shows its toast
                // and ends the handler. The order is: title empty, title sensitive, shop empty,
                // shop sensitive, no category selected, detail empty, detail sensitive, detail
                // over the limit, no photo, no receipt.
                if (TextUtils.isEmpty(Objects.requireNonNull(publish_review_edt_title.getText()).toString().trim())) {
                    showToast("请输入发布评论的标题");
                } else if (CommunalMethodUtil.containsSensitiveWord(publish_review_edt_title.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(getContext());
                } else if (TextUtils.isEmpty(Objects.requireNonNull(publish_review_edt_shop_name.getText()).toString().trim())) {
                    showToast("请输入发布评论的店铺");
                } else if (CommunalMethodUtil.containsSensitiveWord(publish_review_edt_shop_name.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(getContext());
                } else if (TextUtils.isEmpty(state_eat) && TextUtils.isEmpty(state_drink) && TextUtils.isEmpty(state_play)
                        && TextUtils.isEmpty(state_happy) && TextUtils.isEmpty(state_shop)) {
                    showToast("请至少选择一项类别");
                } else if (TextUtils.isEmpty(Objects.requireNonNull(publish_review_edt_detail_info.getText()).toString().trim())) {
                    showToast("请输入发布评论的详细信息");
                } else if (CommunalMethodUtil.containsSensitiveWord(publish_review_edt_detail_info.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(getContext());
                } else if (Integer.parseInt(publish_review_tv_content_length.getText().toString()) > maxLength) {
                    showToast("评论描述内容不能超过最大值");
                } else if (uploadImageFileList.isEmpty()) {
                    showToast("评论配图内容不能少于1张");
                } else if (uploadNoteFileList.isEmpty()) {
                    showToast("评论小票内容不能少于1张");
                } else {
                    // The loading overlay stays up across the whole upload chain. It is hidden
                    // again when an upload fails or in publishReviewSuccess.
                    publish_review_linearlayout_loading.setVisibility(View.VISIBLE);
                    uploadImage();
                }
                break;
            case R.id.publish_review_tv_tag_info:
                // Adding a tag makes the tag row visible; it is never hidden again here, even when
                // the last tag is removed.
                publish_review_recyclerview_tag.setVisibility(View.VISIBLE);
                tagList.add(publish_review_tv_tag_info.getText().toString());
                // The new tag is appended, so it is inserted at index size - 1.
                tagAdapter.notifyItemInserted(tagList.size() - 1);

                // Setting null text fires the tag watcher, which already hides and clears the
                // preview; the two lines after it repeat that explicitly.
                publish_review_edt_tag.setText(null);
                publish_review_tv_tag_info.setVisibility(View.GONE);
                publish_review_tv_tag_info.setText(null);
                break;
        }
    }

    /**
     * Evaluation bottom sheet, created once and reused on later opens.
     */
    private Dialog dialog_evaluation;

    /**
     * A fresh content view is inflated on every open, so each opening binds new listeners to new
     * views on the reused dialog.
     */
    private void dialogForEvaluation() {
        if (dialog_evaluation == null) {
            dialog_evaluation = new Dialog(getActivity(), R.style.AppDialogShow);
        }
        View view = View.inflate(getActivity(), R.layout.dialog_evaluation, null);
        dialog_evaluation.setCancelable(true);
        dialog_evaluation.setContentView(view);
        dialog_evaluation.getWindow().setGravity(Gravity.BOTTOM);//设置位于底部
        dialog_evaluation.show();

        // Tapping the dimmed background view closes the sheet without changing the evaluation.
        view.findViewById(R.id.dialog_evaluation_view).setOnClickListener(v -> dialog_evaluation.dismiss());
        (view.findViewById(R.id.dialog_evaluation_linearlayout_good)).setOnClickListener(v -> {
            // Choosing "good" loads the good icon with Glide, sets the label, stores 0 and closes
            // the sheet.
            Glide.with(this).load(ContextCompat.getDrawable(this, R.mipmap.evaluation_good)).into(publish_review_iv_evaluation_tip);
            publish_review_tv_evaluation.setText("好评");
            evaluationType = 0;
            dialog_evaluation.dismiss();
        });

        (view.findViewById(R.id.dialog_evaluation_linearlayout_bad)).setOnClickListener(v -> {
            // Choosing "bad" does the same with the bad icon and stores 1.
            Glide.with(this).load(ContextCompat.getDrawable(this, R.mipmap.evaluation_bad)).into(publish_review_iv_evaluation_tip);
            publish_review_tv_evaluation.setText("差评");
            evaluationType = 1;
            dialog_evaluation.dismiss();
        });
    }

    private ImageUploadAdapter imageAdapter;
    private ImageUploadModel imageModel;

    /**
     * Photo source sheet; it is dismissed by both photo launcher callbacks.
     */
    private Dialog dialogImgInfo;
    /**
     * Target file of the last camera capture for photos. It is set by showCameraPicInfo before the
     * camera starts and checked in the camera callback.
     */
    private File outputImageToPhotoImg;

    /**
     * Opens the photo source sheet. Each choice first passes CommunalMethodUtil.isFastClick, so a
     * quick second tap is dropped, and then runs the permission check for camera or album.
     */
    public void dialogReviewImgInfo() {
        if (dialogImgInfo == null) {
            dialogImgInfo = new Dialog(this, R.style.AppDialogShow);
        }
        View view = View.inflate(this, R.layout.dialog_edit_user_head, null);
        dialogImgInfo.setCancelable(true);
        dialogImgInfo.setContentView(view);
        dialogImgInfo.getWindow().setGravity(Gravity.BOTTOM);//设置位于底部
        dialogImgInfo.show();

        view.findViewById(R.id.dialog_edit_user_head_view).setOnClickListener(v -> dialogImgInfo.dismiss());
        view.findViewById(R.id.dialog_edit_user_head_linearlayout_to_photo).setOnClickListener(v -> {//打开摄像头
            if (CommunalMethodUtil.isFastClick()) return;
            checkPermissionCameraPic(getContext(), getActivity());
        });
        view.findViewById(R.id.dialog_edit_user_head_linearlayout_from_photo).setOnClickListener(v -> {//从相册中选择
            if (CommunalMethodUtil.isFastClick()) return;
            checkPermissionReadOrWritePic(getContext(), getActivity());
        });
    }

    /**
     * Launchers are created as field initializers, which registers them before the activity
     * starts, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> launcher_image_to_photo = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The source sheet is always closed when the camera returns, whether or not a
                    // picture was taken.
                    dialogImgInfo.dismiss();
                    // A picture is used only if the camera reported RESULT_OK and the target file
                    // exists on disk.
                    if (result.getResultCode() == RESULT_OK && outputImageToPhotoImg.exists()) {
                        toYaSuoImgPic(outputImageToPhotoImg);
                    }
                }
            });

    /**
     * Compresses one picture with Luban and adds the result to the photo grid. Files under
     * ignoreBy's 100 KB threshold are left as they are, and the filter excludes GIFs and empty
     * paths from compression. Compression runs asynchronously, so onSuccess comes later and may
     * arrive in a different order than the calls.
     */
    public void toYaSuoImgPic(File file) {
        Luban.with(this).load(file)
                .ignoreBy(100)
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Files are appended in the order compression finishes, together with the
                        // grid, so what gets uploaded is what the grid shows.
                        // The grid shows at most six pictures. Each new one goes at the end, at
                        // index equal to the current size.
                        if (imageModel.getImageUris().size() < 6) {
                            uploadImageFileList.add(file);
                            imageModel.addImage(imageModel.getImageUris().size(), Uri.fromFile(file));
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure only shows a toast; nothing is added, so the grid
                        // and upload list stay paired.
                        showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    ActivityResultLauncher<Intent> launcher_image_from_photo = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // The source sheet is closed however the album returns.
                dialogImgInfo.dismiss();
                if (result.getResultCode() == RESULT_OK) {
                    // A single pick may come back as plain data without ClipData.
                    if (result.getData() != null) {
                        if (result.getData().getClipData() == null) {
                            Uri singleUri = result.getData().getData();
                            // A single picture is used only while the grid has fewer than six. A
                            // URI that cannot be turned into a file is skipped.
                            if (singleUri != null && imageModel.getImageUris().size() < 6) {
                                File singleFile = UnifyUtils.uriToFile(getContext(), singleUri);
                                if (singleFile != null)
                                    toYaSuoImgPic(singleFile);
                            }
                            return;
                        }
                        ClipData clipData = result.getData().getClipData();
                        // The loop re-reads the grid size on each step, but the size only grows
                        // when compression finishes, which happens later. For example, with four
                        // shown and five picked, all five are sent to compression and the
                        // onSuccess check keeps only two.
                        for (int i = 0; i < clipData.getItemCount() && imageModel.getImageUris().size() < 6; i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            // A picked URI already in the grid ends the whole callback, so no
                            // later item of the same pick is processed.
                            if (imageModel.getImageUris().contains(uri)) {
                                return;
                            }
                            File file = UnifyUtils.uriToFile(getContext(), uri);
                            if (file != null)
                                toYaSuoImgPic(file);
                        }
                    }
                }
            });

    private ImageUploadAdapter noteAdapter;
    private ImageUploadModel noteModel;

    /**
     * Receipt source sheet; it is dismissed by both receipt launcher callbacks.
     */
    private Dialog dialogNoteInfo;
    /**
     * Target file of the last camera capture for receipts, set by showCameraNoteInfo.
     */
    private File outputImageToPhotoNote;

    /**
     * Same source sheet as for photos, but wired to the receipt permission checks, so results land
     * in the receipt grid.
     */
    public void dialogReviewNoteInfo() {
        if (dialogNoteInfo == null) {
            dialogNoteInfo = new Dialog(this, R.style.AppDialogShow);
        }
        View view = View.inflate(this, R.layout.dialog_edit_user_head, null);
        dialogNoteInfo.setCancelable(true);
        dialogNoteInfo.setContentView(view);
        dialogNoteInfo.getWindow().setGravity(Gravity.BOTTOM);//设置位于底部
        dialogNoteInfo.show();

        view.findViewById(R.id.dialog_edit_user_head_view).setOnClickListener(v -> dialogNoteInfo.dismiss());
        view.findViewById(R.id.dialog_edit_user_head_linearlayout_to_photo).setOnClickListener(v -> {//打开摄像头
            if (CommunalMethodUtil.isFastClick()) return;
            checkPermissionCameraNote(getContext(), getActivity());
        });
        view.findViewById(R.id.dialog_edit_user_head_linearlayout_from_photo).setOnClickListener(v -> {//从相册中选择
            if (CommunalMethodUtil.isFastClick()) return;
            checkPermissionReadOrWriteNote(getContext(), getActivity());
        });
    }

    ActivityResultLauncher<Intent> launcher_note_to_photo = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    dialogNoteInfo.dismiss();
                    // Same RESULT_OK and file-exists rule as the photo camera callback, but it
                    // feeds the receipt compressor.
                    if (result.getResultCode() == RESULT_OK && outputImageToPhotoNote.exists()) {
                        toYaSuoImgNote(outputImageToPhotoNote);
                    }
                }
            });

    /**
     * Same Luban settings as for photos; the compressed file goes to the receipt upload list and
     * grid, which also stop at six.
     */
    public void toYaSuoImgNote(File file) {
        Luban.with(this).load(file)
                .ignoreBy(100)
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The receipt upload list is filled in the order compression finishes.
                        // The receipt grid has the same six-picture limit and appends at the end.
                        if (noteModel.getImageUris().size() < 6) {
                            uploadNoteFileList.add(file);
                            noteModel.addImage(noteModel.getImageUris().size(), Uri.fromFile(file));
                            noteAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * Receipt album result. It handles one pick and multi-pick the same way as the photo album
     * callback, including stopping at the first URI already in the grid.
     */
    ActivityResultLauncher<Intent> launcher_note_from_photo = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                dialogNoteInfo.dismiss();
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        if (result.getData().getClipData() == null) {
                            Uri singleUri = result.getData().getData();
                            if (singleUri != null && noteModel.getImageUris().size() < 6) {
                                File singleFile = UnifyUtils.uriToFile(getContext(), singleUri);
                                if (singleFile != null)
                                    toYaSuoImgNote(singleFile);
                            }
                            return;
                        }
                        ClipData clipData = result.getData().getClipData();
                        for (int i = 0; i < clipData.getItemCount() && noteModel.getImageUris().size() < 6; i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            if (noteModel.getImageUris().contains(uri)) {
                                return;
                            }
                            File file = UnifyUtils.uriToFile(getContext(), uri);
                            if (file != null)
                                toYaSuoImgNote(file);
                        }
                    }
                }
            });

    //region 权限提醒窗口
    private final String[] permissionCameraLessThan13 = {//13以下
            Manifest.permission.CAMERA};
    /**
     * Both camera arrays hold only CAMERA. The storage arrays differ by API level: external
     * storage read/write below 33, READ_MEDIA_IMAGES and POST_NOTIFICATIONS from 33 on.
     */
    private final String[] permissionCameraMoreThan13 = {//13及以上
            Manifest.permission.CAMERA};
    private final String[] permissionReadOrWriteLessThan13 = {//13以下
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String[] permissionReadOrWriteMoreThan13 = {//13及以上
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Eight request codes, one per flow (photo or receipt, camera or album, below or from API 33),
     * all distinct. onRequestPermissionsResult uses them to send each result back to the flow that
     * asked.
     */
    public final int permission_camera_pic_result_code = 16;
    public final int permission_camera_pic_result_code_13 = 17;
    public final int permission_read_or_write_pic_result_code = 90;
    public final int permission_read_or_write_pic_result_code_13 = 91;
    public final int permission_camera_note_result_code = 18;
    public final int permission_camera_note_result_code_13 = 19;
    public final int permission_read_or_write_note_result_code = 92;
    public final int permission_read_or_write_note_result_code_13 = 93;
    /**
     * Lists of permissions still missing, shared by the photo and receipt checks and rebuilt on
     * every check.
     */
    public List<String> permissionCameraList;
    public List<String> permissionReadOrWriteList;
    /**
     * Top banner dialogs shown while the system permission prompt is up; the matching result
     * branch dismisses them.
     */
    public Dialog dialog_permission_camera, dialog_permission_read_and_write;

    //region 针对图片的打开相机，访问图库
    public void checkPermissionCameraPic(Context context, Activity activity) {
        // Collects the camera permissions not yet granted for this API level. If none are missing,
        // the camera opens at once; otherwise the banner is shown and a request is made with the
        // photo code for that level. Any exception is printed and the flow stops.
        try {
            // The old list object is emptied before a new one replaces it.
            if (permissionCameraList != null)
                permissionCameraList.clear();
            permissionCameraList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于13的安卓版本
                for (String permissionCameraMoreThan : permissionCameraMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permissionCameraMoreThan) != PackageManager.PERMISSION_GRANTED) {
                        permissionCameraList.add(permissionCameraMoreThan);
                    }
                }
            } else {//小于13的安卓版本
                for (String permissionCameraLessThan : permissionCameraLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permissionCameraLessThan) != PackageManager.PERMISSION_GRANTED) {
                        permissionCameraList.add(permissionCameraLessThan);
                    }
                }
            }
            //对于权限请求返回码的处理要分别对待
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于13的安卓版本
                if (!permissionCameraList.isEmpty()) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_pic_result_code_13);
                } else {
                    showCameraPicInfo();
                }
            } else {//小于13的安卓版本
                if (!permissionCameraList.isEmpty()) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_pic_result_code);
                } else {
                    showCameraPicInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UnifyUtils.toTakePicture returns the file the camera will write to; storing it is what lets
     * the launcher callback check that the file exists.
     */
    public void showCameraPicInfo() {
        outputImageToPhotoImg = UnifyUtils.toTakePicture(this.getActivity(), launcher_image_to_photo);
    }

    /**
     * Storage or media-image check for photos. Below 33 it asks for external read/write, and from
     * 33 for media images plus notifications. If nothing is missing, the album opens directly.
     */
    public void checkPermissionReadOrWritePic(Context context, Activity activity) {
        try {
            if (permissionReadOrWriteList != null)
                permissionReadOrWriteList.clear();
            permissionReadOrWriteList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于13的安卓版本
                for (String permissionReadOrWriteMoreThan : permissionReadOrWriteMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permissionReadOrWriteMoreThan) != PackageManager.PERMISSION_GRANTED) {
                        permissionReadOrWriteList.add(permissionReadOrWriteMoreThan);
                    }
                }
            } else {//小于13的安卓版本
                for (String permissionReadOrWriteLessThan : permissionReadOrWriteLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permissionReadOrWriteLessThan) != PackageManager.PERMISSION_GRANTED) {
                        permissionReadOrWriteList.add(permissionReadOrWriteLessThan);
                    }
                }
            }
            //对于权限请求返回码的处理要分别对待
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于13的安卓版本
                if (!permissionReadOrWriteList.isEmpty()) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_pic_result_code_13);
                } else {
                    showPhotoAlbumPic();
                }
            } else {//小于13的安卓版本
                if (!permissionReadOrWriteList.isEmpty()) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_pic_result_code);
                } else {
                    showPhotoAlbumPic();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPhotoAlbumPic() {
        // Opens the album through UnifyUtils with the photo album launcher, whose callback accepts
        // one picture or several.
        UnifyUtils.openPhotoAlbumMoreThan9(launcher_image_from_photo);
    }
    //endregion

    //region 针对小票的打开相机，访问图库
    public void checkPermissionCameraNote(Context context, Activity activity) {
        // Camera check for receipts; the same steps as for photos, but with the receipt request
        // codes, so a grant opens the receipt camera.
        try {
            if (permissionCameraList != null)
                permissionCameraList.clear();
            permissionCameraList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于13的安卓版本
                for (String permissionCameraMoreThan : permissionCameraMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permissionCameraMoreThan) != PackageManager.PERMISSION_GRANTED) {
                        permissionCameraList.add(permissionCameraMoreThan);
                    }
                }
            } else {//小于13的安卓版本
                for (String permissionCameraLessThan : permissionCameraLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permissionCameraLessThan) != PackageManager.PERMISSION_GRANTED) {
                        permissionCameraList.add(permissionCameraLessThan);
                    }
                }
            }
            //对于权限请求返回码的处理要分别对待
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于13的安卓版本
                if (!permissionCameraList.isEmpty()) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_note_result_code_13);
                } else {
                    showCameraNoteInfo();
                }
            } else {//小于13的安卓版本
                if (!permissionCameraList.isEmpty()) {
                    showPermissionCamera();
                    ActivityCompat.requestPermissions(activity, permissionCameraList.toArray(new String[0]), permission_camera_note_result_code);
                } else {
                    showCameraNoteInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the receipt capture target returned by UnifyUtils.toTakePicture, which
     * launcher_note_to_photo checks on return.
     */
    public void showCameraNoteInfo() {
        outputImageToPhotoNote = UnifyUtils.toTakePicture(this.getActivity(), launcher_note_to_photo);
    }

    /**
     * Routes each permission result by request code back to the flow that asked: picture or
     * receipt, camera or album, below or at/above API 33. Any denied entry other than the
     * notification permission stops the flow. If a
     * rationale can be shown, the check runs again and asks again; otherwise a toast tells the
     * user to enable the permission by hand. An empty grantResults array passes every loop and
     * opens the camera or album directly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permission_camera_pic_result_code) {
            if (dialog_permission_camera != null)
                dialog_permission_camera.dismiss();
            // The first entry that is not granted decides the outcome and ends the method; later
            // entries are not looked at.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //被拒绝时，shouldShowRequestPermissionRationale() 为true则重新申请，为false说明拒绝并禁止提醒
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        // Running the check again rebuilds the missing list and, when anything is
                        // still missing, asks the system again with the same code.
                        checkPermissionCameraPic(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            // Reached when every entry was granted or the result array was empty.
            showCameraPicInfo();//遍历所有权限后
        } else if (requestCode == permission_camera_pic_result_code_13) {
            if (dialog_permission_camera != null)
                dialog_permission_camera.dismiss();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //被拒绝时，shouldShowRequestPermissionRationale() 为true则重新申请，为false说明拒绝并禁止提醒
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionCameraPic(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            showCameraPicInfo();//遍历所有权限后
        } else if (requestCode == permission_read_or_write_pic_result_code) {
            if (dialog_permission_read_and_write != null)
                dialog_permission_read_and_write.dismiss();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionReadOrWritePic(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            showPhotoAlbumPic();
        } else if (requestCode == permission_read_or_write_pic_result_code_13) {
            if (dialog_permission_read_and_write != null)
                dialog_permission_read_and_write.dismiss();
            for (int i = 0; i < grantResults.length; i++) {
                // Only in the two API 33 storage branches is a denied notification permission
                // skipped. For example, with media images granted and notifications denied, the
                // loop finds nothing that stops it and the album opens.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionReadOrWritePic(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            showPhotoAlbumPic();
        } else if (requestCode == permission_camera_note_result_code) {
            if (dialog_permission_camera != null)
                dialog_permission_camera.dismiss();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //被拒绝时，shouldShowRequestPermissionRationale() 为true则重新申请，为false说明拒绝并禁止提醒
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionCameraNote(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            showCameraNoteInfo();//遍历所有权限后
        } else if (requestCode == permission_camera_note_result_code_13) {
            if (dialog_permission_camera != null)
                dialog_permission_camera.dismiss();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //被拒绝时，shouldShowRequestPermissionRationale() 为true则重新申请，为false说明拒绝并禁止提醒
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionCameraNote(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            showCameraNoteInfo();//遍历所有权限后
        } else if (requestCode == permission_read_or_write_note_result_code) {
            if (dialog_permission_read_and_write != null)
                dialog_permission_read_and_write.dismiss();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionReadOrWriteNote(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            showPhotoAlbumNote();
        } else if (requestCode == permission_read_or_write_note_result_code_13) {
            if (dialog_permission_read_and_write != null)
                dialog_permission_read_and_write.dismiss();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        checkPermissionReadOrWriteNote(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            showPhotoAlbumNote();
        }
    }

    /**
     * Storage or media-image check for receipts; it mirrors the photo version but uses the receipt
     * request codes and opens the receipt album.
     */
    public void checkPermissionReadOrWriteNote(Context context, Activity activity) {
        try {
            if (permissionReadOrWriteList != null)
                permissionReadOrWriteList.clear();
            permissionReadOrWriteList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于13的安卓版本
                for (String permissionReadOrWriteMoreThan : permissionReadOrWriteMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permissionReadOrWriteMoreThan) != PackageManager.PERMISSION_GRANTED) {
                        permissionReadOrWriteList.add(permissionReadOrWriteMoreThan);
                    }
                }
            } else {//小于13的安卓版本
                for (String permissionReadOrWriteLessThan : permissionReadOrWriteLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permissionReadOrWriteLessThan) != PackageManager.PERMISSION_GRANTED) {
                        permissionReadOrWriteList.add(permissionReadOrWriteLessThan);
                    }
                }
            }
            //对于权限请求返回码的处理要分别对待
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//大于13的安卓版本
                if (!permissionReadOrWriteList.isEmpty()) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_note_result_code_13);
                } else {
                    showPhotoAlbumNote();
                }
            } else {//小于13的安卓版本
                if (!permissionReadOrWriteList.isEmpty()) {
                    showPermissionReadAndWrite();
                    ActivityCompat.requestPermissions(activity, permissionReadOrWriteList.toArray(new String[0]), permission_read_or_write_note_result_code);
                } else {
                    showPhotoAlbumNote();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPhotoAlbumNote() {
        // Same album helper as for photos, but the result goes to launcher_note_from_photo and so
        // into the receipt grid.
        UnifyUtils.openPhotoAlbumMoreThan9(launcher_note_from_photo);
    }
    //endregion

    public void showPermissionCamera() {
        // Reuses one dialog but sets a newly inflated view on each call, then shows it at the top
        // of the screen with content width and its own animation.
        if (dialog_permission_camera == null) {
            dialog_permission_camera = new Dialog(this, R.style.clockInDialog);
        }
        View v = View.inflate(this, R.layout.dialog_permission_camera, null);
        dialog_permission_camera.setContentView(v);
        dialog_permission_camera.setCancelable(true);
        dialog_permission_camera.show();
        Window window = dialog_permission_camera.getWindow();
        if (window != null) {
            //获取对话框当前的参数值
            WindowManager.LayoutParams params = window.getAttributes();
            // The attributes are changed on a copy that only takes effect through setAttributes
            // below.
            params.gravity = Gravity.TOP;
            //宽度自适应
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置动画
            window.setWindowAnimations(R.style.TopDialogAnimation);
            window.setAttributes(params);
        }
    }

    /**
     * Read/write counterpart of showPermissionCamera, with the same reuse and top placement.
     */
    public void showPermissionReadAndWrite() {
        if (dialog_permission_read_and_write == null) {
            dialog_permission_read_and_write = new Dialog(this, R.style.clockInDialog);
        }
        View v = View.inflate(this, R.layout.dialog_permission_read_and_write, null);
        dialog_permission_read_and_write.setContentView(v);
        dialog_permission_read_and_write.setCancelable(true);
        dialog_permission_read_and_write.show();
        Window window = dialog_permission_read_and_write.getWindow();
        if (window != null) {
            //获取对话框当前的参数值
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            //宽度自适应
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置动画
            window.setWindowAnimations(R.style.TopDialogAnimation);
            window.setAttributes(params);
        }
    }
    //endregion

    private List<File> uploadImageFileList;
    /**
     * URLs returned for uploaded photos, in the order the responses arrive, which need not match
     * the file order. Sent as commentImages.
     */
    private List<String> uploadImageSuccessUriList;

    /**
     * Sends one upload request per photo. Each request carries a text part with the stored user id
     * and a multipart "file" part named after the file. For example, three files give three
     * presenter calls, and the third successful response triggers uploadNote.
     */
    private void uploadImage() {
        try {
            // A new attempt drops the addresses of an earlier one.
            uploadImageSuccessUriList.clear();
            for (int i = 0; i < uploadImageFileList.size(); i++) {
                RequestBody requestBody_1 = RequestBody.create(String.valueOf(SPUtils.get(this, Config.userId, "")), MediaType.parse("text/plain"));
                RequestBody requestBody_3 = RequestBody.create(uploadImageFileList.get(i), MediaType.parse("multipart/form-data"));
                MultipartBody.Part requestBody_2 = MultipartBody.Part.createFormData("file", uploadImageFileList.get(i).getName(), requestBody_3);
                getPresenter().uploadImage(requestBody_1, requestBody_2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Handles each photo upload response. A null bean means the request failed: two toasts are
     * shown and the overlay is hidden. A bean whose status is not SUCCESS shows its message and
     * hides the overlay.
     */
    @Override
    public void uploadImageSuccess(UploadImageBean uploadImageBean, String errorInfo) {
        if (uploadImageBean == null) {
            showToast("发布评论失败");
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
            publish_review_linearlayout_loading.setVisibility(View.GONE);
        } else {
            if (uploadImageBean.getStatus().equals(Config.SUCCESS)) {
                uploadImageSuccessUriList.add(uploadImageBean.getImage_url());
                // The receipt stage starts only when every photo has a URL. For example, if one of
                // three uploads fails, the count stops at 2 and never reaches 3, so the receipt
                // stage does not start in that attempt.
                if (uploadImageFileList.size() == uploadImageSuccessUriList.size()) {
                    uploadNote();
                }
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), uploadImageBean.getMessage());
                publish_review_linearlayout_loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receipt files, paired by index with the receipt grid, and the URLs returned for them (sent
     * as shoppingImages).
     */
    private List<File> uploadNoteFileList;
    private List<String> uploadNoteSuccessUriList;

    /**
     * Runs only once every photo URL is back. It clears the earlier receipt URLs and sends one
     * request per receipt, built the same way as the photo uploads.
     */
    private void uploadNote() {
        try {
            uploadNoteSuccessUriList.clear();
            for (int i = 0; i < uploadNoteFileList.size(); i++) {
                RequestBody requestBody_1 = RequestBody.create(String.valueOf(SPUtils.get(this, Config.userId, "")), MediaType.parse("text/plain"));
                RequestBody requestBody_3 = RequestBody.create(uploadNoteFileList.get(i), MediaType.parse("multipart/form-data"));
                MultipartBody.Part requestBody_2 = MultipartBody.Part.createFormData("file", uploadNoteFileList.get(i).getName(), requestBody_3);
                getPresenter().uploadNote(requestBody_1, requestBody_2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same handling as the photo responses; reaching the full receipt count calls
     * publishReviewInfo.
     */
    @Override
    public void uploadNoteSuccess(UploadImageBean uploadImageBean, String errorInfo) {
        if (uploadImageBean == null) {
            showToast("发布评论失败");
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
            publish_review_linearlayout_loading.setVisibility(View.GONE);
        } else {
            if (uploadImageBean.getStatus().equals(Config.SUCCESS)) {
                uploadNoteSuccessUriList.add(uploadImageBean.getImage_url());
                if (uploadNoteFileList.size() == uploadNoteSuccessUriList.size()) {
                    publishReviewInfo();
                }
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), uploadImageBean.getMessage());
                publish_review_linearlayout_loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the review as one JSON object: title, location text, and extraData as an array of two
     * one-key objects (store name and evaluation type). It then adds the five category fields, the
     * tags, the detail text, both URL lists, the coordinates and the publisher fields read from
     * SPUtils.
     */
    private void publishReviewInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("commentTitle", Objects.requireNonNull(publish_review_edt_title.getText()).toString().trim());
            jsonObject.put("commentLocation", publish_review_tv_address.getText().toString());
            JSONArray extraDataArr = new JSONArray();
            JSONObject storeObject = new JSONObject();
            storeObject.put("Store_name", Objects.requireNonNull(publish_review_edt_shop_name.getText()).toString().trim());
            extraDataArr.put(storeObject);
            JSONObject evaluationObject = new JSONObject();
            evaluationObject.put("evaluation_type", evaluationType);
            extraDataArr.put(evaluationObject);
            jsonObject.put("extraData", extraDataArr);
            JSONArray commentCategoryArr = new JSONArray();
            // Always five entries in the fixed order eat, drink, play, happy, shop; unselected
            // ones are put as they stand, either "" or null.
            commentCategoryArr.put(state_eat);
            commentCategoryArr.put(state_drink);
            commentCategoryArr.put(state_play);
            commentCategoryArr.put(state_happy);
            commentCategoryArr.put(state_shop);
            jsonObject.put("commentCategory", commentCategoryArr);

            JSONArray commentTabArr = new JSONArray();
            commentTabArr.put("");
            // The tags are sent as shown, each with its leading '#'.
            jsonObject.put("commentTags", new JSONArray(tagList));

            // The detail text is sent trimmed, though the length check counted it untrimmed.
            jsonObject.put("commentContent", Objects.requireNonNull(publish_review_edt_detail_info.getText()).toString().trim());
            jsonObject.put("commentImages", new JSONArray(uploadImageSuccessUriList));
            jsonObject.put("shoppingImages", new JSONArray(uploadNoteSuccessUriList));
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("publisherId", String.valueOf(SPUtils.get(this, Config.userId, "")));
            jsonObject.put("publisherAvatar", String.valueOf(SPUtils.get(this, Config.userAvatarUrl, "")));
            jsonObject.put("publisherNickname", String.valueOf(SPUtils.get(this, Config.userName, "")));
            jsonObject.put("publisherSignature", String.valueOf(SPUtils.get(this, Config.userSignature, "")));
            // The body is sent as UTF-8 JSON, and the response arrives in publishReviewSuccess.
            RequestBody requestBody = RequestBody.create(jsonObject.toString(),
                    MediaType.parse("application/json; charset=utf-8"));
            getPresenter().publishReview(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step of the chain. On SUCCESS it shows the server message, applies the points change,
     * posts a sticky PublishReviewEventBus("1") and finishes. Any other status, or a null bean,
     * shows an error and keeps the form open so it can be published again.
     */
    @Override
    public void publishReviewSuccess(PublishReviewBean publishReviewBean, String errorInfo) {
        if (publishReviewBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (publishReviewBean.getStatus().equals(Config.SUCCESS)) {
                showToast(publishReviewBean.getMessage());
                CommunalMethodUtil.changeUserPoints(getContext(), publishReviewBean.getPointsChange());
                // Posting it sticky lets a subscriber that registers after this screen closes
                // still receive the event.
                EventBus.getDefault().postSticky(new PublishReviewEventBus("1"));
                finish();
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), publishReviewBean.getMessage());
            }
        }
        // Runs for every outcome, including after finish() has been requested, so the overlay
        // never stays up once a response arrives.
        publish_review_linearlayout_loading.setVisibility(View.GONE);
    }

    /**
     * Sticky on the main thread: if the map screen posted its result while this activity was
     * stopped, register() in onStart delivers it as soon as this screen returns.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusReviewMap eventBusReviewMap) {
        // A pick is used once, so the next publish screen opens on the stored place again.
        EventBus.getDefault().removeStickyEvent(eventBusReviewMap);
        // The picked coordinates replace the stored ones and are what publishReviewInfo sends.
        longitude = eventBusReviewMap.getLongitude();
        latitude = eventBusReviewMap.getLatitude();
        publish_review_tv_address.setText(eventBusReviewMap.getLocationMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the visible lifetime: while the map screen covers this one, the
        // activity is stopped and unregistered, so the map result waits as a sticky event until
        // onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
