/*
 * Shows reviews in a two-column grid, loaded a page at a time through the presenter, with
 * pull-to-refresh and load-more. Tapping a review asks for its detail and opens a bottom dialog in
 * which the user can like it, reply, report it or add the publisher as a friend. Every request
 * goes out through getPresenter() and comes back in the matching *Success callback, which hides
 * the loading overlay it was given. The detail dialog and its callbacks share fields (like state,
 * counts, views), so the like and reply callbacks expect showReviewDetailSuccess to have built a
 * dialog first. A sticky publish event reloads the first page once a list response has arrived.
 */
package cn.norsatro.subeplayreal.view.play.review;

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
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import cn.norsatro.subeplayreal.adapter.PlayReviewAdapter;
import cn.norsatro.subeplayreal.adapter.ReportSeasonAdapter;
import cn.norsatro.subeplayreal.adapter.ShoppingReceiptAdapter;
import cn.norsatro.subeplayreal.base.BaseFragment;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.PublishReviewEventBus;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.bean.ReviewListBean;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.KeyBoardUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;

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

public class ReviewFragment extends BaseFragment<ReviewPresenter> implements ReviewContract.View {
    @BindView(R.id.fragment_review_recyclerview_show)
    RecyclerView fragment_review_recyclerview_show;
    @BindView(R.id.fragment_review_iv_loading)
    ImageView fragment_review_iv_loading;
    @BindView(R.id.fragment_review_linearlayout_again_loading)
    LinearLayout fragment_review_linearlayout_again_loading;
    @BindView(R.id.fragment_review_tv_loading_error_reason)
    TextView fragment_review_tv_loading_error_reason;
    @BindView(R.id.fragment_review_tv_none)
    TextView fragment_review_tv_none;
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;
    @BindView(R.id.fragment_review_smart_refresh_layout)
    SmartRefreshLayout fragment_review_smart_refresh_layout;
    /**
     * The grid adapter is built over this same list, so new pages appear by appending here and
     * then notifying the adapter. It is created in onBindView and cleared only when a first-page
     * result arrives.
     */
    private List<ReviewListBean.DataDTO> reviewList;
    private PlayReviewAdapter playReviewAdapter;
    /**
     * The next page to ask for. It starts at 1 and grows by one after each non-empty successful
     * response, whether that request was a refresh or a load-more. A refresh resets it to 1 before
     * asking for page 1, so after that response it is 2.
     */
    private int page = 1;

    /**
     * Each Dialog object is created once and reused, but its content view is inflated again every
     * time it is shown.
     */
    private Dialog dialog_report_user, dialog_review_detail;
    /**
     * Refers to the replies list from the latest detail response. The reply adapter wraps this
     * same list, so followUpReviewSuccess appends to it directly.
     */
    private List<ReviewDetailBean.CommentDTO.RepliesDTO> followUpReviewList;
    private FollowUpReviewAdapter followUpReviewAdapter;

    /**
     * Like state of the review in the open detail dialog, with 1 meaning liked. It is read from
     * the detail response and flipped locally after each successful like request.
     */
    private int is_liked;
    /**
     * Assigned while the detail dialog is built and read later by likeReviewSuccess and
     * followUpReviewSuccess.
     */
    private TextView dialog_review_detail_tv_like_number, dialog_review_detail_tv_follow_up_review_number;//点赞的数量,跟进评论的数量
    private ImageView dialog_review_detail_iv_like;//点赞图片
    private RecyclerView dialog_review_detail_recyclerview_follow_up_review;//跟进评论的布局
    /**
     * likeCount is also written back into the grid item when the detail dialog is dismissed.
     */
    private int likeCount, followUpReviewNumber;//点赞的数量,跟进评论的数量

    /**
     * Becomes true on the first list response of any kind. onMessageEvent reloads only after that,
     * so a publish event that arrives before the first load does not start a second first-page
     * request.
     */
    private boolean ifRequestInterface = false;
    private boolean isDataLoaded = false; // 添加标志位判断是否已加载数据

    @Override
    protected void onBindView(View view, @Nullable Bundle savedInstanceState) {
        //设置下拉刷新
        fragment_review_smart_refresh_layout.setRefreshHeader(new ClassicsHeader(requireContext()));
        // The header and footer drive the refresh and load-more gestures whose listeners onResume
        // attaches.
        fragment_review_smart_refresh_layout.setRefreshFooter(new ClassicsFooter(requireContext()));
        //创建集合
        reviewList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With this guard the first request and the two listeners are set up only once per
        // fragment instance, not on every resume.
        if (!isDataLoaded) {
            // 进行数据请求
            page = 1;
            // Code 0 tells reviewListSuccess to replace the list and build a new adapter.
            requestReviewData(1, 0);
            //下拉刷新
            fragment_review_smart_refresh_layout.setOnRefreshListener(refreshlayout -> {
                page = 1;
                requestReviewData(1, 0);
            });
            //上拉加载
            fragment_review_smart_refresh_layout.setOnLoadMoreListener(refreshlayout -> requestReviewData(page, 1));
            isDataLoaded = true; // 设置数据已加载标志
        }
    }
  @Override
    protected void onBindData() {

    }


    //在这里请求评论数据
    public void requestReviewData(int requestPage, int code) {
        try {
            // Argument 0 shows the loading overlay. reviewListSuccess hides it again with argument
            // 1 after every response.
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
            JSONObject jsonObject = new JSONObject();
            // The stored location is sent as strings, using an empty-string default when nothing
            // is stored.
            jsonObject.put("longitude", String.valueOf(SPUtils.get(requireContext(), Config.longitude, "")));
            jsonObject.put("latitude", String.valueOf(SPUtils.get(requireContext(), Config.latitude, "")));
            jsonObject.put("limit", null);//评论个数
            jsonObject.put("page", requestPage);
            jsonObject.put("Category", new JSONArray());//标签,目前为空
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));

            // The code goes through the presenter and comes back unchanged to reviewListSuccess,
            // where 0 replaces the list and 1 appends to it.
            getPresenter().reviewList(body, code);
        } catch (Exception e) {
            // If building the body throws, nothing is sent and the error page is shown. The second
            // argument is only logged.
            showErrorPage("\u6570\u636e\u52a0\u8f7d\u5931\u8d25,\u8bf7\u5237\u65b0\u52a0\u8f7d.", e.toString());
        }
    }

    @Override
    public void reviewListSuccess(ReviewListBean reviewListBean, int code, String errorInfo) {
        // Set before any check, so a failed response also counts for onMessageEvent.
        ifRequestInterface = true;//已经请求过接口
        //结束下拉刷新动画
        fragment_review_smart_refresh_layout.finishRefresh();
        fragment_review_smart_refresh_layout.finishLoadMore();
        if (reviewListBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
            showErrorPage("\u6570\u636e\u52a0\u8f7d\u5931\u8d25,\u8bf7\u5237\u65b0\u52a0\u8f7d~", "reviewListBean \u4e3a\u7a7a");
        } else if (reviewListBean.getStatus().equals(Config.SUCCESS)) {
            // Only a non-empty page moves page forward. For example, page 1 returns items and page
            // becomes 2, then a load-more returns items and page becomes 3. An empty page after
            // that leaves page at 3, so the next load-more asks for page 3 again.
            if (!reviewListBean.getData().isEmpty()) {
                showTruePage();
                page = page + 1;
                if (code == 0) {
                    reviewList.clear();
                    reviewList.addAll(reviewListBean.getData());
                    //ItemLayout发生变化,需要动态变化
                    playReviewAdapter = new PlayReviewAdapter(fragment_review_recyclerview_show, requireContext(), reviewList);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                    // With no item animator, inserted and changed items appear without animation.
                    fragment_review_recyclerview_show.setItemAnimator(null);
                    fragment_review_recyclerview_show.setLayoutManager(gridLayoutManager);
                    fragment_review_recyclerview_show.setAdapter(playReviewAdapter);
                } else {
                    reviewList.addAll(reviewListBean.getData());
                    // Must run after addAll. For example, with 10 items held and 6 arriving, the
                    // size becomes 16 and the range starts at 10 with a count of 6.
                    playReviewAdapter.notifyItemRangeInserted(reviewList.size() - reviewListBean.getData().size(), reviewListBean.getData().size());
                }
                // item的点击事件
                playReviewAdapter.setOnItemClickListener(new PlayReviewAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick(int position, int reviewId) {
                        try {
                            // Shows the fragment's overlay. The branch in showReviewDetailSuccess
                            // that follows the success block hides it.
                            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("commentId", reviewId);
                            jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));

                            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                            // The position comes back as changePosition, so the like count can be
                            // written back to this grid item when the dialog closes.
                            getPresenter().showReviewDetail(body, position);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemUserHome(int position) {
                        // The position indexes reviewList, the same list the adapter displays.
                        CommunalMethodUtil.inputHome(requireContext(), requireActivity(), reviewList.get(position).getPublisherId().toString());
                    }
                });
            } else {
                // An empty first page shows the empty view. An empty load-more leaves the grid as
                // it is and only ends the footer animation.
                if (code == 0) {
                    //数据为空
                    fragment_review_iv_loading.setVisibility(View.GONE);
                    fragment_review_recyclerview_show.setVisibility(View.GONE);
                    fragment_review_linearlayout_again_loading.setVisibility(View.GONE);
                    fragment_review_tv_none.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A status other than success is shown as a toast and also replaces the grid with the
            // error page.
            CommunalMethodUtil.showErrorToast(requireContext(), reviewListBean.getStatus());
            showErrorPage("\u6570\u636e\u52a0\u8f7d\u5931\u8d25,\u8bf7\u5237\u65b0\u52a0\u8f7d*", "reviewListBean.getStatus() \u4e0d\u4e3asuccess");
        }
        // Runs after every branch, so the overlay shown by requestReviewData is always hidden
        // here.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * The first argument is shown to the user. The second only goes to the log.
     */
    private void showErrorPage(String s, String reviewListBean_is_null) {
        fragment_review_iv_loading.setVisibility(View.GONE);
        fragment_review_recyclerview_show.setVisibility(View.GONE);
        fragment_review_linearlayout_again_loading.setVisibility(View.VISIBLE);
        fragment_review_tv_loading_error_reason.setText(s);
        fragment_review_tv_none.setVisibility(View.GONE);
        AppLog.e("\u62a5\u9519\u539f\u56e0:" + reviewListBean_is_null);
    }

    private void showTruePage() {
        fragment_review_iv_loading.setVisibility(View.GONE);
        fragment_review_recyclerview_show.setVisibility(View.VISIBLE);
        fragment_review_linearlayout_again_loading.setVisibility(View.GONE);
        fragment_review_tv_none.setVisibility(View.GONE);
    }


    @Override
    public void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean, int changePosition, String errorInfo) {
        // A null bean means the request failed, and errorInfo carries the reason.
        if (reviewDetailBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else if (reviewDetailBean.getStatus().equals(Config.SUCCESS)) {
            //添加评论弹框
            if (dialog_review_detail == null)
                dialog_review_detail = new Dialog(requireContext(), R.style.AppDialogShow);
            // A fresh view is inflated and set as the content each time, so its views and
            // listeners belong to this response only.
            final View view = View.inflate(requireContext(), R.layout.dialog_review_detail, null);
            dialog_review_detail.setCancelable(true);//外部点击是否取消弹框
            dialog_review_detail.setContentView(view);
            dialog_review_detail.getWindow().setGravity(Gravity.BOTTOM);
            // The dismiss listener is replaced on each show. When the dialog closes, the grid item
            // at changePosition gets the current likeCount, which likeReviewSuccess may have
            // changed meanwhile.
            dialog_review_detail.setOnDismissListener(dialogInterface -> playReviewAdapter.changeLikeNumber(changePosition, likeCount));
            dialog_review_detail.show();

            // This overlay belongs to the dialog and shadows the field of the same name. It goes
            // out with the like, reply and add-friend requests and comes back as loadLayout, so
            // those callbacks hide it rather than the fragment's overlay.
            LinearLayout layout_request_loading_linearlayout_show = view.findViewById(R.id.layout_request_loading_linearlayout_show);

            View dialog_review_detail_view = view.findViewById(R.id.dialog_review_detail_view);
            // Tapping this view closes the dialog.
            dialog_review_detail_view.setOnClickListener(v -> dialog_review_detail.dismiss());

            Banner dialog_review_detail_banner = view.findViewById(R.id.dialog_review_detail_banner);
            BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), reviewDetailBean.getComment().getCommentImages());
            // Auto-play is off and a scale-in transform runs between pages.
            dialog_review_detail_banner.setIndicator(new IndicatorView(requireContext()), false).setAutoPlay(false).addPageTransformer(new ScaleInTransformer()).setIndicator(new IndicatorView(requireContext())).setAdapter(bannerAdapter);
            bannerAdapter.setOnItemClickListener(position -> {
                final Intent intent = new Intent(getContext(), BannerActivity.class);
                // The images are copied into an ArrayList so putExtra can store them as a
                // Serializable. The position is sent as a string.
                intent.putExtra("banner_images", new ArrayList<>(reviewDetailBean.getComment().getCommentImages()));
                intent.putExtra("banner_position", String.valueOf(position));
                startActivity(intent);
            });
            // 进入发布者主页
            LinearLayout dialog_review_detail_linearlayout_home = view.findViewById(R.id.dialog_review_detail_linearlayout_home);
            dialog_review_detail_linearlayout_home.setOnClickListener(v -> CommunalMethodUtil.inputHome(requireContext(), requireActivity(), reviewDetailBean.getComment().getPublisherId().toString()));

            //用户信息
            ImageView dialog_review_detail_iv_user_head = view.findViewById(R.id.dialog_review_detail_iv_user_head);
            CommunalMethodUtil.showImg90(requireContext(), reviewDetailBean.getUser().getUserAvatarUrl(), dialog_review_detail_iv_user_head);
            TextView dialog_review_detail_tv_tag = view.findViewById(R.id.dialog_review_detail_tv_tag);
            dialog_review_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(reviewDetailBean.getUser().getUserPoints()));
            TextView dialog_review_detail_tv_user_name = view.findViewById(R.id.dialog_review_detail_tv_user_name);
            dialog_review_detail_tv_user_name.setText(reviewDetailBean.getUser().getUsername());
            // ------------------- 添加好友 -------------------------------
            if (!String.valueOf(SPUtils.get(requireContext(), Config.userId, "")).equals(String.valueOf(reviewDetailBean.getUser().getUserid()))) {
                TextView dialog_review_detail_tv_add_friend = view.findViewById(R.id.dialog_review_detail_tv_add_friend);
                try {
                    //先拿到填好的参数
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user1_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                    jsonObject.put("user2_id", reviewDetailBean.getComment().getPublisherId());

                    RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                    // The text view is passed along so judgeFriendRelationshipSuccess can hide it
                    // when the two users are already friends. Until then it keeps its layout
                    // visibility.
                    getPresenter().judgeFriendRelationship(body, dialog_review_detail_tv_add_friend);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                dialog_review_detail_tv_add_friend.setOnClickListener(view1 -> {
                    if (CommunalMethodUtil.isFastClick()) return;
                    if (CommunalMethodUtil.canAddFriend) {
                        // The free flag is 0 only when the stored date equals today's TimeUtil
                        // value and the stored count has reached canAddFriendNumber. For example,
                        // with a limit of 3, a count of 3 saved for today sends 0, while a count
                        // of 3 saved under an earlier date sends 1.
                        if (String.valueOf(SPUtils.get(requireContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord())
                                && Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) >= CommunalMethodUtil.canAddFriendNumber) {
                            //今天的次数已经用完
                            showAddFriend(layout_request_loading_linearlayout_show, reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                        } else {
                            // The overlay is shown only on this path, but addFriendSuccess hides
                            // loadLayout in every case.
                            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                            showAddFriend(layout_request_loading_linearlayout_show, reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                        }
                    } else {
                        // While canAddFriend is false, the request always carries free 0.
                        showAddFriend(layout_request_loading_linearlayout_show, reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                    }
                });
            }//-------------------------------------------------------------------------
            TextView dialog_review_detail_tv_activity_title = view.findViewById(R.id.dialog_review_detail_tv_activity_title);
            dialog_review_detail_tv_activity_title.setText(reviewDetailBean.getComment().getCommentTitle());

            LinearLayout dialog_review_detail_linearlayout_report = view.findViewById(R.id.dialog_review_detail_linearlayout_report);
            //举报
            dialog_review_detail_linearlayout_report.setOnClickListener(v -> {
                if (CommunalMethodUtil.isFastClick()) return;
                // The report carries the comment id as a string.
                dialogReportReview(reviewDetailBean.getComment().getCommentId().toString());
            });
            //点赞
            dialog_review_detail_iv_like = view.findViewById(R.id.dialog_review_detail_iv_like);
            //是否为点赞
            is_liked = reviewDetailBean.getComment().getIs_liked();
            AppLog.e("~~~~~~~~~~~~"+is_liked);
            // Must follow the assignments of is_liked and the like image, which showReviewIfLike
            // reads.
            showReviewIfLike();
            dialog_review_detail_tv_like_number = view.findViewById(R.id.dialog_review_detail_tv_like_number);
            // Seeds the count that likeReviewSuccess adjusts and the dismiss listener writes back.
            likeCount = reviewDetailBean.getComment().getLikeCount();
            dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
            //点赞
            dialog_review_detail_iv_like.setOnClickListener(v -> {
                if (CommunalMethodUtil.isFastClick()) return;
                try {
                    CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("commentId", reviewDetailBean.getComment().getCommentId().toString());
                    jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                    // Type is always 1. likeReviewSuccess flips the local state based on the
                    // previous is_liked, not on a requested direction.
                    jsonObject.put("type", 1);
                    RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                    getPresenter().likeReview(body, layout_request_loading_linearlayout_show);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });


            //地址
            LinearLayout dialog_review_detail_linearlayout_location = view.findViewById(R.id.dialog_review_detail_linearlayout_location);
            dialog_review_detail_linearlayout_location.setOnClickListener(v -> {
                if (CommunalMethodUtil.isFastClick()) return;
                // Opens the comment's latitude, longitude and location text through inputGaoDeMap.
                CommunalMethodUtil.inputGaoDeMap(getActivity(), getContext(), reviewDetailBean.getComment().getLatitude(), reviewDetailBean.getComment().getLongitude(), reviewDetailBean.getComment().getCommentLocation());
            });
            TextView dialog_review_detail_tv_location = view.findViewById(R.id.dialog_review_detail_tv_location);
            dialog_review_detail_tv_location.setText(reviewDetailBean.getComment().getCommentLocation());
            //发表时间
            TextView dialog_review_detail_tv_time = view.findViewById(R.id.dialog_review_detail_tv_time);
            dialog_review_detail_tv_time.setText(CommunalMethodUtil.timeReplace(reviewDetailBean.getComment().getCommentPublishTime()));
            //内容
            TextView dialog_review_detail_tv_content = view.findViewById(R.id.dialog_review_detail_tv_content);
            dialog_review_detail_tv_content.setText(reviewDetailBean.getComment().getCommentContent());
            followUpReviewList = reviewDetailBean.getComment().getReplies();
            // The reply count comes from the size of the list, not from a separate field.
            followUpReviewNumber = reviewDetailBean.getComment().getReplies().size();
            dialog_review_detail_tv_follow_up_review_number = view.findViewById(R.id.dialog_review_detail_tv_follow_up_review_number);
            dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber));

            //跟进评论
            TextInputEditText dialog_review_detail_edt_review_content = view.findViewById(R.id.dialog_review_detail_edt_review_content);
            dialog_review_detail_edt_review_content.setOnEditorActionListener((v, actionId, event) -> {
                // Accepts the IME search action or a hardware Enter key-down. The event can be
                // null for IME actions, which is why it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //跟进评论
                    if (TextUtils.isEmpty(Objects.requireNonNull(dialog_review_detail_edt_review_content.getText()).toString().trim())) {
                        showToast("\u8bf7\u8f93\u5165\u8981\u8ddf\u8bc4\u7684\u5185\u5bb9");
                    } else {
                        if (CommunalMethodUtil.containsSensitiveWord(dialog_review_detail_edt_review_content.getText().toString().trim())) {
                            CommunalMethodUtil.showSensitiveWordToast(requireContext());
                        } else {
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("comment_id", reviewDetailBean.getComment().getCommentId().toString());
                                jsonObject.put("replyContent", dialog_review_detail_edt_review_content.getText().toString().trim());
                                jsonObject.put("publisherId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                jsonObject.put("publisherNickname", String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
                                jsonObject.put("publisherAvatar", String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
                                RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                                // The trimmed text is also handed to the presenter, so
                                // followUpReviewSuccess can show it even though the field is
                                // cleared below.
                                getPresenter().followUpReview(body, dialog_review_detail_edt_review_content.getText().toString().trim(),layout_request_loading_linearlayout_show);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //清空输入并隐藏键盘
                    dialog_review_detail_edt_review_content.setText(null);
                    KeyBoardUtil.closeKeyboard(dialog_review_detail_edt_review_content);
                    return true;
                }
                return false;
            });

            dialog_review_detail_recyclerview_follow_up_review = view.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review);
            // Hidden when there are no replies. followUpReviewSuccess makes it visible after the
            // first new reply.
            dialog_review_detail_recyclerview_follow_up_review.setVisibility(followUpReviewList.isEmpty() ? View.GONE : View.VISIBLE);
            followUpReviewAdapter = new FollowUpReviewAdapter(requireContext(), followUpReviewList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
            dialog_review_detail_recyclerview_follow_up_review.setLayoutManager(linearLayoutManager);
            dialog_review_detail_recyclerview_follow_up_review.setAdapter(followUpReviewAdapter);

            //购物小票
            RecyclerView dialog_review_detail_recyclerview_shopping_receipt = view.findViewById(R.id.dialog_review_detail_recyclerview_shopping_receipt);
            ShoppingReceiptAdapter shoppingReceiptAdapter = new ShoppingReceiptAdapter(requireContext(), reviewDetailBean.getComment().getShoppingImages());
            // Receipt images are laid out in three columns.
            GridLayoutManager shoppingReceiptLayoutManager = new GridLayoutManager(requireContext(), 3);
            dialog_review_detail_recyclerview_shopping_receipt.setLayoutManager(shoppingReceiptLayoutManager);
            dialog_review_detail_recyclerview_shopping_receipt.setAdapter(shoppingReceiptAdapter);

            shoppingReceiptAdapter.setmOnItemClickListener(position -> {
                Intent intent = new Intent(requireActivity(), ImageActivity.class);
                // Opens the single receipt image URL at the tapped position.
                intent.putExtra("img_url", reviewDetailBean.getComment().getShoppingImages().get(position));
                startActivity(intent);
            });


        } else {
            CommunalMethodUtil.showErrorToast(requireContext(), reviewDetailBean.getStatus());
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    public void showAddFriend(LinearLayout loadLayout, int publisherId, String rong_cloud_id, int freeStyle) {
        // freeStyle is sent as the free field, with empty message and source. rong_cloud_id is not
        // sent; it is passed through to addFriendSuccess.
        try {
            //先拿到填好的参数
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            jsonObject.put("receiver_id", publisherId);
            jsonObject.put("message", "");
            jsonObject.put("source", "");
            jsonObject.put("free", freeStyle);

            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
            getPresenter().addFriend(body, loadLayout, rong_cloud_id);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void likeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout loadLayout, String errorInfo) {
        if (likeReviewBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else if (likeReviewBean.getStatus().equals(Config.SUCCESS)) {
            showToast(likeReviewBean.getMessage());
            // The points change reported by the response is applied to the user's stored points.
            CommunalMethodUtil.changeUserPoints(requireContext(), likeReviewBean.getPointsChange());
            // For example, is_liked 1 with likeCount 5 becomes 0 and 4. A second successful tap
            // turns them back into 1 and 5.
            if (is_liked == 1) {
                //已经赞过
                is_liked = 0;
                likeCount = likeCount - 1;
            } else {
                is_liked = 1;
                likeCount = likeCount + 1;
            }
            // Both view updates are posted to the UI thread.
            requireActivity().runOnUiThread(() -> {
                showReviewIfLike();
                dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
            });
        } else {
            CommunalMethodUtil.showErrorToast(requireContext(), likeReviewBean.getMessage());
        }
        // Hides the dialog overlay that went out with the request.
        CommunalMethodUtil.pageLoadingIfShow(loadLayout, 1);

    }

    @Override
    public void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String followUpReviewContent, LinearLayout loadLayout, String errorInfo) {
        if (followUpReviewBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else if (followUpReviewBean.getStatus().equals(Config.SUCCESS)) {
            showToast(followUpReviewBean.getMessage());
            // Needed because the list is hidden while it has no replies.
            dialog_review_detail_recyclerview_follow_up_review.setVisibility(View.VISIBLE);
            // For example, 2 replies become 3 and the counter text is updated on the UI thread.
            followUpReviewNumber = followUpReviewNumber + 1;
            requireActivity().runOnUiThread(() -> dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber)));

            // Builds the new reply locally from the stored avatar, nickname and the sent text
            // instead of fetching the detail again. Only those three fields are set.
            ReviewDetailBean.CommentDTO.RepliesDTO bean = new ReviewDetailBean.CommentDTO.RepliesDTO();
            bean.setPublisherAvatar(String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
            bean.setPublisherNickname(String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
            bean.setReplyContent(followUpReviewContent);
            followUpReviewList.add(bean);
            // The new item sits at size minus one. With 2 replies before, it is inserted at index
            // 2.
            followUpReviewAdapter.notifyItemInserted(followUpReviewList.size() - 1);
        } else {
            CommunalMethodUtil.showErrorToast(requireContext(), followUpReviewBean.getMessage());
        }
        CommunalMethodUtil.pageLoadingIfShow(loadLayout, 1);
    }

    //判断该评论是否被点赞，如果点赞则图标变为已点赞图标 praise_yes
    private void showReviewIfLike() {
        // Uses praise_yes as the background when is_liked is 1, and praise_no otherwise.
        dialog_review_detail_iv_like.setBackground(ContextCompat.getDrawable(is_liked == 1 ? requireContext() : requireContext(), is_liked == 1 ? R.drawable.praise_yes : R.drawable.praise_no));
    }


    //弹出举报弹框
    private void dialogReportReview(String report_review_id) {
        // The dialog is reused, and a new content view is set on every call.
        if (null == dialog_report_user) dialog_report_user = new Dialog(requireContext(), R.style.clockInDialog);
        final View view = View.inflate(requireContext(), R.layout.dialog_report_user, null);
        dialog_report_user.setContentView(view);
        dialog_report_user.setCancelable(true);
        Window window = dialog_report_user.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background show. The width
            // is the display width minus dpToPx of 30, and the height wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout(dm.widthPixels - CommunalMethodUtil.dpToPx(requireContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_report_user.show();

        TextInputEditText dialog_report_user_edt_report_content = view.findViewById(R.id.dialog_report_user_edt_report_content);
        RecyclerView dialog_report_user_recyclerview_season = view.findViewById(R.id.dialog_report_user_recyclerview_season);
        ReportSeasonAdapter reportSeasonAdapter = new ReportSeasonAdapter(requireContext(), CommunalMethodUtil.reportContent());
        // Reason chips are laid out in two staggered rows that scroll horizontally.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        dialog_report_user_recyclerview_season.setLayoutManager(staggeredGridLayoutManager);
        dialog_report_user_recyclerview_season.setAdapter(reportSeasonAdapter);
        // Each tap appends the reason with a space on each side, so repeated taps keep adding
        // text.
        reportSeasonAdapter.setmOnItemClickListener(position -> dialog_report_user_edt_report_content.append(" " + CommunalMethodUtil.reportContent().get(position) + " "));
        //提交
        TextView dialog_report_user_tv_submit = view.findViewById(R.id.dialog_report_user_tv_submit);
        dialog_report_user_tv_submit.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) return;
            // On empty or sensitive text, a toast is shown and the dialog stays open with its
            // text.
            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim())) {
                showToast("\u8bf7\u8f93\u5165\u8981\u4e3e\u62a5\u7684\u5185\u5bb9");
            } else {
                if (CommunalMethodUtil.containsSensitiveWord(dialog_report_user_edt_report_content.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // contentId is the comment id passed in by the report click in the detail
                        // dialog.
                        jsonObject.put("reportType", "\u8bc4\u8bba");
                        jsonObject.put("reporterId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        jsonObject.put("contentId", report_review_id);
                        jsonObject.put("reportReason", Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim());
                        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                        getPresenter().reportReview(body);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    @Override
    public void reportReviewSuccess(ReportContentBean reportContentBean, String errorInfo) {
        if (reportContentBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else if (reportContentBean.getStatus().equals(Config.SUCCESS)) {
            showToast(reportContentBean.getMessage());
        } else {
            CommunalMethodUtil.showErrorToast(requireContext(), reportContentBean.getMessage());
        }
        // The report dialog is dismissed in every outcome, including a null or failed response.
        dialog_report_user.dismiss();
    }

    @Override
    public void addFriendSuccess(AddFriendBean addFriendBean, LinearLayout loadLayout, String errorInfo, String rong_cloud_id) {
        if (addFriendBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else if (addFriendBean.getStatus().equals(Config.SUCCESS)) {
            showToast(addFriendBean.getMessage());
            // Applies the points change, then passes the id received with the request to
            // showAddFriendWithRongCloud.
            CommunalMethodUtil.changeUserPoints(requireContext(), addFriendBean.getPointsChange());
            CommunalMethodUtil.showAddFriendWithRongCloud(rong_cloud_id);
            //保存今日的添加好友的次数
            int add_friend_number = Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) + 1;
            SPUtils.put(requireContext(), Config.add_friend_number, String.valueOf(add_friend_number));
        } else {
            CommunalMethodUtil.showErrorToast(requireContext(), addFriendBean.getMessage());
        }
        CommunalMethodUtil.pageLoadingIfShow(loadLayout, 1);
    }

    @Override
    public void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, TextView dialog_review_detail_tv_add_friend, String errorInfo) {
        if (judgeFriendRelationshipBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), errorInfo);
        } else if (judgeFriendRelationshipBean.getStatus().equals(Config.SUCCESS)) {
                // INVISIBLE hides the add-friend text but keeps its space in the layout.
                dialog_review_detail_tv_add_friend.setVisibility(judgeFriendRelationshipBean.getRelationship().equals(Config.FRIENDS) ? View.INVISIBLE : View.VISIBLE);
        } else {
            // On failure the status is shown as a toast and the view keeps its visibility.
            CommunalMethodUtil.showErrorToast(requireContext(), judgeFriendRelationshipBean.getStatus());
        }
    }


    /**
     * Because the subscription is sticky, the register in onStart delivers an event posted while
     * this fragment was stopped; it is then removed, so it is handled once. A reload follows when
     * its flag is "1" and a list response has already arrived.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublishReviewEventBus event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getPublishReviewSuccess().equals("1") && ifRequestInterface) {
            //发布评论成功,将页数恢复为1,达到刷新页面的目的
            page = 1;
            requestReviewData(1, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the calls paired, since
        // EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // The views bound by @BindView above come from this layout.
        return R.layout.fragment_review;
    }
}
