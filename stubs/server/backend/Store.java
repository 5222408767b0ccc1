// Stand-in for the app's backend (which can't be had here): the in-memory state, readable by tests.
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    /** Users by id. */
    public static final Map<Integer, User> users = new ConcurrentHashMap<>();
    /** Last SMS code the app sent for each phone. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** IM messages not yet fetched, by target IM user id (phone). */
    public static final Map<String, List<JsonObject>> inbox = new ConcurrentHashMap<>();
    /** Reviews and activities by id, oldest first. */
    public static final Map<Integer, Review> reviews = new LinkedHashMap<>();
    public static final Map<Integer, Outing> outings = new LinkedHashMap<>();
    /** Friend pairs as "smallerId-largerId". */
    public static final Set<String> friendships = new HashSet<>();
    /** {id, sender_id, receiver_id, message, status ("pending", "accepted", "rejected"), created_at}. */
    public static final List<JsonObject> friendRequests = new ArrayList<>();
    /** Reports as the app sent them, with reportTime added. */
    public static final List<JsonObject> reports = new ArrayList<>();
    /** Feedback as the app sent it: {userId, feedbackContent, time}. */
    public static final List<JsonObject> feedback = new ArrayList<>();
    /** Points changes by user id: {change, reason, time}, oldest first. */
    public static final Map<Integer, List<JsonObject>> pointsHistory = new LinkedHashMap<>();
    /** Points packages for sale: {package_id, points_amount, price}. */
    public static final List<JsonObject> pointsPackages = new ArrayList<>();
    /** Alipay orders by out_trade_no: {out_trade_no, user_id, package_id, points_amount, total_amount, status, created_at}. */
    public static final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    /** Uploaded images by file name. */
    public static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Shop ids by shop name; shops are the names reviews were written for. */
    public static final Map<String, Integer> shopIds = new LinkedHashMap<>();
    /** Shop check-ins: {shopId, userId, latitude, longitude, time}. */
    public static final List<JsonObject> checkIns = new ArrayList<>();
    static int lastUserId, lastMessageId, lastReviewId, lastOutingId, lastRequestId;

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

    public static Review addReview(int publisherId) {
        Review r = new Review();
        r.commentId = ++lastReviewId;
        r.publisherId = publisherId;
        reviews.put(r.commentId, r);
        return r;
    }

    public static Outing addOuting(int publisherId) {
        Outing o = new Outing();
        o.activityId = ++lastOutingId;
        o.publisherId = publisherId;
        outings.put(o.activityId, o);
        return o;
    }

    public static int shopId(String shopName) {
        return shopIds.computeIfAbsent(shopName, n -> shopIds.size() + 1);
    }

    public static boolean friends(int a, int b) {
        return friendships.contains(Math.min(a, b) + "-" + Math.max(a, b));
    }

    public static void befriend(int a, int b) {
        friendships.add(Math.min(a, b) + "-" + Math.max(a, b));
    }

    public static void unfriend(int a, int b) {
        friendships.remove(Math.min(a, b) + "-" + Math.max(a, b));
    }

    /** Changes a user's points and records why; returns the change. */
    public static int points(User u, int change, String reason) {
        if (change == 0) return 0;
        u.userPoints += change;
        JsonObject h = new JsonObject();
        h.addProperty("change", change);
        h.addProperty("reason", reason);
        h.addProperty("time", now());
        pointsHistory.computeIfAbsent(u.userid, k -> new ArrayList<>()).add(h);
        return change;
    }

    /** One page (from 1) of a list; empty past its end. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Distance in km between two places. */
    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double p = Math.PI / 180, a = 0.5 - Math.cos((lat2 - lat1) * p) / 2
                + Math.cos(lat1 * p) * Math.cos(lat2 * p) * (1 - Math.cos((lon2 - lon1) * p)) / 2;
        return 12742 * Math.asin(Math.sqrt(a));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A time as the app writes it (yyyy-M-d H:m, seconds optional), in ms; 0 when unreadable. */
    public static long parseTime(String s) {
        for (String f : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(f);
                format.setLenient(false);
                return format.parse(s.trim()).getTime();
            } catch (ParseException | RuntimeException ignored) {
                // next form
            }
        }
        return 0;
    }
}
