// Stand-in for the app's backend (which can't be had here): the in-memory state, readable by tests.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    /** Users by id. */
    public static final Map<Integer, User> users = new ConcurrentHashMap<>();
    /** Last SMS code the app sent for each phone. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** IM messages not yet fetched, by target IM user id (phone). */
    public static final Map<String, List<JsonObject>> inbox = new ConcurrentHashMap<>();
    static int lastUserId, lastMessageId;

    /** A new user with the next id; an IM token when asked for. */
    public static User addUser(String phone, boolean imToken) {
        User u = new User(++lastUserId, phone);
        if (imToken) u.token = UUID.randomUUID().toString();
        users.put(u.userid, u);
        return u;
    }

    public static User byPhone(String phone) {
        for (User u : users.values()) if (u.userPhone.equals(phone)) return u;
        return null;
    }

    public static User byToken(String token) {
        if (token != null) for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }
}
