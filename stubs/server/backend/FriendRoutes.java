// Stand-in for the app's backend (which can't be had here): friend list, received requests, accepting/refusing, deleting.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class FriendRoutes {
    /** A request not handled within this time expires. */
    static final long REQUEST_LIFETIME_MS = 72L * 3600 * 1000;

    static void register() {
        BackendServer.route("friends/list/", FriendRoutes::list);
        BackendServer.route("friends/request_list/", FriendRoutes::requestList);
        BackendServer.route("friends/handle_request/", FriendRoutes::handleRequest);
        BackendServer.route("friends/delete/", FriendRoutes::delete);
    }

    /** Each pair as {user1_id (smaller id), user2_id, and the other user's username, userAvatarUrl, userPhone}. */
    static Object list(Req r) {
        User me = r.user("user_id");
        if (me == null) return BackendServer.reply("用户不存在", null);
        JsonArray data = new JsonArray();
        for (String pair : Store.friendships) {
            String[] ids = pair.split("-");
            int a = Integer.parseInt(ids[0]), b = Integer.parseInt(ids[1]);
            if (a != me.userid && b != me.userid) continue;
            User friend = Store.users.get(a == me.userid ? b : a);
            if (friend == null) continue;
            JsonObject f = new JsonObject();
            f.addProperty("user1_id", a);
            f.addProperty("user2_id", b);
            f.addProperty("username", friend.username);
            f.addProperty("userAvatarUrl", friend.userAvatarUrl);
            f.addProperty("userPhone", friend.userPhone);
            data.add(f);
        }
        return BackendServer.data(data);
    }

    static long expiresAt(JsonObject q) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(q.get("created_at").getAsString()).getTime() + REQUEST_LIFETIME_MS;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 0 expired, 1 waiting for an answer, 2 refused, 3 accepted. */
    static int state(JsonObject q) {
        switch (q.get("status").getAsString()) {
            case "accepted":
                return 3;
            case "rejected":
                return 2;
            default:
                return expiresAt(q) > System.currentTimeMillis() ? 1 : 0;
        }
    }

    /** direction "received" (requests to the user, newest first, each with the sender's profile) or "sent". */
    static Object requestList(Req r) {
        User me = r.user("user_id");
        if (me == null) return BackendServer.reply("用户不存在", null);
        boolean sent = "sent".equals(r.str("direction"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : Store.friendRequests) {
            if (q.get(sent ? "sender_id" : "receiver_id").getAsInt() == me.userid) mine.add(0, q);
        }
        JsonArray data = new JsonArray();
        for (JsonObject q : mine) {
            User other = Store.users.get(q.get(sent ? "receiver_id" : "sender_id").getAsInt());
            if (other == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("request_id", q.get("id").getAsInt());
            d.addProperty("username", other.username);
            d.addProperty("userAvatarUrl", other.userAvatarUrl);
            d.addProperty("userLevel", other.userLevel);
            d.addProperty("userGender", other.userGender);
            d.addProperty("userCity", other.userCity);
            d.addProperty("userBirthday", other.userBirthday);
            d.addProperty("userSignature", other.userSignature);
            d.addProperty("status", state(q));
            d.addProperty("expired_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expiresAt(q))));
            data.add(d);
        }
        return BackendServer.data(data);
    }

    /** action "accept" makes the two friends; "reject" refuses. Only a request still waiting can be handled. */
    static Object handleRequest(Req r) {
        JsonObject q = null;
        for (JsonObject each : Store.friendRequests) if (each.get("id").getAsInt() == r.id("request_id")) q = each;
        if (q == null) return BackendServer.reply("error", "好友申请不存在");
        int state = state(q);
        if (state == 0) return BackendServer.reply("error", "好友申请已过期");
        if (state != 1) return BackendServer.reply("error", "该好友申请已处理");
        String action = r.str("action");
        if ("accept".equals(action)) {
            q.addProperty("status", "accepted");
            Store.befriend(q.get("sender_id").getAsInt(), q.get("receiver_id").getAsInt());
            return BackendServer.reply("success", "已添加好友");
        }
        if ("reject".equals(action)) {
            q.addProperty("status", "rejected");
            return BackendServer.reply("success", "已拒绝好友申请");
        }
        return BackendServer.reply("error", "未知操作");
    }

    static Object delete(Req r) {
        User me = r.user("user_id"), friend = r.user("friend_id");
        if (me == null || friend == null || !Store.friends(me.userid, friend.userid)) {
            return BackendServer.reply("error", "你们还不是好友");
        }
        Store.unfriend(me.userid, friend.userid);
        return BackendServer.reply("success", "已删除好友");
    }
}
