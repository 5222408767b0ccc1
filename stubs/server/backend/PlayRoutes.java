// Stand-in for the app's backend (which can't be had here): the Play tab's routes: nearby reviews and activities, my
// posts, deleting and editing them, an activity's participants.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * Registers the Play tab's handlers and answers them from the in-memory Store. Both nearby lists
 * go through nearby(), which drops items more than 50 km from the sent latitude and longitude, or
 * those sharing no category with a sent Category array. It sorts the rest nearest first and
 * returns one page of 10. Activities are first limited to those not yet ended. Editing an activity
 * or review needs PUT, and a status array holding the delete marker removes the item. Removing a
 * participant also drops that user's join time.
 */
class PlayRoutes {
    /** Rows per page of the nearby lists, and how far (km) "nearby" reaches. */
    static final int PAGE_SIZE = 10;
    static final double NEARBY_KM = 50;
    static final String DELETE = "删除", ONGOING = "进行中";

    static void register() {
        BackendServer.route("comments/nearby/", PlayRoutes::nearbyReviews);
        BackendServer.route("activities/nearby/", PlayRoutes::nearbyActivities);
        BackendServer.route("users/content/", PlayRoutes::myContent);
        BackendServer.route("activities/{activity_id}", PlayRoutes::editActivity);
        BackendServer.route("comments/{comment_id}", PlayRoutes::editReview);
        BackendServer.route("activities/participants/delete", PlayRoutes::removeParticipant);
    }

    /** One page of the items within NEARBY_KM of the sender's place, nearest first; Category, when given, keeps those of any. */
    static <T> Object nearby(Req r, Iterable<T> items, Function<T, double[]> place, Function<T, List<String>> categories,
                             Function<T, JsonObject> json) {
        double lat = r.number("latitude"), lon = r.number("longitude");
        if (Double.isNaN(lat) || Double.isNaN(lon)) return BackendServer.reply("error", "定位信息有误");
        List<String> wanted = new ArrayList<>();
        JsonElement c = r.json().get("Category");
        if (c != null && c.isJsonArray()) c.getAsJsonArray().forEach(e -> wanted.add(e.getAsString()));
        List<T> found = new ArrayList<>();
        for (T item : items) {
            double[] p = place.apply(item);
            if (Store.km(lat, lon, p[0], p[1]) > NEARBY_KM) continue;
            if (!wanted.isEmpty() && wanted.stream().noneMatch(categories.apply(item)::contains)) continue;
            found.add(item);
        }
        found.sort(Comparator.comparingDouble(item -> Store.km(lat, lon, place.apply(item)[0], place.apply(item)[1])));
        int page = Math.max(1, r.id("page"));
        JsonArray data = new JsonArray();
        for (T item : Store.page(found, page, PAGE_SIZE)) data.add(json.apply(item));
        return BackendServer.data(data);
    }

    static JsonObject withSignature(JsonObject o, int publisherId) {
        User p = Store.users.get(publisherId);
        o.addProperty("publisherSignature", p == null ? "" : p.userSignature);
        return o;
    }

    static Object nearbyReviews(Req r) {
        return nearby(r, Store.reviews.values(), c -> new double[]{c.latitude, c.longitude}, c -> c.commentCategory,
                c -> withSignature(c.json(0), c.publisherId));
    }

    /** Activities not yet ended. */
    static Object nearbyActivities(Req r) {
        List<Outing> open = new ArrayList<>();
        for (Outing a : Store.outings.values()) if (!a.ended()) open.add(a);
        return nearby(r, open, a -> new double[]{a.latitude, a.longitude}, a -> a.activityCategory,
                a -> withSignature(a.json(), a.publisherId));
    }

    /** My running and ended activities, my reviews, and the activities I signed up for (not turned down). */
    static Object myContent(Req r) {
        User u = r.user("userId");
        if (u == null) return BackendServer.reply("error", "用户不存在");
        JsonArray mine = new JsonArray(), ended = new JsonArray(), comments = new JsonArray(), joined = new JsonArray();
        for (Outing a : Store.outings.values()) {
            if (a.publisherId == u.userid) {
                JsonObject o = a.json();
                if (!a.ended()) o.add("activityStatus", BackendServer.GSON.toJsonTree(List.of(ONGOING)));
                (a.ended() ? ended : mine).add(o);
            }
            if (a.participants.containsKey(u.userid) && !Outing.REJECTED.equals(a.participants.get(u.userid))) joined.add(a.json());
        }
        for (Review c : Store.reviews.values()) if (c.publisherId == u.userid) comments.add(c.json(u.userid));
        JsonObject o = BackendServer.reply("success", null);
        o.add("activities", mine);
        o.add("ended_activities", ended);
        o.add("comments", comments);
        o.add("participated_activities", joined);
        return o;
    }

    static boolean deleting(Req r, String key) {
        JsonElement s = r.json().get(key);
        return s != null && s.isJsonArray() && s.getAsJsonArray().contains(new JsonPrimitive(DELETE));
    }

    /** PUT: activityStatus ["删除"] deletes the activity; otherwise the title and details sent replace the stored ones. */
    static Object editActivity(Req r) {
        if (!"PUT".equals(r.method)) return BackendServer.reply("error", "no route " + r.path);
        Outing a = Store.outings.get(r.segmentId(1));
        if (a == null) return BackendServer.reply("error", "活动不存在");
        if (deleting(r, "activityStatus")) {
            Store.outings.remove(a.activityId);
            return BackendServer.reply("success", "活动已删除");
        }
        String title = r.str("activityTitle"), details = r.str("activityDetails");
        if ((title != null && title.trim().isEmpty()) || (details != null && details.trim().isEmpty())) {
            return BackendServer.reply("error", "标题和内容不能为空");
        }
        if (title != null) a.activityTitle = title;
        if (details != null) a.activityDetails = details;
        return BackendServer.reply("success", "活动修改成功");
    }

    /** PUT: status ["删除"] deletes the review. */
    static Object editReview(Req r) {
        if (!"PUT".equals(r.method)) return BackendServer.reply("error", "no route " + r.path);
        Review c = Store.reviews.get(r.segmentId(1));
        if (c == null) return BackendServer.reply("error", "评论不存在");
        if (!deleting(r, "status")) return BackendServer.reply("error", "不支持的修改");
        Store.reviews.remove(c.commentId);
        return BackendServer.reply("success", "评论已删除");
    }

    static Object removeParticipant(Req r) {
        Outing a = Store.outings.get(r.id("activityId"));
        int user = r.id("userId");
        if (a == null || a.participants.remove(user) == null) return BackendServer.reply("error", "该用户未参加此活动");
        a.joinTimes.remove(user);
        return BackendServer.reply("success", "已将该用户移出活动");
    }
}
