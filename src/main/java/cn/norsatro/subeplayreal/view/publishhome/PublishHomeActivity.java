/*
 * Shows another user's public profile page. It sends the profile owner's id to the presenter, and
 * when the response arrives it fills the image banner, name, counts, level tag, hobby tags, city
 * and activity list, then asks whether the viewer and this user are friends so it can show either
 * the add-friend or the chat button. Tapping an activity fetches its details into a bottom-sheet
 * dialog, where the viewer can join or report it. Each network result comes back through one of
 * the *Success callbacks, carrying either a parsed bean or null plus an error text. The profile
 * callback fills the contact fields that the chat click and the friend-request result read later.
 */
package cn.norsatro.subeplayreal.view.publishhome;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.BannerAdapter;
import cn.norsatro.subeplayreal.adapter.PublishHomeAdapter;
import cn.norsatro.subeplayreal.adapter.ReportSeasonAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.sqlite.ChatDataHelper;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.chat.chatinfo.ChatInfoActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the view half of the publish-home contract. Requests go out through getPresenter(), and
 * the presenter answers through the overridden *Success methods, where a null bean means the
 * request failed and the accompanying string is shown as the error.
 */
public class PublishHomeActivity extends BaseActivity<PublishHomePresenter> implements PublishHomeContract.View {

    /**
     * Page loading overlay driven by CommunalMethodUtil.pageLoadingIfShow: this code passes 0
     * before a request and 1 once a response has been handled.
     */
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;
    /**
     * Top container that onBindView pads for the status bar height.
     */
    @BindView(R.id.publish_user_home_relativelayout_show)
    RelativeLayout publish_user_home_relativelayout_show;
    @BindView(R.id.publish_user_home_banner)
    Banner publish_user_home_banner;
    @BindView(R.id.publish_user_home_tv_name)
    TextView publish_user_home_tv_name;
    @BindView(R.id.publish_user_home_tv_fans_number)
    TextView publish_user_home_tv_fans_number;
    @BindView(R.id.publish_user_home_tv_like_number)
    TextView publish_user_home_tv_like_number;
    @BindView(R.id.publish_user_home_tv_tag)
    TextView publish_user_home_tv_tag;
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
    @BindView(R.id.publish_user_home_tv_haunt)
    TextView publish_user_home_tv_haunt;
    /**
     * Activity list, swapped with the empty-state text by showPage.
     */
    @BindView(R.id.publish_user_home_recyclerview_activity)
    RecyclerView publish_user_home_recyclerview_activity;
    /**
     * Empty-state text shown by showPage(0) when the user has no activities or the profile request
     * fails.
     */
    @BindView(R.id.publish_user_home_tv_none)
    TextView publish_user_home_tv_none;
    /**
     * Visibility is decided by judgeFriendRelationshipSuccess; the button is the opposite of the
     * chat button.
     */
    @BindView(R.id.publish_user_home_tv_add_friend)
    TextView publish_user_home_tv_add_friend;
    /**
     * Shown instead of the add-friend button when the relationship check reports Config.FRIENDS.
     */
    @BindView(R.id.publish_user_home_tv_chat)
    TextView publish_user_home_tv_chat;
    /**
     * Detail dialog, created on the first successful detail response and reused afterwards; its
     * content view is replaced on each showing.
     */
    private Dialog dialog_activity_detail;
    /**
     * Profile owner's RongCloud id, taken from the profile response and used by addFriendSuccess
     * to send the friend notification; it stays null if the profile never loaded or its extra data
     * could not be read.
     */
    private String rong_Cloud_user_id;
    /**
     * Profile owner's id from the "userId" intent extra. It is sent as a string in requests and
     * parsed with Integer.parseInt for friend requests, so it must hold a decimal number.
     */
    private String userId;
    /**
     * Avatar URL from the profile response, passed to the chat screen as "user_head".
     */
    private String userHead;
    /**
     * Phone number from the profile response; it keys the local chat table and is passed to the
     * chat screen.
     */
    private String userPhone;
    /**
     * Display name from the profile response, passed to the chat screen as "user_name".
     */
    private String userName;
    /**
     * Report dialog, created on first use and reused; reportActivitySuccess dismisses it.
     */
    private Dialog dialog_report_user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_user_home;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Pads the top container by the status bar height so the header sits below a transparent
        // status bar.
        WindowTopTransparent.showStatusBarHeight(publish_user_home_relativelayout_show, getContext(), getActivity());
        // onBindData sends this field in the first request, so it has to be read from the intent
        // before that request is built.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void onBindData() {
        // Shows the page overlay and posts {"userId": id} as UTF-8 JSON. The answer arrives in
        // showPublishUserHomeSuccess, which hides the overlay again.
        try {
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            getPresenter().showPublishUserHome(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.publish_user_home_framelayout_back, R.id.publish_user_home_tv_add_friend, R.id.publish_user_home_tv_chat})
    public void onClick(View view) {
        // Routes the three bound clicks: back closes the screen, add-friend sends a friend
        // request, and chat opens the conversation.
        if (view.getId() == R.id.publish_user_home_framelayout_back) {
            finish();
        } else if (view.getId() == R.id.publish_user_home_tv_add_friend) {
            // Drops rapid repeat taps so one gesture sends a single friend request.
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            // Chooses the free flag. The result is 1 when canAddFriend is set and either the
            // stored date is not today or today's counter is below canAddFriendNumber; otherwise
            // it is 0. Example with a limit of 3: stored date today and counter 2 gives 1, while
            // counter 3 gives 0. A stored date from another day gives 1 without reading the
            // counter. This method only reads the date and the counter; addFriendSuccess
            // increments the counter.
            if (CommunalMethodUtil.canAddFriend) {
                String getDate = String.valueOf(SPUtils.get(getContext(), Config.Date_of_the_day, ""));
                String todayDate = TimeUtil.showTimeForHistoryRecord();
                if (getDate.equals(todayDate)) {
                    // The counter is stored as a string, and a missing value defaults to "0",
                    // which parses to 0.
                    int addFriendNumber = Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.add_friend_number, "0")));
                    if (addFriendNumber >= CommunalMethodUtil.canAddFriendNumber) {
                        showAddFriend(Integer.parseInt(userId), 0);
                    } else {
                        showAddFriend(Integer.parseInt(userId), 1);
                    }
                } else {
                    showAddFriend(Integer.parseInt(userId), 1);
                }
            } else {
                showAddFriend(Integer.parseInt(userId), 0);
            }
        } else if (view.getId() == R.id.publish_user_home_tv_chat) {
            // Makes sure a local chat table for this user's phone exists before the chat screen
            // opens. userPhone comes from the profile response, so it is null until that response
            // has been handled.
            ChatDataHelper chatDataHelper = new ChatDataHelper(getActivity(), userPhone);
            chatDataHelper.ensureChatTableExists();
            // The chat screen receives the other user's phone, name, id and avatar under these
            // extra keys.
            Intent intent = new Intent(PublishHomeActivity.this, ChatInfoActivity.class);
            intent.putExtra("user_phone", userPhone);
            intent.putExtra("user_name", userName);
            intent.putExtra("user_id", userId);
            intent.putExtra("user_head", userHead);
            startActivity(intent);
        }
    }

    /**
     * Builds the friend request: the sender is the viewer's id read from SPUtils as a string, the
     * receiver is the int id, message and source are empty, and "free" carries 1 or 0 as chosen in
     * onClick. The answer arrives in addFriendSuccess.
     */
    public void showAddFriend(int userId, int isFree) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", String.valueOf(SPUtils.get(PublishHomeActivity.this, Config.userId, "")));
            jsonObject.put("receiver_id", userId);
            jsonObject.put("message", "");
            jsonObject.put("source", "");
            jsonObject.put("free", isFree);
            getPresenter().addFriend(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPublishUserHomeSuccess(PublishUserHomeAndActivityBean publishUserHomeAndActivityBean, String info) {
        // A null bean means the request itself failed, so the empty state is shown and the error
        // text is toasted.
        if (publishUserHomeAndActivityBean == null) {
            showPage(0);
            CommunalMethodUtil.showErrorToast(getContext(), info);
        } else {
            // A status other than Config.SUCCESS is shown as the toast text, and the activity list
            // is replaced by the empty state.
            if (publishUserHomeAndActivityBean.getStatus().equals(Config.SUCCESS)) {
                // One try covers the whole fill. An exception stops the remaining steps, so later
                // views keep their layout defaults, but the overlay is still hidden at the end of
                // the method.
                try {
                    // Kept in fields because the chat click reads them later.
                    userPhone = publishUserHomeAndActivityBean.getUser().getUserPhone();
                    userName = publishUserHomeAndActivityBean.getUser().getUsername();
                    userHead = publishUserHomeAndActivityBean.getUser().getUserAvatarUrl();
                    //图片
                    BannerAdapter bannerAdapter = new BannerAdapter(getContext(), publishUserHomeAndActivityBean.getUser().getUserImgUrls());
                    // Configures the image carousel over the user's image URLs with manual paging,
                    // a scaling page transformer and a page indicator, then attaches the adapter.
                    publish_user_home_banner.setIndicator(new IndicatorView(getContext()), false)
                            .setAutoPlay(false)
                            .addPageTransformer(new ScaleInTransformer())
                            .setAutoTurningTime(3000)
                            .setIndicator(new IndicatorView(getContext()))
                            .setAdapter(bannerAdapter);
                    // Tapping an image opens BannerActivity with all image URLs copied into an
                    // ArrayList and the tapped position passed as a String.
                    bannerAdapter.setOnItemClickListener((position) -> {
                        Intent intent = new Intent(getContext(), BannerActivity.class);
                        intent.putExtra("banner_images", new ArrayList(publishUserHomeAndActivityBean.getUser().getUserImgUrls()));
                        intent.putExtra("banner_position", String.valueOf(position));
                        startActivity(intent);
                    });
                    //用户信息
                    publish_user_home_tv_name.setText(publishUserHomeAndActivityBean.getUser().getUsername());
                    // The fans label shows the friend count from the response.
                    publish_user_home_tv_fans_number.setText(String.valueOf(publishUserHomeAndActivityBean.getFriend_count()));
                    publish_user_home_tv_like_number.setText(String.valueOf(publishUserHomeAndActivityBean.getUser().getUserLikes()));
                    //等级
                    String userTag = CommunalMethodUtil.showUserTagWithPointsRecharge(publishUserHomeAndActivityBean.getUser().getUserPoints());
                    publish_user_home_tv_tag.setText(userTag);
                    //去判断是不是关注的人
                    try {
                        // This nested try lets a failure in the friendship check skip only the
                        // check, while the hobbies, city and activity list are still filled.
                        rong_Cloud_user_id = publishUserHomeAndActivityBean.getUser().getExtraData().getRongcloud_user_id();
                        JSONObject jsonObject = new JSONObject();
                        // user1 is the viewer and user2 is the profile owner; the answer arrives
                        // in judgeFriendRelationshipSuccess.
                        jsonObject.put("user1_id", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));
                        jsonObject.put("user2_id", userId);
                        getPresenter().judgeFriendRelationship(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Hobbies arrive as a JSON array string and are read by fixed position: index
                    // 0 is eat, then drink, play and happy, and index 4 is shop. An empty array
                    // leaves all five tags blank.
                    JSONArray jsonArr = new JSONArray(publishUserHomeAndActivityBean.getUser().getUserHobbies());
                    String tag1Eat = "", tag2Drink = "", tag3Play = "", tag4Happy = "", tag5Shop = "";
                    if (jsonArr.length() != 0) {
                        tag1Eat = jsonArr.get(0).toString();
                        tag2Drink = jsonArr.get(1).toString();
                        tag3Play = jsonArr.get(2).toString();
                        tag4Happy = jsonArr.get(3).toString();
                        tag5Shop = jsonArr.get(4).toString();
                    }
                    // Each tag view is passed with its text, and the utility renders the five
                    // tags.
                    CommunalMethodUtil.showPublicCategory(PublishHomeActivity.this, class_tv_hobby_eat,
                            tag1Eat, class_tv_hobby_drink, tag2Drink, class_tv_hobby_play,
                            tag3Play, class_tv_hobby_happy, tag4Happy, class_tv_hobby_shop, tag5Shop);
                    //常去场所
                    publish_user_home_tv_haunt.setText(publishUserHomeAndActivityBean.getUser().getUserCity());
                    //活动列表
                    if (publishUserHomeAndActivityBean.getActivities().isEmpty()) {
                        // No activities shows the empty-state text instead of the list.
                        showPage(0);
                    } else {
                        showPage(1);
                        // Builds a vertical list over the response's activities. The click handler
                        // captures the bean, so each position indexes that same list.
                        PublishHomeAdapter publishHomeAdapter = new PublishHomeAdapter(getContext(), publishUserHomeAndActivityBean.getActivities());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        publish_user_home_recyclerview_activity.setLayoutManager(linearLayoutManager);
                        publish_user_home_recyclerview_activity.setAdapter(publishHomeAdapter);
                        publishHomeAdapter.setOnItemClickListener((position -> {
                            try {
                                // Shows the page overlay and requests the tapped activity's
                                // details together with the viewer's id. The answer arrives in
                                // showActivityDetailSuccess, which hides the overlay.
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("activityId", publishUserHomeAndActivityBean.getActivities().get(position).getActivityId());
                                jsonObject.put("userId", String.valueOf(SPUtils.get(PublishHomeActivity.this, Config.userId, "")));
                                getPresenter().showActivityDetail(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showPage(0);
                CommunalMethodUtil.showErrorToast(getContext(), publishUserHomeAndActivityBean.getStatus());
            }
        }

        // Runs after every outcome, whether the bean was null, failed or threw, so the overlay
        // shown by onBindData is always hidden.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void showActivityDetailSuccess(ActivityDetailBean activityDetailBean, String error) {
        // A null bean only toasts the error; no dialog is shown.
        if (activityDetailBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error);
        } else {
            if (activityDetailBean.getStatus().equals(Config.SUCCESS)) {
                try {
                    // The dialog object is reused, but a fresh view is inflated and set each time,
                    // so listeners and values from an earlier activity are replaced.
                    if (dialog_activity_detail == null) {
                        dialog_activity_detail = new Dialog(PublishHomeActivity.this, R.style.AppDialogShow);
                    }
                    View view = View.inflate(PublishHomeActivity.this, R.layout.dialog_activity_detail, null);
                    dialog_activity_detail.setCancelable(true);
                    dialog_activity_detail.setContentView(view);
                    Window window = dialog_activity_detail.getWindow();
                    // Anchors the dialog to the bottom of the screen as a sheet.
                    window.setGravity(Gravity.BOTTOM);
                    dialog_activity_detail.show();
                    // The dialog's own loading overlay. The join click shows it, and it is passed
                    // to addActivity so that addActivitySuccess can hide it.
                    LinearLayout linearLayout = view.findViewById(R.id.layout_request_loading_linearlayout_show);
                    // Tapping the view with id dialog_activity_detail_view closes the dialog.
                    view.findViewById(R.id.dialog_activity_detail_view).setOnClickListener(v -> dialog_activity_detail.dismiss());
                    //图片
                    Banner banner = view.findViewById(R.id.dialog_activity_detail_banner);
                    // Carousel over the activity's images. Tapping one opens BannerActivity at
                    // that position, as on the profile banner.
                    BannerAdapter bannerAdapter = new BannerAdapter(PublishHomeActivity.this, activityDetailBean.getActivity().getActivityImages());
                    banner.setIndicator(new IndicatorView(PublishHomeActivity.this), false)
                            .setAutoPlay(false)
                            .addPageTransformer(new ScaleInTransformer())
                            .setIndicator(new IndicatorView(PublishHomeActivity.this))
                            .setAdapter(bannerAdapter);
                    bannerAdapter.setOnItemClickListener(position -> {
                        Intent intent = new Intent(getContext(), BannerActivity.class);
                        intent.putExtra("banner_images", new ArrayList(activityDetailBean.getActivity().getActivityImages()));
                        intent.putExtra("banner_position", String.valueOf(position));
                        startActivity(intent);
                    });
                    //用户头像
                    ImageView iv = view.findViewById(R.id.dialog_activity_detail_iv_user_head);
                    // Loads the publisher's avatar into the header image through the shared image
                    // helper.
                    CommunalMethodUtil.showImg90(PublishHomeActivity.this, activityDetailBean.getActivity().getPublisherAvatar(), iv);
                    //等级
                    TextView tv_tag = view.findViewById(R.id.dialog_activity_detail_tv_tag);
                    // The level tag uses the points of the user object in the detail response.
                    String userTag = CommunalMethodUtil.showUserTagWithPointsRecharge(activityDetailBean.getUser().getUserPoints());
                    tv_tag.setText(userTag);
                    //用户名
                    TextView tv_user_name = view.findViewById(R.id.dialog_activity_detail_tv_user_name);
                    tv_user_name.setText(activityDetailBean.getActivity().getPublisherNickname());
                    //添加好友
                    TextView tv_add_friend = view.findViewById(R.id.dialog_activity_detail_tv_add_friend);
                    // The dialog's add-friend button is always hidden on this screen.
                    tv_add_friend.setVisibility(View.GONE);
                    //活动主题
                    TextView tv_activity_title = view.findViewById(R.id.dialog_activity_detail_tv_activity_title);
                    tv_activity_title.setText(activityDetailBean.getActivity().getActivityTitle());
                    //举报
                    LinearLayout linearLayout_report = view.findViewById(R.id.dialog_activity_detail_linearlayout_report);
                    // Report tap, guarded against double taps, opens the report dialog with the
                    // activity id as a string.
                    linearLayout_report.setOnClickListener(v -> {
                        //利用FastClick防止重复点击
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        dialogReportActivity(activityDetailBean.getActivity().getActivityId().toString());
                    });
                    //时间
                    if (TextUtils.isEmpty(activityDetailBean.getActivity().getExtraData().getActivityEndTime())) {
                        TextView tv_start_time = view.findViewById(R.id.dialog_activity_detail_tv_start_time);
                        tv_start_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                        TextView tv_end_time = view.findViewById(R.id.dialog_activity_detail_tv_end_time);
                        tv_end_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                    } else {
                        TextView tv_start_time = view.findViewById(R.id.dialog_activity_detail_tv_start_time);
                        tv_start_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                        TextView tv_end_time = view.findViewById(R.id.dialog_activity_detail_tv_end_time);
                        tv_end_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getExtraData().getActivityEndTime()));
                    }
                    //地点
                    TextView tv_location = view.findViewById(R.id.dialog_activity_detail_tv_location);
                    // Shows the activity's location text.
                    tv_location.setText(activityDetailBean.getActivity().getActivityLocation());
                    //高德地图
                    LinearLayout layout_map = view.findViewById(R.id.dialog_activity_detail_linearlayout_location);
                    // Map tap passes the activity's latitude, longitude and location text to
                    // inputGaoDeMap, after the same double-tap guard.
                    layout_map.setOnClickListener(v -> {
                        //利用FastClick防止重复点击
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        CommunalMethodUtil.inputGaoDeMap(getActivity(), getContext(),
                                activityDetailBean.getActivity().getLatitude(), activityDetailBean.getActivity().getLongitude(),
                                activityDetailBean.getActivity().getActivityLocation());
                    });
                    //标签
                    TextView tag_eat = view.findViewById(R.id.class_tv_hobby_eat);
                    TextView tag_drink = view.findViewById(R.id.class_tv_hobby_drink);
                    TextView tag_play = view.findViewById(R.id.class_tv_hobby_play);
                    TextView tag_happy = view.findViewById(R.id.class_tv_hobby_happy);
                    TextView tag_shop = view.findViewById(R.id.class_tv_hobby_shop);
                    // Category tags are filled only when the array has exactly five entries.
                    // Example: five entries fill all tags, while three entries leave all five
                    // blank.
                    JSONArray jsonArr = new JSONArray(activityDetailBean.getActivity().getActivityCategory());
                    String tag2Eat = "", tag2Drink = "", tag2Play = "", tag2Happy = "", tag2Shop = "";
                    if ((jsonArr.length() != 0) && (jsonArr.length() == 5)) {
                        tag2Eat = jsonArr.get(0).toString();
                        tag2Drink = jsonArr.get(1).toString();
                        tag2Play = jsonArr.get(2).toString();
                        tag2Happy = jsonArr.get(3).toString();
                        tag2Shop = jsonArr.get(4).toString();
                    }
                    CommunalMethodUtil.showPublicCategory(PublishHomeActivity.this, tag_eat, tag2Eat,
                            tag_drink, tag2Drink, tag_play, tag2Play, tag_happy, tag2Happy,
                            tag_shop, tag2Shop);
                    //参与人数
                    TextView tv_people_sum = view.findViewById(R.id.dialog_activity_detail_people_sum);
                    // Shows the current participant count.
                    tv_people_sum.setText(String.valueOf(activityDetailBean.getActivity().getActivityCurrentParticipants()));
                    //活动性质
                    TextView tv_nature = view.findViewById(R.id.dialog_activity_detail_nature);
                    // Nature and sex labels show the first entry of the type and restriction
                    // lists.
                    tv_nature.setText(activityDetailBean.getActivity().getActivityType().get(0));
                    //活动性别
                    TextView tv_sex = view.findViewById(R.id.dialog_activity_detail_sex);
                    tv_sex.setText(activityDetailBean.getActivity().getActivityRestriction().get(0));
                    //活动详情
                    TextView tv_activity_content = view.findViewById(R.id.dialog_activity_detail_tv_activity_content);
                    tv_activity_content.setText(activityDetailBean.getActivity().getActivityDetails());
                    //报名选项
                    LinearLayout linearLayout_input = view.findViewById(R.id.dialog_activity_detail_linearlayout_input);
                    LinearLayout linearLayout_out = view.findViewById(R.id.dialog_activity_detail_linearlayout_out);
                    LinearLayout linearLayout_activity_over = view.findViewById(R.id.dialog_activity_detail_linearlayout_activity_over);
                    // The cutoff is the end time when present, otherwise the publish time. If
                    // DueDateTimeOther returns 0 or less, only the "over" panel shows. Otherwise
                    // the join panel shows when max exceeds current participants, else the full
                    // panel does. Example: max 10 and current 7 shows the join panel with 3 places
                    // left.
                    if (TextUtils.isEmpty(activityDetailBean.getActivity().getExtraData().getActivityEndTime())) {
                        if (CommunalMethodUtil.DueDateTimeOther(activityDetailBean.getActivity().getActivityPublishTime()) <= 0) {
                            //已过期
                            linearLayout_activity_over.setVisibility(View.VISIBLE);
                            linearLayout_input.setVisibility(View.GONE);
                            linearLayout_out.setVisibility(View.GONE);
                            // The "over" panel closes the dialog when tapped.
                            linearLayout_activity_over.setOnClickListener(v -> {
                                dialog_activity_detail.dismiss();
                            });
                        } else {
                            //没过期
                            linearLayout_activity_over.setVisibility(View.GONE);
                            //可参与人数大于本活动参与人数
                            if ((activityDetailBean.getActivity().getActivityMaxParticipants() >
                                    activityDetailBean.getActivity().getActivityCurrentParticipants())) {
                                linearLayout_input.setVisibility(View.VISIBLE);
                                linearLayout_out.setVisibility(View.GONE);
                                //剩余可参与人数
                                TextView tv_residue = view.findViewById(R.id.dialog_activity_detail_tv_people_residue);
                                // Remaining places equal max minus current; this branch only runs
                                // when max is larger, so the number is at least 1.
                                int residueNumber = activityDetailBean.getActivity().getActivityMaxParticipants() - activityDetailBean.getActivity().getActivityCurrentParticipants();
                                tv_residue.setText(String.valueOf(residueNumber));
                                //立即报名
                                linearLayout_input.setOnClickListener(v -> {
                                    //利用FastClick防止重复点击
                                    if (CommunalMethodUtil.isFastClick()) {
                                        return;
                                    }
                                    try {
                                        //提交到服务端
                                        CommunalMethodUtil.pageLoadingIfShow(linearLayout, 0);
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("activityId", activityDetailBean.getActivity().getActivityId());
                                        jsonObject.put("userId", String.valueOf(SPUtils.get(PublishHomeActivity.this, Config.userId, "")));
                                        getPresenter().addActivity(RequestBody.create(jsonObject.toString(),
                                                MediaType.parse("application/json; charset=utf-8")), linearLayout,
                                                activityDetailBean.getActivity().getActivityTitle(),
                                                activityDetailBean.getUser().getExtraData().getRongcloud_user_id());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                //满员
                                linearLayout_input.setVisibility(View.GONE);
                                linearLayout_out.setVisibility(View.VISIBLE);
                                // The full panel closes the dialog when tapped.
                                linearLayout_out.setOnClickListener(v -> {
                                    dialog_activity_detail.dismiss();
                                });
                            }
                        }
                    } else {
                        // Same decision as the branch above, but the end time is the cutoff.
                        if (CommunalMethodUtil.DueDateTimeOther(activityDetailBean.getActivity().getExtraData().getActivityEndTime()) <= 0) {
                            //已过期
                            linearLayout_activity_over.setVisibility(View.VISIBLE);
                            linearLayout_input.setVisibility(View.GONE);
                            linearLayout_out.setVisibility(View.GONE);
                            linearLayout_activity_over.setOnClickListener(v -> {
                                dialog_activity_detail.dismiss();
                            });
                        } else {
                            //没过期
                            linearLayout_activity_over.setVisibility(View.GONE);
                            //可参与人数大于本活动参与人数
                            if ((activityDetailBean.getActivity().getActivityMaxParticipants() >
                                    activityDetailBean.getActivity().getActivityCurrentParticipants())) {
                                linearLayout_input.setVisibility(View.VISIBLE);
                                linearLayout_out.setVisibility(View.GONE);
                                //剩余可参与人数
                                TextView tv_residue = view.findViewById(R.id.dialog_activity_detail_tv_people_residue);
                                // Same remaining count as the other branch, for example max 8 and
                                // current 5 gives 3.
                                int residueNumber = activityDetailBean.getActivity().getActivityMaxParticipants() - activityDetailBean.getActivity().getActivityCurrentParticipants();
                                tv_residue.setText(String.valueOf(residueNumber));
                                //立即报名
                                linearLayout_input.setOnClickListener(v -> {
                                    //利用FastClick防止重复点击
                                    if (CommunalMethodUtil.isFastClick()) {
                                        return;
                                    }
                                    try {
                                        //提交到服务端
                                        CommunalMethodUtil.pageLoadingIfShow(linearLayout, 0);
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("activityId", activityDetailBean.getActivity().getActivityId());
                                        jsonObject.put("userId", String.valueOf(SPUtils.get(PublishHomeActivity.this, Config.userId, "")));
                                        getPresenter().addActivity(RequestBody.create(jsonObject.toString(),
                                                MediaType.parse("application/json; charset=utf-8")), linearLayout,
                                                activityDetailBean.getActivity().getActivityTitle(),
                                                activityDetailBean.getUser().getExtraData().getRongcloud_user_id());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                //满员
                                linearLayout_input.setVisibility(View.GONE);
                                linearLayout_out.setVisibility(View.VISIBLE);
                                linearLayout_out.setOnClickListener(v -> {
                                    dialog_activity_detail.dismiss();
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while filling closes the sheet that was already shown, so a partly
                    // filled dialog does not stay on screen.
                    e.printStackTrace();
                    dialog_activity_detail.dismiss();
                }
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), activityDetailBean.getStatus());
            }
        }
        // Hides the page overlay that the activity-list tap showed before requesting details.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void addActivitySuccess(AddActivityBean bean, LinearLayout linearLayout, String error, String activityTitle,
                                   String rong_cloud_id) {
        // On success this toasts the server message and sends the publisher a RongCloud
        // notification. The Chinese text names the viewer (Config.userName) and the activity
        // title.
        if (bean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error);
        } else {
            if (bean.getStatus().equals(Config.SUCCESS)) {
                showToast(bean.getMessage());
                String message = "用户 " + SPUtils.get(getContext(), Config.userName, "") + " 参与了你发布的 " + activityTitle + " 的活动***";
                CommunalMethodUtil.showUserParticipateActivityWithRongCloud(message, rong_cloud_id);
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), bean.getMessage());
            }
        }
        // Whatever the outcome, hides the dialog overlay passed through the request and closes the
        // detail dialog.
        CommunalMethodUtil.pageLoadingIfShow(linearLayout, 1);
        dialog_activity_detail.dismiss();
    }

    @Override
    public void addFriendSuccess(AddFriendBean addFriendBean, String error) {
        // A null bean or a failed status only toasts; the daily counter and points stay unchanged.
        if (addFriendBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error);
        } else {
            if (addFriendBean.getStatus().equals(Config.SUCCESS)) {
                showToast(addFriendBean.getMessage());
                // On success this adjusts the stored points by the server's change, notifies the
                // profile owner through RongCloud, and adds one to the daily friend counter.
                CommunalMethodUtil.changeUserPoints(getContext(), addFriendBean.getPointsChange());
                CommunalMethodUtil.showAddFriendWithRongCloud(rong_Cloud_user_id);
                // The counter is stored as a string: "2" becomes "3", and onClick compares it with
                // canAddFriendNumber.
                int number = Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.add_friend_number, "0")));
                number += 1;
                SPUtils.put(getContext(), Config.add_friend_number, String.valueOf(number));
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), addFriendBean.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    //举报活动
    private void dialogReportActivity(String contentId) {
        // The dialog is created once, and a fresh view is inflated on each call, so earlier input
        // and listeners are discarded.
        if (dialog_report_user == null) {
            dialog_report_user = new Dialog(PublishHomeActivity.this, R.style.clockInDialog);
        }
        View view = View.inflate(PublishHomeActivity.this, R.layout.dialog_report_user, null);
        dialog_report_user.setContentView(view);
        dialog_report_user.setCancelable(true);
        Window window = dialog_report_user.getWindow();
        // Makes the dialog width the screen width minus 30 dp at wrap-content height on a
        // transparent background. Example: if dpToPx returns 90, a 1080 px display gives 990 px.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels - CommunalMethodUtil.dpToPx(PublishHomeActivity.this, 30);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog_report_user.show();
        TextInputEditText textInputEditText = view.findViewById(R.id.dialog_report_user_edt_report_content);
        //确定举报的内容
        RecyclerView reportSeason = view.findViewById(R.id.dialog_report_user_recyclerview_season);
        // Shows the preset reasons in a horizontal staggered grid with two rows.
        List<String> report = CommunalMethodUtil.reportContent();
        ReportSeasonAdapter reportSeasonAdapter = new ReportSeasonAdapter(PublishHomeActivity.this, report);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        reportSeason.setLayoutManager(staggeredGridLayoutManager);
        reportSeason.setAdapter(reportSeasonAdapter);
        //点击理由追加到输入框
        reportSeasonAdapter.setmOnItemClickListener((position) -> {
            textInputEditText.append(" " + CommunalMethodUtil.reportContent().get(position) + " ");
        });
        //点击提交
        TextView textView_post = view.findViewById(R.id.dialog_report_user_tv_submit);
        // Submit is guarded against double taps. An empty trimmed input toasts a prompt, and input
        // with a sensitive word toasts a warning; both return without sending.
        textView_post.setOnClickListener(v -> {
            //利用FastClick防止重复点击
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }

            // requireNonNull throws if the field has no Editable instead of treating it as empty.
            if (TextUtils.isEmpty(Objects.requireNonNull(textInputEditText.getText()).toString().trim())) {
                showToast("请输入要举报的内容");
                return;
            }
            //判断输入内容是否包含敏感字词
            boolean sensitiveWord = CommunalMethodUtil.containsSensitiveWord(textInputEditText.getText().toString().trim());
            if (sensitiveWord) {
                CommunalMethodUtil.showSensitiveWordToast(getContext());
                return;
            }
            //提交API
            try {
                // The body sets a fixed "活动" report type, the viewer as reporter, the activity id
                // as contentId and the trimmed input as the reason. The answer arrives in
                // reportActivitySuccess.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reportType", "活动");
                jsonObject.put("reporterId", String.valueOf(SPUtils.get(PublishHomeActivity.this, Config.userId, "")));
                jsonObject.put("contentId", contentId);
                jsonObject.put("reportReason", Objects.requireNonNull(textInputEditText.getText()).toString().trim());
                getPresenter().reportActivity(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void reportActivitySuccess(ReportContentBean bean, String error) {
        // Toasts the server message or the error, then closes the report dialog in every case. The
        // detail dialog beneath it stays open.
        if (bean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error);
        } else {
            if (bean.getStatus().equals(Config.SUCCESS)) {
                showToast(bean.getMessage());
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), bean.getMessage());
            }
        }
        dialog_report_user.dismiss();
    }

    /**
     * 0 shows the empty-state text and hides the list; any other value does the reverse.
     */
    public void showPage(int ONE_OR_ZERO) {
        publish_user_home_recyclerview_activity.setVisibility(ONE_OR_ZERO == 0 ? View.GONE : View.VISIBLE);
        publish_user_home_tv_none.setVisibility(ONE_OR_ZERO == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean bean, String info) {
        // Only a successful status changes the buttons. A null bean or a failed status toasts and
        // leaves both buttons as they were.
        if (bean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), info);
        } else {
            if (bean.getStatus().equals(Config.SUCCESS)) {
                // Config.FRIENDS shows chat and hides add-friend; any other relationship value
                // shows add-friend and hides chat.
                if (bean.getRelationship().equals(Config.FRIENDS)) {
                    publish_user_home_tv_add_friend.setVisibility(View.GONE);
                    publish_user_home_tv_chat.setVisibility(View.VISIBLE);
                } else {
                    publish_user_home_tv_add_friend.setVisibility(View.VISIBLE);
                    publish_user_home_tv_chat.setVisibility(View.GONE);
                }
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), bean.getStatus());
            }
        }
    }
}
