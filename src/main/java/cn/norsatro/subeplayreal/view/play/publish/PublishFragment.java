/*
 * Shows the signed-in user's published content: a list of their current activities, plus three
 * tabs (ended activities, their reviews, activities they joined) that share one empty-state text.
 * requestPublishData sends the stored user id through the presenter, which answers through the
 * PublishContract.View callbacks with a bean, or with null plus error text. Taps on list items
 * send further presenter requests whose callbacks open bottom dialogs for activity or review
 * detail, or centered dialogs for delete and report. The four lists, selectedTabId and the
 * review-dialog fields are shared between the request side and the callbacks.
 * showReviewDetailSuccess must run before likeReviewSuccess or followUpReviewSuccess, because
 * those two read the views and counters it stores.
 */
package cn.norsatro.subeplayreal.view.play.publish;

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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.BannerAdapter;
import cn.norsatro.subeplayreal.adapter.FollowUpReviewAdapter;
import cn.norsatro.subeplayreal.adapter.ParticipateActivityAdapter;
import cn.norsatro.subeplayreal.adapter.PublishActivityManagerAdapter;
import cn.norsatro.subeplayreal.adapter.PublishHistoryActivityAdapter;
import cn.norsatro.subeplayreal.adapter.PublishReviewHistoryAdapter;
import cn.norsatro.subeplayreal.adapter.ReportSeasonAdapter;
import cn.norsatro.subeplayreal.adapter.ShoppingReceiptAdapter;
import cn.norsatro.subeplayreal.base.BaseFragment;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.EditActivityBean;
import cn.norsatro.subeplayreal.bean.EditReviewBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.KeyBoardUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;
import cn.norsatro.subeplayreal.view.play.edit.EditActivityActivity;
import cn.norsatro.subeplayreal.view.play.manage.ManageActivity;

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
 * Acts as the View side of PublishContract: every request goes out through getPresenter(), and
 * each result comes back through one of the overridden *Success methods, which receive either a
 * parsed bean or null together with an error string.
 */
public class PublishFragment extends BaseFragment<PublishPresenter> implements PublishContract.View {
    /**
     * The fragment's own loading view. It is passed to pageLoadingIfShow with 0 before a request
     * and with 1 in the matching callback. The detail dialogs inflate a view with the same id, and
     * that one is tracked separately.
     */
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;

    @BindView(R.id.publish_tv_activity_history)
    TextView publish_tv_activity_history;
    @BindView(R.id.publish_tv_mine_review)
    TextView publish_tv_mine_review;
    @BindView(R.id.publish_tv_mine_participate)
    TextView publish_tv_mine_participate;
    @BindView(R.id.publish_recyclerview_activity_manager)
    RecyclerView publish_recyclerview_activity_manager;
    @BindView(R.id.publish_recyclerview_activity_history)
    RecyclerView publish_recyclerview_activity_history;
    @BindView(R.id.publish_recyclerview_review_history)
    RecyclerView publish_recyclerview_review_history;
    @BindView(R.id.publish_recyclerview_mine_participate)
    RecyclerView publish_recyclerview_mine_participate;
    /**
     * Shown in place of the activity-management list when activityManageList is empty. Only
     * showManageNonePage toggles it.
     */
    @BindView(R.id.publish_tv_activity_manager_none)
    TextView publish_tv_activity_manager_none;
    /**
     * A single empty-state text shared by all three tabs. Whichever IfShow helper runs last
     * decides whether it is visible, so the selected tab must be applied after the others.
     */
    @BindView(R.id.publish_tv_mine_none)
    TextView publish_tv_mine_none;

    //活动管理
    private PublishActivityManagerAdapter publishActivityManagerAdapter;
    /**
     * Each of these lists is created once in onBindView. On every successful load it is cleared
     * and refilled in place, so the adapters and the click listeners, which look entries up by
     * position, always read the latest data from the same list object.
     */
    private List<MinePublishContentBean.ActivitiesDTO> activityManageList;
    //历史活动
    private PublishHistoryActivityAdapter publishHistoryActivityAdapter;
    private List<MinePublishContentBean.EndedActivitiesDTO> historyActivityList;
    //我的评价
    private PublishReviewHistoryAdapter publishReviewHistoryAdapter;
    private List<MinePublishContentBean.CommentsDTO> mineReviewList;
    //我的参与
    private ParticipateActivityAdapter participateActivityAdapter;
    private List<MinePublishContentBean.ParticipatedActivitiesDTO> participateList;
    /**
     * Created the first time it is needed and then reused. A fresh content view is inflated on
     * each open, so the button listeners always belong to the view currently shown.
     */
    private Dialog dialog_delete_activity;
    //当前选中的标签
    private int selectedTabId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        activityManageList = new ArrayList<>();
        historyActivityList = new ArrayList<>();
        mineReviewList = new ArrayList<>();
        participateList = new ArrayList<>();
    }

    @Override
    protected void onBindData() {
        requestPublishData();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestPublishData();
    }

    @OnClick({R.id.publish_tv_activity_history, R.id.publish_tv_mine_review, R.id.publish_tv_mine_participate})
    public void onClick(View v) {
        // The id is stored before switching so that a later reload in minePublishContentSuccess
        // can restore this same tab.
        selectedTabId = v.getId();
        switch (v.getId()) {
            case R.id.publish_tv_activity_history:
                showHistoryActivity();
                break;
            case R.id.publish_tv_mine_review:
                showMineReview();
                break;
            case R.id.publish_tv_mine_participate:
                showMineParticipateActivity();
                break;
        }
    }

    //显示历史活动
    private void showHistoryActivity() {
        publish_tv_activity_history.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        publish_tv_mine_review.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_cd));
        publish_tv_mine_participate.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_cd));
        publish_recyclerview_review_history.setVisibility(View.GONE);
        publish_recyclerview_mine_participate.setVisibility(View.GONE);
        showHistoryActivityIfShow();
    }

    //显示我的评价
    private void showMineReview() {
        publish_tv_activity_history.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_cd));
        publish_tv_mine_review.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        publish_tv_mine_participate.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_cd));
        publish_recyclerview_activity_history.setVisibility(View.GONE);
        publish_recyclerview_mine_participate.setVisibility(View.GONE);
        showMineReviewIfShow();
    }

    //显示我参与的活动
    private void showMineParticipateActivity() {
        publish_tv_activity_history.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_cd));
        publish_tv_mine_review.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_cd));
        publish_tv_mine_participate.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        publish_recyclerview_activity_history.setVisibility(View.GONE);
        publish_recyclerview_review_history.setVisibility(View.GONE);
        showParticipateActivityIfShow();
    }

    /**
     * Builds the JSON body for the content request and shows the loader. Any exception thrown
     * while building is printed, and in that case no request is sent and the loader shown above is
     * not hidden by this method.
     */
    private void requestPublishData() {
        try {
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
            JSONObject publishJson = new JSONObject();
            // SPUtils.get falls back to an empty string, and String.valueOf turns whatever is
            // stored into text, so userId is always sent as a string.
            publishJson.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            publishJson.put("days", null);
            RequestBody minePublishContentBody = RequestBody.create(publishJson.toString(), MediaType.parse("application/json; charset=utf-8"));
            // The presenter answers through minePublishContentSuccess, which also hides the loader
            // in every branch.
            getPresenter().minePublishContent(minePublishContentBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void minePublishContentSuccess(MinePublishContentBean data, String errorInfo) {
        if (data == null) {
            // showManageNonePage still bases visibility on the current list contents, while
            // showAllMineNonePage hides all three tab lists and shows the shared empty text,
            // whatever they hold.
            showManageNonePage();
            showAllMineNonePage();
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                // All four lists are cleared before refilling, so entries that the server no
                // longer returns disappear and a repeated load does not duplicate rows.
                activityManageList.clear();
                historyActivityList.clear();
                mineReviewList.clear();
                participateList.clear();

                if (!data.getActivities().isEmpty()) {
                    activityManageList.addAll(data.getActivities());
                }
                if (!data.getEnded_activities().isEmpty()) {
                    historyActivityList.addAll(data.getEnded_activities());
                }
                if (!data.getComments().isEmpty()) {
                    mineReviewList.addAll(data.getComments());
                }
                if (!data.getParticipated_activities().isEmpty()) {
                    participateList.addAll(data.getParticipated_activities());
                }
                //活动管理
                if (activityManageList.isEmpty()) {
                    showManageNonePage();
                } else {
                    showManageNonePage();
                    publishActivityManagerAdapter = new PublishActivityManagerAdapter(requireContext(), activityManageList);
                    // Vertical scrolling is turned off on this list's own layout manager, so the
                    // list does not scroll by itself. The other three lists are set up the same
                    // way.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    publish_recyclerview_activity_manager.setLayoutManager(linearLayoutManager);
                    publish_recyclerview_activity_manager.setAdapter(publishActivityManagerAdapter);
                    // Item taps request the activity detail, the manage action opens
                    // ManageActivity, and the edit action opens EditActivityActivity with the
                    // title and details as extras. Each handler looks the entry up in
                    // activityManageList by its adapter position.
                    publishActivityManagerAdapter.setOnItemClickListener(new PublishActivityManagerAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject activityDetailJson = new JSONObject();
                                activityDetailJson.put("activityId", activityManageList.get(position).getActivityId());
                                activityDetailJson.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                RequestBody requestBody = RequestBody.create(activityDetailJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                                // The position goes along with the request and comes back in
                                // showActivityDetailSuccess as choosePosition.
                                getPresenter().showActivityDetail(requestBody, position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onItemManager(int position) {
                            Intent intent = new Intent(requireActivity(), ManageActivity.class);
                            // The id is passed as a string extra under the key activityId.
                            // EditActivityActivity receives it under the same key below.
                            intent.putExtra("activityId", activityManageList.get(position).getActivityId().toString());
                            startActivity(intent);
                        }

                        @Override
                        public void onItemEdit(int position) {
                            Intent intent = new Intent(requireActivity(), EditActivityActivity.class);
                            intent.putExtra("activityId", activityManageList.get(position).getActivityId().toString());
                            intent.putExtra("activityTitle", activityManageList.get(position).getActivityTitle());
                            intent.putExtra("activityDetails", activityManageList.get(position).getActivityDetails());
                            startActivity(intent);
                        }
                    });
                    // A long press opens the delete dialog with code 1, which makes
                    // deleteActivitySuccess remove the entry from activityManageList and its
                    // adapter.
                    publishActivityManagerAdapter.setOnItemLongClickListener(position -> dialogDeleteActivity(activityManageList.get(position).getActivityId(), position, 1));
                }
                //历史活动
                if (historyActivityList.isEmpty()) {
                    // Like the management block, the helper runs in both branches, and an adapter
                    // is built only for a non-empty list. Because the helper sets the shared empty
                    // text, the selected tab is reapplied after all three blocks.
                    showHistoryActivityIfShow();
                } else {
                    showHistoryActivityIfShow();
                    publishHistoryActivityAdapter = new PublishHistoryActivityAdapter(requireContext(), historyActivityList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    publish_recyclerview_activity_history.setLayoutManager(linearLayoutManager);
                    publish_recyclerview_activity_history.setAdapter(publishHistoryActivityAdapter);

                    publishHistoryActivityAdapter.setOnItemClickListener(new PublishHistoryActivityAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject activityDetailJson = new JSONObject();
                                activityDetailJson.put("activityId", historyActivityList.get(position).getActivityId());
                                activityDetailJson.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                RequestBody requestBody = RequestBody.create(activityDetailJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                                getPresenter().showActivityDetail(requestBody, position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onItemDeleteClick(int position) {
                            // Ended activities are deleted through the same dialog with code 2,
                            // which routes the removal to historyActivityList.
                            dialogDeleteActivity(historyActivityList.get(position).getActivityId(), position, 2);
                        }
                    });
                }
                //我的评价
                if (mineReviewList.isEmpty()) {
                    // Same structure for the user's reviews. A tap requests the review detail by
                    // commentId, and a delete tap opens the review delete dialog.
                    showMineReviewIfShow();
                } else {
                    showMineReviewIfShow();
                    publishReviewHistoryAdapter = new PublishReviewHistoryAdapter(requireContext(), mineReviewList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    publish_recyclerview_review_history.setLayoutManager(linearLayoutManager);
                    publish_recyclerview_review_history.setAdapter(publishReviewHistoryAdapter);

                    publishReviewHistoryAdapter.setOnItemClickListener(new PublishReviewHistoryAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject reviewDetailJson = new JSONObject();
                                reviewDetailJson.put("commentId", mineReviewList.get(position).getCommentId());
                                reviewDetailJson.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                RequestBody requestBody = RequestBody.create(reviewDetailJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                                // The result comes back in showReviewDetailSuccess, which builds
                                // the review dialog.
                                getPresenter().showReviewDetail(requestBody, position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onReviewItemDeleteClick(int position) {
                            dialogDeleteReview(mineReviewList.get(position).getCommentId(), position);
                        }
                    });
                }
                //我的参与
                if (participateList.isEmpty()) {
                    // Joined activities only support opening the detail. They reuse the same
                    // showActivityDetail request as the other activity lists.
                    showParticipateActivityIfShow();
                } else {
                    showParticipateActivityIfShow();
                    participateActivityAdapter = new ParticipateActivityAdapter(requireContext(), participateList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    publish_recyclerview_mine_participate.setLayoutManager(linearLayoutManager);
                    publish_recyclerview_mine_participate.setAdapter(participateActivityAdapter);
                    participateActivityAdapter.setOnItemClickListener(position -> {
                        try {
                            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                            JSONObject activityDetailJson = new JSONObject();
                            activityDetailJson.put("activityId", participateList.get(position).getActivityId());
                            activityDetailJson.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                            RequestBody requestBody = RequestBody.create(activityDetailJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                            getPresenter().showActivityDetail(requestBody, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                //显示当前选中的标签，默认为历史活动
                if (selectedTabId == R.id.publish_tv_mine_review) {
                    showMineReview();
                } else if (selectedTabId == R.id.publish_tv_mine_participate) {
                    showMineParticipateActivity();
                } else {
                    showHistoryActivity();
                }
            } else {
                showManageNonePage();
                showAllMineNonePage();
                CommunalMethodUtil.showErrorToast(requireContext(), data.getStatus());
            }
        }
        // Hides the fragment loader on the null path, on success and on error status alike.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    //显示活动管理的无内容布局
    private void showManageNonePage() {
        // The list and its empty text always take opposite visibilities: an empty list shows only
        // the text, and a filled list shows only the list.
        publish_recyclerview_activity_manager.setVisibility(activityManageList.isEmpty() ? View.GONE : View.VISIBLE);
        publish_tv_activity_manager_none.setVisibility(activityManageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //显示历史活动、我的评价及我的参与的无内容布局
    private void showAllMineNonePage() {
        // Used only on failed loads. It hides all three tab lists and shows the shared empty text,
        // whatever the lists currently hold.
        publish_recyclerview_activity_history.setVisibility(View.GONE);
        publish_recyclerview_review_history.setVisibility(View.GONE);
        publish_recyclerview_mine_participate.setVisibility(View.GONE);
        publish_tv_mine_none.setVisibility(View.VISIBLE);
    }

    //显示历史活动的无内容布局
    private void showHistoryActivityIfShow() {
        // Sets the history list and the shared empty text from historyActivityList alone. The
        // other tabs' lists are hidden by the show* methods, not here.
        publish_recyclerview_activity_history.setVisibility(historyActivityList.isEmpty() ? View.GONE : View.VISIBLE);
        publish_tv_mine_none.setVisibility(historyActivityList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //显示我的评价的无内容布局
    private void showMineReviewIfShow() {
        // Same rule as the history helper, based on mineReviewList.
        publish_recyclerview_review_history.setVisibility(mineReviewList.isEmpty() ? View.GONE : View.VISIBLE);
        publish_tv_mine_none.setVisibility(mineReviewList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //显示我的参与的无内容布局
    private void showParticipateActivityIfShow() {
        // Same rule as the history helper, based on participateList.
        publish_recyclerview_mine_participate.setVisibility(participateList.isEmpty() ? View.GONE : View.VISIBLE);
        publish_tv_mine_none.setVisibility(participateList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * code is 1 for the management list and 2 for ended activities. Both the position and the code
     * are carried through the presenter back to deleteActivitySuccess, which picks the list and
     * adapter from them.
     */
    private void dialogDeleteActivity(int activityId, int position, int code) {
        if (dialog_delete_activity == null) {
            // The Dialog is built once with the clockInDialog style, and later calls reuse it with
            // new content.
            dialog_delete_activity = new Dialog(requireContext(), R.style.clockInDialog);
        }
        @SuppressLint("InflateParams") View viewDialog = View.inflate(requireContext(), R.layout.dialog_delete_activity, null);
        dialog_delete_activity.setContentView(viewDialog);
        dialog_delete_activity.setCancelable(true);
        Window window = dialog_delete_activity.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout define the visible shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics m = new DisplayMetrics();
            (window.getWindowManager().getDefaultDisplay()).getMetrics(m);
            // The width is the screen width minus dpToPx(50), and the height wraps the content.
            // For example, if dpToPx returns 150 on a 1080 px wide screen, the dialog is 930 px
            // wide.
            window.setLayout(m.widthPixels - CommunalMethodUtil.dpToPx(requireContext(), 50), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog_delete_activity.show();
        // Cancel only dismisses the dialog. Nothing is sent.
        viewDialog.findViewById(R.id.dialog_delete_activity_tv_cancel).setOnClickListener(v -> dialog_delete_activity.dismiss());
        viewDialog.findViewById(R.id.dialog_delete_activity_tv_sure).setOnClickListener(v -> {
            // When isFastClick reports a repeated tap, the tap is ignored, which keeps a double
            // tap from sending two delete requests.
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            try {
                JSONObject deleteActivityJson = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // The body holds activityStatus as a one-element array containing the string 删除.
                // The activity id is not in the body; it goes to the presenter as a separate
                // string argument.
                jsonArray.put("删除");
                deleteActivityJson.put("activityStatus", jsonArray);
                RequestBody requestBody = RequestBody.create(deleteActivityJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                getPresenter().deleteActivity(String.valueOf(activityId), requestBody, position, code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void deleteActivitySuccess(EditActivityBean data, int position, int code, String errorInfo) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                showToast(data.getMessage());
                // Code 1 removes the entry from the management list and updates its empty layout.
                // Any other code removes it from the history list and reapplies the history tab's
                // empty rule. For example, removing index 0 from a one-item history list leaves it
                // empty and shows the shared empty text.
                if (code == 1) {
                    activityManageList.remove(position);
                    publishActivityManagerAdapter.notifyItemRemoved(position);
                    showManageNonePage();
                } else {
                    historyActivityList.remove(position);
                    publishHistoryActivityAdapter.notifyItemRemoved(position);
                    showHistoryActivityIfShow();
                }
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getMessage());
            }
        }
        // The dialog is dismissed after the result is handled, whether the delete succeeded,
        // failed, or returned no bean.
        dialog_delete_activity.dismiss();
    }

    /**
     * Reused review-delete dialog, created on first use in dialogDeleteReview.
     */
    private Dialog dialog_delete_review;

    /**
     * Mirrors dialogDeleteActivity for a review. There is no code argument, because reviews come
     * from only one list.
     */
    private void dialogDeleteReview(int reviewId, int position) {
        if (dialog_delete_review == null) {
            dialog_delete_review = new Dialog(requireContext(), R.style.clockInDialog);
        }
        @SuppressLint("InflateParams") View viewDialog = View.inflate(requireContext(), R.layout.dialog_delete_review, null);
        dialog_delete_review.setContentView(viewDialog);
        dialog_delete_review.setCancelable(true);
        Window window = dialog_delete_review.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics m = new DisplayMetrics();
            (window.getWindowManager().getDefaultDisplay()).getMetrics(m);
            window.setLayout(m.widthPixels - CommunalMethodUtil.dpToPx(requireContext(), 50), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog_delete_review.show();
        viewDialog.findViewById(R.id.dialog_delete_review_tv_cancel).setOnClickListener(v -> dialog_delete_review.dismiss());
        viewDialog.findViewById(R.id.dialog_delete_review_tv_sure).setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            try {
                JSONObject deleteReviewJson = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("删除");
                // The key here is status instead of activityStatus, again with a one-element array
                // containing 删除. The review id goes to the presenter as a string.
                deleteReviewJson.put("status", jsonArray);
                RequestBody requestBody = RequestBody.create(deleteReviewJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                getPresenter().deleteReview(String.valueOf(reviewId), requestBody, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void deleteReviewSuccess(EditReviewBean data, int position, String errorInfo) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                showToast(data.getMessage());
                mineReviewList.remove(position);
                publishReviewHistoryAdapter.notifyItemRemoved(position);
                showMineReviewIfShow();
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getMessage());
            }
        }
        dialog_delete_review.dismiss();
    }

    /**
     * Bottom dialog for activity detail. It is created once, and each successful detail response
     * inflates new content into it.
     */
    private Dialog dialog_activity_detail;

    @Override
    public void showActivityDetailSuccess(ActivityDetailBean data, int choosePosition, String errorInfo) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                try {
                    // Reuses one Dialog instance but inflates a new layout every time, so views
                    // and listeners from an earlier activity are replaced.
                    if (dialog_activity_detail == null) {
                        dialog_activity_detail = new Dialog(requireContext(), R.style.AppDialogShow);
                    }
                    View viewDialog = View.inflate(requireContext(), R.layout.dialog_activity_detail, null);
                    dialog_activity_detail.setCancelable(true);
                    dialog_activity_detail.setContentView(viewDialog);
                    // 窗口底部
                    dialog_activity_detail.getWindow().setGravity(Gravity.BOTTOM);
                    dialog_activity_detail.show();
                    // This local loader belongs to the dialog layout and hides the fragment field
                    // of the same name within this block. It is handed to add-friend requests so
                    // that their callback hides the dialog's loader.
                    LinearLayout layout_request_loading_linearlayout_show = viewDialog.findViewById(R.id.layout_request_loading_linearlayout_show);
                    // Tapping dialog_activity_detail_view closes the dialog.
                    viewDialog.findViewById(R.id.dialog_activity_detail_view).setOnClickListener(v -> dialog_activity_detail.dismiss());
                    //轮播图数据源
                    Banner banner = viewDialog.findViewById(R.id.dialog_activity_detail_banner);
                    // The banner pages through the activity images with auto play off and a
                    // scale-in page transformer.
                    BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), data.getActivity().getActivityImages());
                    banner.setIndicator(new IndicatorView(requireContext()), false)
                            .setAutoPlay(false)
                            .addPageTransformer(new ScaleInTransformer())
                            .setIndicator(new IndicatorView(requireContext()))
                            .setAdapter(bannerAdapter);
                    bannerAdapter.setOnItemClickListener(position -> {
                        Intent intent = new Intent(requireActivity(), BannerActivity.class);
                        // Passes a new ArrayList of the image list and the tapped page index as a
                        // string, so BannerActivity can open at that page.
                        intent.putExtra("banner_images", new ArrayList<>(data.getActivity().getActivityImages()));
                        intent.putExtra("banner_position", String.valueOf(position));
                        startActivity(intent);
                    });

                    //点击用户信息进行主页跳转
                    LinearLayout linearLayoutHome = viewDialog.findViewById(R.id.dialog_activity_detail_linearlayout_home);
                    // Tapping the publisher block opens the publisher's home page through
                    // CommunalMethodUtil.inputHome, using the publisher id as a string.
                    linearLayoutHome.setOnClickListener(v -> CommunalMethodUtil.inputHome(requireContext(), requireActivity(), data.getActivity().getPublisherId().toString()));
                    //发布活动用户头像
                    ImageView dialog_activity_detail_iv_user_head = viewDialog.findViewById(R.id.dialog_activity_detail_iv_user_head);
                    CommunalMethodUtil.showImg90(requireContext(), data.getActivity().getPublisherAvatar(), dialog_activity_detail_iv_user_head);
                    //发布活动用户标签
                    TextView dialog_activity_detail_tv_tag = viewDialog.findViewById(R.id.dialog_activity_detail_tv_tag);
                    // The tag text is worked out from the user's points by
                    // showUserTagWithPointsRecharge.
                    dialog_activity_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(data.getUser().getUserPoints()));
                    //发布活动用户昵称
                    TextView dialog_activity_detail_tv_user_name = viewDialog.findViewById(R.id.dialog_activity_detail_tv_user_name);
                    dialog_activity_detail_tv_user_name.setText(data.getActivity().getPublisherNickname());
                    //加好友按钮
                    if (!String.valueOf(SPUtils.get(requireContext(), Config.userId, "")).equals(String.valueOf(data.getActivity().getPublisherId()))) {
                        TextView tv_add_friend = viewDialog.findViewById(R.id.dialog_activity_detail_tv_add_friend);
                        try {
                            JSONObject relationshipJson = new JSONObject();
                            relationshipJson.put("user1_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                            relationshipJson.put("user2_id", data.getActivity().getPublisherId());
                            RequestBody requestBody = RequestBody.create(relationshipJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                            // The text view is passed along so that judgeFriendRelationshipSuccess
                            // can set its visibility once the relationship is known.
                            getPresenter().judgeFriendRelationship(requestBody, tv_add_friend);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_add_friend.setOnClickListener(v -> {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            // The free flag sent to showAddFriend is worked out here. It is 1 when
                            // canAddFriend is true and either the stored day differs from today's
                            // TimeUtil string or the stored add_friend_number is below
                            // canAddFriendNumber. It is 0 in every other case. For example, with a
                            // limit of 3, the stored day equal to today and a stored count of "3",
                            // the flag is 0.
                            if (CommunalMethodUtil.canAddFriend) {
                                if (String.valueOf(SPUtils.get(requireContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord())
                                        && Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) >= CommunalMethodUtil.canAddFriendNumber) {
                                    showAddFriend(layout_request_loading_linearlayout_show, data.getActivity().getPublisherId(), data.getUser().getExtraData().getRongcloud_user_id(), 0);
                                } else {
                                    showAddFriend(layout_request_loading_linearlayout_show, data.getActivity().getPublisherId(), data.getUser().getExtraData().getRongcloud_user_id(), 1);
                                }
                            } else {
                                showAddFriend(layout_request_loading_linearlayout_show, data.getActivity().getPublisherId(), data.getUser().getExtraData().getRongcloud_user_id(), 0);
                            }
                        });
                    }
                    //活动标题
                    TextView dialog_activity_detail_tv_activity_title = viewDialog.findViewById(R.id.dialog_activity_detail_tv_activity_title);
                    dialog_activity_detail_tv_activity_title.setText(data.getActivity().getActivityTitle());
                    //举报布局的显示与隐藏
                    LinearLayout linearLayout_report = viewDialog.findViewById(R.id.dialog_activity_detail_linearlayout_report);
                    // The report entry uses the same string comparison of ids, so only activities
                    // published by someone else can be reported.
                    if (!String.valueOf(SPUtils.get(requireContext(), Config.userId, "")).equals(String.valueOf(data.getActivity().getPublisherId()))) {
                        linearLayout_report.setVisibility(View.VISIBLE);
                        linearLayout_report.setOnClickListener(v -> {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            dialogReportActivity(data.getActivity().getActivityId().toString());
                        });
                    } else {
                        linearLayout_report.setVisibility(View.GONE);
                    }
                    //开始时间和结束时间
                    if (TextUtils.isEmpty(data.getActivity().getExtraData().getActivityEndTime())) {
                        TextView dialog_activity_detail_tv_start_time = viewDialog.findViewById(R.id.dialog_activity_detail_tv_start_time);
                        TextView dialog_activity_detail_tv_end_time = viewDialog.findViewById(R.id.dialog_activity_detail_tv_end_time);
                        dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(data.getActivity().getActivityPublishTime()));
                        dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(data.getActivity().getActivityPublishTime()));
                    } else {
                        TextView dialog_activity_detail_tv_start_time = viewDialog.findViewById(R.id.dialog_activity_detail_tv_start_time);
                        TextView dialog_activity_detail_tv_end_time = viewDialog.findViewById(R.id.dialog_activity_detail_tv_end_time);
                        dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(data.getActivity().getActivityPublishTime()));
                        dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(data.getActivity().getExtraData().getActivityEndTime()));
                    }
                    TextView dialog_activity_detail_tv_location = viewDialog.findViewById(R.id.dialog_activity_detail_tv_location);
                    dialog_activity_detail_tv_location.setText(data.getActivity().getActivityLocation());
                    LinearLayout linearLayout_location = viewDialog.findViewById(R.id.dialog_activity_detail_linearlayout_location);
                    linearLayout_location.setOnClickListener(v -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        CommunalMethodUtil.inputGaoDeMap(requireActivity(), requireContext(), data.getActivity().getLatitude(), data.getActivity().getLongitude(), data.getActivity().getActivityLocation());
                    });
                    //活动分类
                    TextView tx_eat = viewDialog.findViewById(R.id.class_tv_hobby_eat);
                    TextView tx_drink = viewDialog.findViewById(R.id.class_tv_hobby_drink);
                    TextView tx_play = viewDialog.findViewById(R.id.class_tv_hobby_play);
                    TextView tx_happy = viewDialog.findViewById(R.id.class_tv_hobby_happy);
                    TextView tx_shop = viewDialog.findViewById(R.id.class_tv_hobby_shop);
                    // Parses the category string as a JSON array. Only an array of exactly five
                    // entries fills the five category strings, in the order eat, drink, play,
                    // happy, shop. Any other length, such as four entries, leaves all five as
                    // empty strings. Text that does not parse throws and ends up in the catch
                    // below.
                    JSONArray activityCategorizationJson = new JSONArray(data.getActivity().getActivityCategory());
                    String categoryEat = "", categoryDrink = "", categoryPlay = "", categoryHappy = "", categoryShop = "";
                    if (activityCategorizationJson.length() != 0 && activityCategorizationJson.length() == 5) {
                        categoryEat = activityCategorizationJson.get(0).toString();
                        categoryDrink = activityCategorizationJson.get(1).toString();
                        categoryPlay = activityCategorizationJson.get(2).toString();
                        categoryHappy = activityCategorizationJson.get(3).toString();
                        categoryShop = activityCategorizationJson.get(4).toString();
                    }
                    CommunalMethodUtil.showPublicCategory(requireContext(), tx_eat, categoryEat, tx_drink, categoryDrink, tx_play, categoryPlay, tx_happy, categoryHappy, tx_shop, categoryShop);
                    //招募总数
                    TextView dialog_activity_detail_people_sum = viewDialog.findViewById(R.id.dialog_activity_detail_people_sum);
                    // The recruit total shown is activityMaxParticipants converted to text.
                    dialog_activity_detail_people_sum.setText(String.valueOf(data.getActivity().getActivityMaxParticipants()));
                    //活动性质
                    TextView dialog_activity_detail_nature = viewDialog.findViewById(R.id.dialog_activity_detail_nature);
                    // Only the first entry of the type list is shown. An exception here stops
                    // filling the dialog, which is already showing; it is printed and the dialog
                    // closed.
                    dialog_activity_detail_nature.setText(data.getActivity().getActivityType().get(0));
                    //活动性别
                    TextView dialog_activity_detail_sex = viewDialog.findViewById(R.id.dialog_activity_detail_sex);
                    // Only the first restriction entry is shown, the same way the activity type is
                    // handled above.
                    dialog_activity_detail_sex.setText(data.getActivity().getActivityRestriction().get(0));
                    //活动内容
                    TextView dialog_activity_detail_tv_activity_content = viewDialog.findViewById(R.id.dialog_activity_detail_tv_activity_content);
                    dialog_activity_detail_tv_activity_content.setText(data.getActivity().getActivityDetails());

                    //显示与隐藏对应布局
                    LinearLayout linearLayoutInput = viewDialog.findViewById(R.id.dialog_activity_detail_linearlayout_input);
                    LinearLayout linearLayoutOut = viewDialog.findViewById(R.id.dialog_activity_detail_linearlayout_out);
                    LinearLayout linearLayoutActivityOver = viewDialog.findViewById(R.id.dialog_activity_detail_linearlayout_activity_over);
                    // The three action layouts are hidden in every case, so this dialog only
                    // displays the activity, with no join or leave controls.
                    linearLayoutInput.setVisibility(View.GONE);
                    linearLayoutOut.setVisibility(View.GONE);
                    linearLayoutActivityOver.setVisibility(View.GONE);
                } catch (Exception e) {
                    // An exception at any step stops the filling and closes the dialog that was
                    // already shown.
                    e.printStackTrace();
                    dialog_activity_detail.dismiss();
                }
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getStatus());
            }
        }
        // Outside the try block the local loader is out of scope, so this hides the fragment-level
        // loader that was shown when the item was tapped.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * 发送加好友请求
     */
    public void showAddFriend(LinearLayout layout_request_loading_linearlayout_show, int publisherId, String rongCloudId, int code) {
        try {
            JSONObject addFriendJson = new JSONObject();
            addFriendJson.put("sender_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            addFriendJson.put("receiver_id", publisherId);
            addFriendJson.put("message", "");
            addFriendJson.put("source", "");
            // code is the 0-or-1 flag chosen in the add-friend click handler and is sent as free.
            addFriendJson.put("free", code);
            RequestBody requestBody = RequestBody.create(addFriendJson.toString(), MediaType.parse("application/json; charset=utf-8"));
            getPresenter().addFriend(requestBody, layout_request_loading_linearlayout_show, rongCloudId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断好友关系的回调
     */
    @Override
    public void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean data, TextView tv_add_friend, String errorInfo) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                //显示隐藏加好友布局
                tv_add_friend.setVisibility(data.getRelationship().equals(Config.FRIENDS) ? View.INVISIBLE : View.VISIBLE);
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getStatus());
            }
        }
    }

    @Override
    public void addFriendSuccess(AddFriendBean data, LinearLayout layout_request_loading_linearlayout_show, String errorInfo, String rong_cloud_id) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                showToast(data.getMessage());
                CommunalMethodUtil.changeUserPoints(requireContext(), data.getPointsChange());
                //加好友添加会话列表
                CommunalMethodUtil.showAddFriendWithRongCloud(rong_cloud_id);
                // The counter is stored as a string, so it is parsed, incremented and written back
                // as a string. For example, "2" becomes "3". This method never touches
                // Date_of_the_day.
                int addFriendNumber = Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0")));
                addFriendNumber = addFriendNumber + 1;
                SPUtils.put(requireContext(), Config.add_friend_number, String.valueOf(addFriendNumber));
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * Reused report dialog, created on first use by dialogReportActivity.
     */
    private Dialog dialog_report_user;

    //对活动进行举报
    private void dialogReportActivity(String activityId) {
        if (dialog_report_user == null) {
            dialog_report_user = new Dialog(requireContext(), R.style.clockInDialog);
        }
        @SuppressLint("InflateParams") View viewDialog = View.inflate(requireContext(), R.layout.dialog_report_user, null);
        dialog_report_user.setContentView(viewDialog);
        dialog_report_user.setCancelable(true);
        Window window = dialog_report_user.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics m = new DisplayMetrics();
            (window.getWindowManager().getDefaultDisplay()).getMetrics(m);
            // This dialog takes dpToPx(30) off the screen width, narrower margins than the delete
            // dialogs use.
            window.setLayout(m.widthPixels - CommunalMethodUtil.dpToPx(requireContext(), 30), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog_report_user.show();
        TextInputEditText dialog_report_user_edt_report_content = viewDialog.findViewById(R.id.dialog_report_user_edt_report_content);
        RecyclerView dialog_report_user_recyclerview_season = viewDialog.findViewById(R.id.dialog_report_user_recyclerview_season);
        ReportSeasonAdapter reportSeasonAdapter = new ReportSeasonAdapter(requireContext(), CommunalMethodUtil.reportContent());
        // A staggered grid with span count 2 and horizontal orientation lays the reason chips out
        // in two rows that scroll sideways.
        dialog_report_user_recyclerview_season.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        dialog_report_user_recyclerview_season.setAdapter(reportSeasonAdapter);
        // Tapping a chip appends that reason, padded with a space on each side, to whatever is
        // already typed. It does not replace the text.
        reportSeasonAdapter.setmOnItemClickListener(pos -> dialog_report_user_edt_report_content.append(" " + CommunalMethodUtil.reportContent().get(pos) + " "));
        viewDialog.findViewById(R.id.dialog_report_user_tv_submit).setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            // Blank input after trimming only shows a toast, and input containing a sensitive word
            // only shows a warning. A request is sent only when both checks pass.
            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim())) {
                showToast("请输入要举报的内容");
            } else {
                if (CommunalMethodUtil.containsSensitiveWord(dialog_report_user_edt_report_content.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                } else {
                    try {
                        JSONObject reportJson = new JSONObject();
                        // The report body holds the type string 活动, the stored user id as
                        // reporter, the activity id and the trimmed reason text.
                        reportJson.put("reportType", "活动");
                        reportJson.put("reporterId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        reportJson.put("contentId", activityId);
                        reportJson.put("reportReason", Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim());
                        RequestBody requestBody = RequestBody.create(reportJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                        getPresenter().reportActivity(requestBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void reportActivitySuccess(ReportContentBean data, String errorInfo) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                showToast(data.getMessage());
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getMessage());
            }
        }
        dialog_report_user.dismiss();
    }

    /**
     * These fields hold views and counters from the most recently opened review dialog.
     * likeReviewSuccess and followUpReviewSuccess update them later, so they always refer to that
     * latest dialog.
     */
    private TextView dialog_review_detail_tv_like_number;
    //是否被点赞
    private int is_liked;
    private ImageView dialog_review_detail_iv_like;
    private int likeCount;
    //跟评数量
    private TextView dialog_review_detail_tv_follow_up_review_number;

    private FollowUpReviewAdapter followUpReviewAdapter;
    /**
     * The reply list taken from the detail bean. It is handed to FollowUpReviewAdapter, and
     * followUpReviewSuccess appends new replies to it.
     */
    private List<ReviewDetailBean.CommentDTO.RepliesDTO> followUpReviewList;
    private Dialog dialog_review_detail;
    private RecyclerView dialog_review_detail_recyclerview_follow_up_review;
    /**
     * The local reply count shown in the dialog. It starts at the size of the reply list and goes
     * up by one for each successful follow-up.
     */
    private int followUpReviewNumber;

    @Override
    public void showReviewDetailSuccess(ReviewDetailBean data, int changePosition, String errorInfo) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                if (dialog_review_detail == null) {
                    dialog_review_detail = new Dialog(requireContext(), R.style.AppDialogShow);
                }
                View viewDialog = View.inflate(requireContext(), R.layout.dialog_review_detail, null);
                dialog_review_detail.setCancelable(true);
                dialog_review_detail.setContentView(viewDialog);
                // 窗口底部
                dialog_review_detail.getWindow().setGravity(Gravity.BOTTOM);
                dialog_review_detail.show();
                // The dialog's own loader. It is passed to the like and follow-up requests so that
                // their callbacks hide this view and not the fragment's.
                LinearLayout layout_request_loading_linearlayout_show = viewDialog.findViewById(R.id.layout_request_loading_linearlayout_show);
                viewDialog.findViewById(R.id.dialog_review_detail_view).setOnClickListener(v -> dialog_review_detail.dismiss());
                //轮播图数据源
                Banner banner = viewDialog.findViewById(R.id.dialog_review_detail_banner);
                BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), data.getComment().getCommentImages());
                banner.setIndicator(new IndicatorView(requireContext()), false)
                        .setAutoPlay(false)
                        .addPageTransformer(new ScaleInTransformer())
                        .setIndicator(new IndicatorView(requireContext()))
                        .setAdapter(bannerAdapter);
                bannerAdapter.setOnItemClickListener(position -> {
                    Intent intent = new Intent(getContext(), BannerActivity.class);
                    intent.putExtra("banner_images", new ArrayList<>(data.getComment().getCommentImages()));
                    intent.putExtra("banner_position", String.valueOf(position));
                    startActivity(intent);
                });
                //点击用户信息进行主页跳转
                LinearLayout linearLayoutHome = viewDialog.findViewById(R.id.dialog_review_detail_linearlayout_home);
                linearLayoutHome.setOnClickListener(v -> CommunalMethodUtil.inputHome(requireContext(), requireActivity(), data.getComment().getPublisherId().toString()));
                //发布评论用户头像
                ImageView dialog_review_detail_iv_user_head = viewDialog.findViewById(R.id.dialog_review_detail_iv_user_head);
                // The avatar, tag and name come from data.getUser(), while the home-page link uses
                // the publisher id from the comment.
                CommunalMethodUtil.showImg90(requireContext(), data.getUser().getUserAvatarUrl(), dialog_review_detail_iv_user_head);
                //发布评论用户标签
                TextView dialog_review_detail_tv_tag = viewDialog.findViewById(R.id.dialog_review_detail_tv_tag);
                dialog_review_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(data.getUser().getUserPoints()));
                //发布评论用户昵称
                TextView dialog_review_detail_tv_user_name = viewDialog.findViewById(R.id.dialog_review_detail_tv_user_name);
                dialog_review_detail_tv_user_name.setText(data.getUser().getUsername());
                //评论标题
                TextView dialog_review_detail_tv_activity_title = viewDialog.findViewById(R.id.dialog_review_detail_tv_activity_title);
                dialog_review_detail_tv_activity_title.setText(data.getComment().getCommentTitle());
                //隐藏举报布局
                LinearLayout linearLayout_report = viewDialog.findViewById(R.id.dialog_review_detail_linearlayout_report);
                // The report entry is always hidden in this dialog.
                linearLayout_report.setVisibility(View.GONE);
                //评论点赞
                dialog_review_detail_iv_like = viewDialog.findViewById(R.id.dialog_review_detail_iv_like);
                is_liked = data.getComment().getIs_liked();
                showReviewIfLike();
                dialog_review_detail_tv_like_number = viewDialog.findViewById(R.id.dialog_review_detail_tv_like_number);
                likeCount = data.getComment().getLikeCount();
                dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
                // Every tap sends type 1, whatever the current like state. The new state is not
                // decided here; likeReviewSuccess flips it locally after a success.
                dialog_review_detail_iv_like.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    try {
                        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                        JSONObject likeJson = new JSONObject();
                        likeJson.put("commentId", data.getComment().getCommentId().toString());
                        likeJson.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        likeJson.put("type", 1);
                        RequestBody requestBody = RequestBody.create(likeJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                        getPresenter().likeReview(requestBody, layout_request_loading_linearlayout_show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                //评论地址
                LinearLayout linearLayout_location = viewDialog.findViewById(R.id.dialog_review_detail_linearlayout_location);
                linearLayout_location.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    CommunalMethodUtil.inputGaoDeMap(getActivity(), getContext(), data.getComment().getLatitude(), data.getComment().getLongitude(), data.getComment().getCommentLocation());
                });
                ((TextView) viewDialog.findViewById(R.id.dialog_review_detail_tv_location)).setText(data.getComment().getCommentLocation());
                ((TextView) viewDialog.findViewById(R.id.dialog_review_detail_tv_time)).setText(CommunalMethodUtil.timeReplace(data.getComment().getCommentPublishTime()));
                ((TextView) viewDialog.findViewById(R.id.dialog_review_detail_tv_content)).setText(data.getComment().getCommentContent());

                //跟评数量
                followUpReviewList = data.getComment().getReplies();
                followUpReviewNumber = data.getComment().getReplies().size();
                dialog_review_detail_tv_follow_up_review_number = viewDialog.findViewById(R.id.dialog_review_detail_tv_follow_up_review_number);
                dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber));
                //跟评
                TextInputEditText dialog_review_detail_edt_review_content = viewDialog.findViewById(R.id.dialog_review_detail_edt_review_content);
                // Sends the reply when the keyboard reports the search action, or when Enter is
                // pressed down. Any other editor event returns false and is not consumed.
                dialog_review_detail_edt_review_content.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        if (TextUtils.isEmpty(Objects.requireNonNull(dialog_review_detail_edt_review_content.getText()).toString().trim())) {
                            showToast("请输入要跟评的内容");
                        } else {
                            if (CommunalMethodUtil.containsSensitiveWord(dialog_review_detail_edt_review_content.getText().toString().trim())) {
                                CommunalMethodUtil.showSensitiveWordToast(requireContext());
                            } else {
                                try {
                                    CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                    JSONObject goodReviewJson = new JSONObject();
                                    goodReviewJson.put("comment_id", data.getComment().getCommentId().toString());
                                    goodReviewJson.put("replyContent", dialog_review_detail_edt_review_content.getText().toString().trim());
                                    goodReviewJson.put("publisherId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                    goodReviewJson.put("publisherNickname", String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
                                    goodReviewJson.put("publisherAvatar", String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
                                    RequestBody requestBody = RequestBody.create(goodReviewJson.toString(), MediaType.parse("application/json; charset=utf-8"));
                                    // The trimmed text is passed along so that
                                    // followUpReviewSuccess can add the reply to the list locally
                                    // without reloading the review.
                                    getPresenter().followUpReview(requestBody, dialog_review_detail_edt_review_content.getText().toString().trim(), layout_request_loading_linearlayout_show);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The field is cleared and the keyboard closed in every branch, including
                        // blank or rejected input, and true marks the event as handled.
                        dialog_review_detail_edt_review_content.setText(null);
                        KeyBoardUtil.closeKeyboard(dialog_review_detail_edt_review_content);
                        return true;
                    }
                    return false;
                });
                //跟评列表
                dialog_review_detail_recyclerview_follow_up_review = viewDialog.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review);
                // The reply list starts hidden when there are no replies. followUpReviewSuccess
                // makes it visible after the first successful reply.
                dialog_review_detail_recyclerview_follow_up_review.setVisibility(followUpReviewList.isEmpty() ? View.GONE : View.VISIBLE);
                followUpReviewAdapter = new FollowUpReviewAdapter(requireContext(), followUpReviewList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                dialog_review_detail_recyclerview_follow_up_review.setLayoutManager(linearLayoutManager);
                dialog_review_detail_recyclerview_follow_up_review.setAdapter(followUpReviewAdapter);
                //购物小票
                RecyclerView dialog_review_detail_recyclerview_shopping_receipt = viewDialog.findViewById(R.id.dialog_review_detail_recyclerview_shopping_receipt);
                ShoppingReceiptAdapter shoppingReceiptAdapter = new ShoppingReceiptAdapter(requireContext(), data.getComment().getShoppingImages());
                // Shopping receipt images are shown in a three-column grid. Tapping one opens
                // ImageActivity with that image's URL.
                dialog_review_detail_recyclerview_shopping_receipt.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                dialog_review_detail_recyclerview_shopping_receipt.setAdapter(shoppingReceiptAdapter);
                shoppingReceiptAdapter.setmOnItemClickListener(pos -> {
                    Intent intent = new Intent(requireActivity(), ImageActivity.class);
                    intent.putExtra("img_url", data.getComment().getShoppingImages().get(pos));
                    startActivity(intent);
                });
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getStatus());
            }
        }
        // The local loader is out of scope here, so this hides the fragment loader that was shown
        // when the review item was tapped.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    private void showReviewIfLike() {
        // The like state is shown by setting the view background to praise_yes or praise_no, not
        // by changing its image source.
        dialog_review_detail_iv_like.setBackground(ContextCompat.getDrawable(requireContext(), (is_liked == 1) ? R.drawable.praise_yes : R.drawable.praise_no));
    }

    @Override
    public void likeReviewSuccess(LikeReviewBean data, LinearLayout layout_request_loading_linearlayout_show, String errorInfo) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                showToast(data.getMessage());
                CommunalMethodUtil.changeUserPoints(requireContext(), data.getPointsChange());
                // For example, a liked review with a count of 5 becomes unliked with 4, and an
                // unliked review with 5 becomes liked with 6.
                if (is_liked == 1) {
                    is_liked = 0;
                    likeCount = likeCount - 1;
                } else {
                    is_liked = 1;
                    likeCount = likeCount + 1;
                }
                // The icon and count refresh are posted through runOnUiThread on the host
                // activity.
                requireActivity().runOnUiThread(() -> {
                    showReviewIfLike();
                    dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
                });
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void followUpReviewSuccess(FollowUpReviewBean data, String followUpReview, LinearLayout layout_request_loading_linearlayout_show, String errorInfo) {
        if (data == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else {
            if (data.getStatus().equals(Config.SUCCESS)) {
                showToast(data.getMessage());
                // Made visible here because the list may have started hidden when the review had
                // no replies.
                dialog_review_detail_recyclerview_follow_up_review.setVisibility(View.VISIBLE);
                followUpReviewNumber = followUpReviewNumber + 1;
                requireActivity().runOnUiThread(() -> dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber)));
                // The new entry carries only the avatar, nickname and reply text. Any other fields
                // of the entry keep their defaults.
                ReviewDetailBean.CommentDTO.RepliesDTO addReviewBean = new ReviewDetailBean.CommentDTO.RepliesDTO();
                addReviewBean.setPublisherAvatar(String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
                addReviewBean.setPublisherNickname(String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
                addReviewBean.setReplyContent(followUpReview);
                followUpReviewList.add(addReviewBean);
                // The insert is reported at the new last index. For example, with two replies, the
                // new one goes in at index 2 and the count label reads 3.
                followUpReviewAdapter.notifyItemInserted(followUpReviewList.size() - 1);
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), data.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }
}
