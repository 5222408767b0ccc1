/*
 * Runs the app's main screen. A bottom navigation bar switches three tab fragments in one
 * container by hiding every created fragment and then adding or showing the chosen one. A fourth
 * tab opens a publish menu, and an AI icon opens a fifth fragment that has no tab. The activity
 * also drives the RongCoreClient session: it registers a status listener and a message listener,
 * then connects, and turns incoming messages into top banners, unread tips, a screen-waking
 * notification and rows in a per-sender chat table. A long press on the AI icon records audio and
 * hands it to the AI fragment as base64 inside a JavaScript call. Startup asks for audio
 * permission, then location, and a full location grant starts a one-shot fix that is stored in
 * preferences through SPUtils.
 */
package cn.norsatro.subeplayreal.view.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.InitApp;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.notification.NotificationDismissReceiver;
import cn.norsatro.subeplayreal.sqlite.ChatDataHelper;
import cn.norsatro.subeplayreal.util.ActivityUtil;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.FloatingActionMenu;
import cn.norsatro.subeplayreal.util.OverallData;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.chat.chatinfo.ChatInfoActivity;
import cn.norsatro.subeplayreal.view.fragment.ai.AIFragment;
import cn.norsatro.subeplayreal.view.fragment.homepage.HomePageFragment;
import cn.norsatro.subeplayreal.view.fragment.mine.MineFragment;
import cn.norsatro.subeplayreal.view.fragment.play.PlayFragment;
import cn.norsatro.subeplayreal.view.login.LoginActivity;
import cn.norsatro.subeplayreal.view.play.publishactivity.PublishActivityActivity;
import cn.norsatro.subeplayreal.view.play.publishreview.PublishReviewActivity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    /**
     * Delay before longPressRunnable fires. A finger lifted sooner counts as a tap and opens the
     * AI fragment instead of recording.
     */
    private static final int LONG_PRESS_THRESHOLD = 500; // 长按阈值 500ms
    @BindView(R.id.main_bottom_navigation_view)
    BottomNavigationView main_bottom_navigation_view;
    @BindView(R.id.chat_info_linearlayout_copy_show)
    LinearLayout chat_info_linearlayout_copy_show;
    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 means the first
     * press always shows the hint, because the current time minus 0 exceeds 2000.
     */
    private long exitTime = 0;
    /**
     * Each tab fragment is added under its tag, so onBindView can pick up the instances the
     * fragment manager restored after recreation instead of adding duplicates.
     */
    private static final String TAG_HOME = "home_frag";
    private static final String TAG_PLAY = "play_frag";
    private static final String TAG_MINE = "mine_frag";
    private static final String TAG_AI = "ai_frag";
    /**
     * These start as null and are created on first selection. Other methods here call into them,
     * such as the message listener and the location callback on homePageFragment, and the
     * permission result handler on mineFragment.
     */
    protected HomePageFragment homePageFragment;
    protected PlayFragment playFragment;
    protected MineFragment mineFragment;
    @BindView(R.id.main_framelayout_publish)
    FrameLayout main_framelayout_publish;
    @BindView(R.id.main_floating_action_menu)
    FloatingActionMenu main_floating_action_menu;
    @BindView(R.id.main_cardview)
    CardView main_cardview;
    @BindView(R.id.main_webview_microphone)
    WebView main_webview_microphone;
    @BindView(R.id.main_framelayout_microphone)
    FrameLayout main_framelayout_microphone;
    @BindView(R.id.main_iv_ai)
    ImageView main_iv_ai;
    /**
     * Cached in onBindView so the kicked-offline handler can write it back after it wipes all
     * preferences.
     */
    private String userPhone;
    protected AIFragment aiFragment;
    /**
     * Reused each time the token becomes invalid. Only the Dialog object is kept; its layout is
     * inflated again on every call.
     */
    private Dialog dialog_log_in_to_the_account;
    // 使用RongCloud的状态监听
    private final IRongCoreListener.ConnectionStatusListener connectionStatusListener = status -> {
        AppLog.e(status.getValue() + "------" + status.getMessage());
        switch (status) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT: // 被其他端踢下线
                // clear wipes every stored preference. The two puts that follow restore the phone
                // number and set isFirstInput to "1", which makes dialogUserPrompt skip its guide.
                SPUtils.clear(getContext());
                SPUtils.put(getContext(), Config.userPhone, userPhone);
                SPUtils.put(getContext(), Config.isFirstInput, "1");
                // Order matters here: the session is logged out first, then every activity tracked
                // by ActivityUtil is finished, and the login screen is opened last.
                RongCoreClient.getInstance().logout();
                ActivityUtil.getInstance().finishAllActivity();
                openActivity(LoginActivity.class);
                break;
            case TOKEN_INCORRECT: // TOKEN无效
                dialogLogInToTheAccountError();
                break;
        }
    };
    // 使用RongCloud的消息接收监听
    private final OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile profile) {
            // Only logged below; online and offline messages are handled the same way.
            boolean offline = profile.isOffline();
            try {
                // 将class转换为json字符串
                String contentJsonInput = new Gson().toJson(message.getContent());
                JSONObject jsonObject = new JSONObject(contentJsonInput);
                // Text containing the "***" marker stores the input-activity flag "1" and shows
                // the mine tab's tip if that fragment exists. Text equal to the add-friend string
                // stores its own flag and marks the home chat tip. Neither branch stops the steps
                // that follow.
                if (String.valueOf(jsonObject.get("content")).contains("***")) {
                    SPUtils.put(getContext(), Config.ifInputActivity, "1");
                    if (mineFragment != null) {
                        mineFragment.showInputActivityTip(1);
                    }
                } else if (String.valueOf(jsonObject.get("content")).equals(CommunalMethodUtil.showAddFriendToast())) {
                    SPUtils.put(getContext(), Config.ifHaveAddFriendInfo, "1");
                    homePageFragment.showChatNoReadTip(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLog.e(offline + "~~~~~han~~~~~~~~~~~~~~~~" + InitApp.isActivityTop(ChatInfoActivity.class));
            // Banners, unread tips, the wake-up notification and local storage only happen when
            // the sender's own conversation is not the top activity (it shows and stores it).
            if (!message.getSenderUserId().equals(InitApp.openChatPhone())) {
                //唤醒当前屏幕
                runOnUiThread(() -> {
                    // Parsed a second time inside the posted block, because this code runs later
                    // on the UI thread.
                    try {
                        // 将class转换为json字符串
                        String contentJson = new Gson().toJson(message.getContent());
                        JSONObject jsonObject = new JSONObject(contentJson);
                        if (String.valueOf(jsonObject.get("content")).contains("~~~") ||
                                String.valueOf(jsonObject.get("content")).contains("***")) {
                            // Marker messages lose their last three characters before the plain
                            // banner. For "Hi~~~" the length is 5, so substring(0, 2) gives "Hi".
                            // Marker messages do not touch the home chat tip.
                            showAnimatedSnackbar(String.valueOf(jsonObject.get("content")).substring(0, String.valueOf(jsonObject.get("content")).length() - 3));
                        } else {
                            // Messages without a marker: the add-friend string is shown whole in
                            // the plain banner, and any other text goes to the chat banner with
                            // the sender's name and avatar. Both kinds then mark the home tab's
                            // chat tip.
                            if (String.valueOf(jsonObject.get("content")).equals(CommunalMethodUtil.showAddFriendToast())) {
                                showAnimatedSnackbar(String.valueOf(jsonObject.get("content")));
                            } else {
                                showRongCloudChatInfo(message.getContent(), String.valueOf(jsonObject.get("content")));
                            }
                            homePageFragment.showChatNoReadTip(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs for every message from a sender whose chat is not open, marker or not.
                    // It runs after the banner step, even when parsing failed.
                    showWakeUpNotification(getContext());
                });
                try {
                    AppLog.e(offline + "%%%%%%%%%" + message.getSenderUserId());
                    // 将class转换为json字符串
                    String json = new Gson().toJson(message.getContent());
                    JSONObject jsonObject = new JSONObject(json);
                    // Only ordinary chat text is stored. Marker messages and the add-friend string
                    // never reach the table.
                    if ((!String.valueOf(jsonObject.get("content")).contains("~~~") &&
                            !String.valueOf(jsonObject.get("content")).contains("***")) &&
                            !String.valueOf(jsonObject.get("content")).equals(CommunalMethodUtil.showAddFriendToast())) {
                        // One helper per message, bound to the sender's id. ensureChatTableExists
                        // is called right before every insert. The row gets the content and the
                        // time from TimeUtil.showTime().
                        ChatDataHelper chatDataHelper = new ChatDataHelper(getActivity(), message.getSenderUserId());
                        chatDataHelper.ensureChatTableExists();
                        AppLog.e("~~~~~~~~~~~*********~~~~~~~~~~~" + message.getContent());
                        String content = String.valueOf(jsonObject.get("content"));
                        AppLog.e("__________" + content);
                        chatDataHelper.insertChat("2", content, TimeUtil.showTime(), "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // After recreation the fragment manager brings the fragments back by tag. Re-binding the
        // fields here lets hideFragmentTransaction hide them and keeps onNavigationItemSelected
        // from adding a second copy over a restored one.
        if (savedInstanceState != null) {
            homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
            playFragment = (PlayFragment) getSupportFragmentManager().findFragmentByTag(TAG_PLAY);
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(TAG_MINE);
            aiFragment = (AIFragment) getSupportFragmentManager().findFragmentByTag(TAG_AI);
        }
        CommunalMethodUtil.showSensitiveWordsList();
        // Read once here. The kicked-offline handler needs it after SPUtils.clear has erased the
        // stored copy.
        userPhone = String.valueOf(SPUtils.get(getContext(), Config.userPhone, ""));
        // 键盘弹出单独处理,将窗口顶起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 状态栏及导航栏透明
        WindowTopTransparent.showWindowTopTrans(this);
        // 检查录音权限 (its answer checks location again)
        checkPermissionAudio(getContext(), getActivity());
        // 检查定位权限 (only when no audio request is pending)
        if (permissionAudioList == null || permissionAudioList.isEmpty()) {
            // permissionAudioList holds what checkPermissionAudio just found missing. When it is
            // non-empty, the location check waits until the audio answer reaches
            // onRequestPermissionsResult, which calls it there, so the two requests are not
            // started together here.
            checkPermissionLocation(getContext(), getActivity());
        }
        // The listener is set before setSelectedItemId, so the selection fires
        // onNavigationItemSelected. That adds the home fragment on a fresh start, or shows the
        // restored one after recreation.
        main_bottom_navigation_view.setOnNavigationItemSelectedListener(this);
        main_bottom_navigation_view.setSelectedItemId(R.id.main_item_homepage);
        // 让BottomNavigationView的icon显示原有样式
        main_bottom_navigation_view.setItemIconTintList(null);
        // Installs the touch listener on main_iv_ai, which decides between a tap and a long press.
        showAILongClick();
        // Loads the recording page into main_webview_microphone once, ahead of any recording.
        showMicroPhoneInfo();
    }

    @Override
    protected void onBindData() {
        // The status and message listeners are registered before connectIM, so status changes and
        // messages during the connection are already delivered to them.
        clearBottomAnimation();
        // 设置监听IM在线状态
        setIMStatusListener();
        // 监听接收消息
        receiveLogOutMessage();
        //链接IM
        connectIM();
        // 根据积分显示权限
        CommunalMethodUtil.accordingToUserPointsForPermission(Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.userPoints, "0"))));
        // The menu opened by the publish tab. Publishing an activity requires the stored
        // isRealName value to be exactly the string "true"; any other value, including the empty
        // default, only shows a toast.
        main_floating_action_menu.setMenuListener(new FloatingActionMenu.MenuListener() {
            @Override
            public void onOpenPublishReview() {
                openActivity(PublishReviewActivity.class);
            }

            @Override
            public void onOpenPublishActivity() {
                if (String.valueOf(SPUtils.get(getContext(), Config.isRealName, "")).equals("true")) {
                    openActivity(PublishActivityActivity.class);
                } else {
                    showToast("未实名认证,请前去实名认证");
                }
            }

            @Override
            public void onEmptySpaceClicked() {
                main_floating_action_menu.hideMenu();
            }
        });
    }

    /**
     * 清除转载动画
     */
    public void clearBottomAnimation() {
        // Ids must be listed in the same order as the menu's item views, because
        // clearBottomNavToast pairs the i-th id with the i-th child.
        List<Object> itemList = new ArrayList<>();
        itemList.add(R.id.main_item_homepage);
        itemList.add(R.id.main_item_play);
        itemList.add(R.id.main_item_publish);
        itemList.add(R.id.main_item_mine);
        clearBottomNavToast(main_bottom_navigation_view, itemList);
    }

    /**
     * 清除转载动画 方法
     */
    public static void clearBottomNavToast(BottomNavigationView bottomNavigationView, List<Object> itemList) {
        // Child 0 of BottomNavigationView is its menu view, whose children are the item views in
        // menu order. A long-click listener that returns true consumes the press, so the item's
        // default long-press popup never appears.
        ViewGroup menuView = (ViewGroup) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < itemList.size(); i++) {
            // 获取BottomNavigationItemView实例
            View itemView = menuView.getChildAt(i);
            // 设置长按事件监听器并消费事件
            itemView.findViewById((int) itemList.get(i)).setOnLongClickListener(v -> true);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each selection first queues hides for every created fragment, then adds the chosen
        // fragment on first use or shows it, so after commit only that fragment is visible.
        // Returning true keeps the tapped item checked.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragmentTransaction(fragmentTransaction);
        switch (item.getItemId()) {
            case R.id.main_item_homepage:
                showPublishBgToShow(0);
                if (homePageFragment == null) {
                    homePageFragment = HomePageFragment.newInstance();
                    fragmentTransaction.add(R.id.framelayout_show, homePageFragment, TAG_HOME);
                } else {
                    fragmentTransaction.show(homePageFragment);
                }
                fragmentTransaction.commit();
                break;
            case R.id.main_item_play:
                showPublishBgToShow(0);
                if (playFragment == null) {
                    playFragment = PlayFragment.newInstance();
                    fragmentTransaction.add(R.id.framelayout_show, playFragment, TAG_PLAY);
                } else {
                    fragmentTransaction.show(playFragment);
                }
                fragmentTransaction.commit();
                break;
            case R.id.main_item_mine:
                showPublishBgToShow(0);
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    fragmentTransaction.add(R.id.framelayout_show, mineFragment, TAG_MINE);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                fragmentTransaction.commit();
                break;
            // This branch never commits the transaction, so the queued hides are dropped. The
            // current fragment stays visible under the publish backdrop and menu.
            case R.id.main_item_publish:
                showPublishBgToShow(1);
                main_floating_action_menu.showMenu();
                break;
        }
        return true;
    }

    /**
     * 0 hides the publish backdrop; any other value shows it.
     */
    public void showPublishBgToShow(int code) {
        main_framelayout_publish.setVisibility(code == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Also hides aiFragment, which has no tab, so tapping any tab after the AI page replaces it.
     */
    private void hideFragmentTransaction(FragmentTransaction fragmentTransaction) {
        if (homePageFragment != null) {
            fragmentTransaction.hide(homePageFragment);
        }
        if (playFragment != null) {
            fragmentTransaction.hide(playFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
        if (aiFragment != null) {
            fragmentTransaction.hide(aiFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms finish every activity. For example, presses at t=10000
        // and t=11500 differ by 1500, which is not above 2000, so the second press closes all. A
        // press more than 2 s after the last hint shows the hint again and restarts the window.
        // Returning true keeps the default back handling from finishing this activity on the first
        // press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each back press hides the publish backdrop, whichever branch follows.
            showPublishBgToShow(0);
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次返回键", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtil.getInstance().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.main_iv_ai)
    public void onClick(View view) {
        // Same action as the tap branch of the touch listener in showAILongClick.
        if (view.getId() == R.id.main_iv_ai) {
            showPublishBgToShow(0);
            showAiFragment();
        }
    }

    /**
     * Switches to the AI fragment the same way a tab switch does. It then clears every menu check,
     * so no tab appears selected while the AI page is up.
     */
    public void showAiFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragmentTransaction(fragmentTransaction);
        if (aiFragment == null) {
            aiFragment = AIFragment.newInstance();
            fragmentTransaction.add(R.id.framelayout_show, aiFragment, TAG_AI);
        } else {
            fragmentTransaction.show(aiFragment);
        }
        fragmentTransaction.commit();
        // In the menu's exclusive group setChecked(false) checks the item, so the group is made
        // non-exclusive while the items are unchecked.
        main_bottom_navigation_view.getMenu().setGroupCheckable(Menu.NONE, true, false);
        for (int i = 0; i < main_bottom_navigation_view.getMenu().size(); i++) {
            main_bottom_navigation_view.getMenu().getItem(i).setChecked(false);
        }
        // Exclusive mode is restored so that a later tab tap checks exactly one item again.
        main_bottom_navigation_view.getMenu().setGroupCheckable(Menu.NONE, true, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // A view's size is only known after layout, so it is read when the window gains focus,
            // on each gain, and kept in the static OverallData fields. Before layout, both values
            // would be 0.
            OverallData.submitReportWidth = chat_info_linearlayout_copy_show.getWidth();
            OverallData.submitReportHeight = chat_info_linearlayout_copy_show.getHeight();
        }
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed and the session logged out, so no callback reaches this
        // activity's views after destroy. The pending long-press runnable is removed so it cannot
        // start a recording later, and resetRecorder releases any recorder still held.
        super.onDestroy();
        // 移除状态监听器
        RongCoreClient.removeConnectionStatusListener(connectionStatusListener);
        // 移除消息监听器
        RongCoreClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
        RongCoreClient.getInstance().logout();
        // 清除长按事件
        longPressHandler.removeCallbacks(longPressRunnable);
        resetRecorder();
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 监听IM在线状况
     */
    public void setIMStatusListener() {
        // Adds the field instance so that onDestroy can remove the same object.
        RongCoreClient.addConnectionStatusListener(connectionStatusListener);
    }

    /**
     * 链接IM
     */
    public void connectIM() {
        // The token comes from preferences and is passed as read, even when it is the empty
        // default. All three callbacks only log. The only reactions to connection problems in this
        // class are in connectionStatusListener.
        String userToken = String.valueOf(SPUtils.get(MainActivity.this, Config.token, ""));
        RongCoreClient.connect(userToken, new IRongCoreCallback.ConnectCallback() {
            @Override
            public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus code) {
                AppLog.e("code---" + code);
            }

            @Override
            public void onSuccess(String userId) {
                AppLog.e("userId---" + userId);
            }

            @Override
            public void onError(IRongCoreEnum.ConnectionErrorCode errorCode) {
                AppLog.e("errorCode---" + errorCode);
            }
        });
    }

    /**
     * 接听消息
     **/
    private void receiveLogOutMessage() {
        // Registers onReceiveMessageWrapperListener, which handles every incoming message, not
        // only logout notices.
        RongCoreClient.addOnReceiveMessageListener(onReceiveMessageWrapperListener);
    }

    /**
     * 创建通知渠道并显示通知
     **/
    @SuppressLint("MissingPermission")
    private void showWakeUpNotification(Context context) {
        // 创建通知渠道
        String CHANNEL_ID = "default_channel";
        // createNotificationChannel is called on every message. For an id that already exists the
        // system keeps the channel's importance and vibration settings, so the values set here
        // apply only when the channel is first created.
        CharSequence channelName = "新消息";
        String channelDescription = "您有一条新消息";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);
        channel.setDescription(channelDescription);
        channel.enableVibration(true);
        channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC); // 设置锁屏可见性
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on as soon as it is acquired.
        // The 30 s timeout caps how long it is held, but the handler at the end releases it after
        // 10 s.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = Objects.requireNonNull(powerManager).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyApp::WakeLockTag");
        wakeLock.acquire(30 * 1000L); // 持续时间30秒
        // Both the full-screen intent and the tap reopen MainActivity. Request code 0 with
        // FLAG_UPDATE_CURRENT means every notification shares this one PendingIntent.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo_xiao)
                .setContentTitle("新消息")
                .setContentText("新有一条新消息")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setContentIntent(fullScreenPendingIntent)
                .setAutoCancel(true);
        // The delete intent broadcasts to NotificationDismissReceiver when the notification is
        // cleared without being tapped.
        Intent intent = new Intent(context, NotificationDismissReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(pendingIntent);
        // 检查POST_NOTIFICATIONS权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, posting needs the POST_NOTIFICATIONS grant, which
            // checkPermissionLocation requests only on those versions. Without it the notification
            // is skipped and logged, while the screen still wakes. Id 1 is used each time, so a
            // new message replaces the previous notification instead of adding another.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，显示通知
                NotificationManagerCompat.from(context).notify(1, builder.build());
            } else {
                // 权限未授予
                AppLog.e("没有POST_NOTIFICATIONS权限，无法显示通知");
            }
        } else {
            // 低版本系统无需权限处理，直接显示通知
            NotificationManagerCompat.from(context).notify(1, builder.build());
        }
        // new Handler() binds to the looper of the calling thread. Since this method is called
        // from within runOnUiThread, the release runs on the main thread 10 s later, well before
        // the 30 s timeout.
        Handler handler = new Handler();
        handler.postDelayed(wakeLock::release, 10000); // 10秒
    }

    /**
     * Uses Snackbar only as a timed container: its own views are swapped for an inflated banner
     * and it is moved to the top. The 5000 ms duration is a backstop. The posted runnable starts
     * the exit at 4500 ms, and its 300 ms animation ends at about 4800 ms, when it dismisses the
     * Snackbar.
     */
    @SuppressLint("RestrictedApi")
    public void showAnimatedSnackbar(String content) {
        // 创建一个Snackbar
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", 5000);
        View snackbarView = snackbar.getView();
        // 去掉原背景色
        snackbarView.setBackgroundColor(Color.TRANSPARENT);
        snackbarView.setPadding(0, 0, 0, 0);
        // The cast holds because Snackbar.make is given the android.R.id.content FrameLayout as
        // parent, so the Snackbar view carries FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        snackbarView.setLayoutParams(params);
        // 自定义布局
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarView;
        // Removing all views drops the built-in text and action views. The custom view is then
        // added at index 0 as the only child.
        layout.removeAllViews();
        // 加载自定义布局
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_rong_cloud_info, null);
        TextView dialog_rong_cloud_info_tv_show = customView.findViewById(R.id.dialog_rong_cloud_info_tv_show);
        dialog_rong_cloud_info_tv_show.setText(content);
        LinearLayout dialog_rong_cloud_info_linearlayout_message_notification = customView.findViewById(R.id.dialog_rong_cloud_info_linearlayout_message_notification);
        dialog_rong_cloud_info_linearlayout_message_notification.setOnClickListener(v -> snackbar.dismiss());
        layout.addView(customView, 0);
        // 设置初始位置（屏幕外）
        snackbarView.setAlpha(0f);
        // The view has not been laid out yet, so getHeight is 0 here and the start offset is 0.
        // Only the zero alpha hides it until the entry animation fades it in.
        snackbarView.setTranslationY(-snackbarView.getHeight());
        // 关闭动画
        Handler handler = new Handler();
        // Runs at 4.5 s, when the view has its real height, so it slides up by its full height
        // while fading, then dismisses the Snackbar as the animation ends.
        Runnable snackBarDismissRunnable = () -> snackbarView
                .animate()
                .translationY(-snackbarView.getHeight())
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(snackbar::dismiss)
                .start();
        // Called on the main thread, as from the message listener, runOnUiThread runs the block at
        // once, so the callback is attached before show() and onShown is not missed.
        runOnUiThread(() -> snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar sb) {
                snackbarView
                        .animate()
                        .translationY(0)
                        .alpha(1f)
                        .setDuration(400)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                // 4.5秒后关闭
                handler.postDelayed(snackBarDismissRunnable, 4500);
            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Removes the pending exit so a banner dismissed early, by a tap or by another
                // Snackbar, does not animate again afterwards.
                handler.removeCallbacks(snackBarDismissRunnable);
            }
        }));
        // 显示Snackbar
        snackbar.show();
    }

    /**
     * Same banner mechanics and timing as showAnimatedSnackbar, with a chat layout whose sender
     * name and avatar come from the message's extra JSON.
     */
    @SuppressLint("RestrictedApi")
    public void showRongCloudChatInfo(MessageContent content, String sendMessage) {
        // 创建一个Snackbar
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", 5000);
        View snackbarView = snackbar.getView();
        // 去掉原背景色
        snackbarView.setBackgroundColor(Color.TRANSPARENT);
        snackbarView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        snackbarView.setLayoutParams(params);
        // 自定义布局
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarView;
        layout.removeAllViews();
        // 加载自定义布局
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_rong_cloud_chat, null);
        ImageView dialog_rong_cloud_chat_iv_pic = customView.findViewById(R.id.dialog_rong_cloud_chat_iv_pic);
        TextView dialog_rong_cloud_chat_tv_name = customView.findViewById(R.id.dialog_rong_cloud_chat_tv_name);
        TextView dialog_rong_cloud_chat_tv_content = customView.findViewById(R.id.dialog_rong_cloud_chat_tv_content);
        // If extra is not JSON or lacks userName or userAvatarUrl, the JSONException is caught
        // before any of the three setters run, so the banner shows with no name, avatar or text.
        String extra = content.getExtra();
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String userName = jsonObject.getString("userName");
            String userAvatarUrl = jsonObject.getString("userAvatarUrl");
            CommunalMethodUtil.showImg90(getContext(), userAvatarUrl, dialog_rong_cloud_chat_iv_pic);
            dialog_rong_cloud_chat_tv_name.setText(userName);
            dialog_rong_cloud_chat_tv_content.setText(sendMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tapping the banner dismisses it at once, skipping the exit animation. onDismissed then
        // cancels the timer.
        LinearLayout dialog_rong_cloud_info_linearlayout_message_notification = customView.findViewById(R.id.dialog_rong_cloud_info_linearlayout_message_notification);
        dialog_rong_cloud_info_linearlayout_message_notification.setOnClickListener(v -> snackbar.dismiss());
        layout.addView(customView, 0);
        // 设置初始位置（屏幕外）
        snackbarView.setAlpha(0f);
        snackbarView.setTranslationY(-snackbarView.getHeight());
        // 关闭动画
        Handler handler = new Handler();
        Runnable snackBarDismissRunnable = () -> snackbarView
                .animate()
                .translationY(-snackbarView.getHeight())
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(snackbar::dismiss)
                .start();
        runOnUiThread(() -> snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar sb) {
                snackbarView
                        .animate()
                        .translationY(0)
                        .alpha(1f)
                        .setDuration(400)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                // 4.5秒后关闭
                handler.postDelayed(snackBarDismissRunnable, 4500);
            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                handler.removeCallbacks(snackBarDismissRunnable);
            }
        }));
        // 显示Snackbar
        snackbar.show();
    }

    /**
     * ai图标长按相关
     **/
    private boolean isRecording = false;
    /**
     * isRecording is true only between a successful start and resetRecorder, and it makes
     * startRecording and stopRecording return early on repeated calls. isLongPress records that
     * the delayed runnable fired during the current press.
     */
    private boolean isLongPress = false;
    /**
     * Created with the activity, so it posts to the main thread. The runnable is a field so
     * ACTION_UP, ACTION_MOVE, ACTION_CANCEL and onDestroy can all remove that same instance.
     */
    private final Handler longPressHandler = new Handler();
    private final Runnable longPressRunnable = () -> {
        isLongPress = true;
        startRecording();
    };

    private void showAILongClick() {
        // 设置触摸监听器
        main_iv_ai.setOnTouchListener((view, event) -> {
            // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener.
            // Because every handled action returns true, the view's own click handling does not
            // get the gesture, and tap versus long press is decided here.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reset on each press so that a tap after an earlier long press is not taken
                    // for a long press.
                    isLongPress = false;
                    // 按下效果
                    view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                    // 500ms后认为是长按
                    longPressHandler.postDelayed(longPressRunnable, LONG_PRESS_THRESHOLD);
                    return true;
                // Lifted at 300 ms: the runnable is removed before it fires, isLongPress is still
                // false, and the AI fragment opens. Lifted at 800 ms: recording began at 500 ms,
                // so it is stopped and sent. If startRecording had failed, stopRecording returns
                // early and nothing opens.
                case MotionEvent.ACTION_UP:
                    // 清除长按事件
                    longPressHandler.removeCallbacks(longPressRunnable);
                    // 松手效果
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                    // 如果是长按状态，停止录音
                    if (isLongPress) {
                        stopRecording();
                        isLongPress = false;
                    } else {
                        // 短按效果
                        showPublishBgToShow(0);
                        showAiFragment();
                    }
                    return true;
                // Leaving the icon's bounds cancels a pending long press. A recording already
                // running is dropped through resetRecorder instead of stopRecording, so nothing is
                // sent. The scale is not restored here. The later ACTION_UP restores it and, with
                // isLongPress now false, takes the tap branch and opens the AI fragment.
                case MotionEvent.ACTION_MOVE:
                    // 如果移动到按钮外需要取消录音
                    if (!isPointInView(view, event.getX(), event.getY())) {
                        longPressHandler.removeCallbacks(longPressRunnable);
                        if (isLongPress) {
                            // 在移动时停止录音 (stopRecording would send it)
                            resetRecorder();
                            main_framelayout_microphone.setVisibility(View.GONE);
                            isLongPress = false;
                        }
                    }
                    return true;
                // Sent when a parent takes over the gesture. Unlike ACTION_UP, a running recording
                // is dropped and no fragment opens.
                case MotionEvent.ACTION_CANCEL:
                    // 清除长按事件
                    longPressHandler.removeCallbacks(longPressRunnable);
                    // 恢复按钮状态
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                    if (isLongPress) {
                        // 取消时停止录音，不发送
                        resetRecorder();
                        main_framelayout_microphone.setVisibility(View.GONE);
                        isLongPress = false;
                    }
                    return true;
            }
            return false;
        });
    }

    /**
     * Coordinates are relative to the view, so inside means 0..width and 0..height, edges
     * included. On a 100×100 icon, x = -1 or x = 101 counts as outside.
     */
    private boolean isPointInView(View view, float x, float y) {
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }

    /**
     * 录音相关
     **/
    private MediaRecorder mediaRecorder;
    /**
     * Set once by initRecorder and then kept. Each recording writes to the same path and replaces
     * the last one, and sendAudioToWebView reads from this path. It stays null when the app's
     * external music directory is unavailable.
     */
    private String outputFile;


    private void initRecorder() {
        // getExternalFilesDir returns the app's own directory, which needs no storage permission,
        // or null when shared storage is not available.
        File audioDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (audioDir != null) {
            outputFile = new File(audioDir, "video.mp3").getAbsolutePath();
            AppLog.e("录音文件路径: " + outputFile);
        } else {
            AppLog.e("无法访问存储目录");
        }
    }

    private void startRecording() {
        // Called only from longPressRunnable. MediaRecorder requires this order: source, then
        // output format, then encoder and its settings, then output file, prepare and start.
        // Setting the encoder before the format throws IllegalStateException. The result is an
        // MPEG-4 file with mono AAC at 44.1 kHz and 256 kbps.
        if (isRecording) return;
        try {
            // 初始化录音器
            if (outputFile == null || outputFile.isEmpty()) {
                initRecorder();
            }
            // 初始化MediaRecorder
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(256000);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setOutputFile(outputFile);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            AppLog.e("录音中...");
            AppLog.e("开始录音");
            // 显示录音提示UI
            main_framelayout_microphone.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure in configuration, prepare or start ends here. resetRecorder releases the
            // half-built recorder, and the microphone overlay stays hidden because it is shown
            // only after start succeeds.
            showToast("请手动开启录音权限");
            AppLog.e("准备录音失败" + e);
            resetRecorder();
        }
    }

    private void stopRecording() {
        // Returns at once when nothing is recording, for example after a failed start. stop()
        // finalizes the file before resetRecorder releases the recorder, so the file is complete
        // when the worker thread reads it. stop() throws a RuntimeException when no valid data was
        // recorded, as in a very short press, and then nothing is sent.
        if (!isRecording) return;
        try {
            // 停止录音
            mediaRecorder.stop();
            resetRecorder();
            // 显示处理中UI
            AppLog.e("录音完成，处理中...");
            main_framelayout_microphone.setVisibility(View.GONE);
            // 将音频数据传给WebView
            sendAudioToWebView();
        } catch (Exception e) {
            AppLog.e("停止录音失败" + e);
            resetRecorder();
        }
    }

    /**
     * Can be called any number of times: after the first call, the null check leaves only the
     * isRecording reset. It releases without calling stop, so a recording dropped this way is
     * never sent.
     */
    private void resetRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        isRecording = false;
    }

    /**
     * File reading and base64 encoding run on a new thread, and the result is handed back to the
     * UI thread. The whole file is loaded into memory. At 256 kbps, 10 s of audio is 2,560,000
     * bits, about 320 KB, which becomes about 427 KB of base64 inside the JavaScript string.
     */
    private void sendAudioToWebView() {
        new Thread(() -> {
            try {
                // 读取音频文件并转换为base64
                File audioFile = new File(outputFile);
                // A missing or empty file only logs, and the AI fragment is not opened.
                if (!audioFile.exists() || audioFile.length() == 0) {
                    runOnUiThread(() -> AppLog.e("录音文件不存在或为空"));
                    return;
                }
                FileInputStream fis = new FileInputStream(audioFile);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                fis.close();
                bos.close();
                byte[] audioData = bos.toByteArray();
                // NO_WRAP keeps the base64 on one line, so it does not split the single-quoted
                // JavaScript literal. The audio/mp4 label matches the MPEG_4 output format.
                String base64Audio = "data:audio/mp4;base64," + Base64.encodeToString(audioData, Base64.NO_WRAP);
                // 在JS中捕获异常后调用processAudio
                String jsCode = String.format("javascript:(function() {" + "   try {" + "       return processAudio('%s');" + "   } catch(e) {" + "       return 'JS Error: ' + e.message;" + "   }" + "})()", base64Audio);
                // Base64 text uses only letters, digits, +, / and =, so it cannot close the quotes
                // that %s sits in. The wrapper returns either processAudio's result or the error
                // message. executePendingTransactions runs the queued add at once, so aiFragment
                // is non-null and attached when updateData receives jsCode.
                runOnUiThread(() -> {
                            showPublishBgToShow(0);
                            showAiFragment();
                            getSupportFragmentManager().executePendingTransactions();
                            aiFragment.updateData(jsCode);
                        }
                );
            } catch (Exception e) {
                AppLog.e("处理音频数据失败" + e);
            }
        }).start();
    }

    /**
     * Called once from onBindView, before any recording can start.
     */
    public void showMicroPhoneInfo() {
        // 1.圆角大小
        main_cardview.setRadius(45f);   // 设置圆角大小
        // 2.阴影大小
        main_cardview.setCardElevation(8f); // 设置阴影
        WebSettings webSettings = main_webview_microphone.getSettings();
        // 允许JavaScript访问file协议
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM存储，支持localStorage等
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 加载录音中页面
        main_webview_microphone.loadUrl("file:///android_asset/luyinzhong.html");
    }

    /**
     * 登录状态弹窗
     */
    private void dialogLogInToTheAccountError() {
        // The Dialog object is reused but its layout is inflated again on each call, so the
        // confirm listener is bound to the view now shown. It cannot be cancelled; the only way
        // out is the button. Unlike the kicked-offline path, the button restores isFirstInput but
        // not the stored phone number before returning to login.
        if (dialog_log_in_to_the_account == null) {
            // 1.创建dialog对象
            dialog_log_in_to_the_account = new Dialog(this, R.style.clockInDialog);
        }
        // 2.设置自定义dialog布局
        View view = View.inflate(this, R.layout.dialog_log_in_to_the_account, null);
        dialog_log_in_to_the_account.setContentView(view);
        // 3.是否可取消
        dialog_log_in_to_the_account.setCancelable(false);
        // 4.dialog位置大小
        Window dialogWindow = dialog_log_in_to_the_account.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int displayWidth = displayMetrics.widthPixels;
            // Width is the screen width minus the pixel value dpToPx gives for 50, and height
            // follows the content.
            dialogWindow.setLayout(displayWidth - CommunalMethodUtil.dpToPx(this, 50), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // 5.显示dialog
        dialog_log_in_to_the_account.show();
        TextView dialog_log_in_to_the_account_tv_sure = view.findViewById(R.id.dialog_log_in_to_the_account_tv_sure);
        dialog_log_in_to_the_account_tv_sure.setOnClickListener(v -> {
            dialog_log_in_to_the_account.dismiss();
            SPUtils.clear(getContext());
            SPUtils.put(getContext(), Config.isFirstInput, "1");
            RongCoreClient.getInstance().logout();
            ActivityUtil.getInstance().finishAllActivity();
            openActivity(LoginActivity.class);
        });
    }

    /**
     * 用户引导弹窗
     */
    private void dialogUserPrompt() {
        // Shown only while isFirstInput reads "0", which is also the default when the key is
        // missing. The flag is set to "1" right after show. Both logout paths write "1" after
        // clearing preferences, so the guide does not reappear after signing in again.
        String isFirstInput = String.valueOf(SPUtils.get(getContext(), Config.isFirstInput, "0"));
        if (isFirstInput.equals("0")) {
            // 1.创建dialog对象
            Dialog dialog = new Dialog(this, R.style.clockInDialog);
            // 2.设置自定义dialog布局
            View view = View.inflate(this, R.layout.dialog_user_prompt, null);
            dialog.setContentView(view);
            // 3.是否可取消
            dialog.setCancelable(true);
            // 4.dialog位置大小
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int displayWidth = displayMetrics.widthPixels;
                dialogWindow.setLayout(displayWidth - CommunalMethodUtil.dpToPx(this, 30), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // 5.显示dialog
            dialog.show();
            ImageView dialog_user_prompt_iv_close = view.findViewById(R.id.dialog_user_prompt_iv_close);
            dialog_user_prompt_iv_close.setOnClickListener(v -> dialog.dismiss());
            SPUtils.put(getContext(), Config.isFirstInput, "1");
        }
    }

    /**
     * These four codes tell the audio and location requests and their API 33+ variants apart in
     * onRequestPermissionsResult. The same chain also compares MineFragment's codes, so none may
     * share a value. Both audio arrays hold only RECORD_AUDIO, so the two audio branches differ
     * only in request code.
     */
    public final int permission_audio_result_code = 10;
    public final int permission_audio_result_code_13 = 11;
    /**
     * Permissions found missing at the last check. onBindView reads it to decide whether to start
     * the location check now or leave it to the audio result.
     */
    public List<String> permissionAudioList;
    private final String[] permissionAudioLessThan13 = new String[]{Manifest.permission.RECORD_AUDIO,};
    private final String[] permissionAudioMoreThan13 = new String[]{Manifest.permission.RECORD_AUDIO,};

    /**
     * Rebuilds the list of missing permissions. If any are missing, it shows the top explanation
     * dialog and starts the system request, and the answer arrives in onRequestPermissionsResult.
     * When all are granted, nothing happens and onBindView goes on to location.
     */
    private void checkPermissionAudio(@NonNull Context context, Activity activity) {
        try {
            if (permissionAudioList != null) {
                permissionAudioList.clear();
            }
            permissionAudioList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : permissionAudioMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionAudioList.add(permission);
                    }
                }
            } else {
                for (String permission : permissionAudioLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionAudioList.add(permission);
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // requestPermissions returns at once. The explanation dialog stays up until the
                // result handler dismisses it.
                if (!permissionAudioList.isEmpty()) {
                    showPermissionAudio();
                    ActivityCompat.requestPermissions(activity, permissionAudioList.toArray(new String[0]), permission_audio_result_code_13);
                }
            } else {
                if (!permissionAudioList.isEmpty()) {
                    showPermissionAudio();
                    ActivityCompat.requestPermissions(activity, permissionAudioList.toArray(new String[0]), permission_audio_result_code);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * On API 33+ the request also asks for READ_MEDIA_IMAGES and POST_NOTIFICATIONS, the second
     * being what showWakeUpNotification checks before posting.
     */
    public final int permission_location_result_code = 20;
    public final int permission_location_result_code_13 = 21;
    public List<String> permissionLocationList;
    private final String[] permissionLocationLessThan13 = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final String[] permissionLocationMoreThan13 = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS};

    /**
     * Same flow as checkPermissionAudio. Its answer leads to showLocationInfo once every required
     * permission is granted.
     */
    private void checkPermissionLocation(@NonNull Context context, Activity activity) {
        try {
            if (permissionLocationList != null) {
                permissionLocationList.clear();
            }
            permissionLocationList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String permission : permissionLocationMoreThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionLocationList.add(permission);
                    }
                }
            } else {
                for (String permission : permissionLocationLessThan13) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionLocationList.add(permission);
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!permissionLocationList.isEmpty()) {
                    showPermissionLocation();
                    ActivityCompat.requestPermissions(activity, permissionLocationList.toArray(new String[0]), permission_location_result_code_13);
                }
            } else {
                if (!permissionLocationList.isEmpty()) {
                    showPermissionLocation();
                    ActivityCompat.requestPermissions(activity, permissionLocationList.toArray(new String[0]), permission_location_result_code);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * One chain of request-code comparisons routes every answer that comes back to this activity:
     * first this class's audio and location codes, then MineFragment's camera and storage codes.
     * The MineFragment comparisons read fields of mineFragment and are reached only when none of
     * the four codes above matched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused audio permission never blocks location. If the system would still show a
        // rationale, audio is requested again and location is checked in the same pass. If not, as
        // after the user chose not to be asked again, only location is checked.
        if (requestCode == this.permission_audio_result_code) {
            if (dialog_permission_audio != null) {
                dialog_permission_audio.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        checkPermissionAudio(getContext(), getActivity());
                    }
                    checkPermissionLocation(getContext(), getActivity());
                    return;
                }
            }
            checkPermissionLocation(getContext(), getActivity());

        } else if (requestCode == this.permission_audio_result_code_13) {
            // API 33+ audio answers follow the same steps as the branch above.
            if (dialog_permission_audio != null) {
                dialog_permission_audio.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        checkPermissionAudio(getContext(), getActivity());
                    }
                    checkPermissionLocation(getContext(), getActivity());
                    return;
                }
            }
            checkPermissionLocation(getContext(), getActivity());

        } else if (requestCode == this.permission_location_result_code) {
            // Every requested permission must be granted. For example, coarse granted with fine
            // refused returns before showLocationInfo. The first refusal asks again when a
            // rationale can be shown, and otherwise shows a toast telling the user to enable it by
            // hand. An empty grantResults skips the loop and runs showLocationInfo.
            if (dialog_permission_location != null) {
                dialog_permission_location.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        checkPermissionLocation(getContext(), getActivity());
                    } else {
                        showToast("后续需要请手动开启定位权限");
                    }
                    return;
                }
            }
            showLocationInfo();

        } else if (requestCode == this.permission_location_result_code_13) {
            if (dialog_permission_location != null) {
                dialog_permission_location.dismiss();
            }
            // One denial among the requested permissions other than POST_NOTIFICATIONS stops the
            // flow. On API 33+ this includes READ_MEDIA_IMAGES, so denying it also skips
            // showLocationInfo. An empty grantResults, as delivered for an interrupted request,
            // falls through to the granted path.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        checkPermissionLocation(getContext(), getActivity());
                    } else {
                        showToast("后续需要请手动开启定位权限");
                    }
                    return;
                }
            }
            showLocationInfo();

        } else if (requestCode == this.mineFragment.permission_camera_result_code) {
            // MineFragment's requests all follow one pattern: dismiss its dialog, ask again on a
            // rationale or show a toast otherwise, and call the matching MineFragment action only
            // when no permission was refused. Plain and API 33+ codes share the same handling.
            if (this.mineFragment.dialog_permission_camera != null) {
                this.mineFragment.dialog_permission_camera.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        this.mineFragment.checkPermissionCamera(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            this.mineFragment.showCameraInfo();

        } else if (requestCode == this.mineFragment.permission_camera_result_code_13) {
            if (this.mineFragment.dialog_permission_camera != null) {
                this.mineFragment.dialog_permission_camera.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        this.mineFragment.checkPermissionCamera(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            this.mineFragment.showCameraInfo();

        } else if (requestCode == this.mineFragment.permission_camera_other_result_code) {
            // The "other" camera variant calls checkPermissionCameraOther and showCameraInfoOther
            // in place of the plain pair.
            if (this.mineFragment.dialog_permission_camera != null) {
                this.mineFragment.dialog_permission_camera.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        this.mineFragment.checkPermissionCameraOther(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            this.mineFragment.showCameraInfoOther();

        } else if (requestCode == this.mineFragment.permission_camera_other_result_code_13) {
            if (this.mineFragment.dialog_permission_camera != null) {
                this.mineFragment.dialog_permission_camera.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        this.mineFragment.checkPermissionCameraOther(getContext(), getActivity());
                    } else {
                        showToast("请手动开启相机权限");
                    }
                    return;
                }
            }
            this.mineFragment.showCameraInfoOther();

        } else if (requestCode == this.mineFragment.permission_read_or_write_result_code) {
            // Storage answers open the photo album through MineFragment only when every requested
            // permission was granted.
            if (this.mineFragment.dialog_permission_read_and_write != null) {
                this.mineFragment.dialog_permission_read_and_write.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        this.mineFragment.checkPermissionReadOrWrite(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            this.mineFragment.showPhotoAlbum();

        } else if (requestCode == this.mineFragment.permission_read_or_write_result_code_13) {
            if (this.mineFragment.dialog_permission_read_and_write != null) {
                this.mineFragment.dialog_permission_read_and_write.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        this.mineFragment.checkPermissionReadOrWrite(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            this.mineFragment.showPhotoAlbum();

        } else if (requestCode == this.mineFragment.permission_read_or_write_other_result_code) {
            // The "other" storage variant calls checkPermissionReadOrWriteOther and
            // showPhotoAlbumOther in place of the plain pair.
            if (this.mineFragment.dialog_permission_read_and_write != null) {
                this.mineFragment.dialog_permission_read_and_write.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        this.mineFragment.checkPermissionReadOrWriteOther(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            this.mineFragment.showPhotoAlbumOther();

        } else if (requestCode == this.mineFragment.permission_read_or_write_other_result_code_13) {
            if (this.mineFragment.dialog_permission_read_and_write != null) {
                this.mineFragment.dialog_permission_read_and_write.dismiss();
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i])) {
                        this.mineFragment.checkPermissionReadOrWriteOther(getContext(), getActivity());
                    } else {
                        showToast("请手动开启读写权限");
                    }
                    return;
                }
            }
            this.mineFragment.showPhotoAlbumOther();

        }
    }

    /**
     * Created on a worker thread in showLocationInfo, and stopped and destroyed in onDestroy. Each
     * new call destroys the previous client first, so only one client is held.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Reached from the location permission result after a full grant. The client is built off the
     * main thread. The one-shot request, with onceLocationLatest also set, delivers one result,
     * which is written into preferences before the home fragment is asked to show it.
     */
    public void showLocationInfo() {
        // 在非UI线程调用，以免阻塞主线程引起anr
        new Thread(() -> {
            try {
                if (null != mLocationClient) {
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }
                //初始化client
                mLocationClient = new AMapLocationClient(this.getApplicationContext());
                //设置定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
                mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //关闭定位缓存
                mLocationOption.setLocationCacheEnable(false);
                //设置是否只定位一次,默认为false
                mLocationOption.setOnceLocation(true);
                // 如果同时将onceLocation和onceLocationLatest均设置为true，可以做到利用历史缓存结果定位，没有历史缓存结果再发起一次新的定位请求的策略，能够兼顾定位速度和精度
                mLocationOption.setOnceLocationLatest(true);
                //设置是否返回地址信息
                mLocationOption.setNeedAddress(true);
                if (null != mLocationClient) {
                    //给定位客户端对象设置定位参数
                    mLocationClient.setLocationOption(mLocationOption);
                    //设置定位回调监听
                    mLocationClient.setLocationListener(aMapLocation -> {
                        if (aMapLocation != null) {
                            // Error code 0 means success. Any other code stores fixed fallback
                            // coordinates, city and address, so the four keys are filled after
                            // every non-null callback.
                            if (aMapLocation.getErrorCode() == 0) {
                                //解析定位结果
                                String result = String.valueOf(aMapLocation);
                                AppLog.e("定位成功-----------" + result);
                                SPUtils.put(getContext(), Config.latitude, String.valueOf(aMapLocation.getLatitude()));
                                SPUtils.put(getContext(), Config.longitude, String.valueOf(aMapLocation.getLongitude()));
                                SPUtils.put(getContext(), Config.locationCity, aMapLocation.getCity());
                                SPUtils.put(getContext(), Config.nearbyLocation, aMapLocation.getAddress());
                            } else {
                                AppLog.e("定位失败");
                                SPUtils.put(getContext(), Config.latitude, "36.091234");
                                SPUtils.put(getContext(), Config.longitude, "120.462345");
                                SPUtils.put(getContext(), Config.locationCity, "青岛市");
                                SPUtils.put(getContext(), Config.nearbyLocation, "黄岛区井冈山地铁站附近");
                            }
                            // 显示经纬度地址
                            homePageFragment.showLocationAddress();
                        }
                    });
                    //停止定位后，本地定位服务并不会被销毁
                    mLocationClient.stopLocation();
                    // stopLocation before startLocation ends any request already running on this
                    // client before the new one-shot request starts.
                    mLocationClient.startLocation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Kept in a field so onRequestPermissionsResult can dismiss it when the audio answer arrives.
     */
    private Dialog dialog_permission_audio;

    /**
     * 录音权限弹窗
     */
    private void showPermissionAudio() {
        // The Dialog is reused and its layout inflated again on each call. The window attributes
        // are applied after show(), which places it at the top with a wrap-content width and the
        // TopDialogAnimation style. It stays until the permission answer dismisses it or the user
        // cancels it.
        if (dialog_permission_audio == null) {
            // 1.创建dialog对象
            dialog_permission_audio = new Dialog(this, R.style.clockInDialog);
        }
        // 2.设置自定义dialog布局
        View view = View.inflate(this, R.layout.dialog_permission_audio, null);
        dialog_permission_audio.setContentView(view);
        // 3.是否可取消
        dialog_permission_audio.setCancelable(true);
        dialog_permission_audio.show();
        // 4.dialog位置大小
        Window dialogWindow = dialog_permission_audio.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.TOP;  // 从顶部弹出
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;  // 宽度自适应
            dialogWindow.setWindowAnimations(R.style.TopDialogAnimation);  // 设置自定义动画
            dialogWindow.setAttributes(layoutParams);
        }
    }

    /**
     * Dismissed by onRequestPermissionsResult when a location answer arrives.
     */
    private Dialog dialog_permission_location;

    /**
     * 定位权限弹窗
     */
    private void showPermissionLocation() {
        // Same construction and top placement as showPermissionAudio, with the location layout.
        if (dialog_permission_location == null) {
            // 1.创建dialog对象
            dialog_permission_location = new Dialog(this, R.style.clockInDialog);
        }
        // 2.设置自定义dialog布局
        View view = View.inflate(this, R.layout.dialog_permission_location, null);
        dialog_permission_location.setContentView(view);
        // 3.是否可取消
        dialog_permission_location.setCancelable(true);
        dialog_permission_location.show();
        // 4.dialog位置大小
        Window dialogWindow = dialog_permission_location.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.TOP;  // 从顶部弹出
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;  // 宽度自适应
            dialogWindow.setWindowAnimations(R.style.TopDialogAnimation);  // 设置自定义动画
            dialogWindow.setAttributes(layoutParams);
        }
    }
}
