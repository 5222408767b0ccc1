// Stand-in for the app's backend (which can't be had here): the home tab's nearby feed, a shop's comments, shop check-in, a user's public home.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {
    /** Reviews within this many km of the given place are nearby; shops per page of the feed. */
    static final double NEARBY_KM = 10;
    static final int PAGE_SIZE = 10;
    /** A check-in counts only this close (km) to one of the shop's reviewed places. */
    static final double CHECK_IN_KM = 1;

    static void register() {
        BackendServer.route("index/nearby/", HomeRoutes::nearby);
        BackendServer.route("query/comments_by_store/", HomeRoutes::commentsByStore);
        BackendServer.route("shop/check-in/", HomeRoutes::checkIn);
        BackendServer.route("users/filtered_content/", HomeRoutes::userHome);
    }


    /** The categories switched on (吃 喝 玩 乐 购); none means all. */
    static List<String> categories(Req r) {
        List<String> on = new ArrayList<>();
        JsonElement a = r.json().get("Category");
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) on.add(e.getAsString());
            }
        }
        return on;
    }

    /** Newest first: the nearest top review and shops (reviews grouped by shop name), most reviewed first, a page at a time. */
    static Object nearby(Req r) {
        double lat = r.number("latitude"), lon = r.number("longitude");
        if (Double.isNaN(lat) || Double.isNaN(lon)) return BackendServer.reply("error", "位置信息错误");
        int viewer = r.id("userId"), page = Math.max(1, r.id("page"));
        List<String> on = categories(r);
        List<Review> near = new ArrayList<>();
        for (Review c : Store.reviews.values()) {
            boolean inCategory = on.isEmpty() || on.stream().anyMatch(c.commentCategory::contains);
            if (inCategory && Store.km(lat, lon, c.latitude, c.longitude) <= NEARBY_KM) near.add(0, c);
        }
        Map<String, List<Review>> byShop = new LinkedHashMap<>();
        for (Review c : near) {
            if (!c.storeName.trim().isEmpty()) byShop.computeIfAbsent(c.storeName, k -> new ArrayList<>()).add(c);
        }
        List<JsonObject> shops = new ArrayList<>();
        for (Map.Entry<String, List<Review>> e : byShop.entrySet()) {
            Review latest = e.getValue().get(0);
            JsonObject s = new JsonObject();
            s.addProperty("shopId", Store.shopId(e.getKey()));
            s.addProperty("shopName", e.getKey());
            s.addProperty("shopCommentCount", e.getValue().size());
            s.addProperty("shopGoodReviews", e.getValue().stream().filter(c -> c.evaluationType == 0).count());
            s.addProperty("shopBadReviews", e.getValue().stream().filter(c -> c.evaluationType == 1).count());
            s.addProperty("latitude", latest.latitude);
            s.addProperty("longitude", latest.longitude);
            s.addProperty("distance", Store.km(lat, lon, latest.latitude, latest.longitude));
            s.add("latestComment", latest.json(viewer));
            shops.add(s);
        }
        shops.sort(Comparator.comparingInt((JsonObject s) -> -s.get("shopCommentCount").getAsInt())
                .thenComparingDouble(s -> s.get("distance").getAsDouble()));
        JsonArray pageOfShops = new JsonArray();
        Store.page(shops, page, PAGE_SIZE).forEach(pageOfShops::add);
        JsonObject o = BackendServer.reply("success", null);
        o.add("data_comment", near.isEmpty() ? null : near.get(0).json(viewer));
        o.add("data_shop", pageOfShops);
        return o;
    }

    static String today() {
        return Store.now().substring(0, 10);
    }

    static boolean checkedIn(int userId, int shopId) {
        for (JsonObject c : Store.checkIns) {
            if (c.get("userId").getAsInt() == userId && c.get("shopId").getAsInt() == shopId
                    && c.get("time").getAsString().startsWith(today())) return true;
        }
        return false;
    }

    static List<Review> reviewsOf(String shopName) {
        List<Review> list = new ArrayList<>();
        for (Review c : Store.reviews.values()) if (c.storeName.equals(shopName)) list.add(0, c);
        return list;
    }

    /** The shop's reviews, newest first, as the viewer sees them, and whether the viewer checked in there today. */
    static Object commentsByStore(Req r) {
        String name = r.str("store_name");
        List<Review> list = name == null ? new ArrayList<>() : reviewsOf(name);
        if (list.isEmpty()) return BackendServer.reply("error", "店铺不存在");
        int viewer = r.id("userId"), shopId = Store.shopId(name);
        JsonObject interaction = new JsonObject();
        interaction.addProperty("isCheckedIn", checkedIn(viewer, shopId));
        interaction.addProperty("shopId", shopId);
        JsonArray comments = new JsonArray();
        for (Review c : list) {
            JsonObject o = c.json(viewer);
            o.add("publisherInfo", ContentRoutes.publisher(c.publisherId));
            JsonObject stats = new JsonObject();
            stats.addProperty("likes", c.count(1));
            stats.addProperty("dislikes", c.count(2));
            o.add("reaction_stats", stats);
            JsonObject friendship = new JsonObject();
            friendship.addProperty("relationship", Store.friends(viewer, c.publisherId) ? "friends" : "none");
            o.add("friendshipWithUser", friendship);
            comments.add(o);
        }
        JsonObject o = BackendServer.reply("success", null);
        o.add("shopInteraction", interaction);
        o.add("comments", comments);
        return o;
    }

    /** Once a day per shop, and only near a place the shop was reviewed at. */
    static Object checkIn(Req r) {
        User u = r.user("userId");
        int shopId = r.id("shopId");
        String name = null;
        for (Map.Entry<String, Integer> e : Store.shopIds.entrySet()) if (e.getValue() == shopId) name = e.getKey();
        if (u == null || name == null) return BackendServer.reply("error", "打卡失败");
        double lat = r.number("latitude"), lon = r.number("longitude");
        if (Double.isNaN(lat) || Double.isNaN(lon)) return BackendServer.reply("error", "无法获取你的位置");
        if (checkedIn(u.userid, shopId)) return BackendServer.reply("error", "今天已经打过卡了");
        boolean near = false;
        for (Review c : reviewsOf(name)) near |= Store.km(lat, lon, c.latitude, c.longitude) <= CHECK_IN_KM;
        if (!near) return BackendServer.reply("error", "不在店铺附近,无法打卡");
        JsonObject c = new JsonObject();
        c.addProperty("shopId", shopId);
        c.addProperty("userId", u.userid);
        c.addProperty("latitude", lat);
        c.addProperty("longitude", lon);
        c.addProperty("time", Store.now());
        Store.checkIns.add(c);
        return BackendServer.reply("success", "打卡成功");
    }

    /** A user's public profile, friend count, activities and reviews (newest first), for the user home pages and chat. */
    static Object userHome(Req r) {
        User u = r.user("userId");
        if (u == null) return BackendServer.reply("error", "用户不存在");
        int friends = 0;
        for (User other : Store.users.values()) if (Store.friends(u.userid, other.userid)) friends++;
        List<Outing> own = new ArrayList<>();
        for (Outing a : Store.outings.values()) if (a.publisherId == u.userid) own.add(0, a);
        JsonArray activities = new JsonArray();
        for (Outing a : own) activities.add(a.json());
        JsonObject o = BackendServer.reply("success", null);
        o.addProperty("friend_count", friends);
        o.add("user", u.json(false));
        o.add("activities", activities);
        JsonArray comments = new JsonArray();
        for (Review c : Store.reviews.values()) if (c.publisherId == u.userid) comments.add(c.json(0));
        JsonArray newestFirst = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) newestFirst.add(comments.get(i));
        o.add("comments", newestFirst);
        return o;
    }
}
