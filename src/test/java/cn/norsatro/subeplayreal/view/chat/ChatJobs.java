package cn.norsatro.subeplayreal.view.chat;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.chat.chatinfo.ChatInfoActivity;
import cn.norsatro.subeplayreal.view.chat.chatlist.ChatListActivity;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the chat tests share: other users acting through the backend, and reaching the chat screens. */
public final class ChatJobs {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private ChatJobs() {
    }

    /** A request to the backend stand-in as another user's app would send it. */
    public static JsonObject post(String path, JsonObject body) {
        Request request = new Request.Builder().url(BackendServer.url() + path)
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8"))).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A text the friend's app sends through the IM relay (as the IM stand-in does), with the extra the app adds. */
    public static void sendAs(User from, User to, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        content.addProperty("extra", "{\"userName\":\"" + from.username + "\",\"userAvatarUrl\":\"\"}");
        JsonObject body = new JsonObject();
        body.addProperty("token", from.token);
        body.addProperty("targetId", to.userPhone);
        body.addProperty("objectName", "RC:TxtMsg");
        body.add("content", content);
        post("im/send", body);
    }

    /** The home tab's chat button, then the friend list once it has loaded. */
    public static ChatListActivity openChatList(MainActivity main) {
        Jobs.tapGuarded(main.findViewById(R.id.fragment_homepage_framelayout_chat));
        ChatListActivity list = Jobs.open(Jobs.nextStarted());
        RecyclerView rows = list.findViewById(R.id.chat_list_recyclerview_show);
        Jobs.idleUntil("the friend list", () -> rows.getAdapter() != null);
        return list;
    }

    /** The friend list's row showing that name, or null. */
    public static View row(ChatListActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.chat_list_recyclerview_show);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_chat_list_tv_friend_name)).getText().toString())) return row;
        }
        return null;
    }

    /** From the main screen through the friend list into the conversation with that friend. */
    public static ChatInfoActivity openChat(MainActivity main, User friend) {
        ChatListActivity list = openChatList(main);
        View row = row(list, friend.username);
        assertNotNull(row);
        Jobs.click(row);
        return Jobs.open(Jobs.nextStarted());
    }

    /** The conversation's bubbles' texts, oldest first ("me: " or "friend: " before each). */
    public static List<String> bubbles(ChatInfoActivity chat) {
        RecyclerView rv = chat.findViewById(R.id.chat_info_recyclerview_record);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            boolean mine = h.itemView.findViewById(R.id.item_chat_record_linearlayout_me).getVisibility() == View.VISIBLE;
            TextView t = h.itemView.findViewById(mine ? R.id.item_chat_record_tv_me : R.id.item_chat_record_tv_friend);
            texts.add((mine ? "me: " : "friend: ") + t.getText());
        }
        return texts;
    }
}
