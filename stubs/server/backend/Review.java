// Stand-in for the app's backend (which can't be had here): a stored review. Field names are the JSON keys the app sends and reads.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Review {
    public int commentId, publisherId;
    public String commentTitle = "", commentContent = "", commentLocation = "", storeName = "";
    /** 0 good, 1 bad. */
    public int evaluationType;
    public List<String> commentCategory = new ArrayList<>(), commentTags = new ArrayList<>();
    public List<String> commentImages = new ArrayList<>(), shoppingImages = new ArrayList<>();
    public double latitude, longitude;
    public String commentPublishTime = Store.now();
    /** Reactions by user id: 1 like, 2 dislike. */
    public final Map<Integer, Integer> reactions = new LinkedHashMap<>();
    /** {publisherId, publisherAvatar, publisherNickname, replyContent, replyTime}, oldest first. */
    public final List<JsonObject> replies = new ArrayList<>();

    public int count(int reaction) {
        int n = 0;
        for (int r : reactions.values()) if (r == reaction) n++;
        return n;
    }

    /** The review as its lists and details show it to the viewer: is_liked is the viewer's reaction (0 none). */
    public JsonObject json(int viewerId) {
        User p = Store.users.get(publisherId);
        JsonObject o = new JsonObject();
        o.addProperty("commentId", commentId);
        o.addProperty("commentTitle", commentTitle);
        o.addProperty("commentContent", commentContent);
        o.add("commentImages", BackendServer.GSON.toJsonTree(commentImages));
        o.add("shoppingImages", BackendServer.GSON.toJsonTree(shoppingImages));
        o.add("commentCategory", BackendServer.GSON.toJsonTree(commentCategory));
        o.add("commentTags", BackendServer.GSON.toJsonTree(commentTags));
        o.addProperty("commentLocation", commentLocation);
        o.addProperty("Store_name", storeName);
        o.addProperty("evaluation_type", evaluationType);
        o.addProperty("latitude", latitude);
        o.addProperty("longitude", longitude);
        o.addProperty("commentPublishTime", commentPublishTime);
        o.addProperty("likeCount", count(1));
        o.addProperty("dislikeCount", count(2));
        o.addProperty("is_liked", reactions.getOrDefault(viewerId, 0));
        o.addProperty("commentCount", replies.size());
        o.add("replies", BackendServer.GSON.toJsonTree(replies));
        o.addProperty("publisherId", publisherId);
        o.addProperty("publisherAvatar", p == null ? "" : p.userAvatarUrl);
        o.addProperty("publisherNickname", p == null ? "" : p.username);
        o.addProperty("publisherPoints", p == null ? 0 : p.userPoints);
        return o;
    }
}
