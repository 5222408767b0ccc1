/*
 * Robolectric tests of the conversation screen, run against the local backend. Each test registers
 * users by phone, befriends them in Store, signs in through the splash screen and reaches the
 * conversation through the friend list. History lives in a ChatDataHelper table per friend's
 * phone, which tests fill beforehand and read back afterwards. The friend acts by posting to the
 * backend through ChatJobs.sendAs, or through changes made straight in Store. Each test uses phone
 * numbers of its own, so register makes new users instead of returning ones an earlier test
 * changed.
 */
package cn.norsatro.subeplayreal.view.chat.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.Review;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.bean.MessageBean;
import cn.norsatro.subeplayreal.sqlite.ChatDataHelper;
import cn.norsatro.subeplayreal.view.chat.ChatJobs;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.publishhome.PublishHomeActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatInfoActivityTest {

    /** Signs in as me (a friend of each given user) and returns the main screen. */
    private static MainActivity signedInWithFriends(User me, User... friends) {
        Jobs.startBackend();
        // Friendship is written straight into Store, so the friend list that openChat loads
        // already holds these users.
        for (User f : friends) Store.befriend(me.userid, f.userid);
        // A fixed device position for the splash screen's location step.
        return Jobs.signedIn(me, 36.07, 120.38);
    }

    /**
     * Signs in as me and opens the conversation with the friend, with twelve older messages already
     * on this phone, alternating friend / me, second by second.
     */
    private static ChatInfoActivity openWithHistory(User me, User friend) {
        MainActivity main = signedInWithFriends(me, friend);
        // The helper is keyed by the friend's phone, the same key the conversation screen reads
        // and writes, as stored() confirms after a send.
        ChatDataHelper h = new ChatDataHelper(main, friend.userPhone);
        h.ensureChatTableExists();
        // Odd i is the friend (sender "2") and even i is me ("1"). The seconds 01 to 12 make
        // message 12 the newest, so the first page of ten is messages 3 to 12, opening with the
        // friend's 3 and ending with my 12.
        for (int i = 1; i <= 12; i++) h.insertChat(i % 2 == 0 ? "1" : "2", "旧消息" + i, String.format("2024-01-01 10:00:%02d", i), "1");
        return ChatJobs.openChat(main, friend);
    }

    private static List<String> stored(ChatInfoActivity chat, User friend) {
        List<String> texts = new ArrayList<>();
        for (MessageBean m : new ChatDataHelper(chat, friend.userPhone).getAllChatMessages()) texts.add(m.getSender() + ":" + m.getMessage());
        return texts;
    }

    /** The pull-down of the record list, as the gesture ends: its listener loads the next older page. */
    private static void pullDown(ChatInfoActivity chat) throws Exception {
        SwipeRefreshLayout pull = chat.findViewById(R.id.chat_info_swipe_refresh_layout_show);
        // The private mListener field is read by reflection and onRefresh is called directly,
        // without the gesture or spinner; if the androidx library renamed that field, this would
        // throw NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    }

    private static View openProfileDialog(ChatInfoActivity chat) {
        // This opens the details panel and taps its delete-friend entry, which shows the friend's
        // dialog; the wait ends once the latest dialog holds the user-name view.
        Jobs.click(chat.findViewById(R.id.chat_info_framelayout_detail));
        Jobs.click(chat.findViewById(R.id.chat_info_tv_delete_friend));
        Jobs.idleUntil("the friend's dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_friend_tv_user_name) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The newest ten messages, then the older ones with a pull; with none left the pull stops. */
    @Test
    public void aConversationShowsTheNewestTenAndLoadsOlderOnesWithAPull() throws Exception {
        User me = Jobs.register("15001100031"), eve = Jobs.register("15001100032");
        ChatInfoActivity chat = openWithHistory(me, eve);
        assertEquals("用户003...", ((TextView) chat.findViewById(R.id.chat_info_tv_name)).getText().toString());
        List<String> shown = ChatJobs.bubbles(chat);
        // Ten of the twelve stored messages are shown; the two oldest wait for a pull.
        assertEquals(10, shown.size());
        assertEquals("friend: 旧消息3", shown.get(0));
        assertEquals("me: 旧消息12", shown.get(9));
        pullDown(chat);
        // The load completes through the looper, so the test polls; idleUntil fails after ten
        // seconds.
        Jobs.idleUntil("the older messages", () -> ChatJobs.bubbles(chat).size() == 12);
        assertEquals(Arrays.asList("friend: 旧消息1", "me: 旧消息2"), ChatJobs.bubbles(chat).subList(0, 2));
        pullDown(chat);
        SwipeRefreshLayout pull = chat.findViewById(R.id.chat_info_swipe_refresh_layout_show);
        // With nothing older left, the screen disables the pull, and the count stays at twelve.
        Jobs.idleUntil("the end of the history", () -> !pull.isEnabled());
        assertEquals(12, ChatJobs.bubbles(chat).size());
    }

    /** Messages sent and received on the screen don't shift the pull: each older message comes once. */
    @Test
    public void aPullAfterNewMessagesLoadsEachOlderMessageOnce() throws Exception {
        User me = Jobs.register("15001100033"), ned = Jobs.register("15001100034");
        ChatInfoActivity chat = openWithHistory(me, ned);
        ((EditText) chat.findViewById(R.id.chat_info_text_edt_input_content)).setText("我先到");
        // This is sent before the friend's reply, so the screen holds 10 history bubbles plus 2
        // new ones when the pull starts.
        Jobs.click(chat.findViewById(R.id.chat_info_linearlayout_send_message));
        ChatJobs.sendAs(ned, me, "好的");
        Jobs.idleUntil("the friend's message", () -> ChatJobs.bubbles(chat).contains("friend: 好的"));
        pullDown(chat);
        // The wait is for more than 12 bubbles. A total of 14 means exactly the two missing old
        // messages were added, and the first three in order show none was repeated or skipped.
        Jobs.idleUntil("the older messages", () -> ChatJobs.bubbles(chat).size() > 12);
        assertEquals(Arrays.asList("friend: 旧消息1", "me: 旧消息2", "friend: 旧消息3"), ChatJobs.bubbles(chat).subList(0, 3));
        assertEquals(14, ChatJobs.bubbles(chat).size());
    }

    /** An empty text is refused; a text is shown, stored as mine and relayed to the friend with my name. */
    @Test
    public void sendingATextShowsStoresAndRelaysIt() {
        User me = Jobs.register("15001100041"), fay = Jobs.register("15001100042");
        ChatInfoActivity chat = ChatJobs.openChat(signedInWithFriends(me, fay), fay);
        View send = chat.findViewById(R.id.chat_info_linearlayout_send_message);
        EditText input = chat.findViewById(R.id.chat_info_text_edt_input_content);
        // Whitespace only is refused with a toast, and nothing is shown or stored.
        input.setText("   ");
        Jobs.click(send);
        assertEquals("请输入要发送的消息", ShadowToast.getTextOfLatestToast());
        // The padded text is trimmed before it is shown and stored, and the input is cleared after
        // sending.
        input.setText(" 明天见 ");
        Jobs.click(send);
        assertEquals(Arrays.asList("me: 明天见"), ChatJobs.bubbles(chat));
        assertEquals("", input.getText().toString());
        assertEquals(Arrays.asList("1:明天见"), stored(chat, fay));
        // The relay reaches the backend asynchronously. Store.inbox is keyed by the recipient's
        // phone, and its first entry is this message because fay is a new user.
        Jobs.idleUntil("the relay", () -> Store.inbox.get(fay.userPhone) != null);
        JsonObject relayed = Store.inbox.get(fay.userPhone).get(0);
        // The relay names the sender by phone, and my user name travels inside the content's extra
        // string.
        assertEquals(me.userPhone, relayed.get("senderUserId").getAsString());
        assertEquals("明天见", relayed.getAsJsonObject("content").get("content").getAsString());
        assertTrue(relayed.getAsJsonObject("content").get("extra").getAsString().contains(me.username));
    }

    /** In the open conversation: the friend's message appears and is stored read; another friend's is stored unread under them. */
    @Test
    public void aMessageFromTheFriendAppearsInTheOpenConversationAndOnlyFromThem() {
        User me = Jobs.register("15001100051"), gus = Jobs.register("15001100052"), hal = Jobs.register("15001100053");
        ChatInfoActivity chat = ChatJobs.openChat(signedInWithFriends(me, gus, hal), gus);
        ChatJobs.sendAs(gus, me, "我到了");
        Jobs.idleUntil("the message", () -> ChatJobs.bubbles(chat).contains("friend: 我到了"));
        // hal's message goes out between gus's two; the exact two-bubble list shows it was kept
        // out of this conversation.
        ChatJobs.sendAs(hal, me, "在吗");
        ChatJobs.sendAs(gus, me, "你在哪");
        Jobs.idleUntil("the second message", () -> ChatJobs.bubbles(chat).contains("friend: 你在哪"));
        assertEquals(Arrays.asList("friend: 我到了", "friend: 你在哪"), ChatJobs.bubbles(chat));
        assertEquals(Arrays.asList("2:我到了", "2:你在哪"), stored(chat, gus));
        // The read flag is "1" for the conversation on screen and "0" below for hal's, which is
        // not open.
        assertEquals("1", new ChatDataHelper(chat, gus.userPhone).getLatestData(gus.userPhone).getMessage_if_read());
        assertEquals(Arrays.asList("2:在吗"), stored(chat, hal)); // kept for hal's own conversation, unread
        assertEquals("0", new ChatDataHelper(chat, hal.userPhone).getLatestData(hal.userPhone).getMessage_if_read());
    }

    /** A long press on a bubble, also after older messages were loaded above it, copies that bubble's text. */
    @Test
    public void aLongPressCopiesThePressedMessage() throws Exception {
        User me = Jobs.register("15001100061"), ivy = Jobs.register("15001100062");
        ChatInfoActivity chat = openWithHistory(me, ivy);
        // The two loaded messages move every earlier bubble down two positions, so adapter
        // position 11 is now message 12, which is mine.
        pullDown(chat);
        Jobs.idleUntil("the older messages", () -> ChatJobs.bubbles(chat).size() == 12);
        RecyclerView rv = chat.findViewById(R.id.chat_info_recyclerview_record);
        // The view holder exists only once the list has laid out that row.
        Jobs.idleUntil("the newest bubble", () -> rv.findViewHolderForAdapterPosition(11) != null);
        rv.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.item_chat_record_tv_me).performLongClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_info_linearlayout_copy_show).getVisibility());
        Jobs.click(chat.findViewById(R.id.chat_info_tv_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = chat.getSystemService(ClipboardManager.class);
        assertEquals("旧消息12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The details panel's button opens the friend's home page. */
    @Test
    public void theDetailsPanelOpensTheFriendsHomePage() {
        User me = Jobs.register("15001100071"), jon = Jobs.register("15001100072");
        ChatInfoActivity chat = ChatJobs.openChat(signedInWithFriends(me, jon), jon);
        Jobs.click(chat.findViewById(R.id.chat_info_framelayout_detail));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_info_framelayout_dialog_detail).getVisibility());
        Jobs.click(chat.findViewById(R.id.chat_info_tv_see_detail));
        Intent home = Jobs.nextStarted();
        assertEquals(PublishHomeActivity.class.getName(), home.getComponent().getClassName());
        // The friend's numeric userid arrives as its decimal string.
        assertEquals(String.valueOf(jon.userid), home.getStringExtra("userId"));
    }

    /** The friend's dialog shows their latest review; clearing empties the conversation on screen and on the phone. */
    @Test
    public void clearingTheHistoryEmptiesTheConversation() {
        User me = Jobs.register("15001100081"), kim = Jobs.register("15001100082");
        // These are added in this order, and the dialog is expected to show the later one's title.
        Review older = Store.addReview(kim.userid), latest = Store.addReview(kim.userid);
        older.commentTitle = "老店";
        latest.commentTitle = "新开的面馆";
        ChatInfoActivity chat = openWithHistory(me, kim);
        View dialog = openProfileDialog(chat);
        assertEquals(kim.username, ((TextView) dialog.findViewById(R.id.dialog_delete_friend_tv_user_name)).getText().toString());
        assertEquals("新开的面馆", ((TextView) dialog.findViewById(R.id.dialog_delete_friend_tv_new_activity_title)).getText().toString());
        // Clearing empties both the bubbles and the stored table, yet the friendship in Store
        // survives.
        Jobs.click(dialog.findViewById(R.id.dialog_delete_friend_tv_clear_record));
        assertEquals(0, ChatJobs.bubbles(chat).size());
        assertEquals(0, stored(chat, kim).size());
        assertTrue(Store.friends(me.userid, kim.userid));
    }

    /** Deleting the friend ends the friendship, removes the conversation and closes it. */
    @Test
    public void deletingTheFriendEndsTheFriendshipAndClosesTheConversation() {
        User me = Jobs.register("15001100091"), lea = Jobs.register("15001100092");
        lea.userGender = null; // never set
        ChatInfoActivity chat = openWithHistory(me, lea);
        Jobs.click(openProfileDialog(chat).findViewById(R.id.dialog_delete_friend_tv_delete_friend));
        // The screen finishes only after the backend's answer arrives, so the test waits on
        // isFinishing.
        Jobs.idleUntil("the answer", chat::isFinishing);
        assertEquals("已删除好友", ShadowToast.getTextOfLatestToast());
        assertFalse(Store.friends(me.userid, lea.userid));
        assertEquals(0, stored(chat, lea).size());
    }

    /** Deleting someone who is no longer a friend (they deleted me first) shows the refusal and keeps the conversation. */
    @Test
    public void deletingSomeoneNoLongerAFriendShowsTheRefusal() {
        User me = Jobs.register("15001100101"), max = Jobs.register("15001100102");
        ChatInfoActivity chat = ChatJobs.openChat(signedInWithFriends(me, max), max);
        View dialog = openProfileDialog(chat);
        // The friend ends the friendship after the dialog is already showing, so the backend
        // refuses the deletion the screen then asks for.
        Store.unfriend(max.userid, me.userid);
        Jobs.click(dialog.findViewById(R.id.dialog_delete_friend_tv_delete_friend));
        // The refusal closes the dialog but leaves the conversation open.
        Jobs.idleUntil("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("你们还不是好友", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());
    }
}
