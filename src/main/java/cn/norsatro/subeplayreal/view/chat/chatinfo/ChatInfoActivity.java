/*
 * Runs a private chat screen with one other user, whose phone, name, id and avatar come from the
 * launching intent. onBindView stores those extras, and onBindData depends on them: it opens a
 * ChatDataHelper keyed by the phone, shows the newest page of local history, and lets
 * pull-to-refresh load older pages. A sent text is checked for sensitive words, written to the
 * local table, appended to the adapter and then sent through RongCoreClient. Received messages
 * from the same peer go through MessageViewModel, whose observer stores and shows them. A detail
 * panel leads to the peer's home page, or to a presenter request whose answer opens a bottom
 * dialog for clearing history or deleting the friend.
 */
package cn.norsatro.subeplayreal.view.chat.chatinfo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.ChatRecordAdapter;
import cn.norsatro.subeplayreal.base.BaseChatActivity;
import cn.norsatro.subeplayreal.base.MessageViewModel;
import cn.norsatro.subeplayreal.bean.DeleteFriendBean;
import cn.norsatro.subeplayreal.bean.MessageBean;
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndReviewBean;
import cn.norsatro.subeplayreal.sqlite.ChatDataHelper;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.KeyBoardUtil;
import cn.norsatro.subeplayreal.util.OverallData;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ChatInfoContract.View, so the presenter reports back through
 * showPublishUserHomeAndReviewSuccess and deleteFriendSuccess.
 */
public class ChatInfoActivity extends BaseChatActivity<ChatInfoPresenter> implements ChatInfoContract.View {

    @BindView(R.id.chat_info_relativelayout_show)
    RelativeLayout chat_info_relativelayout_show;
    @BindView(R.id.chat_info_tv_name)
    TextView chat_info_tv_name;
    @BindView(R.id.chat_info_relativelayout_dialog_detail)
    RelativeLayout chat_info_relativelayout_dialog_detail;
    @BindView(R.id.chat_info_text_edt_input_content)
    TextInputEditText chat_info_text_edt_input_content;
    @BindView(R.id.chat_info_recyclerview_record)
    RecyclerView chat_info_recyclerview_record;
    @BindView(R.id.chat_info_linearlayout_send_message)
    LinearLayout chat_info_linearlayout_send_message;
    @BindView(R.id.chat_info_framelayout_dialog_detail)
    FrameLayout chat_info_framelayout_dialog_detail;
    @BindView(R.id.chat_info_framelayout_copy)
    FrameLayout chat_info_framelayout_copy;
    @BindView(R.id.chat_info_linearlayout_copy_show)
    LinearLayout chat_info_linearlayout_copy_show;
    @BindView(R.id.chat_info_swipe_refresh_layout_show)
    SwipeRefreshLayout chat_info_swipe_refresh_layout_show;

    /**
     * Created only in dialogDeleteFriend; its own buttons and deleteFriendSuccess dismiss it.
     */
    private Dialog dialog_delete_friend;
    /**
     * Peer id from the intent; used for the home-page jump, the userId in the home-and-review
     * request and the friend_id in the delete request.
     */
    private String user_id;
    private String user_head;
    private LinearLayoutManager linearLayoutManager;
    private ChatRecordAdapter chatRecordAdapter;
    private ChatDataHelper chatDataHelper;
    /**
     * Count of history pages loaded; it starts at 0, so the first query starts at offset 0.
     * refreshChatData derives its offset from the adapter size, not from this value.
     */
    private int page = 0;
    // 每次加载10条消息
    private final int pageSize = 10;
    /**
     * Peer phone from the intent; it is the Rong target id, the sender filter for received
     * messages, and the key passed to ChatDataHelper.
     */
    private String user_phone;
    private String user_name;
    private MessageViewModel messageViewModel;
    /**
     * Text of the last long-pressed message, set by the adapter's long-click listener and read by
     * the copy button.
     */
    private String copyContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_info;
    }

    /**
     * Only stores the intent extras; the database helper and adapter are built later in onBindData
     * from these fields.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // 软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //状态栏
        WindowTopTransparent.showStatusBarHeight(chat_info_relativelayout_show, getContext(), getActivity());
        WindowTopTransparent.showStatusBarHeight(chat_info_relativelayout_dialog_detail, getContext(), getActivity());

        // 获取对方信息
        Intent intent = getIntent();
        user_phone = intent.getStringExtra("user_phone");
        user_name = intent.getStringExtra("user_name");
        user_id = intent.getStringExtra("user_id");
        user_head = intent.getStringExtra("user_head");
    }

    /**
     * Builds the history list, wires the input, refresh and detail listeners, and registers the
     * Rong receive listener that onDestroy removes.
     */
    @Override
    protected void onBindData() {
        // 设置用户名
        CommunalMethodUtil.showTextLengthFor5(user_name, chat_info_tv_name);
        // 消息记录相关操作
        chatDataHelper = new ChatDataHelper(getActivity(), user_phone);
        // 更新最后发送信息的时间字段
        chatDataHelper.updateLastRecordField(user_phone);
        // 查询最新的10条数据
        List<MessageBean> messages = chatDataHelper.getLatest10Items(page * pageSize, pageSize);
        // Reversing puts the oldest row first and the newest at the last adapter position, which
        // is where scrollNewPosition and the layout listener scroll. refreshChatData reverses the
        // same way.
        Collections.reverse(messages);

        // The peer's avatar URL from the intent goes to the adapter together with the rows.
        chatRecordAdapter = new ChatRecordAdapter(this, messages, user_head);
        linearLayoutManager = new LinearLayoutManager(this);
        chat_info_recyclerview_record.setLayoutManager(linearLayoutManager);
        chat_info_recyclerview_record.setAdapter(chatRecordAdapter);

        // 弹出复制框
        chatRecordAdapter.setOnItemLongClickListener((view, copyContent) -> {
            this.copyContent = copyContent;
            showCopyContext(view);
        });

        // 滚动到最新的消息位置
        scrollNewPosition();
        // 监听软键盘高度的变化
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            // 布局变化后再滚动，保证软键盘弹出的时候能滚动到最新的位置
            chat_info_recyclerview_record.post(() -> {
                // The scroll is posted so it runs after the layout pass that the keyboard caused,
                // once the list has its new height.
                if (chatRecordAdapter != null) {
                    // 直接滚到最底部
                    linearLayoutManager.scrollToPositionWithOffset(chatRecordAdapter.getItemCount() - 1, 0);
                }
            });
        };


        // 输入框的焦点变化监听
        chat_info_text_edt_input_content.setOnFocusChangeListener((view, hasFocus) -> {
            // On gaining focus, a scroll delayed by 200 ms lets the keyboard start opening first.
            // The layout listener is attached only while the field has focus and is removed on
            // focus loss. The same listener instance is used for both calls, so the removal
            // matches the earlier add.
            if (hasFocus) {
                if (chatRecordAdapter != null && chatRecordAdapter.getItemCount() > 0) {
                    // 延迟滚动到底部
                    chat_info_recyclerview_record.postDelayed(this::scrollNewPosition, 200);
                }
                // <editor-fold desc="当软键盘弹出的时候注册软键盘布局变化的监听，让其滚动到最后一个item">
                chat_info_text_edt_input_content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            } else {
                // <editor-fold desc="移除软键盘变化的监听">
                chat_info_text_edt_input_content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        });

        // 输入框的监听
        chat_info_text_edt_input_content.setOnEditorActionListener((view, actionId, event) -> {
            // Either the IME search action or a hardware Enter key-down counts as send. Returning
            // true consumes the event, so no other action runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Input that is empty after trimming only shows a toast, so whitespace-only text
                // is never sent.
                if (TextUtils.isEmpty(Objects.requireNonNull(chat_info_text_edt_input_content.getText()).toString().trim())) {
                    showToast("请输入要发送的消息");
                } else {
                    showSendMessage();
                }
                return true;
            }
            return false;
        });

        // 关闭详情弹窗
        chat_info_framelayout_dialog_detail.setOnClickListener(view -> chat_info_framelayout_dialog_detail.setVisibility(View.GONE));

        // 刷新消息
        chat_info_swipe_refresh_layout_show.setOnRefreshListener(this::refreshChatData);

        // Registered here and removed in onDestroy; the listener checks the sender itself, because
        // it receives messages from every conversation.
        RongCoreClient.addOnReceiveMessageListener(onReceiveMessageWrapperListener);
        // The ViewModel is scoped to this activity. The Rong listener only pushes text into it,
        // and the observer below does the database write and list update.
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // Rows stored from received messages use "2" as the first argument, while showSendMessage
        // uses "1" for sent ones.
        messageViewModel.getMessage().observe(this, message -> {
            // <editor-fold desc="插入数据库">
            chatDataHelper.insertChat("2", message, TimeUtil.showTime(), "1");
            // <editor-fold desc="刷新界面">
            chatRecordAdapter.addItem(new MessageBean("2", message, TimeUtil.showTime(), "1"));
            // <editor-fold desc="滚动到指定位置">
            scrollNewPosition();
        });

        //消息记录页码加1
        page = page + 1;
        //点击关闭复制框
        chat_info_framelayout_copy.setOnClickListener(v -> chat_info_framelayout_copy.setVisibility(View.GONE));
    }

    /**
     * Loads the next older page when the user pulls down to refresh.
     */
    private void refreshChatData() {
        // The worker thread only posts the block to the UI thread, so the database read and the
        // adapter update both run on the main thread.
        new Thread(() -> runOnUiThread(() -> {
            // The rows on screen, sent and received ones included, are the newest in the table, so
            // the next older page starts after them.
            List<MessageBean> messages = chatDataHelper.getLatest10Items(chatRecordAdapter.getItemCount(), pageSize);
            // An empty result means no older rows remain. The spinner stops and the swipe is
            // disabled, so later pulls do nothing.
            if (messages.isEmpty()) {
                chat_info_swipe_refresh_layout_show.setRefreshing(false);
                chat_info_swipe_refresh_layout_show.setEnabled(false);
                return;
            }
            // Example: with 23 rows on screen the query starts at offset 23 and returns up to 10
            // older rows, newest first; reversing orders them oldest first before they are handed
            // to refreshList.
            Collections.reverse(messages);
            chatRecordAdapter.refreshList(messages, chat_info_recyclerview_record);
            chat_info_swipe_refresh_layout_show.setRefreshing(false);
            // The offset above comes from the adapter size, so this counter does not change which
            // rows the next refresh reads.
            page = page + 1;
        })).start();
    }

    /**
     * ButterKnife routes clicks on these six ids to this method.
     */
    @OnClick({R.id.chat_info_framelayout_back, R.id.chat_info_framelayout_detail, R.id.chat_info_tv_see_detail, R.id.chat_info_tv_delete_friend, R.id.chat_info_linearlayout_send_message, R.id.chat_info_tv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.chat_info_framelayout_back:
                finish();
                break;
            //详情
            case R.id.chat_info_framelayout_detail:
                chat_info_framelayout_dialog_detail.setVisibility(View.VISIBLE);
                break;
            //查看详情
            case R.id.chat_info_tv_see_detail:
                chat_info_framelayout_dialog_detail.setVisibility(View.GONE);
                CommunalMethodUtil.inputHome(this, this, user_id);
                break;
            //删除好友
            case R.id.chat_info_tv_delete_friend:
                // Delete friend does not delete anything yet. It requests the peer's home and
                // review data, and the confirmation dialog opens from
                // showPublishUserHomeAndReviewSuccess. The detail panel closes whether or not
                // building the request throws.
                try {
                    JSONObject jsonObject = getJsonObject();
                    getPresenter().showPublishUserHomeAndReview(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                chat_info_framelayout_dialog_detail.setVisibility(View.GONE);
                break;
            //发送消息
            case R.id.chat_info_linearlayout_send_message:
                if (TextUtils.isEmpty(Objects.requireNonNull(chat_info_text_edt_input_content.getText()).toString().trim())) {
                    showToast("请输入要发送的消息");
                } else {
                    showSendMessage();
                }
                break;
            // Both the popup and its full-screen overlay are hidden before copying, so the next
            // long press starts from a hidden state.
            case R.id.chat_info_tv_copy:
                // 隐藏复制框
                chat_info_linearlayout_copy_show.setVisibility(View.GONE);
                chat_info_framelayout_copy.setVisibility(View.GONE);
                // 复制到剪切板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the stored copyContent on the clipboard as plain text.
                ClipData clip = ClipData.newPlainText("Copied Text", copyContent);
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
                break;
        }
    }

    /**
     * Builds the body for the home-and-review request:
     * {"userId":user_id,"contentType":"all","filters":[{"field":"status","condition":["开启"]}]},
     * one filter holding one condition value.
     */
    private JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", user_id);
        jsonObject.put("contentType", "all");
        //添加filters
        JSONArray filtersArray = new JSONArray();
        JSONObject filterObject = new JSONObject();
        filterObject.put("field", "status");
        JSONArray conditionArray = new JSONArray();
        conditionArray.put("开启");
        filterObject.put("condition", conditionArray);
        filtersArray.put(filterObject);
        jsonObject.put("filters", filtersArray);
        return jsonObject;
    }

    /**
     * Skipped when the adapter is empty, since the last index would then be -1.
     */
    private void scrollNewPosition() {
        if (chatRecordAdapter.getItemCount() > 0) {
            linearLayoutManager.scrollToPosition(chatRecordAdapter.getItemCount() - 1);
        }
    }

    /**
     * Order of steps: sensitive-word check, local insert, adapter append, Rong send, scroll, clear
     * input. The row is stored and shown before the send result is known. A failed send only shows
     * a toast and leaves the row in place.
     */
    private void showSendMessage() {
        if (CommunalMethodUtil.containsSensitiveWord(Objects.requireNonNull(chat_info_text_edt_input_content.getText()).toString().trim())) {
            CommunalMethodUtil.showSensitiveWordToast(getContext());
            return;
        }
        String message = Objects.requireNonNull(chat_info_text_edt_input_content.getText()).toString().trim();
        // <editor-fold desc="插入数据库">
        chatDataHelper.insertChat("1", message, TimeUtil.showTime(), "1");
        // <editor-fold desc="刷新界面">
        chatRecordAdapter.addItem(new MessageBean("1", message, TimeUtil.showTime(), "1"));
        // <editor-fold desc="发送消息">
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        // The text goes out as a Rong TextMessage. Its extra carries this user's own name and
        // avatar URL, read from SPUtils with "" as the default.
        TextMessage myMessage = TextMessage.obtain(message);
        // <editor-fold desc="设置extra">
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", String.valueOf(SPUtils.get(getContext(), Config.userName, "")));
            jsonObject.put("userAvatarUrl", String.valueOf(SPUtils.get(getContext(), Config.userAvatarUrl, "")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myMessage.setExtra(jsonObject.toString());
        // The target id is the peer's phone, in a PRIVATE conversation.
        Message rcmessage = Message.obtain(user_phone, conversationType, myMessage);
        // <editor-fold desc="发送消息">
        RongCoreClient.getInstance().sendMessage(rcmessage, null, null, new IRongCoreCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                AppLog.e("___" + message);
            }

            @Override
            public void onSuccess(Message message) {
                AppLog.e("+++" + message);
            }

            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode coreErrorCode) {
                AppLog.e("~~~" + coreErrorCode);
                runOnUiThread(() -> showToast("消息发送失败"));
            }
        });

        // 滚动到指定位置
        scrollNewPosition();
        // Clearing the field after sending keeps the same text from being sent twice by a second
        // tap.
        chat_info_text_edt_input_content.setText(null);
    }

    /**
     * Places the copy popup above the long-pressed message, using margins inside the copy
     * FrameLayout.
     */
    private void showCopyContext(View view) {
        chat_info_framelayout_copy.setVisibility(View.VISIBLE);
        // <editor-fold desc="计算显示的位置">
        int viewWidth = view.getWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 设置浮层x坐标
        int x = location[0] + viewWidth / 2 - OverallData.submitReportWidth / 2 - CommunalMethodUtil.dpToPx(this, 30);
        // 设置浮层y坐标
        int y = location[1] - CommunalMethodUtil.dpToPx(this, 50);  // 调整y坐标到长按的消息上方
        // <editor-fold desc="设置复制框的位置">
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        chat_info_linearlayout_copy_show.setLayoutParams(layoutParams);
        chat_info_linearlayout_copy_show.setVisibility(View.VISIBLE);
    }

    /**
     * A null bean means the request failed, and errorInfo is shown. A status equal to
     * Config.SUCCESS opens the delete dialog; any other status string is shown as the error.
     */
    @Override
    public void showPublishUserHomeAndReviewSuccess(PublishUserHomeAndReviewBean publishUserHomeAndReviewBean, String errorInfo) {
        if (publishUserHomeAndReviewBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (publishUserHomeAndReviewBean.getStatus().equals(Config.SUCCESS)) {
                dialogDeleteFriend(publishUserHomeAndReviewBean);
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), publishUserHomeAndReviewBean.getStatus());
            }
        }
    }

    /**
     * On success it shows the server message, clears the local history if the table has rows, and
     * finishes the activity. The delete dialog is dismissed on every branch, including failure.
     */
    @Override
    public void deleteFriendSuccess(DeleteFriendBean deleteFriendBean, String errorInfo) {
        if (deleteFriendBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (deleteFriendBean.getStatus().equals(Config.SUCCESS)) {
                showToast(deleteFriendBean.getMessage());
                // 删除聊天记录
                if (chatDataHelper.showTableCount() != 0) {
                    chatDataHelper.deleteAllRecord();
                    chatRecordAdapter.deleteAllItem();
                }
                finish();
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), deleteFriendBean.getMessage());
            }
        }
        dialog_delete_friend.dismiss();
    }

    /**
     * Builds a cancelable bottom dialog from the bean's user profile and first comment. It offers
     * clearing local history or sending the delete-friend request.
     */
    public void dialogDeleteFriend(PublishUserHomeAndReviewBean publishUserHomeAndReviewBean) {
        // <editor-fold desc="实例化dialog">
        dialog_delete_friend = new Dialog(getActivity(), R.style.AppDialogShow);
        View view = View.inflate(getContext(), R.layout.dialog_delete_friend, null);
        dialog_delete_friend.setCancelable(true);
        dialog_delete_friend.setContentView(view);
        Window mWindow = dialog_delete_friend.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        dialog_delete_friend.show();

        // Tapping this view inside the dialog also closes it.
        view.findViewById(R.id.dialog_delete_friend_view).setOnClickListener(v -> dialog_delete_friend.dismiss());
        //用户头像
        ImageView dialog_delete_friend_iv_user_head = view.findViewById(R.id.dialog_delete_friend_iv_user_head);
        CommunalMethodUtil.showImg90(this, publishUserHomeAndReviewBean.getUser().getUserAvatarUrl(), dialog_delete_friend_iv_user_head);

        //用户名称
        TextView dialog_delete_friend_tv_user_name = view.findViewById(R.id.dialog_delete_friend_tv_user_name);
        dialog_delete_friend_tv_user_name.setText(publishUserHomeAndReviewBean.getUser().getUsername());
        //等级
        TextView dialog_delete_friend_tv_user_lv = view.findViewById(R.id.dialog_delete_friend_tv_user_lv);
        dialog_delete_friend_tv_user_lv.setText(String.valueOf(publishUserHomeAndReviewBean.getUser().getUserLevel()));
        //性别
        ImageView dialog_delete_friend_iv_sex = view.findViewById(R.id.dialog_delete_friend_iv_sex);
        // An empty gender or "未知" shows the unknown icon, "男" shows the man icon, and any other
        // value shows the woman icon.
        if (TextUtils.isEmpty(publishUserHomeAndReviewBean.getUser().getUserGender()) || publishUserHomeAndReviewBean.getUser().getUserGender().equals("未知")) {
            CommunalMethodUtil.showSexForUnknown(this, dialog_delete_friend_iv_sex);
        } else if (publishUserHomeAndReviewBean.getUser().getUserGender().equals("男")) {
            CommunalMethodUtil.showSexForMan(this, dialog_delete_friend_iv_sex);
        } else {
            CommunalMethodUtil.showSexForWoman(this, dialog_delete_friend_iv_sex);
        }

        //地区
        TextView dialog_delete_friend_tv_user_address = view.findViewById(R.id.dialog_delete_friend_tv_user_address);
        dialog_delete_friend_tv_user_address.setText(publishUserHomeAndReviewBean.getUser().getUserCity());
        //年龄：根据生日计算
        TextView dialog_delete_friend_tv_user_age = view.findViewById(R.id.dialog_delete_friend_tv_user_age);
        // Age is derived from the birthday. An empty birthday, or any exception while computing
        // the age, shows "0".
        try {
            if (TextUtils.isEmpty(publishUserHomeAndReviewBean.getUser().getUserBirthday())) {
                dialog_delete_friend_tv_user_age.setText("0");
            } else {
                dialog_delete_friend_tv_user_age.setText(String.valueOf(CommunalMethodUtil.showUserAge(publishUserHomeAndReviewBean.getUser().getUserBirthday())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialog_delete_friend_tv_user_age.setText("0");
        }
        //个性签名
        TextView dialog_delete_friend_tv_user_introduce = view.findViewById(R.id.dialog_delete_friend_tv_user_introduce);
        dialog_delete_friend_tv_user_introduce.setText(publishUserHomeAndReviewBean.getUser().getUserSignature());

        //最新发布
        LinearLayout dialog_delete_friend_linearlayout_value = view.findViewById(R.id.dialog_delete_friend_linearlayout_value);
        TextView dialog_delete_friend_tv_none = view.findViewById(R.id.dialog_delete_friend_tv_none);
        // With no comments only the "none" text shows. Otherwise the first comment fills the
        // latest-post block, and its first image is used or null is passed when it has none.
        if (publishUserHomeAndReviewBean.getComments().isEmpty()) {
            dialog_delete_friend_linearlayout_value.setVisibility(View.GONE);
            dialog_delete_friend_tv_none.setVisibility(View.VISIBLE);
        } else {
            dialog_delete_friend_linearlayout_value.setVisibility(View.VISIBLE);
            dialog_delete_friend_tv_none.setVisibility(View.GONE);
            //图片
            ImageView dialog_delete_friend_iv_new_activity_pic = view.findViewById(R.id.dialog_delete_friend_iv_new_activity_pic);
            if (publishUserHomeAndReviewBean.getComments().get(0).getCommentImages().isEmpty()) {
                CommunalMethodUtil.showImg10(this, null, dialog_delete_friend_iv_new_activity_pic);
            } else {
                CommunalMethodUtil.showImg10(this, publishUserHomeAndReviewBean.getComments().get(0).getCommentImages().get(0), dialog_delete_friend_iv_new_activity_pic);
            }
            //标题
            TextView dialog_delete_friend_tv_new_activity_title = view.findViewById(R.id.dialog_delete_friend_tv_new_activity_title);
            dialog_delete_friend_tv_new_activity_title.setText(publishUserHomeAndReviewBean.getComments().get(0).getCommentTitle());
            //内容
            TextView dialog_delete_friend_tv_new_activity_content = view.findViewById(R.id.dialog_delete_friend_tv_new_activity_content);
            dialog_delete_friend_tv_new_activity_content.setText(publishUserHomeAndReviewBean.getComments().get(0).getCommentContent());
        }

        //清空聊天记录
        TextView dialog_delete_friend_tv_clear_record = view.findViewById(R.id.dialog_delete_friend_tv_clear_record);
        // Only the local table and the adapter are cleared; the friendship and the server are
        // untouched. The count check skips the delete when the table is already empty.
        dialog_delete_friend_tv_clear_record.setOnClickListener(v -> {
            if (chatDataHelper.showTableCount() != 0) {
                chatDataHelper.deleteAllRecord();
                chatRecordAdapter.deleteAllItem();
            }
            dialog_delete_friend.dismiss();
        });

        //删除好友
        TextView dialog_delete_friend_tv_delete_friend = view.findViewById(R.id.dialog_delete_friend_tv_delete_friend);
        // Sends this user's id from SPUtils and the peer's id. The dialog stays open until
        // deleteFriendSuccess dismisses it.
        dialog_delete_friend_tv_delete_friend.setOnClickListener(v -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", String.valueOf(SPUtils.get(this, Config.userId, "")));
                jsonObject.put("friend_id", user_id);
                getPresenter().deleteFriend(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * On each ACTION_DOWN, a tap inside the send button passes through unchanged, so the keyboard
     * stays open while sending. Any other tap outside the focused input field closes the keyboard
     * and clears focus, which also removes the layout listener through the focus-change callback.
     * Every event still reaches super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // 获取按钮的位置
            int[] locations = new int[2];
            chat_info_linearlayout_send_message.getLocationOnScreen(locations);
            // The button's screen location is compared with getRawX and getRawY, which are also
            // screen coordinates.
            Rect rect1 = new Rect(locations[0], locations[1], locations[0] + chat_info_linearlayout_send_message.getWidth(), locations[1] + chat_info_linearlayout_send_message.getHeight());
            // 点击的是按钮区域则直接返回
            if (rect1.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return super.dispatchTouchEvent(ev);
            }
            // <editor-fold desc="点击键盘及编辑框外的区域，键盘会自动隐藏。反之，则不收起键盘">
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    KeyBoardUtil.closeKeyboard(view);
                    if (chat_info_text_edt_input_content != null) {
                        chat_info_text_edt_input_content.clearFocus();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is a TextInputEditText and the touch falls outside
     * its bounds in window coordinates. Because the comparisons are strict, a touch exactly on an
     * edge counts as outside. A null or other focused view returns false, so the keyboard is left
     * alone.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof TextInputEditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    // 实时更新接收到的消息
    OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile receivedProfile) {
            AppLog.e(message.getContent());
            // Only this conversation's friend's messages belong here.
            if (!user_phone.equals(message.getSenderUserId())) return;
            try {
                // The content is serialised with Gson and its "content" field is read. If that
                // field is missing, JSONObject.get throws, and the message is only logged and
                // dropped.
                String messageDetail = new Gson().toJson(message.getContent());
                JSONObject jsonObject = new JSONObject(messageDetail);
                String messageStr = String.valueOf(jsonObject.get("content"));
                // Forwarded to the ViewModel; the observer in onBindData writes the row to the
                // database and shows it.
                messageViewModel.updateMessage(messageStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Unregisters the listener added in onBindData, so no messages reach this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongCoreClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
    }
}
