// Stand-in for the app's backend (which can't be had here): the relay the IM stand-in (io.rong.*) sends and fetches through.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ImRoutes {
    /** The latest connection of each IM user id; a device whose connection was superseded is told on its next fetch. */
    static final Map<String, Integer> connections = new ConcurrentHashMap<>();
    static int lastConnectionId;

    static void register() {
        BackendServer.route("im/connect", ImRoutes::connect);
        BackendServer.route("im/send", ImRoutes::send);
        BackendServer.route("im/fetch", ImRoutes::fetch);
    }

    /** The IM user id is the user's phone. A connection with the same token replaces the one before. */
    static Object connect(Req r) {
        User u = Store.byToken(r.str("token"));
        if (u == null) return BackendServer.reply("error", "TOKEN_INCORRECT");
        connections.put(u.userPhone, ++lastConnectionId);
        JsonObject o = BackendServer.reply("success", null);
        o.addProperty("userId", u.userPhone);
        o.addProperty("connectionId", lastConnectionId);
        return o;
    }

    static Object send(Req r) {
        User u = Store.byToken(r.str("token"));
        String target = r.str("targetId");
        if (u == null || target == null) return BackendServer.reply("error", null);
        JsonObject m = new JsonObject();
        m.addProperty("messageId", ++Store.lastMessageId);
        m.addProperty("senderUserId", u.userPhone);
        m.addProperty("targetId", target);
        m.addProperty("sentTime", System.currentTimeMillis());
        m.add("content", r.json().get("content"));
        Store.inbox.computeIfAbsent(target, k -> new ArrayList<>()).add(m);
        JsonObject o = BackendServer.reply("success", null);
        o.addProperty("messageId", Store.lastMessageId);
        return o;
    }

    /** Hands over and removes the messages addressed to the token's user; refuses a revoked token or a replaced connection. */
    static Object fetch(Req r) {
        User u = Store.byToken(r.str("token"));
        if (u == null) return BackendServer.reply("error", "TOKEN_INCORRECT");
        if (r.id("connectionId") != connections.getOrDefault(u.userPhone, 0)) return BackendServer.reply("error", "KICKED_OFFLINE_BY_OTHER_CLIENT");
        List<JsonObject> got = Store.inbox.remove(u.userPhone);
        JsonArray a = new JsonArray();
        if (got != null) got.forEach(a::add);
        JsonObject o = BackendServer.reply("success", null);
        o.add("messages", a);
        return o;
    }
}
