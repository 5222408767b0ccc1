/*
 * Hosts a local HTML page in a WebView and serves as the native side of its JavaScript bridge. The
 * page can read the stored location and user id, and can ask to open an activity or a review by
 * id. Each of those requests goes to the presenter as a JSON body, and the presenter's callbacks
 * build bottom dialogs from the response beans. Taps inside those dialogs start further requests
 * (join, like, follow-up reply, report, friend check, add friend), and their callbacks update the
 * open dialog through fields the fragment shares across methods. Recordings handed in through
 * updateData are run as JavaScript in the page, and are held back until the page has finished
 * loading.
 */
package cn.norsatro.subeplayreal.view.fragment.ai;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.BannerAdapter;
import cn.norsatro.subeplayreal.adapter.FollowUpReviewAdapter;
import cn.norsatro.subeplayreal.adapter.ReportSeasonAdapter;
import cn.norsatro.subeplayreal.adapter.ShoppingReceiptAdapter;
import cn.norsatro.subeplayreal.base.BaseFragment;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.KeyBoardUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ai的fragment
 */
public class AIFragment extends BaseFragment<AIPresenter> implements AIContract.View {

    /**
     * Fragment-level loading view, bound by ButterKnife from fragment_ai; requests started
     * straight from the bridge show it, and their callbacks hide it again.
     */
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;
    /**
     * Hosts sousuo.html; it is configured and loaded in onBindView.
     */
    @BindView(R.id.ai_webview)
    WebView ai_webview;
    /**
     * The five category values of the last opened activity, filled from its category JSON array
     * and handed to showPublicCategory; they keep their values between dialogs.
     */
    private String state_eat,state_drink,state_play,state_happy,state_shop;
    /**
     * Created on first use and then reused; each response gives it a freshly inflated content
     * view.
     */
    private Dialog dialog_activity_detail;
    private Dialog dialog_review_detail;
    /**
     * Like state, like count and reply count of the review whose dialog was opened most recently;
     * likeReviewSuccess and followUpReviewSuccess change them after the server answers.
     */
    private int is_liked,likeCount,followUpReviewNumber;
    /**
     * Replies of the current review; followUpReviewSuccess appends the user's own reply here and
     * notifies followUpReviewAdapter.
     */
    private List<ReviewDetailBean.CommentDTO.RepliesDTO> followUpReviewList;
    private FollowUpReviewAdapter followUpReviewAdapter;
    /**
     * Views of the current review dialog that the asynchronous like and reply callbacks write to;
     * they are reassigned each time a review dialog is built.
     */
    private ImageView dialog_review_detail_iv_like;
    private TextView dialog_review_detail_tv_like_number,dialog_review_detail_tv_follow_up_review_number;
    private RecyclerView dialog_review_detail_recyclerview_follow_up_review;
    /**
     * Report dialogs, also created lazily and reused, one for activities and one for reviews; each
     * report callback dismisses its own dialog.
     */
    private Dialog dialog_report_activity,dialog_report_review;
    /**
     * Set to true in onPageFinished; until then updateData stores its script in pendingJavascript
     * instead of running it.
     */
    private boolean pageLoaded;
    /**
     * Only one pending script is kept, so a second updateData call before the page loads replaces
     * the first.
     */
    private String pendingJavascript;

    /**
     * Ai的fragment构造函数
     * @return 新的AIFragment实例
     */
    public static AIFragment newInstance() {
        // No arguments bundle is set; the fragment needs no input to start.
        return new AIFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai;
    }

    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        // Sets up the WebView bridge and then loads the local page; the interface has to be added
        // before loadUrl so the Android object is already there when the page's scripts first run.
        WebSettings webSettings = ai_webview.getSettings();
        WebAppInterface webAppInterface = new WebAppInterface();
        // Needed both for the page's own scripts and for calls through the Android bridge object.
        webSettings.setJavaScriptEnabled(true);

        // DOM storage gives the page localStorage; file and content access let the asset page load
        // other local and content-provider resources.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // These settings widen what scripts running from a file URL may reach, to other file URLs
        // and to any origin.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // The page reaches the WebAppInterface methods through a global object named Android, for
        // example Android.openActivity(id).
        ai_webview.addJavascriptInterface(webAppInterface, "Android");
        // A recording handed over before sousuo.html has loaded waits for it (processAudio is defined only then).
        ai_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag has to be set before the pending script is replayed; otherwise
                // updateData would just store the script again.
                pageLoaded = true;
                if (pendingJavascript != null) {
                    updateData(pendingJavascript);
                    // Cleared after replay so that a later onPageFinished does not run the same
                    // recording twice.
                    pendingJavascript = null;
                }
            }
        });
        ai_webview.loadUrl("file:///android_asset/sousuo.html");

    }

    /**
     * Nothing is fetched at bind time; every request in this fragment starts from the page through
     * the bridge or from a tap in a dialog.
     */
    @Override
    protected void onBindData() {
    }

    public class WebAppInterface {
        /**
         * The page passes the activity id as a string; showActivityDetail then sends it as
         * activityId.
         */
        @JavascriptInterface
        public void openActivity(String activityNumber) {requireActivity().runOnUiThread(() -> showActivityDetail(activityNumber));}
        /**
         * The string argument is a comment id; showReviewDetail sends it as commentId.
         */
        @JavascriptInterface
        public void openReview(String openReview) {requireActivity().runOnUiThread(() -> showReviewDetail(openReview));}
        @JavascriptInterface
        public void addFriend(String receiver_id) {
        }

        /**
         * Returns a JSON string to the page at once. Latitude, longitude and userId are each
         * turned into strings, and a missing preference becomes "", so the page gets
         * {"latitude":"","longitude":"","userId":""} before anything has been stored.
         */
        @JavascriptInterface
        public String ObtainUserInfo() throws JSONException {
            JSONObject postObj = new JSONObject();
            postObj.put("latitude", String.valueOf(SPUtils.get(requireContext(), Config.latitude, "")));
            postObj.put("longitude", String.valueOf(SPUtils.get(requireContext(), Config.longitude, "")));
            postObj.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            return postObj.toString();
        }
    }

    /**
     * 通过活动id获取详细内容信息
     *
     * @param activityNumber
     */
    public void showActivityDetail(String activityNumber) {
        // Sends {"activityId": id, "userId": storedId} to the presenter, whose answer arrives in
        // showActivityDetailSuccess.
        try {
            // Called with 0 before the request; the result callback calls it with 1 for this same
            // fragment-level view.
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
            JSONObject postObj = new JSONObject();
            postObj.put("activityId", activityNumber);
            postObj.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            // The OkHttp body is the JSON text with a UTF-8 JSON media type; every request in this
            // file is built the same way.
            RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
            getPresenter().showActivityDetail(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过id获取详细内容信息
     *
     * @param openReview
     */
    private void showReviewDetail(String openReview) {
        // Same pattern as showActivityDetail, with the key commentId; the result arrives in
        // showReviewDetailSuccess.
        try {
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
            JSONObject postObj = new JSONObject();
            postObj.put("commentId", openReview);
            postObj.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
            getPresenter().showReviewDetail(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showActivityDetailSuccess(ActivityDetailBean activityDetailBean, String info) {
        // A null bean means the request itself failed, and info carries the message to show; a
        // non-null bean whose status is not Config.SUCCESS gets its status shown as the toast.
        if (activityDetailBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (activityDetailBean.getStatus().equals(Config.SUCCESS)) {
                // The dialog object is reused, but setContentView below swaps in a new view tree,
                // so views and listeners from an earlier activity are dropped.
                if (dialog_activity_detail == null) {
                    dialog_activity_detail = new Dialog(requireContext(), R.style.AppDialogShow);//dialog
                }
                @SuppressLint("InflateParams") View dialogView = View.inflate(requireContext(), R.layout.dialog_activity_detail, null);
                dialog_activity_detail.setCancelable(true);
                dialog_activity_detail.setContentView(dialogView);
                Window window = dialog_activity_detail.getWindow();
                // Gravity BOTTOM anchors the dialog to the bottom edge of the screen.
                window.setGravity(Gravity.BOTTOM);
                dialog_activity_detail.show();
                // This local loading view belongs to the dialog and hides the field of the same
                // name inside this block. The add-friend taps use it, the join tap names
                // AIFragment.this explicitly to use the fragment's view, and the final call at the
                // end of the method is outside this block and so uses the field.
                LinearLayout layout_request_loading_linearlayout_show = dialogView.findViewById(R.id.layout_request_loading_linearlayout_show);
                // Tapping this view inside the dialog layout closes the dialog.
                dialogView.findViewById(R.id.dialog_activity_detail_view).setOnClickListener(v -> {
                    dialog_activity_detail.dismiss();
                });
                Banner banner = dialogView.findViewById(R.id.dialog_activity_detail_banner);
                BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), activityDetailBean.getActivity().getActivityImages());
                // Auto-play is off and pages scale in as they change; the adapter gets the
                // activity's image list.
                banner.setIndicator(new IndicatorView(requireContext()), false).setAutoPlay(false).addPageTransformer(new ScaleInTransformer())
                        .setIndicator(new IndicatorView(requireContext()))
                        .setAdapter(bannerAdapter);
                // The list is copied into an ArrayList because putExtra needs a Serializable list;
                // the position goes as a string, so the third image is sent as "2".
                bannerAdapter.setOnItemClickListener(position -> {
                    Intent intent = new Intent(getContext(), BannerActivity.class);
                    intent.putExtra("banner_images", new ArrayList<>(activityDetailBean.getActivity().getActivityImages()));
                    intent.putExtra("banner_position", String.valueOf(position));
                    startActivity(intent);
                });
                LinearLayout dialog_activity_detail_linearlayout_home = dialogView.findViewById(R.id.dialog_activity_detail_linearlayout_home);
                dialog_activity_detail_linearlayout_home.setOnClickListener(v -> {
                    // Opens the publisher's home page, using the publisher id as a string.
                    CommunalMethodUtil.inputHome(requireContext(), requireActivity(), activityDetailBean.getActivity().getPublisherId().toString());
                });
                ImageView dialog_activity_detail_iv_user_head = dialogView.findViewById(R.id.dialog_activity_detail_iv_user_head);
                CommunalMethodUtil.showImg90(requireContext(), activityDetailBean.getActivity().getPublisherAvatar(), dialog_activity_detail_iv_user_head);
                TextView dialog_activity_detail_tv_user_name = dialogView.findViewById(R.id.dialog_activity_detail_tv_user_name);
                dialog_activity_detail_tv_user_name.setText(activityDetailBean.getActivity().getPublisherNickname());
                TextView dialog_activity_detail_tv_tag = dialogView.findViewById(R.id.dialog_activity_detail_tv_tag);
                // The tag text comes from the viewed user's points.
                dialog_activity_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(activityDetailBean.getUser().getUserPoints()));
                // Friend controls are set up only when someone else is being viewed. For example,
                // stored id "42" and bean user id 42 both become "42", so the block is skipped and
                // the button keeps its layout visibility.
                if (!String.valueOf(SPUtils.get(requireContext(), Config.userId, "")).equals(String.valueOf(activityDetailBean.getUser().getUserid()))) {
                    TextView dialog_activity_detail_tv_add_friend = dialogView.findViewById(R.id.dialog_activity_detail_tv_add_friend);
                    try {
                        JSONObject postObj = new JSONObject();
                        postObj.put("user1_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        postObj.put("user2_id", activityDetailBean.getActivity().getPublisherId());
                        RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
                        // The TextView goes along with the request so that
                        // judgeFriendRelationshipSuccess can hide it when the two users are
                        // already friends.
                        getPresenter().judgeFriendRelationship(body, dialog_activity_detail_tv_add_friend);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog_activity_detail_tv_add_friend.setOnClickListener(v -> {
                        // isFastClick guards against repeated taps; a tap that is too quick does
                        // nothing.
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        // When canAddFriend is set and the stored date equals today's string and
                        // the stored count has reached canAddFriendNumber, the request goes with
                        // free=0 and no loading call. Otherwise under that flag it goes with
                        // free=1 and the loading view. If the flag is off it is always free=0. For
                        // example, with a limit of 3, a count of "3" and today's date stored, the
                        // first branch runs.
                        if (CommunalMethodUtil.canAddFriend) {
                            if (String.valueOf(SPUtils.get(requireContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord()) && Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) >= CommunalMethodUtil.canAddFriendNumber) {
                                showAddFriend(layout_request_loading_linearlayout_show, activityDetailBean.getUser().getUserid(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                            } else {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                // The free flag in the body is the fourth argument here;
                                // addFriendSuccess raises the stored count when this succeeds.
                                showAddFriend(layout_request_loading_linearlayout_show, activityDetailBean.getUser().getUserid(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                            }
                        } else {
                            showAddFriend(layout_request_loading_linearlayout_show, activityDetailBean.getUser().getUserid(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                        }
                    });
                }
                TextView dialog_activity_detail_tv_activity_title = dialogView.findViewById(R.id.dialog_activity_detail_tv_activity_title);
                dialog_activity_detail_tv_activity_title.setText(activityDetailBean.getActivity().getActivityTitle());
                LinearLayout dialog_activity_detail_linearlayout_report = dialogView.findViewById(R.id.dialog_activity_detail_linearlayout_report);
                // Opens the activity report dialog for this activity's id.
                dialog_activity_detail_linearlayout_report.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    dialogReportActivity(activityDetailBean.getActivity().getActivityId().toString());
                });
                // When there is no end time, both the start and end labels show the publish time;
                // otherwise the end label shows the end time.
                if (TextUtils.isEmpty(activityDetailBean.getActivity().getExtraData().getActivityEndTime())) {
                    TextView dialog_activity_detail_tv_start_time = dialogView.findViewById(R.id.dialog_activity_detail_tv_start_time);
                    dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                    TextView dialog_activity_detail_tv_end_time = dialogView.findViewById(R.id.dialog_activity_detail_tv_end_time);
                    dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                }else {
                    TextView dialog_activity_detail_tv_start_time = dialogView.findViewById(R.id.dialog_activity_detail_tv_start_time);
                    dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                    TextView dialog_activity_detail_tv_end_time = dialogView.findViewById(R.id.dialog_activity_detail_tv_end_time);
                    dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getExtraData().getActivityEndTime()));
                }
                TextView dialog_activity_detail_tv_location = dialogView.findViewById(R.id.dialog_activity_detail_tv_location);
                dialog_activity_detail_tv_location.setText(activityDetailBean.getActivity().getActivityLocation());
                LinearLayout dialog_activity_detail_linearlayout_location = dialogView.findViewById(R.id.dialog_activity_detail_linearlayout_location);
                dialog_activity_detail_linearlayout_location.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    // Passes the activity's coordinates and location text to
                    // CommunalMethodUtil.inputGaoDeMap.
                    CommunalMethodUtil.inputGaoDeMap(requireActivity(), requireContext(), activityDetailBean.getActivity().getLatitude(), activityDetailBean.getActivity().getLongitude(), activityDetailBean.getActivity().getActivityLocation());
                });
                TextView class_tv_hobby_eat = dialogView.findViewById(R.id.class_tv_hobby_eat);
                TextView class_tv_hobby_drink = dialogView.findViewById(R.id.class_tv_hobby_drink);
                TextView class_tv_hobby_play = dialogView.findViewById(R.id.class_tv_hobby_play);
                TextView class_tv_hobby_happy = dialogView.findViewById(R.id.class_tv_hobby_happy);
                TextView class_tv_hobby_shop = dialogView.findViewById(R.id.class_tv_hobby_shop);
                try {
                    // The category field holds a JSON array text that must have exactly five
                    // entries, read in order as eat, drink, play, happy and shop.
                    JSONArray jsonArray = new JSONArray(activityDetailBean.getActivity().getActivityCategory());
                    // Any length other than five, empty included, clears all five values, so no
                    // category is shown partly filled.
                    if (jsonArray.length() == 0 || jsonArray.length() != 5) {
                        state_eat = "";
                        state_drink = "";
                        state_play = "";
                        state_happy = "";
                        state_shop = "";
                    } else {
                        state_eat = jsonArray.get(0).toString();
                        state_drink = jsonArray.get(1).toString();
                        state_play = jsonArray.get(2).toString();
                        state_happy = jsonArray.get(3).toString();
                        state_shop = jsonArray.get(4).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommunalMethodUtil.showPublicCategory(requireContext(), class_tv_hobby_eat, state_eat, class_tv_hobby_drink, state_drink, class_tv_hobby_play, state_play, class_tv_hobby_happy, state_happy, class_tv_hobby_shop, state_shop);
                TextView dialog_activity_detail_people_sum = dialogView.findViewById(R.id.dialog_activity_detail_people_sum);
                // Shows the maximum number of participants, not the number still free.
                dialog_activity_detail_people_sum.setText(String.valueOf(activityDetailBean.getActivity().getActivityMaxParticipants()));
                TextView dialog_activity_detail_nature = dialogView.findViewById(R.id.dialog_activity_detail_nature);
                // Only the first entry of the type list and of the restriction list is shown.
                dialog_activity_detail_nature.setText(activityDetailBean.getActivity().getActivityType().get(0));
                TextView dialog_activity_detail_sex = dialogView.findViewById(R.id.dialog_activity_detail_sex);
                dialog_activity_detail_sex.setText(activityDetailBean.getActivity().getActivityRestriction().get(0));
                TextView dialog_activity_detail_tv_activity_content = dialogView.findViewById(R.id.dialog_activity_detail_tv_activity_content);
                dialog_activity_detail_tv_activity_content.setText(activityDetailBean.getActivity().getActivityDetails());
                LinearLayout dialog_activity_detail_linearlayout_input = dialogView.findViewById(R.id.dialog_activity_detail_linearlayout_input);
                LinearLayout dialog_activity_detail_linearlayout_out = dialogView.findViewById(R.id.dialog_activity_detail_linearlayout_out);
                LinearLayout dialog_activity_detail_linearlayout_activity_over = dialogView.findViewById(R.id.dialog_activity_detail_linearlayout_activity_over);
                // The end of the activity is judged from the end time when there is one, and from
                // the publish time when there is not.
                if (TextUtils.isEmpty(activityDetailBean.getActivity().getExtraData().getActivityEndTime())) {
                    // A result of zero or less is treated as ended: only the over panel is shown,
                    // and tapping it closes the dialog.
                    if (CommunalMethodUtil.DueDateTimeOther(activityDetailBean.getActivity().getActivityPublishTime()) <= 0) {
                        dialog_activity_detail_linearlayout_activity_over.setVisibility(View.VISIBLE);
                        dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                        dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                        dialog_activity_detail_linearlayout_activity_over.setOnClickListener(v -> {
                            dialog_activity_detail.dismiss();
                        });
                    } else {
                        dialog_activity_detail_linearlayout_activity_over.setVisibility(View.GONE);
                        // The join button shows only while places remain; with 10 maximum and 7
                        // current, 10 - 7 = 3 is shown as the remaining count. When they are
                        // equal, the full panel, which only closes the dialog, is shown instead.
                        if (activityDetailBean.getActivity().getActivityMaxParticipants() > activityDetailBean.getActivity().getActivityCurrentParticipants()) {
                            dialog_activity_detail_linearlayout_input.setVisibility(View.VISIBLE);
                            dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                            TextView dialog_activity_detail_tv_people_residue = dialogView.findViewById(R.id.dialog_activity_detail_tv_people_residue);
                            dialog_activity_detail_tv_people_residue.setText(String.valueOf(activityDetailBean.getActivity().getActivityMaxParticipants() - activityDetailBean.getActivity().getActivityCurrentParticipants()));
                            dialog_activity_detail_linearlayout_input.setOnClickListener(v -> {
                                if (CommunalMethodUtil.isFastClick()) {
                                    return;
                                }
                                try {
                                    // Uses the fragment's loading view, because addActivitySuccess
                                    // hides the fragment-level view through the field.
                                    CommunalMethodUtil.pageLoadingIfShow(AIFragment.this.layout_request_loading_linearlayout_show, 0);
                                    JSONObject joinJson = new JSONObject();
                                    joinJson.put("activityId", activityDetailBean.getActivity().getActivityId());
                                    joinJson.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                    RequestBody joinBody = RequestBody.create(joinJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                                    // Publisher id, title and the user's id from extra data travel
                                    // with the request, so that addActivitySuccess can build the
                                    // notice to the publisher.
                                    getPresenter().addActivity(joinBody, activityDetailBean.getActivity().getPublisherId(), activityDetailBean.getActivity().getActivityTitle(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                            dialog_activity_detail_linearlayout_out.setVisibility(View.VISIBLE);
                            dialog_activity_detail_linearlayout_out.setOnClickListener(v -> {
                                dialog_activity_detail.dismiss();
                            });
                        }
                    }
                } else {
                    // Same three-way layout as the branch above (ended, places left, full), judged
                    // here against the end time.
                    if (CommunalMethodUtil.DueDateTimeOther(activityDetailBean.getActivity().getExtraData().getActivityEndTime()) <= 0) {
                        dialog_activity_detail_linearlayout_activity_over.setVisibility(View.VISIBLE);
                        dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                        dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                        dialog_activity_detail_linearlayout_activity_over.setOnClickListener(v -> {
                            dialog_activity_detail.dismiss();
                        });
                    } else {
                        dialog_activity_detail_linearlayout_activity_over.setVisibility(View.GONE);
                        if (activityDetailBean.getActivity().getActivityMaxParticipants() > activityDetailBean.getActivity().getActivityCurrentParticipants()) {
                            dialog_activity_detail_linearlayout_input.setVisibility(View.VISIBLE);
                            dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                            TextView dialog_activity_detail_tv_people_residue = dialogView.findViewById(R.id.dialog_activity_detail_tv_people_residue);
                            dialog_activity_detail_tv_people_residue.setText(String.valueOf(activityDetailBean.getActivity().getActivityMaxParticipants() - activityDetailBean.getActivity().getActivityCurrentParticipants()));
                            dialog_activity_detail_linearlayout_input.setOnClickListener(v -> {
                                if (CommunalMethodUtil.isFastClick()) {
                                    return;
                                }
                                try {
                                    CommunalMethodUtil.pageLoadingIfShow(AIFragment.this.layout_request_loading_linearlayout_show, 0);
                                    JSONObject joinJson = new JSONObject();
                                    joinJson.put("activityId", activityDetailBean.getActivity().getActivityId());
                                    joinJson.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                    RequestBody joinBody = RequestBody.create(joinJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                                    getPresenter().addActivity(joinBody, activityDetailBean.getActivity().getPublisherId(), activityDetailBean.getActivity().getActivityTitle(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                            dialog_activity_detail_linearlayout_out.setVisibility(View.VISIBLE);
                            dialog_activity_detail_linearlayout_out.setOnClickListener(v -> {
                                dialog_activity_detail.dismiss();
                            });
                        }
                    }
                }
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), activityDetailBean.getStatus());
            }
        }
        // Runs on every path, including failures, to undo the loading call made in
        // showActivityDetail.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void addActivitySuccess(AddActivityBean addActivityBean, String info, int publisherId, String activityTitle, String rong_cloud_id) {
        // After a successful join, a notice naming the current user and the activity title is sent
        // to rong_cloud_id, but only when the publisher is someone other than the current user.
        if (addActivityBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (addActivityBean.getStatus().equals(Config.SUCCESS)) {
                showToast(addActivityBean.getMessage());
                // Both sides are compared as strings, for example publisherId 42 against stored
                // "42".
                if (!String.valueOf(publisherId).equals(String.valueOf(SPUtils.get(requireContext(), Config.userId, "")))) {
                    CommunalMethodUtil.showUserParticipateActivityWithRongCloud("用户 " + SPUtils.get(requireContext(), Config.userName, "") + " 参与了你发布的 " + activityTitle + " 的活动***", rong_cloud_id);
                }
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), addActivityBean.getMessage());
            }
        }
        // Closes the activity dialog whatever the outcome; this callback is only reached from that
        // dialog's join button, so the dialog has already been created.
        dialog_activity_detail.dismiss();
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * 举报活动弹窗
     *
     * @param activityId
     */
    private void dialogReportActivity(String activityId) {
        // Lazily created and reused; a fresh report layout is set on it on each call.
        if (dialog_report_activity == null) {
            dialog_report_activity = new Dialog(requireContext(), R.style.clockInDialog);//dialog
        }
        @SuppressLint("InflateParams") View dialogView = View.inflate(requireContext(), R.layout.dialog_report_user, null);
        dialog_report_activity.setContentView(dialogView);
        dialog_report_activity.setCancelable(true);
        Window window = dialog_report_activity.getWindow();
        if (window != null) {
            // The window background is made transparent so that only the inflated layout draws its
            // own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager manager = window.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            //可以通过window.getAttribute()后去屏幕信息后设置“0.8”位置
            window.setLayout(metrics.widthPixels - CommunalMethodUtil.dpToPx(requireContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_report_activity.show();
        TextInputEditText dialog_report_user_edt_report_content = dialogView.findViewById(R.id.dialog_report_user_edt_report_content);
        RecyclerView dialog_report_user_recyclerview_season = dialogView.findViewById(R.id.dialog_report_user_recyclerview_season);
        ReportSeasonAdapter reportSeasonAdapter = new ReportSeasonAdapter(requireContext(), CommunalMethodUtil.reportContent());
        // Two rows of preset reasons that scroll sideways.
        dialog_report_user_recyclerview_season.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        dialog_report_user_recyclerview_season.setAdapter(reportSeasonAdapter);
        // A tapped reason is appended with a space on each side, so several picks stay apart, such
        // as " a  b ".
        reportSeasonAdapter.setmOnItemClickListener(position -> {
            dialog_report_user_edt_report_content.append(" " + CommunalMethodUtil.reportContent().get(position) + " ");
        });
        TextView dialog_report_user_tv_submit = dialogView.findViewById(R.id.dialog_report_user_tv_submit);
        dialog_report_user_tv_submit.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            // Empty or whitespace-only text gives a toast, and text that contains a sensitive word
            // is also refused; only text that passes both checks is sent.
            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim())) {
                showToast("请输入要举报的内容");
            } else {
                if (CommunalMethodUtil.containsSensitiveWord(dialog_report_user_edt_report_content.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                } else {
                    try {
                        JSONObject postObj = new JSONObject();
                        // The reportType literal is the one thing besides contentId that differs
                        // from the review report body built in dialogReportReview.
                        postObj.put("reportType", "活动");
                        postObj.put("reporterId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        postObj.put("contentId", activityId);
                        postObj.put("reportReason", Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim());
                        RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
                        // No loading view is shown for a report; reportActivitySuccess only shows
                        // a toast and closes the dialog.
                        getPresenter().reportActivity(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void reportActivitySuccess(ReportContentBean reportContentBean, String info) {
        if (reportContentBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (reportContentBean.getStatus().equals(Config.SUCCESS)) {
                showToast(reportContentBean.getMessage());
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), reportContentBean.getMessage());
            }
        }
        // The dialog closes after any answer, failed or not, so the typed reason is lost on
        // failure.
        dialog_report_activity.dismiss();
    }

    @Override
    public void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean, String info) {
        // Builds the review dialog the same way as the activity one: one reused dialog, a fresh
        // view per response, and a local loading view that the add-friend, like and reply requests
        // use.
        if (reviewDetailBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (reviewDetailBean.getStatus().equals(Config.SUCCESS)) {
                if (dialog_review_detail == null) {
                    dialog_review_detail = new Dialog(requireContext(), R.style.AppDialogShow);//dialog
                }
                @SuppressLint("InflateParams") View dialogView = View.inflate(requireContext(), R.layout.dialog_review_detail, null);
                dialog_review_detail.setCancelable(true);
                dialog_review_detail.setContentView(dialogView);
                Window window = dialog_review_detail.getWindow();
                window.setGravity(Gravity.BOTTOM);
                dialog_review_detail.show();
                // This local view hides the field inside this block; the final call at the end of
                // the method is outside it and so hides the fragment's view.
                LinearLayout layout_request_loading_linearlayout_show = dialogView.findViewById(R.id.layout_request_loading_linearlayout_show);
                dialogView.findViewById(R.id.dialog_review_detail_view).setOnClickListener(v -> {
                    dialog_review_detail.dismiss();
                });
                Banner banner = dialogView.findViewById(R.id.dialog_review_detail_banner);
                // Same banner setup as the activity dialog, here with the comment's images.
                BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), reviewDetailBean.getComment().getCommentImages());
                banner.setIndicator(new IndicatorView(requireContext()), false).setAutoPlay(false).addPageTransformer(new ScaleInTransformer())
                        .setIndicator(new IndicatorView(requireContext()))
                        .setAdapter(bannerAdapter);
                bannerAdapter.setOnItemClickListener(position -> {
                    Intent intent = new Intent(getContext(), BannerActivity.class);
                    intent.putExtra("banner_images", new ArrayList<>(reviewDetailBean.getComment().getCommentImages()));
                    intent.putExtra("banner_position", String.valueOf(position));
                    startActivity(intent);
                });
                LinearLayout dialog_review_detail_linearlayout_home = dialogView.findViewById(R.id.dialog_review_detail_linearlayout_home);
                dialog_review_detail_linearlayout_home.setOnClickListener(v -> {
                    CommunalMethodUtil.inputHome(requireContext(), requireActivity(), reviewDetailBean.getComment().getPublisherId().toString());
                });
                ImageView dialog_review_detail_iv_user_head = dialogView.findViewById(R.id.dialog_review_detail_iv_user_head);
                // Avatar and name come from the user object, while the home link uses the
                // comment's publisher id.
                CommunalMethodUtil.showImg90(requireContext(), reviewDetailBean.getUser().getUserAvatarUrl(), dialog_review_detail_iv_user_head);
                TextView dialog_review_detail_tv_user_name = dialogView.findViewById(R.id.dialog_review_detail_tv_user_name);
                dialog_review_detail_tv_user_name.setText(reviewDetailBean.getUser().getUsername());
                TextView dialog_review_detail_tv_tag = dialogView.findViewById(R.id.dialog_review_detail_tv_tag);
                dialog_review_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(reviewDetailBean.getUser().getUserPoints()));
                // Same self check and friend-limit rules as in the activity dialog, using the
                // review's user.
                if (!String.valueOf(SPUtils.get(requireContext(), Config.userId, "")).equals(String.valueOf(reviewDetailBean.getUser().getUserid()))) {
                    TextView dialog_review_detail_tv_add_friend = dialogView.findViewById(R.id.dialog_review_detail_tv_add_friend);
                    try {
                        JSONObject postObj = new JSONObject();
                        postObj.put("user1_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        postObj.put("user2_id", reviewDetailBean.getComment().getPublisherId());
                        RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
                        getPresenter().judgeFriendRelationship(body, dialog_review_detail_tv_add_friend);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog_review_detail_tv_add_friend.setOnClickListener(v -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        if (CommunalMethodUtil.canAddFriend) {
                            // With today's date stored and the count at or above
                            // canAddFriendNumber, the request goes with free=0 and no loading
                            // call; otherwise, under canAddFriend, it goes with free=1.
                            if (String.valueOf(SPUtils.get(requireContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord()) && Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) >= CommunalMethodUtil.canAddFriendNumber) {
                                showAddFriend(layout_request_loading_linearlayout_show, reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                            } else {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                showAddFriend(layout_request_loading_linearlayout_show, reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                            }
                        } else {
                            showAddFriend(layout_request_loading_linearlayout_show, reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                        }
                    });
                }
                TextView dialog_review_detail_tv_activity_title = dialogView.findViewById(R.id.dialog_review_detail_tv_activity_title);
                dialog_review_detail_tv_activity_title.setText(reviewDetailBean.getComment().getCommentTitle());
                LinearLayout dialog_review_detail_linearlayout_report = dialogView.findViewById(R.id.dialog_review_detail_linearlayout_report);
                dialog_review_detail_linearlayout_report.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    // Opens the review report dialog with the comment id as a string.
                    dialogReportReview(reviewDetailBean.getComment().getCommentId().toString());
                });
                // Keeps the starting like state and count in fields, because likeReviewSuccess
                // flips them later without this bean.
                is_liked = reviewDetailBean.getComment().getIs_liked();
                dialog_review_detail_iv_like = dialogView.findViewById(R.id.dialog_review_detail_iv_like);
                dialog_review_detail_iv_like.setBackground(ContextCompat.getDrawable(requireContext(), is_liked == 1 ? R.drawable.praise_yes : R.drawable.praise_no));
                likeCount = reviewDetailBean.getComment().getLikeCount();
                dialog_review_detail_tv_like_number = dialogView.findViewById(R.id.dialog_review_detail_tv_like_number);
                dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
                // Each tap sends type 1 whatever the current state; the local flip of state and
                // count waits for a successful answer in likeReviewSuccess.
                dialog_review_detail_iv_like.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    try {
                        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                        JSONObject postObj = new JSONObject();
                        postObj.put("commentId", reviewDetailBean.getComment().getCommentId().toString());
                        postObj.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        postObj.put("type", 1);
                        RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
                        // The dialog's loading view goes along so that the callback hides that
                        // view and not the fragment's.
                        getPresenter().likeReview(body, layout_request_loading_linearlayout_show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                TextView dialog_review_detail_tv_location = dialogView.findViewById(R.id.dialog_review_detail_tv_location);
                dialog_review_detail_tv_location.setText(reviewDetailBean.getComment().getCommentLocation());
                LinearLayout dialog_review_detail_linearlayout_location = dialogView.findViewById(R.id.dialog_review_detail_linearlayout_location);
                dialog_review_detail_linearlayout_location.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    CommunalMethodUtil.inputGaoDeMap(requireActivity(), requireContext(), reviewDetailBean.getComment().getLatitude(), reviewDetailBean.getComment().getLongitude(), reviewDetailBean.getComment().getCommentLocation());
                });
                TextView dialog_review_detail_tv_time = dialogView.findViewById(R.id.dialog_review_detail_tv_time);
                // The publish time is shown as received, without the timeReplace formatting the
                // activity dialog uses.
                dialog_review_detail_tv_time.setText(reviewDetailBean.getComment().getCommentPublishTime());
                TextView dialog_review_detail_tv_content = dialogView.findViewById(R.id.dialog_review_detail_tv_content);
                dialog_review_detail_tv_content.setText(reviewDetailBean.getComment().getCommentContent());
                followUpReviewList = reviewDetailBean.getComment().getReplies();
                // The reply count starts as the size of the replies list; followUpReviewSuccess
                // adds one per reply that is posted.
                followUpReviewNumber = reviewDetailBean.getComment().getReplies().size();
                dialog_review_detail_tv_follow_up_review_number = dialogView.findViewById(R.id.dialog_review_detail_tv_follow_up_review_number);
                dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber));
                TextInputEditText dialog_review_detail_edt_review_content = dialogView.findViewById(R.id.dialog_review_detail_edt_review_content);
                dialog_review_detail_edt_review_content.setOnEditorActionListener((v, actionId, event) -> {
                    // Reacts to the keyboard's search action or to an Enter key-down event; any
                    // other action returns false and is left to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        if (TextUtils.isEmpty(Objects.requireNonNull(dialog_review_detail_edt_review_content.getText()).toString().trim())) {
                            showToast("请输入要跟评的内容");
                        } else {
                            if (CommunalMethodUtil.containsSensitiveWord(dialog_review_detail_edt_review_content.getText().toString().trim())) {
                                CommunalMethodUtil.showSensitiveWordToast(requireContext());
                            } else {
                                // The trimmed text is passed on as a value, because the field is
                                // cleared right after this call.
                                sendReviewContent(reviewDetailBean.getComment().getCommentId().toString(), dialog_review_detail_edt_review_content.getText().toString().trim(), layout_request_loading_linearlayout_show);
                            }
                        }
                        // Clears the field and closes the keyboard even when the text was refused,
                        // then returns true so the event is taken as handled.
                        dialog_review_detail_edt_review_content.setText(null);
                        KeyBoardUtil.closeKeyboard(dialog_review_detail_edt_review_content);
                        return true;
                    }
                    return false;
                });
                dialog_review_detail_recyclerview_follow_up_review = dialogView.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review);
                // The reply list is hidden while empty; followUpReviewSuccess makes it visible
                // when the first reply is added.
                dialog_review_detail_recyclerview_follow_up_review.setVisibility(followUpReviewList.isEmpty() ? View.GONE : View.VISIBLE);
                followUpReviewAdapter = new FollowUpReviewAdapter(requireContext(), followUpReviewList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                dialog_review_detail_recyclerview_follow_up_review.setLayoutManager(linearLayoutManager);
                dialog_review_detail_recyclerview_follow_up_review.setAdapter(followUpReviewAdapter);
                RecyclerView dialog_review_detail_recyclerview_shopping_receipt = dialogView.findViewById(R.id.dialog_review_detail_recyclerview_shopping_receipt);
                ShoppingReceiptAdapter shoppingReceiptAdapter = new ShoppingReceiptAdapter(requireContext(), reviewDetailBean.getComment().getShoppingImages());
                // Receipt images are laid out in three columns; tapping one opens that single
                // image URL in ImageActivity.
                dialog_review_detail_recyclerview_shopping_receipt.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                dialog_review_detail_recyclerview_shopping_receipt.setAdapter(shoppingReceiptAdapter);
                shoppingReceiptAdapter.setmOnItemClickListener(position -> {
                    Intent intent = new Intent(requireActivity(), ImageActivity.class);
                    intent.putExtra("img_url", reviewDetailBean.getComment().getShoppingImages().get(position));
                    startActivity(intent);
                });
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), reviewDetailBean.getStatus());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String content, LinearLayout layout_request_loading_linearlayout_show, String info) {
        if (followUpReviewBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (followUpReviewBean.getStatus().equals(Config.SUCCESS)) {
                showToast(followUpReviewBean.getMessage());
                // Made visible in case the list was hidden because the review had no replies.
                dialog_review_detail_recyclerview_follow_up_review.setVisibility(View.VISIBLE);
                followUpReviewNumber = followUpReviewNumber + 1;
                // The count label is set on the UI thread; the count itself rises by one, so 4
                // becomes 5.
                requireActivity().runOnUiThread(() -> {
                    dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber));
                });
                // The new reply is built locally from the stored avatar, the stored name and the
                // sent text, and no other field of the reply is set.
                ReviewDetailBean.CommentDTO.RepliesDTO repliesDTO = new ReviewDetailBean.CommentDTO.RepliesDTO();
                repliesDTO.setPublisherAvatar(String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
                repliesDTO.setPublisherNickname(String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
                repliesDTO.setReplyContent(content);
                followUpReviewList.add(repliesDTO);
                // The insert index is the new last position; with two replies before, the item is
                // added at index 2.
                followUpReviewAdapter.notifyItemInserted(followUpReviewList.size() - 1);
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), followUpReviewBean.getMessage());
            }
        }
        // Hides the loading view that sendReviewContent showed, on every path.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void likeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout layout_request_loading_linearlayout_show, String info) {
        if (likeReviewBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (likeReviewBean.getStatus().equals(Config.SUCCESS)) {
                showToast(likeReviewBean.getMessage());
                // The points change from the response is applied to the stored user points.
                CommunalMethodUtil.changeUserPoints(requireContext(), likeReviewBean.getPointsChange());
                // The local state flips only after success: liked with 5 likes becomes not liked
                // with 4, and not liked with 5 becomes liked with 6.
                if (is_liked == 1) {
                    is_liked = 0;
                    likeCount = likeCount - 1;
                } else {
                    is_liked = 1;
                    likeCount = likeCount + 1;
                }
                // The like icon and count are redrawn from the updated fields on the UI thread.
                requireActivity().runOnUiThread(() -> {
                    dialog_review_detail_iv_like.setBackground(ContextCompat.getDrawable(requireContext(), is_liked == 1 ? R.drawable.praise_yes : R.drawable.praise_no));
                    dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
                });
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), likeReviewBean.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * Sends the reply with the stored id, name and avatar. The content is also passed to the
     * presenter so that followUpReviewSuccess can show it without reading the input field, which
     * has been cleared by then.
     */
    private void sendReviewContent(String commentId, String content, LinearLayout layout_request_loading_linearlayout_show) {
        try {
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
            JSONObject postObj = new JSONObject();
            postObj.put("comment_id", commentId);
            postObj.put("replyContent", content);
            postObj.put("publisherId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            postObj.put("publisherNickname", String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
            postObj.put("publisherAvatar", String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
            RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
            getPresenter().followUpReview(body, content, layout_request_loading_linearlayout_show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 举报评论弹窗
     *
     * @param commentId
     */
    private void dialogReportReview(String commentId) {
        // Same dialog, layout, sizing and checks as dialogReportActivity; it differs in its
        // reportType literal, in using its own Dialog field, and in calling reportReview.
        if (dialog_report_review == null) {
            dialog_report_review = new Dialog(requireContext(), R.style.clockInDialog);//dialog
        }
        @SuppressLint("InflateParams") View dialogView = View.inflate(requireContext(), R.layout.dialog_report_user, null);
        dialog_report_review.setContentView(dialogView);
        dialog_report_review.setCancelable(true);
        Window window = dialog_report_review.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager manager = window.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            //可以通过window.getAttribute()后去屏幕信息后设置“0.8”位置
            window.setLayout(metrics.widthPixels - CommunalMethodUtil.dpToPx(requireContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_report_review.show();
        TextInputEditText dialog_report_user_edt_report_content = dialogView.findViewById(R.id.dialog_report_user_edt_report_content);
        RecyclerView dialog_report_user_recyclerview_season = dialogView.findViewById(R.id.dialog_report_user_recyclerview_season);
        ReportSeasonAdapter reportSeasonAdapter = new ReportSeasonAdapter(requireContext(), CommunalMethodUtil.reportContent());
        dialog_report_user_recyclerview_season.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        // Reason chips come from CommunalMethodUtil.reportContent, the same list the activity
        // report uses.
        dialog_report_user_recyclerview_season.setAdapter(reportSeasonAdapter);
        reportSeasonAdapter.setmOnItemClickListener(position -> {
            dialog_report_user_edt_report_content.append(" " + CommunalMethodUtil.reportContent().get(position) + " ");
        });
        TextView dialog_report_user_tv_submit = dialogView.findViewById(R.id.dialog_report_user_tv_submit);
        dialog_report_user_tv_submit.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            // The same two checks as the activity report: empty text and sensitive words are
            // refused with a toast.
            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim())) {
                showToast("请输入要举报的内容");
            } else {
                if (CommunalMethodUtil.containsSensitiveWord(dialog_report_user_edt_report_content.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                } else {
                    try {
                        JSONObject postObj = new JSONObject();
                        postObj.put("reportType", "评论");
                        postObj.put("reporterId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        postObj.put("contentId", commentId);
                        postObj.put("reportReason", Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim());
                        RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
                        getPresenter().reportReview(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void reportReviewSuccess(ReportContentBean reportContentBean, String info) {
        if (reportContentBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (reportContentBean.getStatus().equals(Config.SUCCESS)) {
                showToast(reportContentBean.getMessage());
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), reportContentBean.getMessage());
            }
        }
        // Closes the review report dialog after any answer.
        dialog_report_review.dismiss();
    }

    @Override
    public void addFriendSuccess(AddFriendBean addFriendBean, LinearLayout layout_request_loading_linearlayout_show, String info, String rong_cloud_id) {
        // On success the points change is applied, a friend notice goes to rong_cloud_id, and the
        // stored daily count goes up by one.
        if (addFriendBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (addFriendBean.getStatus().equals(Config.SUCCESS)) {
                showToast(addFriendBean.getMessage());
                CommunalMethodUtil.changeUserPoints(requireContext(), addFriendBean.getPointsChange());
                CommunalMethodUtil.showAddFriendWithRongCloud(rong_cloud_id);
                // The count is stored as a string and parsed back, so "2" becomes "3"; this is the
                // value the add-friend taps compare against canAddFriendNumber.
                int number = Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) + 1;
                SPUtils.put(requireContext(), Config.add_friend_number, String.valueOf(number));
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), addFriendBean.getMessage());
            }
        }
        // Hides whichever loading view the caller passed; in the branch without a loading call it
        // is hidden even though it was not shown.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, TextView textView, String info) {
        if (judgeFriendRelationshipBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (judgeFriendRelationshipBean.getStatus().equals(Config.SUCCESS)) {
                // INVISIBLE keeps the button's space in the layout when the users are already
                // friends; on an error status the visibility is left as it was.
                textView.setVisibility(judgeFriendRelationshipBean.getRelationship().equals(Config.FRIENDS) ? View.INVISIBLE : View.VISIBLE);
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), judgeFriendRelationshipBean.getStatus());
            }
        }
    }

    /**
     * 添加好友
     */
    public void showAddFriend(LinearLayout layout_request_loading_linearlayout_show, int userid, String rong_cloud_id, int is_happy) {
        // Sends sender_id as the stored id string and receiver_id as an int, with empty message
        // and source; the caller's 0 or 1 goes in as free.
        try {
            JSONObject postObj = new JSONObject();
            postObj.put("sender_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            postObj.put("receiver_id", userid);
            postObj.put("message", "");
            postObj.put("source", "");
            postObj.put("free", is_happy);
            RequestBody body = RequestBody.create(postObj.toString(), MediaType.parse("application/json; charset=utf-8"));
            // The loading view and rong_cloud_id go along so that addFriendSuccess can hide the
            // view and send the friend notice.
            getPresenter().addFriend(body, layout_request_loading_linearlayout_show, rong_cloud_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在webview中执行传入的js，用于传递录音
     */
    public void updateData(String voiceFile) {
        // Before onPageFinished the script is only stored, and onPageFinished replays it through
        // this method once the flag is true.
        if (!pageLoaded) {
            pendingJavascript = voiceFile;
            return;
        }
        // evaluateJavascript has to run on the UI thread, so the call is posted there. Its
        // callback receives the script's result as JSON text, and a result that is null or the
        // text "null" is logged as a failed transfer.
        requireActivity().runOnUiThread(() -> ai_webview.evaluateJavascript(voiceFile, result -> {
            AppLog.e("JS执行结果: " + result);
            if (result != null && !result.equals("null")) {
                AppLog.e("录音已传输到WebView");
            } else {
                AppLog.e("传输失败，请检查WebView");
            }
        }));
    }

}
