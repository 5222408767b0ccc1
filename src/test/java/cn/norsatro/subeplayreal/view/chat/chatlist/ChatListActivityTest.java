/*
 * Robolectric tests that drive the chat list against the backend started by Jobs.startBackend,
 * reading its state through Store. Each test registers fresh users, signs one in with MainActivity
 * at fixed coordinates, then acts only through views, dialogs, toasts and notifications. The first
 * test covers an incoming message while the main screen is showing: the banner, the home unread
 * tip, one notification, the stored row, and the dots in the list. The other two tests post a
 * friend request with sendRequest and open the request dialog with openRequests. One accepts the
 * request, and the other accepts one that the backend has already rejected.
 */
package cn.norsatro.subeplayreal.view.chat.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.MessageBean;
import cn.norsatro.subeplayreal.sqlite.ChatDataHelper;
import cn.norsatro.subeplayreal.view.chat.ChatJobs;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    /**
     * Looks up the friend's row by username and asserts it exists, with the username as the
     * failure message, so a missing row fails apart from a hidden dot.
     */
    private static View unreadDot(ChatListActivity list, User friend) {
        View row = ChatJobs.row(list, friend.username);
        assertNotNull(friend.username, row);
        return row.findViewById(R.id.item_chat_list_tv_new_message);
    }

    /** A message elsewhere in the app: banner, home dot, notification, stored under the friend, unread dot in the list. */
    @Test
    public void aFriendsMessageElsewhereShowsABannerAndAnUnreadDotInTheFriendList() {
        Jobs.startBackend();
        User me = Jobs.register("15001100001"), ann = Jobs.register("15001100002"), bob = Jobs.register("15001100003");
        Store.befriend(me.userid, ann.userid);
        // The friendship is made with the arguments in the other order than for ann, so both
        // orders end up in the friend list.
        Store.befriend(bob.userid, me.userid);
        // Without this grant the incoming message would not post a notification, and the count
        // asserted below would not reach 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Jobs.signedIn(me, 36.07, 120.38);
        // this phone already holds a conversation with bob, read
        ChatDataHelper withBob = new ChatDataHelper(main, bob.userPhone);
        withBob.ensureChatTableExists();
        // Seeding a conversation with bob gives him a list row. Its last argument is "1", against
        // the "0" read flag expected for ann's message, so bob's dot is expected to stay hidden.
        withBob.insertChat("1", "好久不见", "2024-01-01 10:00:00", "1");

        ChatJobs.sendAs(ann, me, "晚上一起吃饭吗");
        // The banner is looked up on main because the message arrives while main is in front; the
        // null check covers the time before the banner view exists.
        Jobs.idleUntil("the banner", () -> {
            TextView t = main.findViewById(R.id.dialog_rong_cloud_chat_tv_content);
            return t != null && "晚上一起吃饭吗".equals(t.getText().toString());
        });
        assertEquals(ann.username, ((TextView) main.findViewById(R.id.dialog_rong_cloud_chat_tv_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_homepage_view_chat_no_read_tip).getVisibility());
        assertEquals(1, shadowOf(main.getSystemService(NotificationManager.class)).size());
        MessageBean stored = new ChatDataHelper(main, ann.userPhone).getLatestData(ann.userPhone);
        assertEquals("晚上一起吃饭吗", stored.getMessage());
        // For the incoming, unread message, the stored row has sender "2" and read flag "0".
        assertEquals("2", stored.getSender());
        assertEquals("0", stored.getMessage_if_read());

        ChatListActivity list = ChatJobs.openChatList(main);
        // Opening the list clears the home tip at once, before the rows have loaded.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_homepage_view_chat_no_read_tip).getVisibility());
        // The rows arrive after the list opens, so the test waits for both before it checks the
        // dots.
        Jobs.idleUntil("both friends", () -> ChatJobs.row(list, bob.username) != null && ChatJobs.row(list, ann.username) != null);
        assertEquals(View.VISIBLE, unreadDot(list, ann).getVisibility());
        assertEquals(View.GONE, unreadDot(list, bob).getVisibility());
    }

    /** The request notice lights the dot; accepting from the request list adds the friend to the list. */
    @Test
    public void acceptingAFriendRequestAddsTheNewFriendToTheList() {
        Jobs.startBackend();
        User me = Jobs.register("15001100011"), cat = Jobs.register("15001100012");
        // Leaves the sender's gender unset, so the request row must render without it.
        cat.userGender = null; // never set
        MainActivity main = Jobs.signedIn(me, 36.07, 120.38);
        sendRequest(cat, me);
        // The tip is expected to light only once this chat message arrives; the request posted
        // above does not light it by itself.
        ChatJobs.sendAs(cat, me, "收到一条新的好友申请");
        Jobs.idleUntil("the request notice", () -> main.findViewById(R.id.fragment_homepage_view_chat_no_read_tip).getVisibility() == View.VISIBLE);

        ChatListActivity list = ChatJobs.openChatList(main);
        assertEquals(View.VISIBLE, list.findViewById(R.id.chat_list_view_tip).getVisibility());
        assertNull(ChatJobs.row(list, cat.username));
        View request = openRequests(list);
        // Opening the request dialog hides the list's own tip.
        assertEquals(View.GONE, list.findViewById(R.id.chat_list_view_tip).getVisibility());
        assertEquals(cat.username, ((TextView) request.findViewById(R.id.item_apply_for_friend_tv_name)).getText().toString());
        Jobs.click(request.findViewById(R.id.item_apply_for_friend_linearlayout_agree));
        Jobs.idleUntil("the new friend in the list", () -> ChatJobs.row(list, cat.username) != null);
        assertEquals("已添加好友", ShadowToast.getTextOfLatestToast());
        // After a successful accept, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Store.friends(me.userid, cat.userid));
    }

    /** A request answered meanwhile (here from another phone) is refused with the backend's message. */
    @Test
    public void acceptingARequestAlreadyAnsweredShowsTheRefusal() {
        Jobs.startBackend();
        User me = Jobs.register("15001100021"), dan = Jobs.register("15001100022");
        MainActivity main = Jobs.signedIn(me, 36.07, 120.38);
        int id = sendRequest(dan, me);
        View request = openRequests(ChatJobs.openChatList(main));
        // The request is rejected straight at the backend after the dialog has loaded it, so the
        // row the app shows is stale when "agree" is tapped.
        JsonObject refuse = new JsonObject();
        refuse.addProperty("request_id", String.valueOf(id));
        refuse.addProperty("action", "reject");
        ChatJobs.post("friends/handle_request/", refuse);
        Jobs.click(request.findViewById(R.id.item_apply_for_friend_linearlayout_agree));
        // The latest dialog closing marks the moment the backend's answer has been handled.
        Jobs.idleUntil("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该好友申请已处理", ShadowToast.getTextOfLatestToast());
        assertFalse(Store.friends(me.userid, dan.userid));
    }

    /** Sends a friend request as that user's app does; returns the request id. */
    private static int sendRequest(User from, User to) {
        JsonObject body = new JsonObject();
        body.addProperty("sender_id", String.valueOf(from.userid));
        body.addProperty("receiver_id", to.userid);
        body.addProperty("message", "");
        body.addProperty("source", "");
        body.addProperty("free", 1);
        assertEquals("success", ChatJobs.post("friends/send_request/", body).get("status").getAsString());
        return Store.friendRequests.get(Store.friendRequests.size() - 1).get("id").getAsInt();
    }

    /** The request list's button, then the first request's row in its dialog. */
    private static View openRequests(ChatListActivity list) {
        // Waits twice: first for the dialog holding the recycler view, then for its first child,
        // because the rows are filled after the dialog shows.
        Jobs.click(list.findViewById(R.id.chat_list_framelayout_add_friend));
        Jobs.idleUntil("the request list", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_apply_for_friend_recyclerview_show) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.dialog_apply_for_friend_recyclerview_show);
        Jobs.idleUntil("a request", () -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }
}
