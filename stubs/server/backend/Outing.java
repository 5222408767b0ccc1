// Stand-in for the app's backend (which can't be had here): a stored activity (named so as not to clash with Android's Activity).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Outing {
    public static final String PENDING = "审核中", APPROVED = "通过", REJECTED = "未通过";
    public int activityId, publisherId, activityMaxParticipants;
    public String activityTitle = "", activityDetails = "", activityLocation = "";
    /** The start time as the app sends it; the end time goes in extraData. */
    public String activityPublishTime = "", activityEndTime = "";
    public List<String> activityImages = new ArrayList<>(), activityCategory = new ArrayList<>();
    public List<String> activityTags = new ArrayList<>(), activityType = new ArrayList<>(), activityRestriction = new ArrayList<>();
    public double latitude, longitude;
    public String createTime = Store.now();
    /** Sign-ups by user id, in order: PENDING, APPROVED or REJECTED. */
    public final Map<Integer, String> participants = new LinkedHashMap<>();
    /** Join times by user id. */
    public final Map<Integer, String> joinTimes = new LinkedHashMap<>();

    public int approved() {
        int n = 0;
        for (String s : participants.values()) if (APPROVED.equals(s)) n++;
        return n;
    }

    /** Ended once its end time (yyyy-M-d H:m, as the app writes it) has passed. */
    public boolean ended() {
        return Store.parseTime(activityEndTime) < System.currentTimeMillis();
    }

    public JsonObject json() {
        User p = Store.users.get(publisherId);
        JsonObject o = new JsonObject();
        o.addProperty("activityId", activityId);
        o.addProperty("activityTitle", activityTitle);
        o.addProperty("activityDetails", activityDetails);
        o.add("activityImages", BackendServer.GSON.toJsonTree(activityImages));
        o.addProperty("activityLocation", activityLocation);
        o.addProperty("latitude", latitude);
        o.addProperty("longitude", longitude);
        o.addProperty("activityPublishTime", activityPublishTime);
        JsonObject extra = new JsonObject();
        extra.addProperty("activityEndTime", activityEndTime);
        o.add("extraData", extra);
        o.add("activityCategory", BackendServer.GSON.toJsonTree(activityCategory));
        o.add("activityTags", BackendServer.GSON.toJsonTree(activityTags));
        o.add("activityType", BackendServer.GSON.toJsonTree(activityType));
        o.add("activityRestriction", BackendServer.GSON.toJsonTree(activityRestriction));
        o.addProperty("activityMaxParticipants", activityMaxParticipants);
        o.addProperty("activityCurrentParticipants", approved());
        o.addProperty("publisherId", publisherId);
        o.addProperty("publisherAvatar", p == null ? "" : p.userAvatarUrl);
        o.addProperty("publisherNickname", p == null ? "" : p.username);
        return o;
    }
}
