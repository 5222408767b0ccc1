/*
 * Shows a paged two-column grid of activities, requested with the longitude and latitude stored in
 * SPUtils, with pull-to-refresh and pull-up load-more. Tapping an item asks the presenter for its
 * detail, which is then built into a bottom dialog where the user can join the activity, add the
 * publisher as a friend (free or paid, by a daily counter kept in SPUtils), report the activity,
 * open a map or visit the publisher's page. Each request goes to the presenter, which answers
 * through one of the ActivityContract.View callbacks here. Each callback treats a null bean as
 * failure and toasts errorMessage. Views, positions and ids are passed along with the request so
 * the callback knows what to update. The fragment receives EventBus events only between onStart
 * and onStop, and a sticky publish event refreshes the list once a list response has arrived.
 */
package cn.norsatro.subeplayreal.view.play.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.BannerAdapter;
import cn.norsatro.subeplayreal.adapter.PlayActivityAdapter;
import cn.norsatro.subeplayreal.adapter.ReportSeasonAdapter;
import cn.norsatro.subeplayreal.base.BaseFragment;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.ActivityListBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.PublishActivityEventBus;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动Fragment
 */
public class ActivityFragment extends BaseFragment<ActivityPresenter> implements ActivityContract.View {
    /**
     * The activity grid; showTruePage makes it visible, and showErrorPage and the empty-list
     * branch hide it.
     */
    @BindView(R.id.fragment_activity_recyclerview_show)
    RecyclerView fragment_activity_recyclerview_show;
    /**
     * The fragment-wide loading overlay, passed to pageLoadingIfShow with 0 before a request and
     * with 1 when its callback finishes.
     */
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;
    @BindView(R.id.fragment_activity_iv_loading)
    ImageView fragment_activity_iv_loading;
    /**
     * Retry layout shown by showErrorPage, with the reason text set on the TextView bound below.
     */
    @BindView(R.id.fragment_activity_linearlayout_again_loading)
    LinearLayout fragment_activity_linearlayout_again_loading;
    @BindView(R.id.fragment_activity_tv_loading_error_reason)
    TextView fragment_activity_tv_loading_error_reason;
    /**
     * Empty-state text, shown only when a refresh (flag 0) returns no items.
     */
    @BindView(R.id.fragment_activity_tv_none)
    TextView fragment_activity_tv_none;
    @BindView(R.id.fragment_activity_smart_refresh_layout)
    SmartRefreshLayout fragment_activity_smart_refresh_layout;
    /**
     * Next page to request on load-more; reset to 1 on refresh and raised only after a response
     * that has items, so after the first page of results it is 2.
     */
    private int page = 1;
    /**
     * Backing list shared with playActivityAdapter; item-click and user-home positions index
     * straight into it.
     */
    private List<ActivityListBean.DataDTO> activityList;
    /**
     * Rebuilt on every non-empty refresh; load-more inserts through it and addActivitySuccess
     * updates a row through it.
     */
    private PlayActivityAdapter playActivityAdapter;
    /**
     * Detail dialog, created on demand and set back to null by its dismiss listener, so each
     * detail opens a new Dialog.
     */
    private Dialog dialog_activity_detail;
    /**
     * Report dialog, created once and then reused, with a fresh content view inflated each time it
     * opens.
     */
    private Dialog dialog_report_user;
    /**
     * Becomes true as soon as any list callback arrives, success or failure, and gates the refresh
     * triggered by the publish event.
     */
    private boolean ifRequestInterface = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        // Header and footer give the pull-down refresh and pull-up load-more indicators.
        fragment_activity_smart_refresh_layout.setRefreshHeader(new ClassicsHeader(requireContext()));
        fragment_activity_smart_refresh_layout.setRefreshFooter(new ClassicsFooter(requireContext()));
        // Created here so activityListSuccess always has a list to clear or append to.
        activityList = new ArrayList<>();
    }

    @Override
    protected void onBindData() {
        // Initial load: page 1 with flag 0, so the result replaces the list instead of being
        // appended.
        page = 1;
        requestActivityData(1, 0);
        // Pull-to-refresh starts over at page 1 and replaces the list.
        fragment_activity_smart_refresh_layout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            requestActivityData(1, 0);
        });
        // Load-more asks for the current page value with flag 1 (append). Because page was raised
        // after the last non-empty response, this is the next page not yet shown.
        fragment_activity_smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            requestActivityData(page, 1);
        });
    }

    /**
     * 请求服务器数据
     */
    public void requestActivityData(int request_page, int addOrRefreshDataFlag) {
        try {
            // Shows the overlay before the request; activityListSuccess hides it again on every
            // path.
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("longitude", String.valueOf(SPUtils.get(requireContext(), Config.longitude, "")));
            jsonObject.put("latitude", String.valueOf(SPUtils.get(requireContext(), Config.latitude, "")));
            // In org.json, putting a null value removes the key, so no limit field is sent.
            jsonObject.put("limit", null);
            jsonObject.put("page", request_page);
            // Category is always sent as an empty array.
            jsonObject.put("Category", new JSONArray());
            // The flag travels with the request so activityListSuccess can tell a refresh (0) from
            // an append (1).
            getPresenter().activityList(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), addOrRefreshDataFlag);
        } catch (Exception e) {
            // Any exception while building or sending the request (such as a JSONException)
            // switches to the retry page and logs the exception text.
            showErrorPage("数据加载失败,请刷新加载.", e.toString());
        }

    }

    @Override
    public void activityListSuccess(ActivityListBean activityListBean, int addOrRefreshDataFlag, String errorMessage) {
        ifRequestInterface = true;
        // Both finish calls are made because the callback does not know which gesture started the
        // request; either may be in progress.
        fragment_activity_smart_refresh_layout.finishRefresh();
        fragment_activity_smart_refresh_layout.finishLoadMore();
        if (activityListBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorMessage);
            showErrorPage("数据加载失败,请刷新加载~", "activityListBean 为空");
        } else {
            // Only a status equal to Config.SUCCESS is read as data; any other status goes to the
            // toast and error page below.
            if (activityListBean.getStatus().equals(Config.SUCCESS)) {
                if (!activityListBean.getData().isEmpty()) {
                    showTruePage();
                    // Raised only when items came back; for example, a first load of page 1 leaves
                    // page at 2, and the next load-more asks for page 2.
                    page++;
                    // Refresh path: the list is emptied and refilled, then a new adapter and a
                    // two-column GridLayoutManager are attached.
                    if (addOrRefreshDataFlag == 0) {
                        activityList.clear();
                        activityList.addAll(activityListBean.getData());
                        playActivityAdapter = new PlayActivityAdapter(fragment_activity_recyclerview_show, requireContext(), activityList);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                        //去掉动画消除滑动放大效果
                        fragment_activity_recyclerview_show.setItemAnimator(null);
                        fragment_activity_recyclerview_show.setLayoutManager(gridLayoutManager);
                        fragment_activity_recyclerview_show.setAdapter(playActivityAdapter);
                    } else {
                        // Append path: the new rows are added to the end. For example, 10 existing
                        // rows plus 10 new ones give size 20, positionStart 20 − 10 = 10 and
                        // ItemCount 10, so only rows 10 to 19 are inserted.
                        activityList.addAll(activityListBean.getData());
                        //第几条開始
                        int positionStart = activityList.size() - activityListBean.getData().size();
                        //改變的数量
                        int ItemCount = activityListBean.getData().size();
                        playActivityAdapter.notifyItemRangeInserted(positionStart, ItemCount);
                    }
                    // The click listener is set again after every non-empty response, on both
                    // paths, so it always belongs to the current adapter.
                    playActivityAdapter.setOnItemClickListener(new PlayActivityAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                // The fragment overlay shown here is hidden at the end of
                                // showActivityDetailSuccess.
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject jsonObject = new JSONObject();
                                // The clicked position picks the activityId from activityList; the
                                // position is also sent along so the detail callback can hand it
                                // to addActivity later.
                                jsonObject.put("activityId", activityList.get(position).getActivityId());
                                jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                getPresenter().showActivityDetail(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onItemUserHome(int position) {
                            // Opens the publisher's home page using the publisher id of the
                            // clicked row.
                            CommunalMethodUtil.inputHome(requireContext(), requireActivity(), activityList.get(position).getPublisherId().toString());
                        }
                    });
                } else {
                    // An empty refresh shows the empty-state text. An empty load-more changes
                    // nothing on screen and leaves page as it was, so the next pull asks for the
                    // same page again.
                    if (addOrRefreshDataFlag == 0) {
                        fragment_activity_iv_loading.setVisibility(View.GONE);
                        fragment_activity_recyclerview_show.setVisibility(View.GONE);
                        fragment_activity_linearlayout_again_loading.setVisibility(View.GONE);
                        fragment_activity_tv_none.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // On a non-success status, the toast shows the status value itself rather than a
                // message.
                CommunalMethodUtil.showErrorToast(requireContext(), activityListBean.getStatus());
                showErrorPage("数据加载失败,请刷新加载*", "activityListBean.getStatus() 不为success");
            }
        }
        // Reached on every path through the callback, so the overlay shown in requestActivityData
        // is always hidden.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * 网络或者程序异常展示
     */
    private void showErrorPage(String showContent, String errorTag) {
        // Error state: only the retry layout is visible, with showContent as its text, and
        // errorTag is written to the log.
        fragment_activity_iv_loading.setVisibility(View.GONE);
        fragment_activity_recyclerview_show.setVisibility(View.GONE);
        fragment_activity_linearlayout_again_loading.setVisibility(View.VISIBLE);
        fragment_activity_tv_loading_error_reason.setText(showContent);
        fragment_activity_tv_none.setVisibility(View.GONE);
        AppLog.e("报错原因:" + errorTag);
    }

    /**
     * 展示正常界面
     */
    private void showTruePage() {
        // Normal state: only the grid is visible; loading image, retry layout and empty text are
        // hidden.
        fragment_activity_iv_loading.setVisibility(View.GONE);
        fragment_activity_recyclerview_show.setVisibility(View.VISIBLE);
        fragment_activity_linearlayout_again_loading.setVisibility(View.GONE);
        fragment_activity_tv_none.setVisibility(View.GONE);
    }

    /**
     * 查看活动详情跳转
     */
    @Override
    public void showActivityDetailSuccess(ActivityDetailBean activityDetailBean, int chooseActivityPosition, String errorMessage) {
        // Builds the detail dialog from the response. chooseActivityPosition is the grid row that
        // was tapped and is carried through to the join request.
        if (activityDetailBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorMessage);
        } else {
            if (activityDetailBean.getStatus().equals(Config.SUCCESS)) {
                try {
                    // After a dismissal the listener below clears the field, so this normally
                    // creates a new Dialog.
                    if (dialog_activity_detail == null) {
                        dialog_activity_detail = new Dialog(requireContext(), R.style.AppDialogShow);
                    }
                    // A new view is inflated on every call, so no view state from an earlier
                    // detail carries over.
                    View inflate_view = View.inflate(requireContext(), R.layout.dialog_activity_detail, null);
                    //点击空白部分可取消
                    dialog_activity_detail.setCancelable(true);
                    dialog_activity_detail.setContentView(inflate_view);
                    // Bottom gravity places the dialog at the bottom of the screen as a sheet.
                    dialog_activity_detail.getWindow().setGravity(Gravity.BOTTOM);
                    dialog_activity_detail.show();
                    // Clearing the field on dismiss forces a new Dialog next time. The close
                    // handlers further down call dismiss while the dialog is showing, so the field
                    // is still set when they run.
                    dialog_activity_detail.setOnDismissListener(dialog -> {
                        dialog_activity_detail.dismiss();
                        dialog_activity_detail = null;
                    });
                    //加载数据
                    LinearLayout layout_request_loading_linearlayout_show = inflate_view.findViewById(R.id.layout_request_loading_linearlayout_show);
                    // The dialog's own loader, looked up just above, shadows the field of the same
                    // name for the rest of this try block; the join and add-friend requests hand
                    // it on to their callbacks. Tapping the view found here closes the dialog.
                    View dialog_activity_detail_view = inflate_view.findViewById(R.id.dialog_activity_detail_view);
                    dialog_activity_detail_view.setOnClickListener(view -> {
                        dialog_activity_detail.dismiss();
                    });
                    Banner dialog_activity_detail_banner = inflate_view.findViewById(R.id.dialog_activity_detail_banner);
                    BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), activityDetailBean.getActivity().getActivityImages());
                    // The banner shows the activity images with auto-play off and a scale-in page
                    // transition.
                    dialog_activity_detail_banner.setIndicator(new IndicatorView(requireContext()), false)
                            //关闭自动轮播
                            .setAutoPlay(false)
                            //设置轮播切换动画
                            .addPageTransformer(new ScaleInTransformer())
                            .setIndicator(new IndicatorView(requireContext()))
                            .setAdapter(bannerAdapter);
                    // Tapping an image opens BannerActivity with the image list copied into an
                    // ArrayList for the Intent and the tapped position as a String.
                    bannerAdapter.setOnItemClickListener(position -> {
                        Intent intent = new Intent(requireActivity(), BannerActivity.class);
                        intent.putExtra("banner_images", new ArrayList<>(activityDetailBean.getActivity().getActivityImages()));
                        intent.putExtra("banner_position", String.valueOf(position));
                        startActivity(intent);
                    });
                    //查看主页
                    LinearLayout dialog_activity_detail_linearlayout_home = inflate_view.findViewById(R.id.dialog_activity_detail_linearlayout_home);
                    dialog_activity_detail_linearlayout_home.setOnClickListener(v -> {
                        //跳转主页
                        CommunalMethodUtil.inputHome(requireContext(), requireActivity(), activityDetailBean.getActivity().getPublisherId().toString());
                    });
                    //用户信息
                    ImageView dialog_activity_detail_iv_user_head = inflate_view.findViewById(R.id.dialog_activity_detail_iv_user_head);
                    // Avatar comes from the activity's publisher fields, while the tag below is
                    // derived from the points of the detail's user object.
                    CommunalMethodUtil.showImg90(requireContext(), activityDetailBean.getActivity().getPublisherAvatar(), dialog_activity_detail_iv_user_head);

                    TextView dialog_activity_detail_tv_tag = inflate_view.findViewById(R.id.dialog_activity_detail_tv_tag);
                    dialog_activity_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(activityDetailBean.getUser().getUserPoints()));
                    TextView dialog_activity_detail_tv_user_name = inflate_view.findViewById(R.id.dialog_activity_detail_tv_user_name);
                    dialog_activity_detail_tv_user_name.setText(activityDetailBean.getActivity().getPublisherNickname());
                    //若判断为自己的活动，隐藏添加好友按钮
                    if (!String.valueOf(SPUtils.get(requireContext(), Config.userId, "")).equals(String.valueOf(activityDetailBean.getActivity().getPublisherId()))) {
                        //加好友
                        TextView dialog_activity_detail_tv_add_friend = inflate_view.findViewById(R.id.dialog_activity_detail_tv_add_friend);
                        // Reached only when the stored user id, as a string, differs from the
                        // publisher id, so for one's own activity no relationship request is sent
                        // and the add-friend button gets no click handler. The TextView goes
                        // through the presenter so judgeFriendRelationshipSuccess can hide it when
                        // they are already friends.
                        try {
                            //判断他们之间的关系
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user1_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                            jsonObject.put("user2_id", activityDetailBean.getActivity().getPublisherId());
                            getPresenter().judgeFriendRelationship(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), dialog_activity_detail_tv_add_friend);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every path of the add-friend click ends in showAddFriend; only the free
                        // flag differs.
                        dialog_activity_detail_tv_add_friend.setOnClickListener(v -> {
                            //判断是不是快速点击
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            // Paid (0) when canAddFriend is false. Otherwise free (1) when the
                            // stored date differs from today, and on the same day free only while
                            // the stored count is below canAddFriendNumber. For example, with a
                            // limit of 3 and a stored count of "3", 3 >= 3 selects paid; a count
                            // of "2" selects free.
                            if (CommunalMethodUtil.canAddFriend) {
                                //判断是否为同一天
                                if (String.valueOf(SPUtils.get(requireContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord())) {
                                    //当天添加好友的次数
                                    int currentDayAddFriendNumber = Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0")));
                                    //是否超过免费添加好友次数
                                    if (currentDayAddFriendNumber >= CommunalMethodUtil.canAddFriendNumber) {
                                        //需要支付费用
                                        showAddFriend(layout_request_loading_linearlayout_show, activityDetailBean.getActivity().getPublisherId(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                                    } else {
                                        // Free request for a same-day count still under the limit.
                                        showAddFriend(layout_request_loading_linearlayout_show, activityDetailBean.getActivity().getPublisherId(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                                    }
                                } else {
                                    //日期不是同一天，免费添加好友
                                    showAddFriend(layout_request_loading_linearlayout_show, activityDetailBean.getActivity().getPublisherId(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                                }
                            } else {
                                //需要支付费用
                                showAddFriend(layout_request_loading_linearlayout_show, activityDetailBean.getActivity().getPublisherId(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                            }
                        });
                    }
                    //活动内容
                    TextView dialog_activity_detail_tv_activity_title = inflate_view.findViewById(R.id.dialog_activity_detail_tv_activity_title);
                    dialog_activity_detail_tv_activity_title.setText(activityDetailBean.getActivity().getActivityTitle());
                    //举报按钮
                    LinearLayout dialog_activity_detail_linearlayout_report = inflate_view.findViewById(R.id.dialog_activity_detail_linearlayout_report);
                    // The report button is always shown, including on one's own activity.
                    dialog_activity_detail_linearlayout_report.setVisibility(View.VISIBLE);
                    dialog_activity_detail_linearlayout_report.setOnClickListener(view -> {
                        //判断是不是快速点击
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        // The activity id is sent to the report dialog as a String, and the report
                        // request uses it as contentId.
                        dialogReportActivity(activityDetailBean.getActivity().getActivityId().toString());
                    });
                    //活动开始、结束时间
                    if (TextUtils.isEmpty(activityDetailBean.getActivity().getExtraData().getActivityEndTime())) {
                        // With no end time, the publish time is shown as both start and end.
                        TextView dialog_activity_detail_tv_start_time = inflate_view.findViewById(R.id.dialog_activity_detail_tv_start_time);
                        dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                        TextView dialog_activity_detail_tv_end_time = inflate_view.findViewById(R.id.dialog_activity_detail_tv_end_time);
                        dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                    } else {
                        // With an end time, start shows the publish time and end shows the end
                        // time from the extra data.
                        TextView dialog_activity_detail_tv_start_time = inflate_view.findViewById(R.id.dialog_activity_detail_tv_start_time);
                        dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getActivityPublishTime()));
                        TextView dialog_activity_detail_tv_end_time = inflate_view.findViewById(R.id.dialog_activity_detail_tv_end_time);
                        dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(activityDetailBean.getActivity().getExtraData().getActivityEndTime()));
                    }
                    //活动定位
                    TextView dialog_activity_detail_tv_location = inflate_view.findViewById(R.id.dialog_activity_detail_tv_location);
                    // The location text is shown; tapping the row passes the activity's latitude,
                    // longitude and that same text to inputGaoDeMap.
                    dialog_activity_detail_tv_location.setText(activityDetailBean.getActivity().getActivityLocation());
                    LinearLayout dialog_activity_detail_linearlayout_location = inflate_view.findViewById(R.id.dialog_activity_detail_linearlayout_location);
                    dialog_activity_detail_linearlayout_location.setOnClickListener(view -> {
                        //判断是不是快速点击
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        //打开高德地图
                        CommunalMethodUtil.inputGaoDeMap(requireActivity(), requireContext(), activityDetailBean.getActivity().getLatitude(), activityDetailBean.getActivity().getLongitude(), activityDetailBean.getActivity().getActivityLocation());
                    });
                    //爱好吃喝玩乐娱购
                    TextView class_tv_hobby_eat = inflate_view.findViewById(R.id.class_tv_hobby_eat);
                    TextView class_tv_hobby_drink = inflate_view.findViewById(R.id.class_tv_hobby_drink);
                    TextView class_tv_hobby_play = inflate_view.findViewById(R.id.class_tv_hobby_play);
                    TextView class_tv_hobby_happy = inflate_view.findViewById(R.id.class_tv_hobby_happy);
                    TextView class_tv_hobby_shop = inflate_view.findViewById(R.id.class_tv_hobby_shop);
                    // The category string is parsed as a JSON array and read by position (eat,
                    // drink, play, happy, shop) only when it has exactly five entries. Any other
                    // length leaves all five empty. A string that is not valid JSON throws, and
                    // the catch below closes the dialog.
                    JSONArray activityCategoryArray = new JSONArray(activityDetailBean.getActivity().getActivityCategory());
                    String eat = "";
                    String drink = "";
                    String play = "";
                    String happy = "";
                    String shop = "";
                    if (activityCategoryArray.length() != 0) {
                        if (activityCategoryArray.length() == 5) {
                            eat = activityCategoryArray.get(0).toString();
                            drink = activityCategoryArray.get(1).toString();
                            play = activityCategoryArray.get(2).toString();
                            happy = activityCategoryArray.get(3).toString();
                            shop = activityCategoryArray.get(4).toString();
                        }
                    }
                    CommunalMethodUtil.showPublicCategory(requireContext(), class_tv_hobby_eat, eat, class_tv_hobby_drink, drink, class_tv_hobby_play, play, class_tv_hobby_happy, happy, class_tv_hobby_shop, shop);
                    TextView dialog_activity_detail_people_sum = inflate_view.findViewById(R.id.dialog_activity_detail_people_sum);
                    // Shows the maximum number of participants; the remaining count is shown
                    // further down only while places are left.
                    dialog_activity_detail_people_sum.setText(String.valueOf(activityDetailBean.getActivity().getActivityMaxParticipants()));
                    //活动性质
                    TextView dialog_activity_detail_nature = inflate_view.findViewById(R.id.dialog_activity_detail_nature);
                    // Only the first entry of the type list is shown; an empty list throws and is
                    // handled by the catch below.
                    dialog_activity_detail_nature.setText(activityDetailBean.getActivity().getActivityType().get(0));
                    //性别限制
                    TextView dialog_activity_detail_sex = inflate_view.findViewById(R.id.dialog_activity_detail_sex);
                    // Likewise, only the first restriction entry is shown.
                    dialog_activity_detail_sex.setText(activityDetailBean.getActivity().getActivityRestriction().get(0));
                    //活动详情
                    TextView dialog_activity_detail_tv_activity_content = inflate_view.findViewById(R.id.dialog_activity_detail_tv_activity_content);
                    dialog_activity_detail_tv_activity_content.setText(activityDetailBean.getActivity().getActivityDetails());

                    //输入给多少人参与活动
                    LinearLayout dialog_activity_detail_linearlayout_input = inflate_view.findViewById(R.id.dialog_activity_detail_linearlayout_input);
                    //已经超过活动名额
                    LinearLayout dialog_activity_detail_linearlayout_out = inflate_view.findViewById(R.id.dialog_activity_detail_linearlayout_out);
                    //活动已经结束
                    LinearLayout dialog_activity_detail_linearlayout_activity_over = inflate_view.findViewById(R.id.dialog_activity_detail_linearlayout_activity_over);
                    // The deadline is the publish time when there is no end time, otherwise the
                    // end time. A DueDateTimeOther result of zero or less counts as ended, and
                    // then only the ended layout is shown.
                    if (TextUtils.isEmpty(activityDetailBean.getActivity().getExtraData().getActivityEndTime())) {
                        if (CommunalMethodUtil.DueDateTimeOther(activityDetailBean.getActivity().getActivityPublishTime()) <= 0) {
                            //活动已经结束
                            dialog_activity_detail_linearlayout_activity_over.setVisibility(View.VISIBLE);
                            dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                            dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                            // Tapping the ended layout just closes the dialog.
                            dialog_activity_detail_linearlayout_activity_over.setOnClickListener(v -> {
                                dialog_activity_detail.dismiss();
                            });
                        } else {
                            dialog_activity_detail_linearlayout_activity_over.setVisibility(View.GONE);
                            // Places remain only while the maximum is strictly greater than the
                            // current count. For example, 10 and 7 show "3" remaining and the join
                            // button. At 10 and 10 the full layout is shown instead.
                            if (activityDetailBean.getActivity().getActivityMaxParticipants() > activityDetailBean.getActivity().getActivityCurrentParticipants()) {
                                dialog_activity_detail_linearlayout_input.setVisibility(View.VISIBLE);
                                dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                                TextView dialog_activity_detail_tv_people_residue = inflate_view.findViewById(R.id.dialog_activity_detail_tv_people_residue);
                                dialog_activity_detail_tv_people_residue.setText(String.valueOf(activityDetailBean.getActivity().getActivityMaxParticipants() - activityDetailBean.getActivity().getActivityCurrentParticipants()));
                                // Join click: shows the dialog's loader and sends activityId and
                                // userId. The grid position, publisher id, title and rongcloud
                                // user id travel with the request to addActivitySuccess.
                                dialog_activity_detail_linearlayout_input.setOnClickListener(v -> {
                                    try {
                                        if (CommunalMethodUtil.isFastClick()) {
                                            return;
                                        }
                                        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("activityId", activityDetailBean.getActivity().getActivityId());
                                        jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                        getPresenter().addActivity(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), layout_request_loading_linearlayout_show, chooseActivityPosition, activityDetailBean.getActivity().getPublisherId(), activityDetailBean.getActivity().getActivityTitle(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                // Full: only the full layout is shown, and tapping it closes the
                                // dialog.
                                dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                                dialog_activity_detail_linearlayout_out.setVisibility(View.VISIBLE);
                                dialog_activity_detail_linearlayout_out.setOnClickListener(v -> {
                                    dialog_activity_detail.dismiss();
                                });
                            }
                        }
                    } else {
                        // Same three-way choice as above, measured against the end time.
                        if (CommunalMethodUtil.DueDateTimeOther(activityDetailBean.getActivity().getExtraData().getActivityEndTime()) <= 0) {
                            //控制显示按钮
                            //活动已经结束
                            dialog_activity_detail_linearlayout_activity_over.setVisibility(View.VISIBLE);
                            dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                            dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                            dialog_activity_detail_linearlayout_activity_over.setOnClickListener(v -> {
                                dialog_activity_detail.dismiss();
                            });
                        } else {
                            dialog_activity_detail_linearlayout_activity_over.setVisibility(View.GONE);
                            // Same places check and join request as in the no-end-time branch.
                            if (activityDetailBean.getActivity().getActivityMaxParticipants() > activityDetailBean.getActivity().getActivityCurrentParticipants()) {
                                dialog_activity_detail_linearlayout_input.setVisibility(View.VISIBLE);
                                dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                                TextView dialog_activity_detail_tv_people_residue = inflate_view.findViewById(R.id.dialog_activity_detail_tv_people_residue);
                                dialog_activity_detail_tv_people_residue.setText(String.valueOf(activityDetailBean.getActivity().getActivityMaxParticipants() - activityDetailBean.getActivity().getActivityCurrentParticipants()));
                                dialog_activity_detail_linearlayout_input.setOnClickListener(v -> {
                                    try {
                                        if (CommunalMethodUtil.isFastClick()) {
                                            return;
                                        }
                                        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("activityId", activityDetailBean.getActivity().getActivityId());
                                        jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                        getPresenter().addActivity(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), layout_request_loading_linearlayout_show, chooseActivityPosition, activityDetailBean.getActivity().getPublisherId(), activityDetailBean.getActivity().getActivityTitle(), activityDetailBean.getUser().getExtraData().getRongcloud_user_id());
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
                } catch (Exception exception) {
                    // Any exception while filling the dialog is logged and the dialog is closed,
                    // so a partly filled detail is not left on screen.
                    AppLog.e("+++++++++++" + exception);
                    exception.printStackTrace();
                    if (dialog_activity_detail != null) {
                        dialog_activity_detail.dismiss();
                    }
                }
            } else {
                // On a non-success status the dialog is not opened, and the toast shows the status
                // value.
                CommunalMethodUtil.showErrorToast(requireContext(), activityDetailBean.getStatus());
            }
        }
        // Outside the try block this name is the fragment field again, so this hides the overlay
        // shown by the item click.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * 发送添加好友取
     *
     * @param publisherId   该用户ID
     * @param rong_Cloud_id 该用户融云ID
     * @param freeStyle     0：付费   1：免费
     */
    public void showAddFriend(LinearLayout linearLayout, int publisherId, String rong_Cloud_id, int freeStyle) {
        // Sends a friend request from the stored user to publisherId with empty message and
        // source. The loader layout and the receiver's rongcloud user id go to addFriendSuccess,
        // which uses them after the request.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            jsonObject.put("receiver_id", publisherId);
            jsonObject.put("message", "");
            jsonObject.put("source", "");
            // freeStyle is sent unchanged as the free field: 0 for paid, 1 for free, as chosen in
            // the add-friend click handler.
            jsonObject.put("free", freeStyle);
            getPresenter().addFriend(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), linearLayout, rong_Cloud_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参加活动成功
     */
    @Override
    public void addActivitySuccess(AddActivityBean addActivityBean, LinearLayout layout_request_loading_linearlayout_show, int chooseActivityPosition, String errorMessage, int publishId, String activityTitle, String rong_cloud_id) {
        // Callback for the join request; the loader passed in is the detail dialog's own loader.
        if (addActivityBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorMessage);
        } else {
            if (addActivityBean.getStatus().equals(Config.SUCCESS)) {
                showToast(addActivityBean.getMessage());
                // When the publisher id equals the stored user id, the row at
                // chooseActivityPosition is updated through changeCurrentNumber. Otherwise a
                // message naming the stored user name and the activity title goes to the
                // publisher's rongcloud user id.
                if (String.valueOf(publishId).equals(String.valueOf(SPUtils.get(requireContext(), Config.userId, "")))) {
                    playActivityAdapter.changeCurrentNumber(chooseActivityPosition);
                } else {
                    CommunalMethodUtil.showUserParticipateActivityWithRongCloud("用户 " + SPUtils.get(requireContext(), Config.userName, "") + " 参与了你发布的 " + activityTitle + " 的活动***", rong_cloud_id);
                }
            } else {
                // Failure shows the server message rather than the status.
                CommunalMethodUtil.showErrorToast(requireContext(), addActivityBean.getMessage());
            }
        }
        // The loader is hidden and the detail dialog closed whatever the outcome.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
        if (dialog_activity_detail != null) {
            dialog_activity_detail.dismiss();
        }
    }

    /**
     * 举报活动
     */
    private void dialogReportActivity(String activityId) {
        // Created once, then reused with a newly inflated view each time.
        if (dialog_report_user == null) {
            dialog_report_user = new Dialog(requireContext(), R.style.clockInDialog);
        }
        View inflate_view = View.inflate(requireContext(), R.layout.dialog_report_user, null);
        dialog_report_user.setContentView(inflate_view);
        dialog_report_user.setCancelable(true);
        Window dialogWindow = dialog_report_user.getWindow();
        if (dialogWindow != null) {
            // A transparent window background lets the layout's own background and shape show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is the screen width minus 30dp converted to pixels. For example, if 30dp
            // came to 90px on a 1080px-wide screen, the dialog would be 990px wide. The height
            // wraps its content.
            int width = metrics.widthPixels - CommunalMethodUtil.dpToPx(requireContext(), 30);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setLayout(width, height);
        }
        dialog_report_user.show();
        TextInputEditText dialog_report_user_edt_report_content = inflate_view.findViewById(R.id.dialog_report_user_edt_report_content);
        RecyclerView dialog_report_user_recyclerview_season = inflate_view.findViewById(R.id.dialog_report_user_recyclerview_season);
        // Reason chips are laid out in two rows that scroll horizontally.
        ReportSeasonAdapter reportSeasonAdapter = new ReportSeasonAdapter(requireContext(), CommunalMethodUtil.reportContent());
        dialog_report_user_recyclerview_season.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        dialog_report_user_recyclerview_season.setAdapter(reportSeasonAdapter);
        reportSeasonAdapter.setmOnItemClickListener(position -> {
            // Tapping a chip appends its text padded with spaces, so several chosen reasons stay
            // separated in the text box.
            dialog_report_user_edt_report_content.append(" " + CommunalMethodUtil.reportContent().get(position) + " ");
        });
        TextView dialog_report_user_tv_submit = inflate_view.findViewById(R.id.dialog_report_user_tv_submit);
        // Submit checks fast clicks, then empty text after trim, then sensitive words; only input
        // that passes all three is sent.
        dialog_report_user_tv_submit.setOnClickListener(v -> {
            //判断是不是快速点击
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            //判断是否为空
            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim())) {
                // Whitespace-only input counts as empty because of the trim above.
                showToast("请输入要举报的内容");
            } else {
                //判断是否存在敏感词
                if (CommunalMethodUtil.containsSensitiveWord(dialog_report_user_edt_report_content.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        //内容类型 -活动
                        jsonObject.put("reportType", "活动");
                        jsonObject.put("reporterId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        jsonObject.put("contentId", activityId);
                        // The trimmed text is sent as the reason; the dialog stays open until
                        // reportActivitySuccess closes it.
                        jsonObject.put("reportReason", Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim());
                        getPresenter().reportActivity(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 举报活动
     */
    @Override
    public void reportActivitySuccess(ReportContentBean reportContentBean, String errorMessage) {
        if (reportContentBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorMessage);
        } else {
            if (reportContentBean.getStatus().equals(Config.SUCCESS)) {
                showToast(reportContentBean.getMessage());
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), reportContentBean.getMessage());
            }
        }
        // The report dialog closes after any response, success or failure; it stays open when
        // submit stops at validation.
        dialog_report_user.dismiss();
    }

    /**
     * 添加好友回调
     */
    @Override
    public void addFriendSuccess(AddFriendBean addFriendBean, LinearLayout dialog_activity_detail_linearlayout_loading_show, String errorMessage, String receiver_rong_Cloud_id) {
        // Callback for the friend request.
        if (addFriendBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorMessage);
        } else {
            if (addFriendBean.getStatus().equals(Config.SUCCESS)) {
                // On success, the points change is applied, a message is sent to the receiver's
                // rongcloud user id, and the daily counter is increased.
                showToast(addFriendBean.getMessage());
                //友币变化
                CommunalMethodUtil.changeUserPoints(requireContext(), addFriendBean.getPointsChange());
                //融云发送消息
                CommunalMethodUtil.showAddFriendWithRongCloud(receiver_rong_Cloud_id);
                //添加好友次数+1
                int new_add_friend_number = Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) + 1;
                // The counter is stored as a String to match its "0" default and the parse in the
                // add-friend click; for example "2" becomes "3".
                SPUtils.put(requireContext(), Config.add_friend_number, String.valueOf(new_add_friend_number));
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), addFriendBean.getMessage());
            }
        }
        // Hides the dialog loader that came in with the request, on every path.
        CommunalMethodUtil.pageLoadingIfShow(dialog_activity_detail_linearlayout_loading_show, 1);
    }

    @Override
    public void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, TextView dialog_activity_detail_tv_add_friend, String errorMessage) {
        // Callback for the relationship check.
        if (judgeFriendRelationshipBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorMessage);
        } else {
            if (judgeFriendRelationshipBean.getStatus().equals(Config.SUCCESS)) {
                //判断他们之间是否是好友关系
                dialog_activity_detail_tv_add_friend.setVisibility(judgeFriendRelationshipBean.getRelationship().equals(Config.FRIENDS) ? View.INVISIBLE : View.VISIBLE);
            } else {
                // On a non-success status the button keeps its visibility from the layout.
                CommunalMethodUtil.showErrorToast(requireContext(), judgeFriendRelationshipBean.getStatus());
            }
        }

    }

    /**
     * Sticky and delivered on the main thread, so an event posted while the fragment was stopped
     * still arrives once onStart registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublishActivityEventBus publishActivityEventBus) {
        // The sticky event is removed right away so it is not delivered again at the next onStart
        // registration.
        EventBus.getDefault().removeStickyEvent(publishActivityEventBus);
        //接受新增活动成功
        if (publishActivityEventBus.getPublishActivitySuccess().equals("1")) {
            //为true表示进行过网络请求，则刷新数据
            if (ifRequestInterface) {
                // Refreshes only if a list response has already arrived; before that, the first
                // load will fetch the new activity anyway.
                page = 1;
                //刷新加载
                requestActivityData(1, 0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here pairs with the unregister in onStop, so events are handled only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // After unregistering, publish events stay sticky until the next onStart.
        super.onStop();
        //解绑
        EventBus.getDefault().unregister(this);
    }
}
