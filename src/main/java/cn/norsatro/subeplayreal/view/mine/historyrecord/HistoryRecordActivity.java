/*
 * Shows the signed-in user's history record for one chosen day and opens detail dialogs for its
 * entries. The day string held in the header label is sent with the stored user id through the
 * presenter. historyRecordSuccess then fills a list, and tapping an entry requests either an
 * activity detail or a review detail, each answered by a callback that builds a bottom dialog. The
 * review dialog keeps its like state, like count, reply list and several views in fields so that
 * the later like and reply callbacks can update the same open dialog. Each request shows a loading
 * view first, and each callback hides it again whether the response succeeded or not.
 */
package cn.norsatro.subeplayreal.view.mine.historyrecord;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.BannerAdapter;
import cn.norsatro.subeplayreal.adapter.FollowUpReviewAdapter;
import cn.norsatro.subeplayreal.adapter.HistoryRecordAdapter;
import cn.norsatro.subeplayreal.adapter.ShoppingReceiptAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.HistoryRecordBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.KeyBoardUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the View side of HistoryRecordContract: it builds JSON request bodies and hands them to
 * HistoryRecordPresenter, and the presenter reports back through the five *Success callbacks
 * below. Those callbacks get a null bean on failure, plus a throwableMessage to show in that case.
 */
public class HistoryRecordActivity extends BaseActivity<HistoryRecordPresenter> implements HistoryRecordContract.View {

    @BindView(R.id.history_record_linearlayout_tv_choose_time)
    TextView history_record_linearlayout_tv_choose_time;
    @BindView(R.id.history_record_recyclerview)
    RecyclerView history_record_recyclerview;
    @BindView(R.id.history_record_tv_none)
    TextView history_record_tv_none;
    @BindView(R.id.history_record_framelayout_value)
    FrameLayout history_record_framelayout_value;
    @BindView(R.id.history_record_relativelayout_show)
    RelativeLayout history_record_relativelayout_show;
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;

    /**
     * Both dialogs are created lazily on first use and then reused. Their content view is inflated
     * again on every show, so no widget state carries over from one opening to the next.
     */
    private Dialog dialog_choose_time;
    private Dialog dialog_activity_detail;

    /**
     * These review-dialog views are kept in fields rather than locals because likeReviewSuccess
     * and followUpReviewSuccess run later and must update the dialog that showReviewDetailSuccess
     * built. They always point at the most recently inflated review dialog.
     */
    private ImageView dialog_review_detail_iv_like;

    private TextView dialog_review_detail_tv_like_number;

    private TextView dialog_review_detail_tv_follow_up_review_number;
    private RecyclerView dialog_review_detail_recyclerview_follow_up_review;

    /**
     * This is the same list object that is passed to followUpReviewAdapter. followUpReviewSuccess
     * appends to it and then notifies the adapter of the new index.
     */
    private List<ReviewDetailBean.CommentDTO.RepliesDTO> followUpReviewList;
    private FollowUpReviewAdapter followUpReviewAdapter;

    private Dialog dialog_review_detail;

    /**
     * likeCount and is_liked hold the like state of the review currently shown. They are seeded
     * from the detail response and then flipped locally after each successful like request,
     * without fetching the detail again. is_liked uses 1 for liked; any other value is treated as
     * not liked.
     */
    private int likeCount;
    private int is_liked;

    /**
     * Starts as the reply count from the detail response and goes up by one for each successful
     * follow-up. It drives the reply counter text.
     */
    private int followUpReviewNumber;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Adds status-bar height to the top bar so content sits below the status bar when the
        // window draws behind it.
        WindowTopTransparent.showStatusBarHeight(history_record_relativelayout_show, getContext(), getActivity());

        // The label text doubles as the query state. requestHistoryRecordData reads the date back
        // from this text, so the first load uses whatever TimeUtil returns here.
        history_record_linearlayout_tv_choose_time.setText(TimeUtil.showTimeForHistoryRecord());

    }

    @Override
    protected void onBindData() {
        requestHistoryRecordData();
    }

    /**
     * Sends the history query for the day shown in the label. The result arrives in
     * historyRecordSuccess, which also hides the loading view. If building the JSON throws, the
     * stack trace is printed and no request is made, so the loading view stays shown.
     */
    private void requestHistoryRecordData() {
        try {
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

            JSONObject data = new JSONObject();
            // The stored user id defaults to "" when none is saved. String.valueOf turns whatever
            // SPUtils returns into the string sent to the server.
            data.put("userId", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));
            data.put("date", history_record_linearlayout_tv_choose_time.getText().toString());
            // "all" asks for every record type. The adapter's callbacks later separate activity
            // entries from review entries.
            data.put("type", "all");

            getPresenter().historyRecord(RequestBody.create(data.toString(), MediaType.parse("application/json; charset=utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record;
    }

    /**
     * The back button closes the screen. The date row opens the picker, unless isFastClick reports
     * a too-quick repeat tap, in which case the tap is dropped.
     */
    @OnClick({R.id.history_record_framelayout_back, R.id.history_record_linearlayout_choose_time})
    public void onClick(View view) {
        if (view.getId() == R.id.history_record_framelayout_back) {
            finish();
        } else if (view.getId() == R.id.history_record_linearlayout_choose_time) {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }

            dialogChooseTime();
        }
    }

    /**
     * Shows a date picker dialog about 50 dp narrower than the screen. Confirming writes the
     * picked day into the header label and reloads the history; cancelling only dismisses the
     * dialog.
     */
    @SuppressLint("SetTextI18n")
    public void dialogChooseTime() {
        if (dialog_choose_time == null) {
            dialog_choose_time = new Dialog(this, R.style.clockInDialog);
        }
        // Each call inflates a new layout into the reused dialog, so the picker opens at its
        // default date and not at the day currently in the label.
        View view = View.inflate(this, R.layout.dialog_edit_user_birthday, null);
        dialog_choose_time.setContentView(view);

        dialog_choose_time.setCancelable(true);
        Window dialogWindow = dialog_choose_time.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
            // The width is the screen width minus 50 dp converted to pixels, leaving a margin on
            // each side. The height wraps the content.
            dialogWindow.setLayout(d.widthPixels - CommunalMethodUtil.dpToPx(getContext(), 50), ActionBar.LayoutParams.WRAP_CONTENT);
        }
        dialog_choose_time.show();

        DatePicker datePicker = view.findViewById(R.id.dialog_edit_user_birthday_date_picker);
        // Caps the picker at the current moment, so future days cannot be chosen.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        TextView dialog_edit_user_birthday_tv_cancel = view.findViewById(R.id.dialog_edit_user_birthday_tv_cancel);
        dialog_edit_user_birthday_tv_cancel.setOnClickListener(v -> dialog_choose_time.dismiss());

        TextView dialog_edit_user_birthday_tv_sure = view.findViewById(R.id.dialog_edit_user_birthday_tv_sure);
        dialog_edit_user_birthday_tv_sure.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            int year = datePicker.getYear();
            // DatePicker months are zero-based, so one is added. For example, a picker month of 0
            // gives 1. The parts are joined without zero padding, so the fifth day of the first
            // month comes out as year-1-5, and the server receives exactly that text.
            int month = datePicker.getMonth() + 1;
            int day = datePicker.getDayOfMonth();
            history_record_linearlayout_tv_choose_time.setText(year + "-" + month + "-" + day);
            // The new label text is set before the request because requestHistoryRecordData reads
            // the date from the label.
            requestHistoryRecordData();
            dialog_choose_time.dismiss();
        });

    }

    /**
     * Handles three outcomes. A null bean (failed call) shows the empty page and the throwable
     * message. A success status with data fills the list; with no data it shows the empty page
     * without a toast. Any other status shows the empty page and toasts the status string. The
     * loading view is hidden in every case.
     */
    @Override
    public void historyRecordSuccess(HistoryRecordBean historyRecordBean, String throwableMessage) {
        if (historyRecordBean == null) {
            //提示没有数据，显示空页面
            showPage(0);
            CommunalMethodUtil.showErrorToast(getContext(), throwableMessage);
        } else if (historyRecordBean.getStatus().equals(Config.SUCCESS)) {
            if (historyRecordBean.getData().isEmpty()) {
                //提示没有数据，显示空页面
                showPage(0);
            } else {
                showPage(1);
                // A new adapter and layout manager are created on every successful load, so
                // picking a new day replaces the list entirely.
                HistoryRecordAdapter historyRecordAdapter = new HistoryRecordAdapter(getContext(), historyRecordBean.getData());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                history_record_recyclerview.setLayoutManager(linearLayoutManager);
                history_record_recyclerview.setAdapter(historyRecordAdapter);

                // The listener captures this response's bean. The position from the adapter
                // indexes getData() of the same response, and the item id is sent as activityId or
                // commentId depending on which callback fires.
                historyRecordAdapter.setOnItemClickListener(new HistoryRecordAdapter.onItemClickListener() {
                    @Override
                    public void onActivityItemClick(int position) {
                        try {
                            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

                            JSONObject data = new JSONObject();
                            data.put("activityId", historyRecordBean.getData().get(position).getId());
                            data.put("userId", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));

                            // The answer comes back through showActivityDetailSuccess, which hides
                            // the loading view shown just above.
                            getPresenter().showActivityDetail(RequestBody.create(data.toString(), MediaType.parse("application/json; charset=utf-8")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReviewItemClick(int position) {
                        try {
                            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

                            JSONObject data = new JSONObject();
                            data.put("commentId", historyRecordBean.getData().get(position).getId());
                            data.put("userId", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));

                            // The answer comes back through showReviewDetailSuccess, which opens
                            // the review dialog.
                            getPresenter().showReviewDetail(RequestBody.create(data.toString(), MediaType.parse("application/json; charset=utf-8")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            //提示没有数据，显示空页面
            showPage(0);
            CommunalMethodUtil.showErrorToast(getContext(), historyRecordBean.getStatus());
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showActivityDetailSuccess(ActivityDetailBean activityDetailBean, String throwableMessage) {
        if (activityDetailBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), throwableMessage);
        } else if (activityDetailBean.getStatus().equals(Config.SUCCESS)) {
            // Any exception while filling the dialog is caught here. The dialog is then closed and
            // an error is shown. The loading view is still hidden at the end of the method.
            try {
                if (dialog_activity_detail == null) {
                    dialog_activity_detail = new Dialog(this, R.style.AppDialogShow);
                }
                //获取到要显示的视图
                View view = View.inflate(this, R.layout.dialog_activity_detail, null);
                dialog_activity_detail.setCancelable(true);
                dialog_activity_detail.setContentView(view);

                Window dialogWindow = dialog_activity_detail.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                // The dialog is shown before its fields are filled, so an exception further down
                // closes an already visible dialog in the catch block.
                dialog_activity_detail.show();

                view.findViewById(R.id.dialog_activity_detail_view).setOnClickListener(v -> dialog_activity_detail.dismiss());

                //活动 轮播图
                Banner dialog_activity_detail_banner = view.findViewById(R.id.dialog_activity_detail_banner);
                BannerAdapter bannerAdapter = new BannerAdapter(getContext(), activityDetailBean.getActivity().getActivityImages());
                dialog_activity_detail_banner.setIndicator(new IndicatorView(getContext()), false)
                        .setAutoPlay(false)
                        .addPageTransformer(new ScaleInTransformer())
                        .setIndicator(new IndicatorView(getContext()))
                        .setAdapter(bannerAdapter);

                bannerAdapter.setOnItemClickListener(position -> {
                    Intent intent = new Intent(getContext(), BannerActivity.class);
                    // The image list is copied into an ArrayList for the intent extra. The tapped
                    // index is passed as a String, not an int.
                    intent.putExtra("banner_images", new ArrayList<>(activityDetailBean.getActivity().getActivityImages()));
                    intent.putExtra("banner_position", String.valueOf(position));
                    startActivity(intent);
                });

                ImageView dialog_activity_detail_iv_user_head = view.findViewById(R.id.dialog_activity_detail_iv_user_head);//用户头像
                CommunalMethodUtil.showImg90(getContext(), activityDetailBean.getActivity().getPublisherAvatar(), dialog_activity_detail_iv_user_head);

                TextView dialog_activity_detail_tv_user_name = view.findViewById(R.id.dialog_activity_detail_tv_user_name);//用户名
                dialog_activity_detail_tv_user_name.setText(activityDetailBean.getActivity().getPublisherNickname());

                TextView dialog_activity_detail_tv_tag = view.findViewById(R.id.dialog_activity_detail_tv_tag);//用户标签
                // The tag is derived from the points saved locally for the signed-in user, not
                // from the publisher's data. Integer.parseInt throws NumberFormatException if the
                // stored value is not an integer, and here that lands in the catch below.
                dialog_activity_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.userPoints, "")))));

                TextView dialog_activity_detail_tv_add_friend = view.findViewById(R.id.dialog_activity_detail_tv_add_friend);//加好友
                // Add-friend, report and the three state rows near the end are hidden in this
                // screen, and no listeners are attached to them.
                dialog_activity_detail_tv_add_friend.setVisibility(View.GONE);

                TextView dialog_activity_detail_tv_activity_title = view.findViewById(R.id.dialog_activity_detail_tv_activity_title);//活动标题
                dialog_activity_detail_tv_activity_title.setText(activityDetailBean.getActivity().getActivityTitle());

                LinearLayout dialog_activity_detail_linearlayout_report = view.findViewById(R.id.dialog_activity_detail_linearlayout_report);//举报
                dialog_activity_detail_linearlayout_report.setVisibility(View.GONE);

                // With no end time in the extra data, both start and end show the publish time.
                // Otherwise the end label shows the stored end time.
                if (TextUtils.isEmpty(activityDetailBean.getActivity().getExtraData().getActivityEndTime())) {
                    TextView dialog_activity_detail_tv_start_time = view.findViewById(R.id.dialog_activity_detail_tv_start_time);//开始时间
                    dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));

                    TextView dialog_activity_detail_tv_end_time = view.findViewById(R.id.dialog_activity_detail_tv_end_time);//结束时间
                    dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                } else {
                    TextView dialog_activity_detail_tv_start_time = view.findViewById(R.id.dialog_activity_detail_tv_start_time);//开始时间
                    dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));

                    TextView dialog_activity_detail_tv_end_time = view.findViewById(R.id.dialog_activity_detail_tv_end_time);//结束时间
                    dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getExtraData().getActivityEndTime()));
                }

                TextView dialog_activity_detail_tv_location = view.findViewById(R.id.dialog_activity_detail_tv_location);//地址
                dialog_activity_detail_tv_location.setText(activityDetailBean.getActivity().getActivityLocation());
                LinearLayout dialog_activity_detail_linearlayout_location = view.findViewById(R.id.dialog_activity_detail_linearlayout_location);//地址按钮
                dialog_activity_detail_linearlayout_location.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    // Passes the activity's latitude, longitude and location text to the map
                    // helper.
                    CommunalMethodUtil.inputGaoDeMap(getActivity(), getContext(), activityDetailBean.getActivity().getLatitude(), activityDetailBean.getActivity().getLongitude(), activityDetailBean.getActivity().getActivityLocation());
                });

                TextView class_tv_hobby_eat = view.findViewById(R.id.class_tv_hobby_eat);
                TextView class_tv_hobby_drink = view.findViewById(R.id.class_tv_hobby_drink);
                TextView class_tv_hobby_play = view.findViewById(R.id.class_tv_hobby_play);
                TextView class_tv_hobby_happy = view.findViewById(R.id.class_tv_hobby_happy);
                TextView class_tv_hobby_shop = view.findViewById(R.id.class_tv_hobby_shop);

                // The category string is parsed as a JSON array. A malformed string throws
                // JSONException, which is handled by the catch below.
                JSONArray jsonActivityCategory = new JSONArray(activityDetailBean.getActivity().getActivityCategory());

                String userHobbyEat = "";
                String userHobbyDrink = "";
                String userHobbyPlay = "";
                String userHobbyHappy = "";
                String userHobbyShop = "";
                if (jsonActivityCategory.length() != 0) {//分类
                    // Only an array of exactly five entries is mapped to the five hobby slots, in
                    // order: eat, drink, play, happy, shop. Any other length, including zero,
                    // leaves all five as empty strings before they reach showPublicCategory.
                    if (jsonActivityCategory.length() == 5) {
                        userHobbyEat = jsonActivityCategory.get(0).toString();
                        userHobbyDrink = jsonActivityCategory.get(1).toString();
                        userHobbyPlay = jsonActivityCategory.get(2).toString();
                        userHobbyHappy = jsonActivityCategory.get(3).toString();
                        userHobbyShop = jsonActivityCategory.get(4).toString();
                    }
                }

                //设置公共类目
                CommunalMethodUtil.showPublicCategory(this, class_tv_hobby_eat, userHobbyEat, class_tv_hobby_drink, userHobbyDrink, class_tv_hobby_play, userHobbyPlay, class_tv_hobby_happy, userHobbyHappy, class_tv_hobby_shop, userHobbyShop);

                TextView dialog_activity_detail_people_sum = view.findViewById(R.id.dialog_activity_detail_people_sum);//人数
                dialog_activity_detail_people_sum.setText(String.valueOf(activityDetailBean.getActivity().getActivityCurrentParticipants()));

                TextView dialog_activity_detail_nature = view.findViewById(R.id.dialog_activity_detail_nature);//活动性质
                // Only the first entry of the type and restriction lists is shown. An empty list
                // throws IndexOutOfBoundsException, which is handled by the catch.
                dialog_activity_detail_nature.setText(activityDetailBean.getActivity().getActivityType().get(0));

                TextView dialog_activity_detail_sex = view.findViewById(R.id.dialog_activity_detail_sex);//性别限制
                dialog_activity_detail_sex.setText(activityDetailBean.getActivity().getActivityRestriction().get(0));

                TextView dialog_activity_detail_tv_activity_content = view.findViewById(R.id.dialog_activity_detail_tv_activity_content);//活动内容
                dialog_activity_detail_tv_activity_content.setText(activityDetailBean.getActivity().getActivityDetails());

                LinearLayout dialog_activity_detail_linearlayout_input = view.findViewById(R.id.dialog_activity_detail_linearlayout_input);
                LinearLayout dialog_activity_detail_linearlayout_out = view.findViewById(R.id.dialog_activity_detail_linearlayout_out);
                LinearLayout dialog_activity_detail_linearlayout_activity_over = view.findViewById(R.id.dialog_activity_detail_linearlayout_activity_over);
                dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                dialog_activity_detail_linearlayout_activity_over.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
                if (dialog_activity_detail != null) {
                    dialog_activity_detail.dismiss();
                }
                CommunalMethodUtil.showErrorToast(getContext(), e.toString());
            }
        } else {
            CommunalMethodUtil.showErrorToast(getContext(), activityDetailBean.getStatus());
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean, String throwableMessage) {
        if (reviewDetailBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), throwableMessage);
        } else if (reviewDetailBean.getStatus().equals(Config.SUCCESS)) {

            if (dialog_review_detail == null) {
                dialog_review_detail = new Dialog(this, R.style.AppDialogShow);
            }
            //获取到要显示的视图
            View view = View.inflate(this, R.layout.dialog_review_detail, null);
            dialog_review_detail.setCancelable(true);
            dialog_review_detail.setContentView(view);

            Window dialogWindow = dialog_review_detail.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialog_review_detail.show();

            // This local shadows the activity's loading field and refers to the loading view
            // inside the dialog. It is passed to the like and reply requests, which return it as
            // dialogLoading. The final hide call of this method, outside this block, uses the
            // activity field.
            LinearLayout layout_request_loading_linearlayout_show = view.findViewById(R.id.layout_request_loading_linearlayout_show);

            view.findViewById(R.id.dialog_review_detail_view).setOnClickListener(v -> dialog_review_detail.dismiss());

            //点评 轮播图
            Banner dialog_review_detail_banner = view.findViewById(R.id.dialog_review_detail_banner);
            BannerAdapter bannerAdapter = new BannerAdapter(getContext(), reviewDetailBean.getComment().getCommentImages());
            dialog_review_detail_banner.setIndicator(new IndicatorView(getContext()), false)
                    .setAutoPlay(false)
                    .addPageTransformer(new ScaleInTransformer())
                    .setIndicator(new IndicatorView(getContext()))
                    .setAdapter(bannerAdapter);

            bannerAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getContext(), BannerActivity.class);
                intent.putExtra("banner_images", new ArrayList<>(reviewDetailBean.getComment().getCommentImages()));
                intent.putExtra("banner_position", String.valueOf(position));
                startActivity(intent);
            });

            ImageView dialog_review_detail_iv_user_head = view.findViewById(R.id.dialog_review_detail_iv_user_head);//用户头像
            CommunalMethodUtil.showImg90(getContext(), reviewDetailBean.getUser().getUserAvatarUrl(), dialog_review_detail_iv_user_head);

            TextView dialog_review_detail_tv_user_name = view.findViewById(R.id.dialog_review_detail_tv_user_name);//用户名
            dialog_review_detail_tv_user_name.setText(reviewDetailBean.getUser().getUsername());

            TextView dialog_review_detail_tv_tag = view.findViewById(R.id.dialog_review_detail_tv_tag);//用户标签
            dialog_review_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.userPoints, "")))));

            TextView dialog_review_detail_tv_add_friend = view.findViewById(R.id.dialog_review_detail_tv_add_friend);//加好友
            dialog_review_detail_tv_add_friend.setVisibility(View.GONE);

            TextView dialog_review_detail_tv_activity_title = view.findViewById(R.id.dialog_review_detail_tv_activity_title);//点评标题
            dialog_review_detail_tv_activity_title.setText(reviewDetailBean.getComment().getCommentTitle());

            LinearLayout dialog_review_detail_linearlayout_report = view.findViewById(R.id.dialog_review_detail_linearlayout_report);//举报
            dialog_review_detail_linearlayout_report.setVisibility(View.GONE);

            dialog_review_detail_iv_like = view.findViewById(R.id.dialog_review_detail_iv_like);//点赞
            // Must be assigned before showReviewIfLike, which picks the like icon from is_liked
            // and uses the dialog_review_detail_iv_like view set just above.
            is_liked = reviewDetailBean.getComment().getIs_liked();
            AppLog.e("______" + is_liked);
            showReviewIfLike();

            dialog_review_detail_tv_like_number = view.findViewById(R.id.dialog_review_detail_tv_like_number);//点赞数量
            likeCount = reviewDetailBean.getComment().getLikeCount();//点赞数量
            dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
            // Each tap sends the same request with type 1. Whether it likes or unlikes is left to
            // the server, and likeReviewSuccess flips the local state to match.
            dialog_review_detail_iv_like.setOnClickListener(v -> {
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }

                try {
                    CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

                    JSONObject data = new JSONObject();
                    data.put("commentId", reviewDetailBean.getComment().getCommentId().toString());//点评id
                    data.put("userId", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));//用户id
                    data.put("type", 1);//操作类型
                    getPresenter().likeReview(RequestBody.create(data.toString(), MediaType.parse("application/json; charset=utf-8")), layout_request_loading_linearlayout_show);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            TextView dialog_review_detail_tv_location = view.findViewById(R.id.dialog_review_detail_tv_location);//地址
            dialog_review_detail_tv_location.setText(reviewDetailBean.getComment().getCommentLocation());
            LinearLayout dialog_activity_detail_linearlayout_location = view.findViewById(R.id.dialog_review_detail_linearlayout_location);//地址按钮
            dialog_activity_detail_linearlayout_location.setOnClickListener(v -> {
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                CommunalMethodUtil.inputGaoDeMap(getActivity(), getContext(), reviewDetailBean.getComment().getLatitude(), reviewDetailBean.getComment().getLongitude(), reviewDetailBean.getComment().getCommentLocation());
            });

            TextView dialog_review_detail_tv_time = view.findViewById(R.id.dialog_review_detail_tv_time);//时间
            dialog_review_detail_tv_time.setText(CommunalMethodUtil.timeReplace(reviewDetailBean.getComment().getCommentPublishTime()));

            TextView dialog_review_detail_tv_content = view.findViewById(R.id.dialog_review_detail_tv_content);//内容
            dialog_review_detail_tv_content.setText(reviewDetailBean.getComment().getCommentContent());

            followUpReviewList = reviewDetailBean.getComment().getReplies();
            // The counter starts at the size of the replies list. If that list were null, this
            // line would throw.
            followUpReviewNumber = reviewDetailBean.getComment().getReplies().size();

            dialog_review_detail_tv_follow_up_review_number = view.findViewById(R.id.dialog_review_detail_tv_follow_up_review_number);//跟评数量
            dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber));

            TextInputEditText dialog_review_detail_edt_review_content = view.findViewById(R.id.dialog_review_detail_edt_review_content);
            // Fires on the keyboard's search action or on an Enter key-down. Empty or
            // whitespace-only text and text with a sensitive word are rejected with a toast
            // instead of being sent.
            dialog_review_detail_edt_review_content.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (TextUtils.isEmpty(Objects.requireNonNull(dialog_review_detail_edt_review_content.getText()).toString().trim())) {
                        showToast("请输入要跟评的内容");
                    } else {
                        if (CommunalMethodUtil.containsSensitiveWord(dialog_review_detail_edt_review_content.getText().toString().trim())) {
                            CommunalMethodUtil.showSensitiveWordToast(getContext());
                        } else {
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

                                JSONObject data = new JSONObject();
                                data.put("comment_id", reviewDetailBean.getComment().getCommentId().toString());
                                data.put("replyContent", dialog_review_detail_edt_review_content.getText().toString().trim());
                                data.put("publisherId", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));
                                data.put("publisherNickname", String.valueOf(SPUtils.get(getContext(), Config.userName, "")));
                                data.put("publisherAvatar", String.valueOf(SPUtils.get(getContext(), Config.userAvatarUrl, "")));
                                // The trimmed text is sent in the body and also passed separately.
                                // followUpReviewSuccess uses that copy to build the local reply
                                // row, because the field is cleared just below.
                                getPresenter().followUpReview(RequestBody.create(data.toString(), MediaType.parse("application/json; charset=utf-8")), dialog_review_detail_edt_review_content.getText().toString().trim(), layout_request_loading_linearlayout_show);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Clearing the field and closing the keyboard happen for every handled action,
                    // including rejected input. Returning true consumes the event so the default
                    // editor action does not also run.
                    dialog_review_detail_edt_review_content.setText(null);
                    KeyBoardUtil.closeKeyboard(dialog_review_detail_edt_review_content);//关闭软键盘
                    return true;
                }
                return false;
            });


            dialog_review_detail_recyclerview_follow_up_review = view.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review);
            // The reply list starts hidden when there are no replies. followUpReviewSuccess makes
            // it visible once the first reply is added.
            dialog_review_detail_recyclerview_follow_up_review.setVisibility(followUpReviewList.isEmpty() ? View.GONE : View.VISIBLE);
            followUpReviewAdapter = new FollowUpReviewAdapter(getContext(), followUpReviewList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            dialog_review_detail_recyclerview_follow_up_review.setLayoutManager(linearLayoutManager);
            dialog_review_detail_recyclerview_follow_up_review.setAdapter(followUpReviewAdapter);

            RecyclerView dialog_review_detail_recyclerview_shopping_receipt = view.findViewById(R.id.dialog_review_detail_recyclerview_shopping_receipt);
            ShoppingReceiptAdapter shoppingReceiptAdapter = new ShoppingReceiptAdapter(getContext(), reviewDetailBean.getComment().getShoppingImages());
            // Shopping receipt images are laid out three per row. Tapping one opens that single
            // image URL in ImageActivity.
            dialog_review_detail_recyclerview_shopping_receipt.setLayoutManager(new GridLayoutManager(getContext(), 3));
            dialog_review_detail_recyclerview_shopping_receipt.setAdapter(shoppingReceiptAdapter);
            shoppingReceiptAdapter.setmOnItemClickListener(position -> {
                Intent intent = new Intent(getContext(), ImageActivity.class);
                intent.putExtra("img_url", reviewDetailBean.getComment().getShoppingImages().get(position));
                startActivity(intent);
            });
        } else {
            CommunalMethodUtil.showErrorToast(getContext(), reviewDetailBean.getStatus());
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void likeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout dialogLoading, String throwableMessage) {
        if (likeReviewBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), throwableMessage);
        } else if (likeReviewBean.getStatus().equals(Config.SUCCESS)) {
            showToast(likeReviewBean.getMessage());
            CommunalMethodUtil.changeUserPoints(getContext(), likeReviewBean.getPointsChange());
            if (is_liked == 1) {
                is_liked = 0;
                likeCount--;
            } else {
                is_liked = 1;
                likeCount++;
            }
            runOnUiThread(() -> {
                showReviewIfLike();
                dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
            });

        } else {
            CommunalMethodUtil.showErrorToast(getContext(), likeReviewBean.getMessage());
        }
        CommunalMethodUtil.pageLoadingIfShow(dialogLoading, 1);
    }

    @Override
    public void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String followUpReviewValue, LinearLayout dialogLoading, String throwableMessage) {
        if (followUpReviewBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), throwableMessage);
        } else if (followUpReviewBean.getStatus().equals(Config.SUCCESS)) {
            showToast(followUpReviewBean.getMessage());
            dialog_review_detail_recyclerview_follow_up_review.setVisibility(View.VISIBLE);

            followUpReviewNumber += 1;
            runOnUiThread(() -> dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber)));
            ReviewDetailBean.CommentDTO.RepliesDTO repliesDTO = new ReviewDetailBean.CommentDTO.RepliesDTO();
            repliesDTO.setPublisherAvatar(String.valueOf(SPUtils.get(getContext(), Config.userAvatarUrl, "")));
            repliesDTO.setPublisherNickname(String.valueOf(SPUtils.get(getContext(), Config.userName, "")));
            repliesDTO.setReplyContent(followUpReviewValue);
            followUpReviewList.add(repliesDTO);
            // The new reply is at index size() - 1 after the add. Announcing only that insertion
            // lets the adapter add one row instead of rebinding the whole list.
            followUpReviewAdapter.notifyItemInserted(followUpReviewList.size() - 1);
        } else {
            CommunalMethodUtil.showErrorToast(getContext(), followUpReviewBean.getMessage());
        }
        CommunalMethodUtil.pageLoadingIfShow(dialogLoading, 1);
    }

    /**
     * Chooses the praise_yes drawable when is_liked is 1, and praise_no for any other value.
     */
    private void showReviewIfLike() {
        dialog_review_detail_iv_like.setBackground(is_liked == 1 ? ContextCompat.getDrawable(getContext(), R.drawable.praise_yes) : ContextCompat.getDrawable(getContext(), R.drawable.praise_no));
    }

    /**
     * An argument of 0 shows the empty-state text and hides the content frame. Any other value
     * does the reverse.
     */
    private void showPage(int is_none) {
        history_record_framelayout_value.setVisibility(is_none == 0 ? View.GONE : View.VISIBLE);
        history_record_tv_none.setVisibility(is_none == 0 ? View.VISIBLE : View.GONE);
    }
}
