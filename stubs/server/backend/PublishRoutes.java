// Stand-in for the app's backend (which can't be had here): publishing an activity and a review.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates activities and reviews in the Store from the request body and reports the points change.
 * An activity needs a known publisher whose realNameAuth has verified true, a non-blank title and
 * a positive maximum. Unless free is 1, it needs at least 20 points and takes them. A review needs
 * a non-blank title and a shop name from extraData; it registers that shop's id and earns 5
 * points. Missing coordinates become 0.
 */
class PublishRoutes {
    /** Points: an activity past the day's free ones costs, a review earns. */
    static final int ACTIVITY_COST = 20, REVIEW_POINTS = 5;

    static void register() {
        BackendServer.route("activities/", PublishRoutes::publishActivity);
        BackendServer.route("comments/", PublishRoutes::publishReview);
    }

    /** A JSON array of texts (null entries kept); empty when absent. */
    static List<String> texts(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonNull() ? null : x.getAsString());
        return out;
    }

    /** A coordinate; 0 when it is missing. */
    static double number(Req r, String key) {
        double d = r.number(key);
        return Double.isNaN(d) ? 0 : d;
    }

    static boolean verified(User u) {
        JsonElement v = u.realNameAuth == null ? null : u.realNameAuth.get("verified");
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    /** free 1 uses one of the day's free activities (the app counts them); 0 costs points. */
    static Object publishActivity(Req r) {
        User u = r.user("publisherId");
        if (u == null) return BackendServer.reply("error", "用户不存在");
        if (!verified(u)) return BackendServer.reply("error", "未实名认证,请前去实名认证");
        String title = r.str("activityTitle");
        int max = r.id("activityMaxParticipants");
        if (title == null || title.trim().isEmpty() || max <= 0) return BackendServer.reply("error", "活动信息不完整");
        boolean free = r.id("free") == 1;
        if (!free && u.userPoints < ACTIVITY_COST) return BackendServer.reply("error", "积分不足,请前往充值");
        Outing a = Store.addOuting(u.userid);
        a.activityTitle = title.trim();
        a.activityDetails = r.str("activityDetails");
        a.activityLocation = r.str("activityLocation");
        a.activityPublishTime = r.str("activityPublishTime");
        JsonElement extra = r.json().get("extraData");
        if (extra != null && extra.isJsonObject() && extra.getAsJsonObject().has("activityEndTime")) {
            a.activityEndTime = extra.getAsJsonObject().get("activityEndTime").getAsString();
        }
        a.activityMaxParticipants = max;
        a.activityImages = texts(r.json().get("activityImages"));
        a.activityCategory = texts(r.json().get("activityCategory"));
        a.activityTags = texts(r.json().get("activityTags"));
        a.activityType = texts(r.json().get("activityType"));
        a.activityRestriction = texts(r.json().get("activityRestriction"));
        a.latitude = number(r, "latitude");
        a.longitude = number(r, "longitude");
        JsonObject o = BackendServer.reply("success", "活动发布成功");
        o.addProperty("pointsChange", free ? 0 : Store.points(u, -ACTIVITY_COST, "发布活动"));
        return o;
    }

    /** extraData is [{"Store_name":shop},{"evaluation_type":0|1}]. */
    static Object publishReview(Req r) {
        User u = r.user("publisherId");
        if (u == null) return BackendServer.reply("error", "用户不存在");
        String title = r.str("commentTitle");
        String shop = null;
        int evaluation = 0;
        JsonElement extra = r.json().get("extraData");
        if (extra != null && extra.isJsonArray()) {
            for (JsonElement e : extra.getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                if (x.has("Store_name")) shop = x.get("Store_name").getAsString();
                if (x.has("evaluation_type")) evaluation = x.get("evaluation_type").getAsInt();
            }
        }
        if (title == null || title.trim().isEmpty() || shop == null || shop.trim().isEmpty()) {
            return BackendServer.reply("error", "评论信息不完整");
        }
        Review c = Store.addReview(u.userid);
        c.commentTitle = title.trim();
        c.commentContent = r.str("commentContent");
        c.commentLocation = r.str("commentLocation");
        c.storeName = shop.trim();
        Store.shopId(c.storeName);
        c.evaluationType = evaluation;
        c.commentCategory = texts(r.json().get("commentCategory"));
        c.commentTags = texts(r.json().get("commentTags"));
        c.commentImages = texts(r.json().get("commentImages"));
        c.shoppingImages = texts(r.json().get("shoppingImages"));
        c.latitude = number(r, "latitude");
        c.longitude = number(r, "longitude");
        JsonObject o = BackendServer.reply("success", "评论发布成功");
        o.addProperty("pointsChange", Store.points(u, REVIEW_POINTS, "发布评论"));
        return o;
    }
}
