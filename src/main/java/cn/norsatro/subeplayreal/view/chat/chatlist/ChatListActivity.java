/*
 * Shows the user's friends and handles friend requests sent to them. onBindData reads the names of
 * all tables in the local chat database. onResume updates the red tip dot from a stored flag and
 * requests the friend list; the response builds the list adapter using those table names. The
 * add-friend button fetches received requests, clears the flag and opens a bottom dialog. Tapping
 * a request there accepts it, after which the friend list is reloaded and the dialog is dismissed.
 */
package cn.norsatro.subeplayreal.view.chat.chatlist;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.ApplyForFriendAdapter;
import cn.norsatro.subeplayreal.adapter.ChatListAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.AgreeFriendRequestBean;
import cn.norsatro.subeplayreal.bean.FriendListBean;
import cn.norsatro.subeplayreal.bean.FriendRequestListBean;
import cn.norsatro.subeplayreal.sqlite.ChatDataHelper;
import cn.norsatro.subeplayreal.util.AppLog;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.chat.chatinfo.ChatInfoActivity;

import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChatListActivity extends BaseActivity<ChatListPresenter> implements ChatListContract.View {

    @BindView(R.id.chat_list_relativelayout_show)
    RelativeLayout chat_list_relativelayout_show;//父容器
    @BindView(R.id.chat_list_view_tip)
    View chat_list_view_tip;//提示点
    @BindView(R.id.chat_list_recyclerview_show)
    RecyclerView chat_list_recyclerview_show;//聊天联系人列表

    /**
     * Table names from the local chat database. Within this class they are set only in onBindData
     * and passed to every new ChatListAdapter. A table created later by tapping a friend is not
     * added here.
     */
    private List<String> tables;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(chat_list_relativelayout_show, getContext(), getActivity());
    }

    @Override
    protected void onBindData() {
        // The database is opened only to list table names and is closed right after.
        ChatDataHelper chatDataHelper = new ChatDataHelper(getContext());
        SQLiteDatabase db = chatDataHelper.getReadableDatabase();
        tables = chatDataHelper.getAllTableNames(db);
        AppLog.e("所有表名: " + tables);
        db.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is stored as a string with "0" as default and parsed to int. "0" hides the dot
        // and "1" shows it; a stored value that is not an integer string makes parseInt throw.
        showNoReadTip(Integer.parseInt(String.valueOf(SPUtils.get(getContext(), Config.ifHaveAddFriendInfo, "0"))));
        // Runs on every resume, so the whole list is re-requested and rebuilt each time the screen
        // returns to the foreground.
        showFriendListInfo();
    }

    public void showFriendListInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // user_id is the stored user id as a string, or empty if none is stored. org.json's
            // put with a null value removes the key, so the body sent is only {"user_id": ...}.
            jsonObject.put("user_id", String.valueOf(SPUtils.get(this, Config.userId, "")));
            jsonObject.put("group_id", null);
            jsonObject.put("status", null);
            getPresenter().showFriendList(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.chat_list_framelayout_back, R.id.chat_list_framelayout_add_friend})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.chat_list_framelayout_back://返回
                ChatListActivity.this.finish();
                break;

            case R.id.chat_list_framelayout_add_friend://好友申请列表
                try {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", String.valueOf(SPUtils.get(this, Config.userId, "")));
                    // "received" selects requests sent to this user. Status is null and so is
                    // again left out of the body.
                    jsonObject.put("direction", "received");
                    jsonObject.put("status", null);
                    getPresenter().showFriendRequestList(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void showFriendListSuccess(FriendListBean friendListBean, String errorInfo) {
        // A null bean comes only from the presenter's onError, so errorInfo holds the error text
        // here.
        if (friendListBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (friendListBean.getStatus().equals(Config.SUCCESS)) {//成功

                // A new adapter and layout manager replace the previous ones on every successful
                // response, so the list is fully rebuilt each time.
                ChatListAdapter chatListAdapter = new ChatListAdapter(getContext(), friendListBean.getData(), tables);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
                chat_list_recyclerview_show.setLayoutManager(linearLayoutManager);
                chat_list_recyclerview_show.setAdapter(chatListAdapter);

                // The listener reads from the friendListBean captured with this adapter, so a
                // position always maps into the same list the adapter shows.
                chatListAdapter.setOnItemClickListener(position -> {
                    // Makes sure a local chat table keyed by this friend's phone exists before the
                    // chat screen is opened.
                    new ChatDataHelper(getActivity(), friendListBean.getData().get(position).getUserPhone()).ensureChatTableExists();
                    Intent intent = new Intent(this, ChatInfoActivity.class);
                    intent.putExtra("user_phone", friendListBean.getData().get(position).getUserPhone());
                    intent.putExtra("user_name", friendListBean.getData().get(position).getUsername());
                    // 对方的用户ID：user2 是自己时取 user1，否则取 user2
                    intent.putExtra("user_id", friendListBean.getData().get(position).getUser2_id().toString().equals(String.valueOf(SPUtils.get(getContext(), Config.userId, ""))) ? friendListBean.getData().get(position).getUser1_id().toString() : friendListBean.getData().get(position).getUser2_id().toString());
                    intent.putExtra("user_head", friendListBean.getData().get(position).getUserAvatarUrl());
                    startActivity(intent);
                });

            } else {
                // On a non-success status, the status string itself is shown as the error text.
                CommunalMethodUtil.showErrorToast(getContext(), friendListBean.getStatus());
            }
        }
    }

    @Override
    public void showFriendRequestListSuccess(FriendRequestListBean friendRequestListBean, String errorInfo) {
        if (friendRequestListBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (friendRequestListBean.getStatus().equals(Config.SUCCESS)) {//成功
                // Opening the request list counts as having seen it. The flag is reset to "0" and
                // the dot hidden before the dialog opens.
                SPUtils.put(getContext(), Config.ifHaveAddFriendInfo, "0");
                showNoReadTip(0);
                // The dialog opens whatever the list size, including zero requests.
                dialogApplyForFriend(friendRequestListBean.getData());
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), friendRequestListBean.getStatus());
            }
        }
    }

    @Override
    public void agreeFriendRequestSuccess(AgreeFriendRequestBean agreeFriendRequestBean, String errorInfo) {
        if (agreeFriendRequestBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (agreeFriendRequestBean.getStatus().equals(Config.SUCCESS)) {//成功
                showFriendListInfo();
                showToast(agreeFriendRequestBean.getMessage());
            } else {
                // On a rejected accept, the server message is shown instead of the status.
                CommunalMethodUtil.showErrorToast(getContext(), agreeFriendRequestBean.getMessage());
            }
        }
        // Dismiss runs on success, rejection and error alike. It relies on the dialog field set by
        // dialogApplyForFriend, which is the only place an accept request is sent from.
        dialog_apply_for_friend.dismiss();
    }

    /**
     * Holds the latest request dialog. Each call to dialogApplyForFriend replaces it with a new
     * instance.
     */
    private Dialog dialog_apply_for_friend;

    public void dialogApplyForFriend(List<FriendRequestListBean.DataDTO> mList) {
        dialog_apply_for_friend = new Dialog(getActivity(), R.style.AppDialogShow);
        View ls = View.inflate(getContext(), R.layout.dialog_apply_for_friend, null);
        dialog_apply_for_friend.setCancelable(true);
        dialog_apply_for_friend.setContentView(ls);
        // requireNonNull fails at once with a NullPointerException if the dialog has no window.
        // Otherwise the dialog is anchored to the bottom of the screen.
        Objects.requireNonNull(dialog_apply_for_friend.getWindow()).setGravity(Gravity.BOTTOM);
        dialog_apply_for_friend.show();

        View dialog_apply_for_friend_view = ls.findViewById(R.id.dialog_apply_for_friend_view);
        RecyclerView dialog_apply_for_friend_recyclerview_show = ls.findViewById(R.id.dialog_apply_for_friend_recyclerview_show);
        // The dialog_apply_for_friend_view area closes the dialog when tapped, without sending
        // anything.
        dialog_apply_for_friend_view.setOnClickListener(v -> dialog_apply_for_friend.dismiss());

        ApplyForFriendAdapter applyForFriendAdapter = new ApplyForFriendAdapter(getContext(), mList);
        dialog_apply_for_friend_recyclerview_show.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        dialog_apply_for_friend_recyclerview_show.setAdapter(applyForFriendAdapter);
        // Each tap sends an accept for that request_id. remark and group_id are null and dropped
        // by put, so the body carries only request_id and action.
        applyForFriendAdapter.setOnItemClickListener(request_id -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("request_id", request_id);//请求ID
                jsonObject.put("action", "accept");//接受申请
                jsonObject.put("remark", null);//备注
                jsonObject.put("group_id", null);
                getPresenter().agreeFriendRequest(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 0 sets GONE, so the dot takes no layout space. Any other value, 3 or even -1, sets VISIBLE.
     */
    public void showNoReadTip(int redNum) {
        chat_list_view_tip.setVisibility(redNum == 0 ? View.GONE : View.VISIBLE);
    }

}
