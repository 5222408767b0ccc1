/*
 * Runs the home screen: five category toggles that filter a paged nearby feed, a nearby-review
 * card, a shop ranking list mirrored into a local-asset WebView through JavaScript, and bottom
 * dialogs for review detail, follow-up replies, reporting, shop detail and check-in. Each user
 * action builds a JSON body from values in SPUtils, such as the user id and coordinates, and hands
 * it to the presenter. The presenter answers through the HomePageContract.View callbacks in this
 * class, which update views and fields. The fields page and jsonArray hold the paging and filter
 * state; they are reset together when the filter changes, when the fragment is shown again or when
 * the shop dialog closes. Like and reply counts changed inside a dialog are held in fields, so
 * that the dialog's dismiss listener can copy them back to the card or to the ranking adapter.
 */
package cn.norsatro.subeplayreal.view.fragment.homepage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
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
import cn.norsatro.subeplayreal.adapter.HomepageRankingAdapter;
import cn.norsatro.subeplayreal.adapter.RankingDetailAdapter;
import cn.norsatro.subeplayreal.adapter.ReportSeasonAdapter;
import cn.norsatro.subeplayreal.adapter.ShoppingReceiptAdapter;
import cn.norsatro.subeplayreal.base.BaseFragment;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.EventBusMessage;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.HomePageTypeBean;
import cn.norsatro.subeplayreal.bean.JStoAndroidShopInfoBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.bean.ShopInfoBean;
import cn.norsatro.subeplayreal.bean.ShowCheckInBean;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.KeyBoardUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;
import cn.norsatro.subeplayreal.view.chat.chatlist.ChatListActivity;
import cn.norsatro.subeplayreal.view.map.MapActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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
 * View side of HomePageContract. Most requests sent through getPresenter() have a matching
 * callback further down. Each callback checks for a null bean first and toasts the info string in
 * that case. Otherwise it checks the bean status against Config.SUCCESS before touching any views.
 */
public class HomePageFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View {
    // 当前的动画引用
    private AnimationDrawable eatDownFrameAnimation; // 下沉动画
    /**
     * These ten fields hold the last sinking and floating frame animation started for each
     * category. stopCurrentAnimation stops both animations of a category before a new one starts,
     * so two animations never fight over the same background. onDestroy stops any of them that are
     * still running.
     */
    private AnimationDrawable eatUpFrameAnimation; // 浮起动画
    private AnimationDrawable drinkDownFrameAnimation; // 下沉动画
    private AnimationDrawable drinkUpFrameAnimation; // 浮起动画
    private AnimationDrawable playDownFrameAnimation; // 下沉动画
    private AnimationDrawable playUpFrameAnimation; // 浮起动画
    private AnimationDrawable happyDownFrameAnimation; // 下沉动画
    private AnimationDrawable happyUpFrameAnimation; // 浮起动画
    private AnimationDrawable shopDownFrameAnimation; // 下沉动画
    private AnimationDrawable shopUpFrameAnimation; // 浮起动画
    /**
     * ButterKnife injects these views from R.layout.fragment_homepage. onBindView reads several of
     * them at once, so binding must be finished before it runs.
     */
    @BindView(R.id.fragment_homepage_tv_eat)
    TextView fragment_homepage_tv_eat;
    @BindView(R.id.fragment_homepage_tv_drink)
    TextView fragment_homepage_tv_drink;
    @BindView(R.id.fragment_homepage_tv_play)
    TextView fragment_homepage_tv_play;
    @BindView(R.id.fragment_homepage_tv_happy)
    TextView fragment_homepage_tv_happy;
    @BindView(R.id.fragment_homepage_tv_shop)
    TextView fragment_homepage_tv_shop;
    /**
     * The five anim views show the frame animations as their backgrounds. downAnim and upAnim
     * replace that background each time a category is toggled.
     */
    @BindView(R.id.fragment_homepage_view_anim_happy)
    View fragment_homepage_view_anim_happy;
    @BindView(R.id.fragment_homepage_view_anim_shop)
    View fragment_homepage_view_anim_shop;
    @BindView(R.id.fragment_homepage_view_anim_eat)
    View fragment_homepage_view_anim_eat;
    @BindView(R.id.fragment_homepage_view_anim_drink)
    View fragment_homepage_view_anim_drink;
    @BindView(R.id.fragment_homepage_view_anim_play)
    View fragment_homepage_view_anim_play;
    /**
     * This content container and the loading image below are swapped in homePageListSuccess. The
     * swap happens on every response, including failures, so the loading image does not stay up.
     */
    @BindView(R.id.fragment_homepage_linearlayout_value)
    LinearLayout fragment_homepage_linearlayout_value;
    /**
     * Pull-to-refresh is turned off in onBindView and only load-more is on. The load-more footer
     * calls homePageList with tip 1, and finishLoadMore is called on every list response.
     */
    @BindView(R.id.fragment_homepage_smart_refresh_layout)
    SmartRefreshLayout fragment_homepage_smart_refresh_layout;
    /**
     * The filled review card and its empty-text counterpart are shown or hidden as a pair by
     * reviewIfValue.
     */
    @BindView(R.id.fragment_homepage_linearlayout_review_yes)
    LinearLayout fragment_homepage_linearlayout_review_yes;
    @BindView(R.id.fragment_homepage_tv_review_none)
    TextView fragment_homepage_tv_review_none;
    @BindView(R.id.fragment_homepage_iv_nearby_review_user_head)
    ImageView fragment_homepage_iv_nearby_review_user_head;
    @BindView(R.id.fragment_homepage_tv_nearby_review_user_name)
    TextView fragment_homepage_tv_nearby_review_user_name;
    @BindView(R.id.fragment_homepage_tv_nearby_review_user_tag)
    TextView fragment_homepage_tv_nearby_review_user_tag;
    @BindView(R.id.fragment_homepage_tv_nearby_review_content)
    TextView fragment_homepage_tv_nearby_review_content;
    @BindView(R.id.fragment_homepage_iv_nearby_review_pic)
    ImageView fragment_homepage_iv_nearby_review_pic;
    /**
     * The background of this image follows homepageListReviewIfLike through showListIfLike: value
     * 1 shows praise_yes, any other value shows praise_no.
     */
    @BindView(R.id.fragment_homepage_iv_like)
    ImageView fragment_homepage_iv_like;
    @BindView(R.id.fragment_homepage_linearlayout_nearby_review_love)
    LinearLayout fragment_homepage_linearlayout_nearby_review_love;
    /**
     * likeReviewSuccess reads this text back with Integer.parseInt to adjust the count, so it must
     * only ever hold a plain integer.
     */
    @BindView(R.id.fragment_homepage_tv_nearby_review_love_number)
    TextView fragment_homepage_tv_nearby_review_love_number;
    @BindView(R.id.fragment_homepage_linearlayout_nearby_review_chat)
    LinearLayout fragment_homepage_linearlayout_nearby_review_chat;
    @BindView(R.id.fragment_homepage_tv_nearby_review_chat_number)
    TextView fragment_homepage_tv_nearby_review_chat_number;
    @BindView(R.id.fragment_homepage_framelayout_nearby_review_address)
    FrameLayout fragment_homepage_framelayout_nearby_review_address;
    /**
     * The ranking list and its empty-text counterpart are toggled as a pair by shopIfValue, and
     * only on first-page responses.
     */
    @BindView(R.id.fragment_homepage_tv_shop_none)
    TextView fragment_homepage_tv_shop_none;
    @BindView(R.id.fragment_homepage_recyclerview_shop_ranking)
    RecyclerView fragment_homepage_recyclerview_shop_ranking;
    /**
     * This WebView loads the index.html asset. Its page receives the shop list through radar_scan
     * and reads shopInfo through the Android bridge object.
     */
    @BindView(R.id.fragment_homepage_webview)
    WebView fragment_homepage_webview;
    /**
     * Hidden each time radar_scan is evaluated after a successful response.
     */
    @BindView(R.id.fragment_homepage_view_test)
    View fragment_homepage_view_test;
    /**
     * The unread marker next to the chat entry. showChatNoReadTip shows it for 0 and hides it for
     * any other value.
     */
    @BindView(R.id.fragment_homepage_view_chat_no_read_tip)
    View fragment_homepage_view_chat_no_read_tip;
    @BindView(R.id.fragment_homepage_linearlayout_user_info)
    LinearLayout fragment_homepage_linearlayout_user_info;
    @BindView(R.id.fragment_homepage_iv_loading)
    ImageView fragment_homepage_iv_loading;
    @BindView(R.id.fragment_homepage_tv_location)
    TextView fragment_homepage_tv_location;
    /**
     * The shared loading overlay. It is passed to pageLoadingIfShow with 0 when a request starts
     * and with 1 when the matching callback finishes.
     */
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;
    /**
     * The next page number to request. It is reset to 1 before every full reload, and
     * homePageListSuccess increments it only when a response carries shops. For example, a first
     * page with shops moves it to 2, so the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * The selection state of each category toggle. These flags decide the slot values of jsonArray
     * and whether the matching text view is pushed down.
     */
    private boolean eatIfClick = false;
    private boolean drinkIfClick = false;
    private boolean playIfClick = false;
    private boolean happyIfClick = false;
    private boolean shopIfClick = false;
    /**
     * The layout params of the five category text views, captured once in onBindView.
     * showMarginTop changes their topMargin in place and then sets them back on the view.
     */
    private ViewGroup.MarginLayoutParams paramsEat;
    private ViewGroup.MarginLayoutParams paramsDrink;
    private ViewGroup.MarginLayoutParams paramsPlay;
    private ViewGroup.MarginLayoutParams paramsHappy;
    private ViewGroup.MarginLayoutParams paramsShop;
    /**
     * Exposed to the index.html page under the name Android.
     */
    private WebAppInterface webAppInterface;
    /**
     * Screen density, used to turn 25 dp into pixels in showMarginTop. For example, at density 3.0
     * a selected toggle gets a 75 px top margin.
     */
    private float density;
    /**
     * The accumulated shop list. It backs homepageRankingAdapter and is serialized for radar_scan.
     * A first-page response clears and refills it, and a load-more response appends to it.
     */
    private List<HomePageTypeBean.DataShopDTO> shopList;
    /**
     * A static JSON copy of a shop list, written by showJSShopInfo and returned to page script by
     * onHomePageAnimShow. Because it is static, every instance of this fragment shares it, and it
     * is null until showJSShopInfo first runs.
     */
    public static String shopInfo;
    private HomepageRankingAdapter homepageRankingAdapter;
    /**
     * The like state of the comment on the nearby-review card: 1 means liked. likeReviewSuccess
     * flips it between 1 and 0, and the detail dialog's dismiss listener overwrites it with
     * is_liked.
     */
    private int homepageListReviewIfLike;
    //打卡
    private Dialog dialog_clock_in;//打卡
    /**
     * A new bridge object is created each time the check-in dialog opens. It is exposed to
     * clockIn.html under the name AndroidOther.
     */
    private WebClickInInterface webClickInInterface;
    /**
     * A static JSON string holding the check-in request (shopId, userId and the
     * newLongitude/newLatitude values). The clock-in page reads it through
     * WebClickInInterface.han().
     */
    public static String clockInInfo;
    /**
     * Created on first use and reused. Its content view is re-inflated on each show.
     */
    private Dialog dialog_clock_in_success;//打卡小窗口
    //评价详情
    private Dialog dialog_review_detail;
    /**
     * These detail-dialog views are reassigned every time a detail dialog is built. Later like and
     * reply callbacks therefore update whichever dialog content was inflated last.
     */
    private ImageView dialog_review_detail_iv_like;
    /**
     * The like state of the comment open in the detail dialog. Value 0 means neither liked nor
     * stepped, 1 means liked, and any other value is the stepped case. The order-2 dismiss
     * listener tests for 2 in particular.
     */
    private int is_liked;
    /**
     * The like count shown in the detail dialog. It is copied to the home card when an order-0
     * detail dialog is dismissed.
     */
    private int likeCount;
    private TextView dialog_review_detail_tv_like_number;
    private RecyclerView dialog_review_detail_recyclerview_follow_up_review;
    private FollowUpReviewAdapter followUpReviewAdapter;
    /**
     * Holds the very list returned by the bean's getReplies, not a copy. followUpReviewSuccess
     * appends to it, and followUpReviewAdapter reads the same list.
     */
    private List<ReviewDetailBean.CommentDTO.RepliesDTO> followUpReviewList;
    /**
     * The reply count for the detail dialog. It is incremented on each successful reply and
     * written to the card's chat count on dismiss.
     */
    private int followUpReviewNumber;
    private TextView dialog_review_detail_tv_follow_up_review_number;
    /**
     * The report dialog is created on first use and reused. reportReviewSuccess dismisses it after
     * any response.
     */
    private Dialog dialog_report_user;
    //跟评
    private Dialog dialog_review_follow_up;
    /**
     * This block mirrors the detail-dialog reply state, but for the standalone follow-up dialog
     * (order 1). Its count is written to the card's chat number on dismiss.
     */
    private RecyclerView dialog_review_follow_up_recyclerview;
    private FollowUpReviewAdapter homePageFollowUpReviewAdapter;
    private List<ReviewDetailBean.CommentDTO.RepliesDTO> homePageFollowUpReviewList;
    private int homePageFollowUpReviewNumber;
    private TextView dialog_review_follow_up_tv_size;
    /**
     * The current category filter, sent as the Category field. Once showMarginTop has run it holds
     * five entries in the fixed order eat, drink, play, happy, shop, with the category label in a
     * selected slot and null in an unselected one. Before any toggle it is an empty array.
     */
    private JSONArray jsonArray;
    //排行榜详情
    private Dialog dialog_ranking_detail;
    /**
     * Replaced each time dialogRankingDetail runs. showShopLikeReviewSuccess and the order-2
     * detail dismiss listener update rows through it, so they act on the newest shop dialog.
     */
    private RankingDetailAdapter rankingDetailAdapter;
    /**
     * The check-in button of the newest shop dialog. It is kept as a field so that the JavaScript
     * callback onClickInSuccess can relabel it.
     */
    private TextView dialog_ranking_detail_tv_clock_in;
    /**
     * The check-in state of the shop shown in the detail dialog. showShopInfoSuccess sets it
     * before building the dialog, and showCheckInSuccess and onClickInSuccess update it
     * afterwards.
     */
    private boolean shopIfClockIn;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * One-time view setup. It builds the shop list, captures the toggle layout params, configures
     * the refresh layout and prepares the JavaScript WebView. Data loading happens later, in
     * onBindData.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        // Created here so that homePageListSuccess can clear or append to it on the first
        // response.
        shopList = new ArrayList<>();
        // The casts need the parent layout to give these text views MarginLayoutParams. Any other
        // params type throws ClassCastException at this point.
        paramsEat = (ViewGroup.MarginLayoutParams) fragment_homepage_tv_eat.getLayoutParams();
        paramsDrink = (ViewGroup.MarginLayoutParams) fragment_homepage_tv_drink.getLayoutParams();
        paramsPlay = (ViewGroup.MarginLayoutParams) fragment_homepage_tv_play.getLayoutParams();
        paramsHappy = (ViewGroup.MarginLayoutParams) fragment_homepage_tv_happy.getLayoutParams();
        paramsShop = (ViewGroup.MarginLayoutParams) fragment_homepage_tv_shop.getLayoutParams();
        density = getResources().getDisplayMetrics().density;
        // Only load-more is wanted: pull-down refresh and overscroll drag are off. Nested
        // scrolling stays on, so the refresh layout can follow an inner scrolling child.
        fragment_homepage_smart_refresh_layout.setEnableRefresh(false);
        fragment_homepage_smart_refresh_layout.setEnableLoadMore(true);
        fragment_homepage_smart_refresh_layout.setEnableOverScrollDrag(false);
        fragment_homepage_smart_refresh_layout.setEnableNestedScroll(true);
        fragment_homepage_smart_refresh_layout.setRefreshFooter(new ClassicsFooter(requireContext()));
        webAppInterface = new WebAppInterface();
        WebSettings webSettings = fragment_homepage_webview.getSettings();
        // 启用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 允许加载本地文件系统
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // Page script reaches openShopDetail and onHomePageAnimShow through the global object
        // named Android. The name must match what index.html uses.
        fragment_homepage_webview.addJavascriptInterface(webAppInterface, "Android");
        fragment_homepage_webview.loadUrl("file:///android_asset/index.html");
    }

    /**
     * Shows the stored nearby location, then loads page 1 with an empty filter. It also installs
     * the load-more listener. The listener reads the page and jsonArray fields each time it fires,
     * so it always pages with the current filter.
     */
    @Override
    protected void onBindData() {
        fragment_homepage_tv_location.setText(String.valueOf(SPUtils.get(requireContext(), Config.nearbyLocation, "")));
        jsonArray = new JSONArray();
        page = 1;
        // Tip 0 marks a fresh load. homePageListSuccess then replaces the review card and the shop
        // list rather than appending.
        homePageList(1, 0, jsonArray);
        fragment_homepage_smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> homePageList(page, 1, jsonArray));
    }

    /**
     * When a hidden fragment is shown again, it reloads page 1 with the current filter, so the
     * feed reflects changes made elsewhere. Hiding the fragment does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            page = 1;
            homePageList(1, 0, jsonArray);
        }
    }

    /**
     * Reads the stored location and posts the text update to the UI thread, so callers on other
     * threads can use it.
     */
    public void showLocationAddress() {
        requireActivity().runOnUiThread(() -> fragment_homepage_tv_location.setText(String.valueOf(SPUtils.get(requireContext(), Config.nearbyLocation, ""))));
    }

    /**
     * A sticky subscriber on the main thread. It applies the location text, then removes the
     * sticky event, so the event is not delivered again at the next registration in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage eventMessage) {
        fragment_homepage_tv_location.setText(eventMessage.getLocationMessage());
        EventBus.getDefault().removeStickyEvent(eventMessage);
    }

    /**
     * Registration is paired with the unregister call in onStop. A sticky event posted while the
     * fragment is stopped is delivered at the next onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A single handler for the chat entry, the location entry and the five category toggles. Every
     * case first returns early when CommunalMethodUtil.isFastClick() is true. Category toggles
     * flip their flag, then call showMarginTop with code 1 eat, 2 drink, 3 play, 4 happy or 5
     * shop.
     */
    @OnClick({R.id.fragment_homepage_framelayout_chat, R.id.fragment_homepage_tv_eat, R.id.fragment_homepage_tv_drink, R.id.fragment_homepage_tv_happy, R.id.fragment_homepage_tv_play, R.id.fragment_homepage_tv_shop, R.id.fragment_homepage_linearlayout_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_homepage_framelayout_chat://聊天列表
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                openActivity(ChatListActivity.class);
                // Argument 1 hides the unread marker once the chat list is opened.
                showChatNoReadTip(1);
                break;
            case R.id.fragment_homepage_linearlayout_location://位置
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                // Any pending sticky location message is dropped before the map opens, so only a
                // message posted after this point updates the location text.
                EventBus.getDefault().removeStickyEvent(EventBusMessage.class);
                Intent intent = new Intent(requireActivity(), MapActivity.class);
                intent.putExtra("fromWhere", "1");
                startActivity(intent);
                break;
            case R.id.fragment_homepage_tv_eat://吃
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                eatIfClick = !eatIfClick;
                showMarginTop(1);
                break;
            case R.id.fragment_homepage_tv_drink://喝
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                drinkIfClick = !drinkIfClick;
                showMarginTop(2);
                break;
            case R.id.fragment_homepage_tv_happy://乐
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                happyIfClick = !happyIfClick;
                showMarginTop(4);
                break;
            case R.id.fragment_homepage_tv_play://玩
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                playIfClick = !playIfClick;
                showMarginTop(3);
                break;
            case R.id.fragment_homepage_tv_shop://购
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                shopIfClick = !shopIfClick;
                showMarginTop(5);
                break;
        }
    }

    /**
     * Applies the new state of one toggle, then refetches. A selected category plays the sinking
     * animation and gets a 25 dp top margin; a deselected one plays the floating animation and
     * returns to margin 0. The filter array is then rebuilt from all five flags and page 1 is
     * requested with tip 0. For example, with eat and play selected, slots one and three hold
     * their labels and the other three hold null.
     */
    private void showMarginTop(int order) {
        if (order == 1) {//吃
            if (eatIfClick) {
                downAnim(order);
                paramsEat.topMargin = (int) (25 * density);
            } else {
                upAnim(order);
                paramsEat.topMargin = 0;
            }
            // The params object was changed in place, so it must be set again for the view to lay
            // out with the new margin.
            fragment_homepage_tv_eat.setLayoutParams(paramsEat);
        } else if (order == 2) {//喝
            if (drinkIfClick) {
                downAnim(order);
                paramsDrink.topMargin = (int) (25 * density);
            } else {
                upAnim(order);
                paramsDrink.topMargin = 0;
            }
            fragment_homepage_tv_drink.setLayoutParams(paramsDrink);
        } else if (order == 3) {//玩
            if (playIfClick) {
                downAnim(order);
                paramsPlay.topMargin = (int) (25 * density);
            } else {
                upAnim(order);
                paramsPlay.topMargin = 0;
            }
            fragment_homepage_tv_play.setLayoutParams(paramsPlay);
        } else if (order == 4) {//乐
            if (happyIfClick) {
                downAnim(order);
                paramsHappy.topMargin = (int) (25 * density);
            } else {
                upAnim(order);
                paramsHappy.topMargin = 0;
            }
            fragment_homepage_tv_happy.setLayoutParams(paramsHappy);
        } else if (order == 5) {//购
            if (shopIfClick) {
                downAnim(order);
                paramsShop.topMargin = (int) (25 * density);
            } else {
                upAnim(order);
                paramsShop.topMargin = 0;
            }
            fragment_homepage_tv_shop.setLayoutParams(paramsShop);
        }
        // Changing the filter restarts paging. A new JSONArray replaces the old one, so the
        // load-more listener picks up the new filter.
        page = 1;
        jsonArray = new JSONArray();
        jsonArray.put(eatIfClick ? "吃" : null);
        jsonArray.put(drinkIfClick ? "喝" : null);
        jsonArray.put(playIfClick ? "玩" : null);
        jsonArray.put(happyIfClick ? "乐" : null);
        jsonArray.put(shopIfClick ? "购" : null);
        homePageList(page, 0, jsonArray);
    }

    /**
     * 下沉动画
     */
    private void downAnim(int code) {
        // 停止当前动画
        stopCurrentAnimation(code);
        // Part of downAnim. Each call loads a new drawable for the background, so the reference
        // kept afterwards is the one now shown. The cast requires R.drawable.button_down_anim to
        // be an animation-list; otherwise it throws ClassCastException.
        if (code == 1) {
            fragment_homepage_view_anim_eat.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_down_anim));
            eatDownFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_eat.getBackground();
            eatDownFrameAnimation.start();
        } else if (code == 2) {
            fragment_homepage_view_anim_drink.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_down_anim));
            drinkDownFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_drink.getBackground();
            drinkDownFrameAnimation.start();
        } else if (code == 3) {
            fragment_homepage_view_anim_play.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_down_anim));
            playDownFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_play.getBackground();
            playDownFrameAnimation.start();
        } else if (code == 4) {
            fragment_homepage_view_anim_happy.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_down_anim));
            happyDownFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_happy.getBackground();
            happyDownFrameAnimation.start();
        } else if (code == 5) {
            fragment_homepage_view_anim_shop.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_down_anim));
            shopDownFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_shop.getBackground();
            shopDownFrameAnimation.start();
        }
    }

    /**
     * 浮起动画
     */
    public void upAnim(int code) {
        // 停止当前动画
        stopCurrentAnimation(code);
        // Part of upAnim, the counterpart of downAnim using R.drawable.button_up_anim. It stores
        // the result in the matching Up field, which the next toggle of that category stops.
        if (code == 1) {
            fragment_homepage_view_anim_eat.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_up_anim));
            eatUpFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_eat.getBackground();
            eatUpFrameAnimation.start();
        } else if (code == 2) {
            fragment_homepage_view_anim_drink.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_up_anim));
            drinkUpFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_drink.getBackground();
            drinkUpFrameAnimation.start();
        } else if (code == 3) {
            fragment_homepage_view_anim_play.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_up_anim));
            playUpFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_play.getBackground();
            playUpFrameAnimation.start();
        } else if (code == 4) {
            fragment_homepage_view_anim_happy.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_up_anim));
            happyUpFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_happy.getBackground();
            happyUpFrameAnimation.start();
        } else if (code == 5) {
            fragment_homepage_view_anim_shop.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_up_anim));
            shopUpFrameAnimation = (AnimationDrawable) fragment_homepage_view_anim_shop.getBackground();
            shopUpFrameAnimation.start();
        }
    }

    /**
     * 停止当前播放的动画
     */
    private void stopCurrentAnimation(int code) {
        // Part of stopCurrentAnimation. It stops both the sinking and the floating animation of
        // one category, skipping fields that were never started. Codes outside 1 to 5 do nothing.
        if (code == 1) {
            if (eatDownFrameAnimation != null) {
                eatDownFrameAnimation.stop();
            }
            if (eatUpFrameAnimation != null) {
                eatUpFrameAnimation.stop();
            }
        } else if (code == 2) {
            if (drinkDownFrameAnimation != null) {
                drinkDownFrameAnimation.stop();
            }
            if (drinkUpFrameAnimation != null) {
                drinkUpFrameAnimation.stop();
            }
        } else if (code == 3) {
            if (playDownFrameAnimation != null) {
                playDownFrameAnimation.stop();
            }
            if (playUpFrameAnimation != null) {
                playUpFrameAnimation.stop();
            }
        } else if (code == 4) {
            if (happyDownFrameAnimation != null) {
                happyDownFrameAnimation.stop();
            }
            if (happyUpFrameAnimation != null) {
                happyUpFrameAnimation.stop();
            }
        } else if (code == 5) {
            if (shopDownFrameAnimation != null) {
                shopDownFrameAnimation.stop();
            }
            if (shopUpFrameAnimation != null) {
                shopUpFrameAnimation.stop();
            }
        }
    }

    /**
     * Before the fragment is destroyed, it stops and clears every frame animation that is still
     * running. Animations that have already finished keep their reference.
     */
    @Override
    public void onDestroy() {
        if (eatDownFrameAnimation != null && eatDownFrameAnimation.isRunning()) {
            eatDownFrameAnimation.stop();
            eatDownFrameAnimation = null;
        }
        if (eatUpFrameAnimation != null && eatUpFrameAnimation.isRunning()) {
            eatUpFrameAnimation.stop();
            eatUpFrameAnimation = null;
        }
        if (drinkDownFrameAnimation != null && drinkDownFrameAnimation.isRunning()) {
            drinkDownFrameAnimation.stop();
            drinkDownFrameAnimation = null;
        }
        if (drinkUpFrameAnimation != null && drinkUpFrameAnimation.isRunning()) {
            drinkUpFrameAnimation.stop();
            drinkUpFrameAnimation = null;
        }
        if (playDownFrameAnimation != null && playDownFrameAnimation.isRunning()) {
            playDownFrameAnimation.stop();
            playDownFrameAnimation = null;
        }
        if (playUpFrameAnimation != null && playUpFrameAnimation.isRunning()) {
            playUpFrameAnimation.stop();
            playUpFrameAnimation = null;
        }
        if (happyDownFrameAnimation != null && happyDownFrameAnimation.isRunning()) {
            happyDownFrameAnimation.stop();
            happyDownFrameAnimation = null;
        }
        if (happyUpFrameAnimation != null && happyUpFrameAnimation.isRunning()) {
            happyUpFrameAnimation.stop();
            happyUpFrameAnimation = null;
        }
        if (shopDownFrameAnimation != null && shopDownFrameAnimation.isRunning()) {
            shopDownFrameAnimation.stop();
            shopDownFrameAnimation = null;
        }
        if (shopUpFrameAnimation != null && shopUpFrameAnimation.isRunning()) {
            shopUpFrameAnimation.stop();
            shopUpFrameAnimation = null;
        }
        super.onDestroy();
    }

    public class WebAppInterface {
        public WebAppInterface() {
        }

        /**
         * Called by page script with a JSON description of a shop. The JSON is parsed with Gson
         * into JStoAndroidShopInfoBean, a shop-info request is sent by store name, and the display
         * values the dialog needs are passed along: the first image of the latest comment, or an
         * empty string when there is none, plus the counts. Any parse or lookup exception is
         * caught and printed, and nothing opens.
         */
        @JavascriptInterface
        public void openShopDetail(String info) {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            try {
                JStoAndroidShopInfoBean jStoAndroidShopInfoBean = new Gson().fromJson(info, JStoAndroidShopInfoBean.class);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("store_name", jStoAndroidShopInfoBean.getShopName());
                jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                getPresenter().showShopInfo(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), jStoAndroidShopInfoBean.getShopName(), jStoAndroidShopInfoBean.getLatestComment().getCommentImages().isEmpty() ? "" : jStoAndroidShopInfoBean.getLatestComment().getCommentImages().get(0), jStoAndroidShopInfoBean.getShopCommentCount(), jStoAndroidShopInfoBean.getShopGoodReviews(), jStoAndroidShopInfoBean.getShopBadReviews());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Lets page script pull the serialized shop list. It returns null until showJSShopInfo has
         * stored one.
         */
        @JavascriptInterface
        public String onHomePageAnimShow() {
            return shopInfo;
        }

        /**
         * Serializes the given list into the static shopInfo for the page to read. The return
         * value of the following call is not used.
         */
        public void showJSShopInfo(List<HomePageTypeBean.DataShopDTO> shopList) {
            shopInfo = new Gson().toJson(shopList);
            onHomePageAnimShow();
        }
    }

    /**
     * Builds the feed request from the stored longitude, latitude and user id, plus the page
     * number and the category array. It forwards tip to the presenter; homePageListSuccess treats
     * 0 as a fresh load and any other value as an append. Putting null for limit removes that key
     * in org.json, so the body carries no limit field.
     */
    public void homePageList(int page, int tip, JSONArray jsonArray) {
        try {
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("longitude", String.valueOf(SPUtils.get(requireContext(), Config.longitude, "")));
            jsonObject.put("latitude", String.valueOf(SPUtils.get(requireContext(), Config.latitude, "")));
            jsonObject.put("limit", null);
            jsonObject.put("page", page);
            jsonObject.put("Category", jsonArray);
            jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            getPresenter().homePageList(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), tip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a feed response. It always reveals the content, stops the load-more footer and
     * finally clears the loading overlay. On success with order 0 it fills the nearby-review card
     * and rebuilds the ranking list; with another order it appends shops. Each path that has shop
     * data also pushes the list to the page through radar_scan.
     */
    @Override
    public void homePageListSuccess(HomePageTypeBean homePageTypeBean, int order, String info) {
        fragment_homepage_linearlayout_value.setVisibility(View.VISIBLE);
        fragment_homepage_iv_loading.setVisibility(View.GONE);
        fragment_homepage_smart_refresh_layout.finishLoadMore();
        // A missing bean hides both sections. This only happens for order 0; a failed load-more
        // keeps what is already shown.
        if (homePageTypeBean == null) {
            reviewIfValue(order, 0);
            shopIfValue(order, 0);
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (homePageTypeBean.getStatus().equals(Config.SUCCESS)) {
                if (homePageTypeBean.getData_comment() == null) {
                    reviewIfValue(order, 0);
                } else {
                    // The review card is filled only on a fresh load, so load-more responses do
                    // not replace the card the user is looking at.
                    if (order == 0) {
                        reviewIfValue(order, 1);
                        // An empty image list uses the overload without a URL. Otherwise the first
                        // comment image is shown.
                        if (homePageTypeBean.getData_comment().getCommentImages().isEmpty()) {
                            CommunalMethodUtil.showImg10(requireContext(), fragment_homepage_iv_nearby_review_pic);
                        } else {
                            CommunalMethodUtil.showImg10(requireContext(), homePageTypeBean.getData_comment().getCommentImages().get(0), fragment_homepage_iv_nearby_review_pic);
                        }
                        fragment_homepage_tv_nearby_review_content.setText(homePageTypeBean.getData_comment().getCommentContent());
                        homepageListReviewIfLike = homePageTypeBean.getData_comment().getIs_liked();
                        showListIfLike();
                        fragment_homepage_tv_nearby_review_love_number.setText(String.valueOf(homePageTypeBean.getData_comment().getLikeCount()));
                        fragment_homepage_tv_nearby_review_chat_number.setText(String.valueOf(homePageTypeBean.getData_comment().getCommentCount()));//跟评
                        CommunalMethodUtil.showImg90(requireContext(), homePageTypeBean.getData_comment().getPublisherAvatar(), fragment_homepage_iv_nearby_review_user_head);
                        fragment_homepage_tv_nearby_review_user_name.setText(homePageTypeBean.getData_comment().getPublisherNickname());
                        fragment_homepage_tv_nearby_review_user_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(homePageTypeBean.getData_comment().getPublisherPoints()));
                        // The card listeners capture this response's bean and are replaced on each
                        // fresh load, so they always act on the comment currently shown. Tapping
                        // the card asks for the detail with order 0 and position -1, which opens
                        // the full detail dialog.
                        fragment_homepage_linearlayout_review_yes.setOnClickListener(v -> {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("commentId", homePageTypeBean.getData_comment().getCommentId());
                                jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                getPresenter().showReviewDetail(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), 0, -1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // Sends a like toggle (type 1) for the card's comment. likeReviewSuccess
                        // then flips the local state and count rather than reloading.
                        fragment_homepage_linearlayout_nearby_review_love.setOnClickListener(v -> {//喜欢
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("commentId", homePageTypeBean.getData_comment().getCommentId());
                                jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                jsonObject.put("type", 1);
                                getPresenter().likeReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // Order 1 opens the lighter follow-up dialog instead of the full detail
                        // dialog.
                        fragment_homepage_linearlayout_nearby_review_chat.setOnClickListener(v -> {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("commentId", homePageTypeBean.getData_comment().getCommentId());
                                jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                getPresenter().showReviewDetail(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), 1, -1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });//跟评
                        fragment_homepage_framelayout_nearby_review_address.setOnClickListener(v -> {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            CommunalMethodUtil.inputGaoDeMap(requireActivity(), requireContext(), homePageTypeBean.getData_comment().getLatitude(), homePageTypeBean.getData_comment().getLongitude(), homePageTypeBean.getData_comment().getCommentLocation());
                        });
                        fragment_homepage_linearlayout_user_info.setOnClickListener(v -> {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            CommunalMethodUtil.inputHome(requireContext(), requireActivity(), homePageTypeBean.getData_comment().getPublisherId().toString());
                        });
                    }
                }
                // No shops on this page. On a fresh load the page receives an empty list; on
                // load-more it receives the accumulated shopList, so existing markers stay. page
                // is not incremented here, so the next load-more asks for the same page again.
                if (homePageTypeBean.getData_shop().isEmpty()) {
                    shopIfValue(order, 0);
                    String jsonArrayString = order == 0 ? new Gson().toJson(homePageTypeBean.getData_shop()) : new Gson().toJson(shopList);

                    // JSONObject.quote wraps the JSON text as a quoted, escaped string literal, so
                    // radar_scan receives a string that it must parse itself.
                    fragment_homepage_webview.evaluateJavascript("javascript:radar_scan(" + JSONObject.quote(jsonArrayString) + ")", null);
                    fragment_homepage_view_test.setVisibility(View.GONE);
                } else {
                    // The page had shops, so the next load-more asks for the following page.
                    shopIfValue(order, 1);
                    page++;
                    if (order == 0) {
                        // A fresh load replaces the list contents and builds a new adapter. It
                        // then attaches a layout manager whose vertical scrolling is turned off,
                        // so the enclosing scroll container moves the rows.
                        shopList.clear();
                        shopList.addAll(homePageTypeBean.getData_shop());
                        homepageRankingAdapter = new HomepageRankingAdapter(getContext(), shopList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                            @Override
                            public boolean canScrollVertically() {
                                //禁止RecyclerView自身的滑动
                                return false;
                            }
                        };
                        //关闭RecyclerView自身的滑动
                        fragment_homepage_recyclerview_shop_ranking.setNestedScrollingEnabled(false);
                        fragment_homepage_recyclerview_shop_ranking.setLayoutManager(linearLayoutManager);
                        fragment_homepage_recyclerview_shop_ranking.setAdapter(homepageRankingAdapter);
                    } else {
                        // Load-more appends, then notifies only the new range. For example, with
                        // 10 shops already shown and 5 arriving, the size becomes 15 and the
                        // insert starts at 10 with count 5. This relies on an earlier order-0
                        // response having created homepageRankingAdapter.
                        shopList.addAll(homePageTypeBean.getData_shop());
                        homepageRankingAdapter.notifyItemRangeInserted(shopList.size() - homePageTypeBean.getData_shop().size(), homePageTypeBean.getData_shop().size());
                    }
                    try {
                        // Sends the whole accumulated list, not just the new page, so the page can
                        // redraw every shop.
                        String jsonArrayString = new Gson().toJson(shopList);
                        fragment_homepage_webview.evaluateJavascript("javascript:radar_scan(" + JSONObject.quote(jsonArrayString) + ")", null);
                        fragment_homepage_view_test.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //排行榜点击事件
                    homepageRankingAdapter.setOnItemClickListener(new HomepageRankingAdapter.onItemClickListener() {
                        // The item listener is installed again after every non-empty response, and
                        // it reads the shopList field at tap time. A row tap asks for shop info by
                        // store name and forwards the row's image and review counts, which
                        // showShopInfoSuccess passes to the dialog.
                        @Override
                        public void onItemClick(int position) {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            try {
                                CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("store_name", shopList.get(position).getShopName());
                                jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                                getPresenter().showShopInfo(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), shopList.get(position).getShopName(), shopList.get(position).getLatestComment().getCommentImages().isEmpty() ? "" : shopList.get(position).getLatestComment().getCommentImages().get(0), shopList.get(position).getShopCommentCount(), shopList.get(position).getShopGoodReviews(), shopList.get(position).getShopBadReviews());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onItemClickHome(int publishUserId) {
                            // Opens the publisher's home page using the id the adapter supplies.
                            CommunalMethodUtil.inputHome(requireContext(), requireActivity(), String.valueOf(publishUserId));
                        }
                    });
                }
            } else {
                // A non-success status hides both sections on a fresh load and shows the status
                // value in the error toast.
                reviewIfValue(order, 0);
                shopIfValue(order, 0);
                CommunalMethodUtil.showErrorToast(requireContext(), homePageTypeBean.getStatus());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * Writes message to a file of the given name under the app's external files directory.
     * FileWriter opens without append, so each call replaces the earlier content.
     * Try-with-resources closes the writer, and an IOException is logged rather than thrown.
     */
    public static void logToFile(Context context, String fileName, String message) {
        // 获取应用的外部文件存储目录
        File logFile = new File(context.getExternalFilesDir(null), fileName);

        try (FileWriter writer = new FileWriter(logFile)) {
            writer.write(message);
            writer.flush();
            Log.e("TAG", "日志已保存至: " + logFile.getAbsolutePath());
        } catch (IOException e) {
            Log.e("TAG", "保存日志失败", e);
        }
    }

    /**
     * Applies a like toggle on the home card locally. On success it flips the like state, adjusts
     * the count shown by one in the matching direction, applies the points change and redraws the
     * icon. For example, a liked card showing 7 becomes not liked with 6. The loading overlay is
     * cleared in every case.
     */
    @Override
    public void likeReviewSuccess(LikeReviewBean likeReviewBean, String info) {
        if (likeReviewBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (likeReviewBean.getStatus().equals(Config.SUCCESS)) {
                showToast(likeReviewBean.getMessage());
                if (homepageListReviewIfLike == 1) {
                    homepageListReviewIfLike = 0;
                    fragment_homepage_tv_nearby_review_love_number.setText(String.valueOf(Integer.parseInt(fragment_homepage_tv_nearby_review_love_number.getText().toString()) - 1));
                } else {
                    homepageListReviewIfLike = 1;
                    fragment_homepage_tv_nearby_review_love_number.setText(String.valueOf(Integer.parseInt(fragment_homepage_tv_nearby_review_love_number.getText().toString()) + 1));
                }
                CommunalMethodUtil.changeUserPoints(requireContext(), likeReviewBean.getPointsChange());
                showListIfLike();
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), likeReviewBean.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * Builds a review dialog from the detail response. Order 0 (from the home card) opens the full
     * detail dialog and syncs it back to the card on dismiss. Order 1 opens the follow-up dialog,
     * which syncs only the reply count. Any other order, used by the shop dialog with 2 and a row
     * position, opens the full detail dialog and syncs the like change into that ranking row.
     */
    @Override
    public void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean, int order, String info, int postion) {
        if (reviewDetailBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (reviewDetailBean.getStatus().equals(Config.SUCCESS)) {
                if (order == 0) {
                    // The Dialog is created once and reused, but its content view is inflated
                    // fresh on each call. The listeners below are therefore bound to this response
                    // only.
                    if (dialog_review_detail == null) {
                        dialog_review_detail = new Dialog(requireContext(), R.style.AppDialogShow);
                    }
                    View contentView = View.inflate(requireContext(), R.layout.dialog_review_detail, null);
                    dialog_review_detail.setCancelable(true);
                    dialog_review_detail.setContentView(contentView);
                    dialog_review_detail.getWindow().setGravity(Gravity.BOTTOM);
                    // On dismiss, the card takes the like state, like count and reply count last
                    // held by this dialog. Setting a new listener on each show replaces the one
                    // from the previous detail.
                    dialog_review_detail.setOnDismissListener(dialog -> requireActivity().runOnUiThread(() -> {
                        homepageListReviewIfLike = is_liked;
                        fragment_homepage_tv_nearby_review_love_number.setText(String.valueOf(likeCount));
                        showListIfLike();
                        fragment_homepage_tv_nearby_review_chat_number.setText(String.valueOf(followUpReviewNumber));
                    }));
                    dialog_review_detail.show();

                    View dialog_review_detail_tv_close = contentView.findViewById(R.id.dialog_review_detail_view);
                    dialog_review_detail_tv_close.setOnClickListener(v -> dialog_review_detail.dismiss());
                    //轮播图
                    Banner dialog_review_detail_banner = contentView.findViewById(R.id.dialog_review_detail_banner);
                    // The banner shows the comment images without autoplay. Tapping an image opens
                    // BannerActivity with a copy of the images as an ArrayList, so it can travel
                    // as an Intent extra, and the tapped position as a string.
                    BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), reviewDetailBean.getComment().getCommentImages());
                    dialog_review_detail_banner.setIndicator(new IndicatorView(requireContext()), false).setAutoPlay(false).addPageTransformer(new ScaleInTransformer()).setIndicator(new IndicatorView(requireContext())).setAdapter(bannerAdapter);
                    bannerAdapter.setOnItemClickListener(position -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        Intent bannerDetail = new Intent(getContext(), BannerActivity.class);
                        bannerDetail.putExtra("banner_images", new ArrayList<>(reviewDetailBean.getComment().getCommentImages()));
                        bannerDetail.putExtra("banner_position", String.valueOf(position));
                        startActivity(bannerDetail);
                    });
                    //主页
                    LinearLayout dialog_review_detail_linearlayout_home = contentView.findViewById(R.id.dialog_review_detail_linearlayout_home);
                    dialog_review_detail_linearlayout_home.setOnClickListener(v -> CommunalMethodUtil.inputHome(requireContext(), requireActivity(), reviewDetailBean.getComment().getPublisherId().toString()));
                    //头像
                    ImageView dialog_review_detail_iv_user_head = contentView.findViewById(R.id.dialog_review_detail_iv_user_head);
                    CommunalMethodUtil.showImg90(requireContext(), reviewDetailBean.getComment().getPublisherAvatar(), dialog_review_detail_iv_user_head);
                    //name
                    TextView dialog_review_detail_tv_user_name = contentView.findViewById(R.id.dialog_review_detail_tv_user_name);
                    dialog_review_detail_tv_user_name.setText(reviewDetailBean.getComment().getPublisherNickname());
                    TextView dialog_review_detail_tv_tag = contentView.findViewById(R.id.dialog_review_detail_tv_tag);
                    dialog_review_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(reviewDetailBean.getComment().getPublisherPoints()));
                    //添加好友
                    if (!String.valueOf(SPUtils.get(requireContext(), Config.userId, "")).equals(String.valueOf(reviewDetailBean.getUser().getUserid()))) {
                        // The add-friend control is only set up when the stored user id differs,
                        // as a string, from the user id in the response. judgeFriendRelationship
                        // receives the TextView, so its callback can hide it for existing friends.
                        TextView dialog_review_detail_tv_add_friend = contentView.findViewById(R.id.dialog_review_detail_tv_add_friend);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user1_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                            jsonObject.put("user2_id", reviewDetailBean.getComment().getPublisherId());
                            getPresenter().judgeFriendRelationship(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), dialog_review_detail_tv_add_friend);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog_review_detail_tv_add_friend.setOnClickListener(v -> {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            // Free adding is allowed when canAddFriend is set and either the
                            // stored day differs from today's string or today's stored count is
                            // below canAddFriendNumber. Otherwise the request is sent with free 0.
                            // For example, with a limit of 3, today's date stored and a count of
                            // 3, free is 0. The loading overlay is shown only on the free paths.
                            if (CommunalMethodUtil.canAddFriend) {//免费
                                if (String.valueOf(SPUtils.get(requireContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord())) {
                                    if (Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) >= CommunalMethodUtil.canAddFriendNumber) {//需要付费添加好友
                                        showAddFriend(reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                                    } else {//免费添加好友
                                        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                        showAddFriend(reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                                    }
                                } else {//免费添加好友
                                    CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                    showAddFriend(reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                                }
                            } else {
                                showAddFriend(reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                            }
                        });
                    }
                    //标题
                    TextView dialog_review_detail_tv_activity_title = contentView.findViewById(R.id.dialog_review_detail_tv_activity_title);
                    dialog_review_detail_tv_activity_title.setText(reviewDetailBean.getComment().getCommentContent());
                    //举报
                    LinearLayout dialog_review_detail_linearlayout_report = contentView.findViewById(R.id.dialog_review_detail_linearlayout_report);
                    dialog_review_detail_linearlayout_report.setOnClickListener(v -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        dialogReportReview(reviewDetailBean.getComment().getCommentId().toString());
                    });
                    //点赞
                    is_liked = reviewDetailBean.getComment().getIs_liked();
                    // is_liked and likeCount are set from the response before the like view is
                    // drawn. showDetailLikeReviewSuccess and the dismiss listener read these
                    // fields later.
                    dialog_review_detail_iv_like = contentView.findViewById(R.id.dialog_review_detail_iv_like);
                    dialog_review_detail_iv_like.setBackground(ContextCompat.getDrawable(requireContext(), is_liked == 1 ? R.drawable.praise_yes : R.drawable.praise_no));
                    likeCount = reviewDetailBean.getComment().getLikeCount();
                    dialog_review_detail_tv_like_number = contentView.findViewById(R.id.dialog_review_detail_tv_like_number);
                    dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
                    // Sends a like toggle for this comment and passes the page overlay through to
                    // the callback. The callback then updates is_liked, likeCount and the dialog
                    // views.
                    dialog_review_detail_iv_like.setOnClickListener(v -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        try {
                            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("commentId", reviewDetailBean.getComment().getCommentId().toString());
                            jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                            jsonObject.put("type", 1);
                            getPresenter().showDetailLikeReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), layout_request_loading_linearlayout_show);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    //位置
                    LinearLayout dialog_review_detail_linearlayout_location = contentView.findViewById(R.id.dialog_review_detail_linearlayout_location);
                    TextView dialog_review_detail_tv_location = contentView.findViewById(R.id.dialog_review_detail_tv_location);
                    dialog_review_detail_tv_location.setText(reviewDetailBean.getComment().getCommentLocation());
                    dialog_review_detail_linearlayout_location.setOnClickListener(v -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        CommunalMethodUtil.inputGaoDeMap(requireActivity(), requireContext(), reviewDetailBean.getComment().getLatitude(), reviewDetailBean.getComment().getLongitude(), reviewDetailBean.getComment().getCommentLocation());
                    });
                    //时间
                    TextView dialog_review_detail_tv_time = contentView.findViewById(R.id.dialog_review_detail_tv_time);
                    dialog_review_detail_tv_time.setText(reviewDetailBean.getComment().getCommentPublishTime());
                    //内容
                    TextView dialog_review_detail_tv_content = contentView.findViewById(R.id.dialog_review_detail_tv_content);
                    dialog_review_detail_tv_content.setText(reviewDetailBean.getComment().getCommentContent());
                    //跟评
                    followUpReviewList = reviewDetailBean.getComment().getReplies();
                    // The reply count starts from the size of the returned replies list.
                    // followUpReviewSuccess increments it for each reply posted from this dialog.
                    followUpReviewNumber = reviewDetailBean.getComment().getReplies().size();
                    dialog_review_detail_tv_follow_up_review_number = contentView.findViewById(R.id.dialog_review_detail_tv_follow_up_review_number);
                    dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber));
                    TextInputEditText dialog_review_detail_edt_review_content = contentView.findViewById(R.id.dialog_review_detail_edt_review_content);
                    // Submits when the keyboard's search action fires or when Enter is pressed
                    // (key down). An empty or sensitive text only shows a toast. In all three
                    // cases the field is cleared and the keyboard closed, and returning true
                    // consumes the event.
                    dialog_review_detail_edt_review_content.setOnEditorActionListener((v, actionId, event) -> {
                        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_review_detail_edt_review_content.getText()).toString().trim())) {
                                showToast("请输入要跟评的内容");
                            } else {
                                if (CommunalMethodUtil.containsSensitiveWord(dialog_review_detail_edt_review_content.getText().toString().trim())) {
                                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                                } else {
                                    sendReviewContent(reviewDetailBean.getComment().getCommentId().toString(), dialog_review_detail_edt_review_content.getText().toString().trim(), layout_request_loading_linearlayout_show);
                                }
                            }
                            dialog_review_detail_edt_review_content.setText(null);
                            KeyBoardUtil.closeKeyboard(dialog_review_detail_edt_review_content);
                            return true;
                        }
                        return false;
                    });
                    dialog_review_detail_recyclerview_follow_up_review = contentView.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review);
                    // The list is hidden when the comment has no replies. followUpReviewSuccess
                    // makes it visible after the first successful reply.
                    dialog_review_detail_recyclerview_follow_up_review.setVisibility(followUpReviewList.isEmpty() ? View.GONE : View.VISIBLE);
                    followUpReviewAdapter = new FollowUpReviewAdapter(requireContext(), followUpReviewList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                    dialog_review_detail_recyclerview_follow_up_review.setLayoutManager(linearLayoutManager);
                    dialog_review_detail_recyclerview_follow_up_review.setAdapter(followUpReviewAdapter);
                    //购物凭证
                    RecyclerView dialog_review_detail_recyclerview_shopping_receipt = contentView.findViewById(R.id.dialog_review_detail_recyclerview_shopping_receipt);
                    // Shopping images are laid out in a three-column grid. A tap opens
                    // ImageActivity with that image's URL.
                    ShoppingReceiptAdapter shoppingReceiptAdapter = new ShoppingReceiptAdapter(requireContext(), reviewDetailBean.getComment().getShoppingImages());
                    dialog_review_detail_recyclerview_shopping_receipt.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                    dialog_review_detail_recyclerview_shopping_receipt.setAdapter(shoppingReceiptAdapter);
                    shoppingReceiptAdapter.setmOnItemClickListener(position -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ImageActivity.class);
                        intent.putExtra("img_url", reviewDetailBean.getComment().getShoppingImages().get(position));
                        startActivity(intent);
                    });
                } else if (order == 1) {
                    // The follow-up dialog has its own loading overlay inside its layout. Replies
                    // sent from here use that overlay, not the page one.
                    if (dialog_review_follow_up == null) {
                        dialog_review_follow_up = new Dialog(requireContext(), R.style.AppDialogShow);
                    }
                    View contentView = View.inflate(requireContext(), R.layout.dialog_review_follow_up, null);
                    dialog_review_follow_up.setCancelable(true);
                    dialog_review_follow_up.setContentView(contentView);
                    dialog_review_follow_up.getWindow().setGravity(Gravity.BOTTOM);
                    // On dismiss, only the reply count is written back to the home card.
                    dialog_review_follow_up.setOnDismissListener(dialog -> requireActivity().runOnUiThread(() -> fragment_homepage_tv_nearby_review_chat_number.setText(String.valueOf(homePageFollowUpReviewNumber))));
                    dialog_review_follow_up.show();
                    LinearLayout loading_linearlayout = contentView.findViewById(R.id.layout_request_loading_linearlayout_show);
                    View dialog_review_follow_up_view = contentView.findViewById(R.id.dialog_review_follow_up_view);
                    dialog_review_follow_up_view.setOnClickListener(v -> dialog_review_follow_up.dismiss());
                    homePageFollowUpReviewList = reviewDetailBean.getComment().getReplies();
                    homePageFollowUpReviewNumber = reviewDetailBean.getComment().getReplies().size();
                    dialog_review_follow_up_tv_size = contentView.findViewById(R.id.dialog_review_follow_up_tv_size);
                    dialog_review_follow_up_tv_size.setText(String.valueOf(homePageFollowUpReviewNumber));
                    TextInputEditText dialog_review_follow_up_edt_content = contentView.findViewById(R.id.dialog_review_follow_up_edt_content);
                    dialog_review_follow_up_edt_content.setOnEditorActionListener((v, actionId, event) -> {
                        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_review_follow_up_edt_content.getText()).toString().trim())) {
                                showToast("请输入要跟评的内容");
                            } else {
                                if (CommunalMethodUtil.containsSensitiveWord(dialog_review_follow_up_edt_content.getText().toString().trim())) {
                                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                                } else {
                                    sendHomePageFollowUpReviewContent(reviewDetailBean.getComment().getCommentId().toString(), dialog_review_follow_up_edt_content.getText().toString().trim(), loading_linearlayout);
                                }
                            }
                            dialog_review_follow_up_edt_content.setText(null);
                            KeyBoardUtil.closeKeyboard(dialog_review_follow_up_edt_content);
                            return true;
                        }
                        return false;
                    });
                    dialog_review_follow_up_recyclerview = contentView.findViewById(R.id.dialog_review_follow_up_recyclerview);
                    // Same rule as the detail dialog: hidden when empty, and shown again by
                    // followUpReviewSuccess.
                    dialog_review_follow_up_recyclerview.setVisibility(homePageFollowUpReviewList.isEmpty() ? View.GONE : View.VISIBLE);
                    homePageFollowUpReviewAdapter = new FollowUpReviewAdapter(requireContext(), homePageFollowUpReviewList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                    dialog_review_follow_up_recyclerview.setLayoutManager(linearLayoutManager);
                    dialog_review_follow_up_recyclerview.setAdapter(homePageFollowUpReviewAdapter);

                } else {
                    // The shop-comment variant of the detail dialog. Its wiring matches the
                    // order-0 branch; only the dismiss listener differs.
                    if (dialog_review_detail == null) {
                        dialog_review_detail = new Dialog(requireContext(), R.style.AppDialogShow);
                    }
                    View contentView = View.inflate(requireContext(), R.layout.dialog_review_detail, null);
                    dialog_review_detail.setCancelable(true);
                    dialog_review_detail.setContentView(contentView);
                    dialog_review_detail.getWindow().setGravity(Gravity.BOTTOM);
                    dialog_review_detail.setOnDismissListener(dialog -> requireActivity().runOnUiThread(() -> {
                        // On dismiss, the ranking row is updated only if the like state changed
                        // while the dialog was open. Reaching 0 removes the like; otherwise a
                        // comment opened as stepped (2) switches step to like, and any other
                        // starting state adds a like. For example, opened at 0 and liked once:
                        // is_liked is 1, so setLikeDataAdd runs for that row. A like toggled twice
                        // ends equal and leaves the row as it was.
                        if (is_liked != reviewDetailBean.getComment().getIs_liked()) {
                            if (is_liked == 0) {
                                rankingDetailAdapter.setLikeDataJian(postion, 0);
                            } else {
                                if (reviewDetailBean.getComment().getIs_liked() == 2) {
                                    rankingDetailAdapter.setStepChangeLike(postion, 1);
                                } else {
                                    rankingDetailAdapter.setLikeDataAdd(postion, 1);
                                }
                            }
                        }
                    }));
                    dialog_review_detail.show();

                    View dialog_review_detail_tv_close = contentView.findViewById(R.id.dialog_review_detail_view);
                    dialog_review_detail_tv_close.setOnClickListener(v -> dialog_review_detail.dismiss());
                    //轮播图
                    Banner dialog_review_detail_banner = contentView.findViewById(R.id.dialog_review_detail_banner);
                    BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), reviewDetailBean.getComment().getCommentImages());
                    dialog_review_detail_banner.setIndicator(new IndicatorView(requireContext()), false).setAutoPlay(false).addPageTransformer(new ScaleInTransformer()).setIndicator(new IndicatorView(requireContext())).setAdapter(bannerAdapter);
                    bannerAdapter.setOnItemClickListener(position -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        Intent bannerDetail = new Intent(getContext(), BannerActivity.class);
                        bannerDetail.putExtra("banner_images", new ArrayList<>(reviewDetailBean.getComment().getCommentImages()));
                        bannerDetail.putExtra("banner_position", String.valueOf(position));
                        startActivity(bannerDetail);
                    });
                    //主页
                    LinearLayout dialog_review_detail_linearlayout_home = contentView.findViewById(R.id.dialog_review_detail_linearlayout_home);
                    dialog_review_detail_linearlayout_home.setOnClickListener(v -> CommunalMethodUtil.inputHome(requireContext(), requireActivity(), reviewDetailBean.getComment().getPublisherId().toString()));
                    //头像
                    ImageView dialog_review_detail_iv_user_head = contentView.findViewById(R.id.dialog_review_detail_iv_user_head);
                    CommunalMethodUtil.showImg90(requireContext(), reviewDetailBean.getComment().getPublisherAvatar(), dialog_review_detail_iv_user_head);
                    //name
                    TextView dialog_review_detail_tv_user_name = contentView.findViewById(R.id.dialog_review_detail_tv_user_name);
                    dialog_review_detail_tv_user_name.setText(reviewDetailBean.getComment().getPublisherNickname());
                    TextView dialog_review_detail_tv_tag = contentView.findViewById(R.id.dialog_review_detail_tv_tag);
                    dialog_review_detail_tv_tag.setText(CommunalMethodUtil.showUserTagWithPointsRecharge(reviewDetailBean.getComment().getPublisherPoints()));
                    //添加好友
                    if (!String.valueOf(SPUtils.get(requireContext(), Config.userId, "")).equals(String.valueOf(reviewDetailBean.getUser().getUserid()))) {
                        TextView dialog_review_detail_tv_add_friend = contentView.findViewById(R.id.dialog_review_detail_tv_add_friend);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("user1_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                            jsonObject.put("user2_id", reviewDetailBean.getComment().getPublisherId());
                            getPresenter().judgeFriendRelationship(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), dialog_review_detail_tv_add_friend);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog_review_detail_tv_add_friend.setOnClickListener(v -> {
                            if (CommunalMethodUtil.isFastClick()) {
                                return;
                            }
                            if (CommunalMethodUtil.canAddFriend) {//免费
                                if (String.valueOf(SPUtils.get(requireContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord())) {
                                    if (Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) >= CommunalMethodUtil.canAddFriendNumber) {//需要付费添加好友
                                        showAddFriend(reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                                    } else {//免费添加好友
                                        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                        showAddFriend(reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                                    }
                                } else {//免费添加好友
                                    CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                                    showAddFriend(reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 1);
                                }
                            } else {
                                showAddFriend(reviewDetailBean.getUser().getUserid(), reviewDetailBean.getUser().getExtraData().getRongcloud_user_id(), 0);
                            }
                        });
                    }
                    //标题
                    TextView dialog_review_detail_tv_activity_title = contentView.findViewById(R.id.dialog_review_detail_tv_activity_title);
                    dialog_review_detail_tv_activity_title.setText(reviewDetailBean.getComment().getCommentContent());
                    //举报
                    LinearLayout dialog_review_detail_linearlayout_report = contentView.findViewById(R.id.dialog_review_detail_linearlayout_report);
                    dialog_review_detail_linearlayout_report.setOnClickListener(v -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        dialogReportReview(reviewDetailBean.getComment().getCommentId().toString());
                    });
                    //点赞
                    is_liked = reviewDetailBean.getComment().getIs_liked();
                    // Logs the starting like state of the shop comment.
                    AppLog.e("****************" + is_liked);
                    dialog_review_detail_iv_like = contentView.findViewById(R.id.dialog_review_detail_iv_like);
                    dialog_review_detail_iv_like.setBackground(ContextCompat.getDrawable(requireContext(), is_liked == 1 ? R.drawable.praise_yes : R.drawable.praise_no));
                    likeCount = reviewDetailBean.getComment().getLikeCount();
                    dialog_review_detail_tv_like_number = contentView.findViewById(R.id.dialog_review_detail_tv_like_number);
                    dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
                    dialog_review_detail_iv_like.setOnClickListener(v -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        try {
                            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("commentId", reviewDetailBean.getComment().getCommentId().toString());
                            jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                            jsonObject.put("type", 1);
                            getPresenter().showDetailLikeReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), layout_request_loading_linearlayout_show);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    //位置
                    LinearLayout dialog_review_detail_linearlayout_location = contentView.findViewById(R.id.dialog_review_detail_linearlayout_location);
                    TextView dialog_review_detail_tv_location = contentView.findViewById(R.id.dialog_review_detail_tv_location);
                    dialog_review_detail_tv_location.setText(reviewDetailBean.getComment().getCommentLocation());
                    dialog_review_detail_linearlayout_location.setOnClickListener(v -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        CommunalMethodUtil.inputGaoDeMap(requireActivity(), requireContext(), reviewDetailBean.getComment().getLatitude(), reviewDetailBean.getComment().getLongitude(), reviewDetailBean.getComment().getCommentLocation());
                    });
                    //时间
                    TextView dialog_review_detail_tv_time = contentView.findViewById(R.id.dialog_review_detail_tv_time);
                    dialog_review_detail_tv_time.setText(reviewDetailBean.getComment().getCommentPublishTime());
                    //内容
                    TextView dialog_review_detail_tv_content = contentView.findViewById(R.id.dialog_review_detail_tv_content);
                    dialog_review_detail_tv_content.setText(reviewDetailBean.getComment().getCommentContent());
                    //跟评
                    followUpReviewList = reviewDetailBean.getComment().getReplies();
                    // Replies posted here go through sendReviewContent with order 1, so
                    // followUpReviewSuccess updates this dialog's list and count.
                    followUpReviewNumber = reviewDetailBean.getComment().getReplies().size();
                    dialog_review_detail_tv_follow_up_review_number = contentView.findViewById(R.id.dialog_review_detail_tv_follow_up_review_number);
                    dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber));
                    TextInputEditText dialog_review_detail_edt_review_content = contentView.findViewById(R.id.dialog_review_detail_edt_review_content);
                    dialog_review_detail_edt_review_content.setOnEditorActionListener((v, actionId, event) -> {
                        if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_review_detail_edt_review_content.getText()).toString().trim())) {
                                showToast("请输入要跟评的内容");
                            } else {
                                if (CommunalMethodUtil.containsSensitiveWord(dialog_review_detail_edt_review_content.getText().toString().trim())) {
                                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                                } else {
                                    sendReviewContent(reviewDetailBean.getComment().getCommentId().toString(), dialog_review_detail_edt_review_content.getText().toString().trim(), layout_request_loading_linearlayout_show);
                                }
                            }
                            dialog_review_detail_edt_review_content.setText(null);
                            KeyBoardUtil.closeKeyboard(dialog_review_detail_edt_review_content);
                            return true;
                        }
                        return false;
                    });
                    dialog_review_detail_recyclerview_follow_up_review = contentView.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review);
                    dialog_review_detail_recyclerview_follow_up_review.setVisibility(followUpReviewList.isEmpty() ? View.GONE : View.VISIBLE);
                    followUpReviewAdapter = new FollowUpReviewAdapter(requireContext(), followUpReviewList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                    dialog_review_detail_recyclerview_follow_up_review.setLayoutManager(linearLayoutManager);
                    dialog_review_detail_recyclerview_follow_up_review.setAdapter(followUpReviewAdapter);
                    //购物凭证
                    RecyclerView dialog_review_detail_recyclerview_shopping_receipt = contentView.findViewById(R.id.dialog_review_detail_recyclerview_shopping_receipt);
                    ShoppingReceiptAdapter shoppingReceiptAdapter = new ShoppingReceiptAdapter(requireContext(), reviewDetailBean.getComment().getShoppingImages());
                    dialog_review_detail_recyclerview_shopping_receipt.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                    dialog_review_detail_recyclerview_shopping_receipt.setAdapter(shoppingReceiptAdapter);
                    shoppingReceiptAdapter.setmOnItemClickListener(position -> {
                        if (CommunalMethodUtil.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ImageActivity.class);
                        intent.putExtra("img_url", reviewDetailBean.getComment().getShoppingImages().get(position));
                        startActivity(intent);
                    });
                }
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), reviewDetailBean.getStatus());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * Updates the detail dialog after a like toggle. State 0 becomes 1 with one more like, 1
     * becomes 0 with one fewer, and any other state (stepped) becomes 1 with one more. For
     * example, a stepped comment with 4 likes ends liked with 5. The overlay that was passed in is
     * cleared in every case.
     */
    @Override
    public void showDetailLikeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout loading_linearlayout, String info) {
        if (likeReviewBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (likeReviewBean.getStatus().equals(Config.SUCCESS)) {
                showToast(likeReviewBean.getMessage());
                CommunalMethodUtil.changeUserPoints(requireContext(), likeReviewBean.getPointsChange());
                if (is_liked == 0) {//没有赞和踩
                    is_liked = 1;
                    likeCount = likeCount + 1;
                } else if (is_liked == 1) {//有赞
                    is_liked = 0;
                    likeCount = likeCount - 1;
                } else {//有踩
                    is_liked = 1;
                    likeCount = likeCount + 1;
                }
                // Redraws the views of the dialog inflated last, which are held in fields.
                requireActivity().runOnUiThread(() -> {
                    dialog_review_detail_iv_like.setBackground(ContextCompat.getDrawable(requireContext(), is_liked == 1 ? R.drawable.praise_yes : R.drawable.praise_no));
                    dialog_review_detail_tv_like_number.setText(String.valueOf(likeCount));
                });
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), likeReviewBean.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(loading_linearlayout, 1);
    }

    /**
     * Posts a reply for the detail dialog, using order 1 so the callback updates
     * followUpReviewList. The publisher name and avatar come from stored user values, not from the
     * server.
     */
    private void sendReviewContent(String reviewId, String content, LinearLayout loading_linearlayout) {
        try {
            CommunalMethodUtil.pageLoadingIfShow(loading_linearlayout, 0);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("comment_id", reviewId);
            jsonObject.put("replyContent", content);
            jsonObject.put("publisherId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            jsonObject.put("publisherNickname", String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
            jsonObject.put("publisherAvatar", String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
            getPresenter().followUpReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), content, 1, loading_linearlayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same request for the follow-up dialog, using order 0 so the callback updates
     * homePageFollowUpReviewList.
     */
    private void sendHomePageFollowUpReviewContent(String reviewId, String content, LinearLayout loading_linearlayout) {
        try {
            CommunalMethodUtil.pageLoadingIfShow(loading_linearlayout, 0);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("comment_id", reviewId);
            jsonObject.put("replyContent", content);
            jsonObject.put("publisherId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            jsonObject.put("publisherNickname", String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
            jsonObject.put("publisherAvatar", String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
            getPresenter().followUpReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), content, 0, loading_linearlayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a just-posted reply locally instead of reloading. It raises the count and builds a
     * RepliesDTO from the stored avatar, the stored name and the sent text, then notifies the
     * insert at the last index. For example, with two replies the new one lands at index 2. Order
     * 1 targets the detail dialog, any other order the follow-up dialog.
     */
    @Override
    public void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String content, int order, LinearLayout loading_linearlayout, String info) {
        if (followUpReviewBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (followUpReviewBean.getStatus().equals(Config.SUCCESS)) {
                // The list is made visible because it may have been hidden when the comment had no
                // replies.
                if (order == 1) {
                    showToast(followUpReviewBean.getMessage());
                    dialog_review_detail_recyclerview_follow_up_review.setVisibility(View.VISIBLE);
                    followUpReviewNumber = followUpReviewNumber + 1;
                    requireActivity().runOnUiThread(() -> dialog_review_detail_tv_follow_up_review_number.setText(String.valueOf(followUpReviewNumber)));
                    ReviewDetailBean.CommentDTO.RepliesDTO repliesDTO = new ReviewDetailBean.CommentDTO.RepliesDTO();
                    repliesDTO.setPublisherAvatar(String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
                    repliesDTO.setPublisherNickname(String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
                    repliesDTO.setReplyContent(content);
                    followUpReviewList.add(repliesDTO);
                    followUpReviewAdapter.notifyItemInserted(followUpReviewList.size() - 1);
                } else {
                    dialog_review_follow_up_recyclerview.setVisibility(View.VISIBLE);
                    showToast(followUpReviewBean.getMessage());
                    homePageFollowUpReviewNumber = homePageFollowUpReviewNumber + 1;
                    requireActivity().runOnUiThread(() -> dialog_review_follow_up_tv_size.setText(String.valueOf(homePageFollowUpReviewNumber)));
                    ReviewDetailBean.CommentDTO.RepliesDTO repliesDTO = new ReviewDetailBean.CommentDTO.RepliesDTO();
                    repliesDTO.setPublisherAvatar(String.valueOf(SPUtils.get(requireContext(), Config.userAvatarUrl, "")));
                    repliesDTO.setPublisherNickname(String.valueOf(SPUtils.get(requireContext(), Config.userName, "")));
                    repliesDTO.setReplyContent(content);
                    homePageFollowUpReviewList.add(repliesDTO);
                    homePageFollowUpReviewAdapter.notifyItemInserted(homePageFollowUpReviewList.size() - 1);
                }
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), followUpReviewBean.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(loading_linearlayout, 1);
    }

    /**
     * Opens the report dialog for one comment. The dialog spans the screen width less
     * CommunalMethodUtil.dpToPx(30) and has a transparent window background. Tapping a reason chip
     * appends that reason, padded with spaces, to the text. Submit checks for empty and sensitive
     * text, then sends the report.
     */
    private void dialogReportReview(String reviewId) {
        if (dialog_report_user == null) {
            dialog_report_user = new Dialog(requireContext(), R.style.clockInDialog);
        }
        View contentView = View.inflate(requireContext(), R.layout.dialog_report_user, null);
        dialog_report_user.setContentView(contentView);
        dialog_report_user.setCancelable(true);
        Window window = dialog_report_user.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 获取屏幕宽度
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 设置对话框宽度为屏幕宽度减去两边的间隔
            window.setLayout(metrics.widthPixels - CommunalMethodUtil.dpToPx(requireContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_report_user.show();
        TextInputEditText dialog_report_user_edt_report_content = contentView.findViewById(R.id.dialog_report_user_edt_report_content);
        RecyclerView dialog_report_user_recyclerview_season = contentView.findViewById(R.id.dialog_report_user_recyclerview_season);
        // The chips come from CommunalMethodUtil.reportContent(), which is called again on each
        // tap to look up the text. Both calls must therefore give the same order.
        ReportSeasonAdapter reportSeasonAdapter = new ReportSeasonAdapter(requireContext(), CommunalMethodUtil.reportContent());
        // Two rows laid out horizontally, so the reason chips scroll sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        dialog_report_user_recyclerview_season.setLayoutManager(staggeredGridLayoutManager);
        dialog_report_user_recyclerview_season.setAdapter(reportSeasonAdapter);
        reportSeasonAdapter.setmOnItemClickListener(position -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            dialog_report_user_edt_report_content.append(" " + CommunalMethodUtil.reportContent().get(position) + " ");
        });
        TextView dialog_report_user_tv_submit = contentView.findViewById(R.id.dialog_report_user_tv_submit);
        dialog_report_user_tv_submit.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim())) {
                showToast("请输入要举报的内容");
            } else {
                if (CommunalMethodUtil.containsSensitiveWord(dialog_report_user_edt_report_content.getText().toString().trim())) {
                    CommunalMethodUtil.showSensitiveWordToast(requireContext());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // The report type and comment id identify the reported item. The reason
                        // sent is the trimmed text of the field.
                        jsonObject.put("reportType", "评论");
                        jsonObject.put("reporterId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        jsonObject.put("contentId", reviewId);
                        jsonObject.put("reportReason", Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim());
                        getPresenter().reportReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the outcome as a toast, then dismisses the report dialog whether the report succeeded
     * or failed.
     */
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
        dialog_report_user.dismiss();
    }

    /**
     * On success it applies the points change and passes the id to
     * CommunalMethodUtil.showAddFriendWithRongCloud. It then raises the stored daily add count by
     * one, for example from "2" to "3". The stored date used in the free-add checks is not written
     * here.
     */
    @Override
    public void addFriendSuccess(AddFriendBean addFriendBean, String info, String rong_cloud_id) {
        if (addFriendBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (addFriendBean.getStatus().equals(Config.SUCCESS)) {
                showToast(addFriendBean.getMessage());
                CommunalMethodUtil.changeUserPoints(requireContext(), addFriendBean.getPointsChange());
                CommunalMethodUtil.showAddFriendWithRongCloud(rong_cloud_id);
                int number = Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) + 1;
                SPUtils.put(requireContext(), Config.add_friend_number, String.valueOf(number));
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), addFriendBean.getMessage());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * Stores the check-in state before building the shop dialog, because dialogRankingDetail reads
     * shopIfClockIn to label its button. The name, picture and counts passed in come from the list
     * or the page, not from this response.
     */
    @Override
    public void showShopInfoSuccess(ShopInfoBean shopInfoBean, String shopName, String shopPic, int commentCount, int shopGoodReviews, int shopBadReviews, String info) {
        if (shopInfoBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (shopInfoBean.getStatus().equals(Config.SUCCESS)) {
                shopIfClockIn = shopInfoBean.getShopInteraction().getIsCheckedIn();
                dialogRankingDetail(shopInfoBean.getComments(), shopInfoBean.getShopInteraction().getShopId(), shopName, shopPic, commentCount, shopGoodReviews, shopBadReviews);
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), shopInfoBean.getStatus());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * Builds the shop detail dialog: header, check-in button, review counts, a contact entry that
     * only toasts, and the comment list. Dismissing it reloads page 1 with the current filter, so
     * the list and the page show updated counts.
     */
    public void dialogRankingDetail(List<ShopInfoBean.CommentsDTO> commentList, int id, String shopName, String shopPic, int commentCount, int shopGoodReviews, int shopBadReviews) {
        if (dialog_ranking_detail == null) {
            dialog_ranking_detail = new Dialog(requireContext(), R.style.AppDialogShow);
        }
        View contentView = View.inflate(getContext(), R.layout.dialog_ranking_detail, null);
        dialog_ranking_detail.setCancelable(true);
        dialog_ranking_detail.setContentView(contentView);
        dialog_ranking_detail.getWindow().setGravity(Gravity.BOTTOM);
        dialog_ranking_detail.setOnDismissListener(dialog -> {
            page = 1;
            homePageList(1, 0, jsonArray);
        });
        dialog_ranking_detail.show();

        View dialog_ranking_detail_tv_close = contentView.findViewById(R.id.dialog_ranking_detail_view);
        dialog_ranking_detail_tv_close.setOnClickListener(v -> dialog_ranking_detail.dismiss());
        //头像
        ImageView dialog_ranking_detail_iv_logo = contentView.findViewById(R.id.dialog_ranking_detail_iv_logo);
        CommunalMethodUtil.showImg90(requireContext(), shopPic, dialog_ranking_detail_iv_logo);
        //名字
        TextView dialog_ranking_detail_tv_name = contentView.findViewById(R.id.dialog_ranking_detail_tv_name);
        dialog_ranking_detail_tv_name.setText(shopName);
        //打卡
        dialog_ranking_detail_tv_clock_in = contentView.findViewById(R.id.dialog_ranking_detail_tv_clock_in);
        // A shop already checked in gets no click listener at all. The listener below checks the
        // flag again, because a check-in may succeed while the dialog is open.
        if (shopIfClockIn) {
            dialog_ranking_detail_tv_clock_in.setText("已打卡");
        } else {
            dialog_ranking_detail_tv_clock_in.setText("打卡");
            dialog_ranking_detail_tv_clock_in.setOnClickListener(v -> {
                if (!shopIfClockIn) {
                    if (CommunalMethodUtil.isFastClick()) {
                        return;
                    }
                    if (dialog_clock_in == null) {
                        dialog_clock_in = new Dialog(requireContext(), R.style.clockInDialog);
                    }
                    // The check-in dialog fills the screen and hosts clockIn.html. Its WebView has
                    // a transparent background and the same JavaScript and file-access settings as
                    // the home page view.
                    View clockInView = View.inflate(requireContext(), R.layout.dialog_clock_in, null);
                    dialog_clock_in.setContentView(clockInView);
                    dialog_clock_in.setCancelable(true);
                    Window window = dialog_clock_in.getWindow();
                    if (window != null) {
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    dialog_clock_in.show();

                    WebView dialog_clock_in_webview = clockInView.findViewById(R.id.dialog_clock_in_webview);
                    webClickInInterface = new WebClickInInterface(requireContext());
                    WebSettings webSettings = dialog_clock_in_webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setAllowFileAccess(true);
                    webSettings.setAllowContentAccess(true);
                    webSettings.setAllowFileAccessFromFileURLs(true);
                    webSettings.setAllowUniversalAccessFromFileURLs(true);
                    dialog_clock_in_webview.setBackgroundColor(Color.TRANSPARENT);
                    // clockIn.html calls han() and onClickInSuccess through the object named
                    // AndroidOther.
                    dialog_clock_in_webview.addJavascriptInterface(webClickInInterface, "AndroidOther");
                    dialog_clock_in_webview.loadUrl("file:///android_asset/clockIn.html");
                    try {
                        // The check-in body uses the newLongitude and newLatitude keys, which are
                        // separate from the longitude and latitude keys used by the feed request.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("shopId", id);
                        jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                        jsonObject.put("longitude", String.valueOf(SPUtils.get(requireContext(), Config.newLongitude, "")));
                        jsonObject.put("latitude", String.valueOf(SPUtils.get(requireContext(), Config.newLatitude, "")));
                        // clockInInfo is set after loadUrl has been called. The page reads it by
                        // calling han(); the direct call below has its return value ignored.
                        clockInInfo = jsonObject.toString();
                        webClickInInterface.han();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        //好评差评
        TextView dialog_ranking_detail_tv_review_number = contentView.findViewById(R.id.dialog_ranking_detail_tv_review_number);
        // The review, good-review and bad-review counts come from the caller's arguments, not from
        // the shop response.
        dialog_ranking_detail_tv_review_number.setText(String.valueOf(commentCount));
        TextView dialog_ranking_detail_tv_good_review = contentView.findViewById(R.id.dialog_ranking_detail_tv_good_review);
        dialog_ranking_detail_tv_good_review.setText(String.valueOf(shopGoodReviews));
        TextView dialog_ranking_detail_tv_bad_review = contentView.findViewById(R.id.dialog_ranking_detail_tv_bad_review);
        dialog_ranking_detail_tv_bad_review.setText(String.valueOf(shopBadReviews));
        //联系商家
        LinearLayout dialog_ranking_detail_linearlayout_contact_business = contentView.findViewById(R.id.dialog_ranking_detail_linearlayout_contact_business);
        dialog_ranking_detail_linearlayout_contact_business.setOnClickListener(v -> {
            if (CommunalMethodUtil.isFastClick()) {
                return;
            }
            showToast("该店铺还未被认领~");
        });
        //列表
        RecyclerView dialog_ranking_detail_recyclerview_show = contentView.findViewById(R.id.dialog_ranking_detail_recyclerview_show);
        // The adapter receives its RecyclerView and the response's comment list. The dismiss
        // listener and showShopLikeReviewSuccess use it later through the field.
        rankingDetailAdapter = new RankingDetailAdapter(dialog_ranking_detail_recyclerview_show, requireContext(), commentList);
        dialog_ranking_detail_recyclerview_show.setLayoutManager(new LinearLayoutManager(getContext()));
        dialog_ranking_detail_recyclerview_show.setAdapter(rankingDetailAdapter);
        rankingDetailAdapter.setOnItemClickListener(new RankingDetailAdapter.onIteClickListener() {
            // Opens the comment detail with order 2 and this row's position, so that the dismiss
            // listener in showReviewDetailSuccess can update the same row.
            @Override
            public void onItemClick(int position) {
                try {
                    CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("commentId", commentList.get(position).getCommentId());
                    jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                    getPresenter().showReviewDetail(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), 2, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemClickHome(String downloadUserId) {
                CommunalMethodUtil.inputHome(requireContext(), requireActivity(), downloadUserId);
            }

            // Sends a like toggle (type 1) along with the row's current state.
            // showShopLikeReviewSuccess uses that state to pick the row update.
            @Override
            public void onItemPraise(int if_like, int postion) {
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("commentId", commentList.get(postion).getCommentId());
                    jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                    jsonObject.put("type", 1);
                    getPresenter().showShopLikeReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), if_like, postion, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sends a step toggle (type 2). The callback receives order 2, so the step branch of
            // showShopLikeReviewSuccess applies.
            @Override
            public void onItemStep(int if_step, int postion) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("commentId", commentList.get(postion).getCommentId());
                    jsonObject.put("userId", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
                    jsonObject.put("type", 2);
                    getPresenter().showShopLikeReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), if_step, postion, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Uses the same free-add rules as the detail dialog. The target user and id come from
            // this row's publisher, and no loading overlay is shown on this path.
            @Override
            public void onItemAddFriend(int position) {
                if (CommunalMethodUtil.isFastClick()) {
                    return;
                }
                if (CommunalMethodUtil.canAddFriend) {//免费
                    if (String.valueOf(SPUtils.get(requireContext(), Config.Date_of_the_day, "")).equals(TimeUtil.showTimeForHistoryRecord())) {
                        if (Integer.parseInt(String.valueOf(SPUtils.get(requireContext(), Config.add_friend_number, "0"))) >= CommunalMethodUtil.canAddFriendNumber) {//需要付费添加好友
                            showAddFriend(commentList.get(position).getPublisherId(), commentList.get(position).getPublisherInfo().getExtraData().getRongcloud_user_id(), 0);
                        } else {//免费添加好友
                            showAddFriend(commentList.get(position).getPublisherId(), commentList.get(position).getPublisherInfo().getExtraData().getRongcloud_user_id(), 1);
                        }
                    } else {//免费添加好友
                        showAddFriend(commentList.get(position).getPublisherId(), commentList.get(position).getPublisherInfo().getExtraData().getRongcloud_user_id(), 1);
                    }
                } else {
                    showAddFriend(commentList.get(position).getPublisherId(), commentList.get(position).getPublisherInfo().getExtraData().getRongcloud_user_id(), 0);
                }
            }
        });
    }

    /**
     * Sends a friend request with free 1 for a free add and 0 otherwise. The id is passed through
     * unchanged to addFriendSuccess.
     */
    public void showAddFriend(int userId, String rong_cloud_user_id, int free) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", String.valueOf(SPUtils.get(requireContext(), Config.userId, "")));
            jsonObject.put("receiver_id", userId);
            jsonObject.put("message", "");
            jsonObject.put("source", "");
            jsonObject.put("free", free);
            getPresenter().addFriend(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), rong_cloud_user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates one ranking row after a like or step request, based on the state the row had before.
     * Each call passes the row's new state: 1 liked, 2 stepped, 0 neither.
     */
    @Override
    public void showShopLikeReviewSuccess(LikeReviewBean likeReviewBean, int like, int position, int order, String info) {
        if (likeReviewBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (likeReviewBean.getStatus().equals(Config.SUCCESS)) {
                // Like request: 0 adds a like, 1 removes it, and any other state (stepped)
                // switches to liked.
                if (order == 1) {
                    if (like == 0) {
                        rankingDetailAdapter.setLikeDataAdd(position, 1);
                    } else if (like == 1) {
                        rankingDetailAdapter.setLikeDataJian(position, 0);
                    } else {
                        rankingDetailAdapter.setStepChangeLike(position, 1);
                    }
                } else {
                    // Step request: 0 adds a step, 1 switches a like to a step, and any other
                    // state (already stepped) removes the step.
                    if (like == 0) {
                        rankingDetailAdapter.setStepDataAdd(position, 2);
                    } else if (like == 1) {
                        rankingDetailAdapter.setLikeChangeStep(position, 2);
                    } else {
                        rankingDetailAdapter.setStepDataJian(position, 0);
                    }
                }
                CommunalMethodUtil.changeUserPoints(requireContext(), likeReviewBean.getPointsChange());
                showToast(likeReviewBean.getMessage());
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), likeReviewBean.getMessage());
            }
        }
    }

    /**
     * A successful check-in marks the shop as checked in, relabels the button that was passed in
     * and opens the success popup.
     */
    @Override
    public void showCheckInSuccess(ShowCheckInBean showCheckInBean, TextView textView, String info) {
        if (showCheckInBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (showCheckInBean.getStatus().equals(Config.SUCCESS)) {
                shopIfClockIn = true;
                requireActivity().runOnUiThread(() -> textView.setText("已打卡"));
                dialogClockInSuccess();
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), showCheckInBean.getMessage());
            }
        }
    }

    /**
     * The bridge for clockIn.html. Its methods are called from page script on a WebView background
     * thread.
     */
    public class WebClickInInterface {
        public WebClickInInterface(Context context) {
        }

        /**
         * Returns the check-in request JSON that dialogRankingDetail stored.
         */
        @JavascriptInterface
        public String han() {
            return clockInInfo;
        }

        /**
         * Called by the page when it finishes. It closes the check-in dialog, then sets the state
         * and label on the UI thread: 1 means checked in, any other value resets to not checked
         * in.
         */
        @JavascriptInterface
        public void onClickInSuccess(int order) {
            dialog_clock_in.dismiss();
            requireActivity().runOnUiThread(() -> {
                if (order == 1) {
                    shopIfClockIn = true;
                    dialog_ranking_detail_tv_clock_in.setText("已打卡");
                } else {
                    shopIfClockIn = false;
                    dialog_ranking_detail_tv_clock_in.setText("打卡");
                }
            });
        }
    }

    /**
     * Shows the small check-in success popup. It is created once and its content is re-inflated on
     * each call.
     */
    private void dialogClockInSuccess() {
        if (dialog_clock_in_success == null) {
            dialog_clock_in_success = new Dialog(requireContext(), R.style.clockInDialog);
        }
        View clockInSuccessView = View.inflate(requireContext(), R.layout.dialog_clock_in_success, null);
        dialog_clock_in_success.setContentView(clockInSuccessView);
        dialog_clock_in_success.setCancelable(true);
        Window window = dialog_clock_in_success.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_clock_in_success.show();
    }

    /**
     * Shows or hides the review card, but only for order 0, so a failed or empty load-more leaves
     * the card in place. Tip 0 shows the empty text; any other value shows the card.
     */
    private void reviewIfValue(int order, int tip) {
        if (order == 0) {
            fragment_homepage_linearlayout_review_yes.setVisibility(tip == 0 ? View.GONE : View.VISIBLE);
            fragment_homepage_tv_review_none.setVisibility(tip == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Works like reviewIfValue for the ranking list and its empty text. It also acts only on fresh
     * loads.
     */
    private void shopIfValue(int order, int tip) {
        if (order == 0) {
            fragment_homepage_recyclerview_shop_ranking.setVisibility(tip == 0 ? View.GONE : View.VISIBLE);
            fragment_homepage_tv_shop_none.setVisibility(tip == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posted to the UI thread so that callbacks arriving off the main thread can redraw the card's
     * like icon.
     */
    public void showListIfLike() {
        requireActivity().runOnUiThread(() -> fragment_homepage_iv_like.setBackground(ContextCompat.getDrawable(requireContext(), homepageListReviewIfLike == 1 ? R.drawable.praise_yes : R.drawable.praise_no)));
    }

    /**
     * Posted to the UI thread. Order 0 shows the unread marker and any other value hides it, as
     * the chat entry does with 1.
     */
    public void showChatNoReadTip(int order) {
        requireActivity().runOnUiThread(() -> fragment_homepage_view_chat_no_read_tip.setVisibility(order == 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * On success it hides the add-friend control when the relationship equals Config.FRIENDS.
     * INVISIBLE rather than GONE keeps its space in the layout.
     */
    @Override
    public void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, TextView textView, String info) {
        if (judgeFriendRelationshipBean == null) {
            CommunalMethodUtil.showErrorToast(requireContext(), info);
        } else {
            if (judgeFriendRelationshipBean.getStatus().equals(Config.SUCCESS)) {
                textView.setVisibility(judgeFriendRelationshipBean.getRelationship().equals(Config.FRIENDS) ? View.INVISIBLE : View.VISIBLE);
            } else {
                CommunalMethodUtil.showErrorToast(requireContext(), judgeFriendRelationshipBean.getStatus());
            }
        }
    }
}
