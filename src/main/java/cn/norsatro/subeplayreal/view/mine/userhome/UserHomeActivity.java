/*
 * Shows the signed-in user's profile from values cached in SPUtils and lists their in-progress
 * activities, opening a bottom detail dialog when one is tapped. onBindData fills the header,
 * banner and hobby labels, shows the loading overlay and asks the presenter for the user's
 * published activities. minePublishContentSuccess filters and binds those activities, then hides
 * the overlay. A list tap shows the overlay again and requests details, which
 * showActivityDetailSuccess renders into the shared dialog before hiding the overlay. From
 * UserHomePresenter each callback carries either a bean with a null error or a null bean with the
 * error text.
 */
package cn.norsatro.subeplayreal.view.mine.userhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.BannerAdapter;
import cn.norsatro.subeplayreal.adapter.UserHomeActivityAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.mine.historyrecord.HistoryRecordActivity;

import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户主页
 */
public class UserHomeActivity extends BaseActivity<UserHomePresenter> implements UserHomeContract.View {

    /**
     * Created on the first successful detail response and kept for later ones; each response gives
     * it a newly inflated content view.
     */
    private Dialog dialog_activity_detail;

    @BindView(R.id.user_home_relativelayout_show)
    RelativeLayout user_home_relativelayout_show;
    @BindView(R.id.user_home_banner)
    Banner user_home_banner;
    @BindView(R.id.user_home_tv_name)
    TextView user_home_tv_name;
    @BindView(R.id.user_home_tv_fans_number)
    TextView user_home_tv_fans_number;
    @BindView(R.id.user_home_tv_like_number)
    TextView user_home_tv_like_number;
    @BindView(R.id.user_home_tv_tag)
    TextView user_home_tv_tag;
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
    @BindView(R.id.user_home_tv_haunt)
    TextView user_home_tv_haunt;
    @BindView(R.id.user_home_recyclerview_activity)
    RecyclerView user_home_recyclerview_activity;
    @BindView(R.id.user_home_tv_none)
    TextView user_home_tv_none;
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(user_home_relativelayout_show, getContext(), getActivity());
    }

    @Override
    protected void onBindData() {
        try {
            // Argument 0 shows the loading overlay; each result callback ends by passing 1 to hide
            // it again.
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

            // Profile image URLs are stored as one string and split into a list here; "" is the
            // fallback when nothing is stored under the key.
            List<String> images = CommunalMethodUtil.stringToList(String.valueOf(SPUtils.get(getContext(), Config.userImgUrls, "")));
            BannerAdapter adapter = new BannerAdapter(getContext(), images);
            // Autoplay is off, so pages turn only by swiping and the 3000 ms turning time has no
            // effect while it stays off.
            user_home_banner.setIndicator(new IndicatorView(getContext()), false).setAutoPlay(false).addPageTransformer(new ScaleInTransformer())
                    .setAutoTurningTime(3000)
                    .setIndicator(new IndicatorView(getContext()))
                    .setAdapter(adapter);
            // A tapped page opens BannerActivity with a copy of the URL list as an ArrayList extra
            // and the index as text, so position 2 is sent as "2".
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getContext(), BannerActivity.class);
                intent.putExtra("banner_images", new ArrayList<>(images));
                intent.putExtra("banner_position", String.valueOf(position));
                startActivity(intent);
            });

            user_home_tv_name.setText(String.valueOf(SPUtils.get(getContext(), Config.userName, "")));
            user_home_tv_fans_number.setText(String.valueOf(SPUtils.get(getContext(), Config.userFollowers, "")));
            user_home_tv_like_number.setText(String.valueOf(SPUtils.get(getContext(), Config.userLikes, "")));
            // Points are stored as text and parsed to an int here; the tag text is derived from
            // that number by CommunalMethodUtil.
            String tag = CommunalMethodUtil.showUserTagWithPointsRecharge(Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.userPoints, ""))));
            user_home_tv_tag.setText(tag);

            //爱好分类
            String hobbyEat, hobbyDrink, hobbyPlay, hobbyHappy, hobbyShop;
            // Hobbies are stored as a JSON array string with one slot per category, in the order
            // eat, drink, play, happy, shop.
            JSONArray jsonArray = new JSONArray(String.valueOf(SPUtils.get(getContext(), Config.userHobbies, "")));
            if (jsonArray.length() == 0) {
                hobbyEat = hobbyDrink = hobbyPlay = hobbyHappy = hobbyShop = "";
            } else {
                // isNull is also true for indices past the end, so a shorter array fills only the
                // leading slots: ["a","b"] sets eat to "a", drink to "b" and the other three to
                // "".
                hobbyEat = jsonArray.isNull(0) ? "" : jsonArray.get(0).toString();
                hobbyDrink = jsonArray.isNull(1) ? "" : jsonArray.get(1).toString();
                hobbyPlay = jsonArray.isNull(2) ? "" : jsonArray.get(2).toString();
                hobbyHappy = jsonArray.isNull(3) ? "" : jsonArray.get(3).toString();
                hobbyShop = jsonArray.isNull(4) ? "" : jsonArray.get(4).toString();
            }

            // Each label is passed with its own text, and how a label shows that text is left to
            // showPublicCategory.
            CommunalMethodUtil.showPublicCategory(getContext(), class_tv_hobby_eat, hobbyEat,
                    class_tv_hobby_drink, hobbyDrink,
                    class_tv_hobby_play, hobbyPlay,
                    class_tv_hobby_happy, hobbyHappy,
                    class_tv_hobby_shop, hobbyShop);
            user_home_tv_haunt.setText(String.valueOf(SPUtils.get(getContext(), Config.userFrequentPlaces, "")));

            //拉取活动
            JSONObject jsonObject = new JSONObject();
            // The stored user id is sent as a string field in a JSON body.
            jsonObject.put("userId", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));
            // The reply arrives on minePublishContentSuccess, which also hides the overlay shown
            // above.
            getPresenter().minePublishContent(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
        } catch (Exception e) {
            // An exception at any step is printed and the steps after it are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Both ids are wired by the generated binding, which wraps this call in a debouncing listener.
     */
    @OnClick({R.id.user_home_framelayout_back, R.id.user_home_tv_history_record})
    public void onClick(View v) {
        if (v.getId() == R.id.user_home_framelayout_back) {
            finish();
        } else if (v.getId() == R.id.user_home_tv_history_record) {
            // A second quick tap is ignored so only one history screen opens.
            if (CommunalMethodUtil.isFastClick()) return;
            openActivity(HistoryRecordActivity.class);
        }
    }

    @Override
    public void minePublishContentSuccess(MinePublishContentBean activitiesBean, String error) {
        // A null bean means the request failed, and error holds the throwable's text.
        if (activitiesBean == null) {
            showPage(0);
            CommunalMethodUtil.showErrorToast(getContext(), error);
        } else if (activitiesBean.getStatus().equals(Config.SUCCESS)) {
            // An empty response shows the empty text at once. Otherwise the list is shown unless
            // no entry passes the filter below.
            if (activitiesBean.getActivities().isEmpty()) showPage(0);
            else {
                showPage(1);

                //筛选出来进行中的活动
                List<MinePublishContentBean.ActivitiesDTO> activitiesDTOList = new ArrayList<>();
                for (int i = 0; i < activitiesBean.getActivities().size(); i++) {
                    // An activity is kept only when the first element of its status list equals
                    // the in-progress status string.
                    if (activitiesBean.getActivities().get(i).getActivityStatus().get(0).equals("进行中")) {
                        activitiesDTOList.add(activitiesBean.getActivities().get(i));
                    }
                }
                // Falls back to the empty text when nothing is in progress, yet the empty list is
                // still given to a new adapter below.
                if (activitiesDTOList.isEmpty()) showPage(0);

                // A new adapter and layout manager are set on every response, replacing any list
                // bound earlier.
                UserHomeActivityAdapter adapter = new UserHomeActivityAdapter(getContext(), activitiesDTOList);
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                user_home_recyclerview_activity.setLayoutManager(manager);
                user_home_recyclerview_activity.setAdapter(adapter);
                // The position indexes the filtered list, so the id sent is that of the row shown
                // at that place.
                adapter.setOnItemClickListener(position -> {
                    try {
                        //加载框
                        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("activityId", activitiesDTOList.get(position).getActivityId());
                        jsonObject.put("userId", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));
                        // The reply arrives on showActivityDetailSuccess, which hides the overlay
                        // shown above.
                        getPresenter().showActivityDetail(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } else {
            showPage(0);
            // For a non-success status, the status string itself is shown as the error text.
            CommunalMethodUtil.showErrorToast(getContext(), activitiesBean.getStatus());
        }

        //隐藏加载框
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    @Override
    public void showActivityDetailSuccess(ActivityDetailBean bean, String error) {
        // On a failed request only a toast is shown, and the method still falls through to hide
        // the overlay.
        if (bean == null) CommunalMethodUtil.showErrorToast(getContext(), error);
        else if (bean.getStatus().equals(Config.SUCCESS)) {
            try {
                // One dialog instance is reused for every detail shown on this screen.
                if (dialog_activity_detail == null)
                    dialog_activity_detail = new Dialog(this, R.style.AppDialogShow);

                // Each response inflates a new view and sets it as content, so the previous view
                // with its banner and listeners is replaced.
                View view = View.inflate(this, R.layout.dialog_activity_detail, null);
                dialog_activity_detail.setCancelable(true);
                dialog_activity_detail.setContentView(view);
                dialog_activity_detail.getWindow().setGravity(Gravity.BOTTOM);
                // The dialog is shown before it is filled. An exception below closes it again.
                dialog_activity_detail.show();

                // Tapping this view closes the dialog.
                view.findViewById(R.id.dialog_activity_detail_view).setOnClickListener(v -> dialog_activity_detail.dismiss());

                //轮播图
                Banner dialog_activity_detail_banner = view.findViewById(R.id.dialog_activity_detail_banner);
                // The banner pages come from the activity's own image list rather than the profile
                // images.
                BannerAdapter adapter = new BannerAdapter(getContext(), bean.getActivity().getActivityImages());
                dialog_activity_detail_banner.setIndicator(new IndicatorView(getContext()), false).setAutoPlay(false).addPageTransformer(new ScaleInTransformer())
                        .setIndicator(new IndicatorView(getContext())).setAdapter(adapter);
                // Sends the same extras as the profile banner: a copied image list and the tapped
                // index as text.
                adapter.setOnItemClickListener(position -> {
                    Intent intent = new Intent(getContext(), BannerActivity.class);
                    intent.putExtra("banner_images", new ArrayList<>(bean.getActivity().getActivityImages()));
                    intent.putExtra("banner_position", String.valueOf(position));
                    startActivity(intent);
                });

                ImageView dialog_activity_detail_iv_user_head = view.findViewById(R.id.dialog_activity_detail_iv_user_head);
                CommunalMethodUtil.showImg90(getContext(), bean.getActivity().getPublisherAvatar(), dialog_activity_detail_iv_user_head);
                TextView dialog_activity_detail_tv_user_name = view.findViewById(R.id.dialog_activity_detail_tv_user_name);
                dialog_activity_detail_tv_user_name.setText(bean.getActivity().getPublisherNickname());
                // The tag is computed from the signed-in user's stored points, as in the page
                // header, not from any value in the bean.
                String tag = CommunalMethodUtil.showUserTagWithPointsRecharge(Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.userPoints, ""))));
                TextView dialog_activity_detail_tv_tag = view.findViewById(R.id.dialog_activity_detail_tv_tag);
                dialog_activity_detail_tv_tag.setText(tag);

                TextView dialog_activity_detail_tv_add_friend = view.findViewById(R.id.dialog_activity_detail_tv_add_friend);
                // The add-friend button and the report row are hidden on this screen.
                dialog_activity_detail_tv_add_friend.setVisibility(View.GONE);
                TextView dialog_activity_detail_tv_activity_title = view.findViewById(R.id.dialog_activity_detail_tv_activity_title);
                dialog_activity_detail_tv_activity_title.setText(bean.getActivity().getActivityTitle());
                LinearLayout dialog_activity_detail_linearlayout_report = view.findViewById(R.id.dialog_activity_detail_linearlayout_report);
                dialog_activity_detail_linearlayout_report.setVisibility(View.GONE);

                // With no end time both fields show the publish time; otherwise the end field
                // shows the end time.
                if (TextUtils.isEmpty(bean.getActivity().getExtraData().getActivityEndTime())) {
                    TextView dialog_activity_detail_tv_start_time = view.findViewById(R.id.dialog_activity_detail_tv_start_time);
                    dialog_activity_detail_tv_start_time.setText(CommunalMethodUtil.timeReplace(bean.getActivity().getActivityPublishTime()));
                    TextView dialog_activity_detail_tv_end_time = view.findViewById(R.id.dialog_activity_detail_tv_end_time);
                    dialog_activity_detail_tv_end_time.setText(CommunalMethodUtil.timeReplace(bean.getActivity().getActivityPublishTime()));
                } else {
                    TextView begin_day = view.findViewById(R.id.dialog_activity_detail_tv_start_time);
                    begin_day.setText(CommunalMethodUtil.timeReplace(bean.getActivity().getActivityPublishTime()));
                    TextView end_day = view.findViewById(R.id.dialog_activity_detail_tv_end_time);
                    end_day.setText(CommunalMethodUtil.timeReplace(bean.getActivity().getExtraData().getActivityEndTime()));
                }
                TextView dialog_activity_detail_tv_location = view.findViewById(R.id.dialog_activity_detail_tv_location);
                dialog_activity_detail_tv_location.setText(bean.getActivity().getActivityLocation());
                LinearLayout dialog_activity_detail_linearlayout_location = view.findViewById(R.id.dialog_activity_detail_linearlayout_location);
                // Opens the map helper with the activity's latitude, longitude and place name;
                // quick repeat taps are ignored.
                dialog_activity_detail_linearlayout_location.setOnClickListener(v -> {
                    if (CommunalMethodUtil.isFastClick()) return;
                    CommunalMethodUtil.inputGaoDeMap(getActivity(), getContext(),
                            bean.getActivity().getLatitude(), bean.getActivity().getLongitude(), bean.getActivity().getActivityLocation());
                });
                //兴趣爱好
                TextView eat = view.findViewById(R.id.class_tv_hobby_eat);
                TextView drink = view.findViewById(R.id.class_tv_hobby_drink);
                TextView play = view.findViewById(R.id.class_tv_hobby_play);
                TextView happy = view.findViewById(R.id.class_tv_hobby_happy);
                TextView shop = view.findViewById(R.id.class_tv_hobby_shop);

                String eat_style = "";
                String drink_style = "";
                String play_style = "";
                String happy_style = "";
                String shop_style = "";

                // The activity's categories arrive as a JSON array string in the same slot order
                // as the profile hobbies.
                JSONArray jsonArray = new JSONArray(bean.getActivity().getActivityCategory());
                if (jsonArray.length() == 0) {
                    eat_style = drink_style = play_style = happy_style = shop_style = "";
                } else {
                    // Only an array of exactly five entries fills the slots; a length of 3, say,
                    // leaves all five as "".
                    if (jsonArray.length() == 5) {
                        eat_style = jsonArray.get(0).toString();
                        drink_style = jsonArray.get(1).toString();
                        play_style = jsonArray.get(2).toString();
                        happy_style = jsonArray.get(3).toString();
                        shop_style = jsonArray.get(4).toString();
                    }
                }
                // The activity itself is passed as the context for the labels.
                CommunalMethodUtil.showPublicCategory(UserHomeActivity.this, eat, eat_style, drink, drink_style, play, play_style, happy, happy_style, shop, shop_style);

                TextView dialog_activity_detail_people_sum = view.findViewById(R.id.dialog_activity_detail_people_sum);
                dialog_activity_detail_people_sum.setText(String.valueOf(bean.getActivity().getActivityCurrentParticipants()));
                TextView dialog_activity_detail_nature = view.findViewById(R.id.dialog_activity_detail_nature);
                // Only the first element of the type list and of the restriction list is shown.
                dialog_activity_detail_nature.setText(bean.getActivity().getActivityType().get(0));
                TextView dialog_activity_detail_sex = view.findViewById(R.id.dialog_activity_detail_sex);
                dialog_activity_detail_sex.setText(bean.getActivity().getActivityRestriction().get(0));
                TextView dialog_activity_detail_tv_activity_content = view.findViewById(R.id.dialog_activity_detail_tv_activity_content);
                dialog_activity_detail_tv_activity_content.setText(bean.getActivity().getActivityDetails());

                LinearLayout dialog_activity_detail_linearlayout_input = view.findViewById(R.id.dialog_activity_detail_linearlayout_input);
                LinearLayout dialog_activity_detail_linearlayout_out = view.findViewById(R.id.dialog_activity_detail_linearlayout_out);
                LinearLayout dialog_activity_detail_linearlayout_activity_over = view.findViewById(R.id.dialog_activity_detail_linearlayout_activity_over);
                // The join, leave and activity-over panels are all hidden, so the dialog only
                // displays the activity here.
                dialog_activity_detail_linearlayout_input.setVisibility(View.GONE);
                dialog_activity_detail_linearlayout_out.setVisibility(View.GONE);
                dialog_activity_detail_linearlayout_activity_over.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                // On any error while filling, the trace is printed and the already shown dialog is
                // closed.
                dialog_activity_detail.dismiss();
            }
        } else CommunalMethodUtil.showErrorToast(getContext(), bean.getStatus());

        //隐藏加载框
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    /**
     * State 0 shows the empty text and hides the list; any other value does the reverse.
     */
    private void showPage(int state) {
        user_home_recyclerview_activity.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        user_home_tv_none.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
    }
}
