// Stand-in for the app's backend (which can't be had here): a plain stand-in for the AI model behind sousuo.html.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class AiRoutes {
    /** How far from the user's place stored posts still count as near, in km; how many an answer names. */
    static final double NEAR_KM = 10;
    static final int MAX_ITEMS = 5;

    static void register() {
        BackendServer.route("v1/chat/completions", AiRoutes::chat);
    }

    /**
     * {model, messages:[{role, content}], userId, latitude, longitude, audio?} → a chat completion whose
     * choices[0].message.content answers from the stored activities and reviews near the user that share words with
     * the last user message; they are listed in items [{type:"activity"|"review", id, title, distance}].
     */
    static Object chat(Req r) {
        String question = "";
        JsonElement messages = r.json().get("messages");
        if (messages != null && messages.isJsonArray()) {
            for (JsonElement m : messages.getAsJsonArray()) {
                JsonObject o = m.getAsJsonObject();
                if ("user".equals(text(o, "role"))) question = text(o, "content").trim();
            }
        }
        JsonArray items = new JsonArray();
        String content;
        String audio = r.str("audio");
        if (audio != null && !audio.isEmpty()) {
            content = "抱歉,我还听不懂语音,请输入文字提问。";
        } else if (question.isEmpty()) {
            content = "请输入你的问题。";
        } else {
            double lat = r.number("latitude"), lon = r.number("longitude"); // NaN: near nothing
            Set<String> words = words(question);
            List<Object[]> found = new ArrayList<>(); // {score, km, item}
            for (Outing a : Store.outings.values()) {
                double km = Store.km(lat, lon, a.latitude, a.longitude);
                int score = score(words, a.activityTitle, a.activityDetails, a.activityLocation, String.join(" ", a.activityTags));
                if (score > 0 && km <= NEAR_KM) found.add(new Object[]{score, km, item("activity", a.activityId, a.activityTitle, km)});
            }
            for (Review c : Store.reviews.values()) {
                double km = Store.km(lat, lon, c.latitude, c.longitude);
                int score = score(words, c.commentTitle, c.commentContent, c.commentLocation, c.storeName, String.join(" ", c.commentTags));
                String title = c.commentTitle.isEmpty() ? c.storeName : c.commentTitle;
                if (score > 0 && km <= NEAR_KM) found.add(new Object[]{score, km, item("review", c.commentId, title, km)});
            }
            found.sort((x, y) -> (int) y[0] != (int) x[0] ? (int) y[0] - (int) x[0] : Double.compare((double) x[1], (double) y[1]));
            StringBuilder b = new StringBuilder();
            for (Object[] f : found.subList(0, Math.min(MAX_ITEMS, found.size()))) {
                JsonObject it = (JsonObject) f[2];
                items.add(it);
                b.append("\n").append("activity".equals(it.get("type").getAsString()) ? "活动" : "评价")
                        .append("「").append(it.get("title").getAsString()).append("」,距你")
                        .append(String.format(Locale.ROOT, "%.1f", (double) f[1])).append("公里");
            }
            // The reply is put together from fixed phrases and the titles and distances of the
            // matched posts, and the requested model is only echoed back in the answer, unlike a
            // chat completions service, where the named model writes the reply.
            content = found.isEmpty()
                    ? "你附近" + (int) NEAR_KM + "公里内没有找到和“" + question + "”相关的活动或评价。"
                    : "在你附近找到" + items.size() + "条和“" + question + "”相关的内容:" + b;
        }
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", content);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject o = new JsonObject();
        o.addProperty("object", "chat.completion");
        o.addProperty("created", System.currentTimeMillis() / 1000);
        o.addProperty("model", r.str("model"));
        o.add("choices", choices);
        o.add("items", items);
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }


    /** The question's words: Latin words and numbers of two or more characters, and each pair of neighbouring Han characters. */
    static Set<String> words(String question) {
        Set<String> words = new LinkedHashSet<>();
        for (String run : question.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            StringBuilder latin = new StringBuilder();
            for (int i = 0; i <= run.length(); i++) {
                boolean han = i < run.length() && Character.UnicodeScript.of(run.charAt(i)) == Character.UnicodeScript.HAN;
                if (i < run.length() && !han) {
                    latin.append(run.charAt(i));
                    continue;
                }
                if (latin.length() >= 2) words.add(latin.toString());
                latin.setLength(0);
                if (han && i + 1 < run.length() && Character.UnicodeScript.of(run.charAt(i + 1)) == Character.UnicodeScript.HAN) {
                    words.add(run.substring(i, i + 2));
                }
            }
        }
        return words;
    }

    /** How many of the words the texts contain. */
    static int score(Set<String> words, String... texts) {
        String all = String.join(" ", texts).toLowerCase(Locale.ROOT);
        int n = 0;
        for (String w : words) if (all.contains(w)) n++;
        return n;
    }

    private static JsonObject item(String type, int id, String title, double km) {
        JsonObject it = new JsonObject();
        it.addProperty("type", type);
        it.addProperty("id", id);
        it.addProperty("title", title);
        it.addProperty("distance", Math.round(km * 10) / 10.0);
        return it;
    }
}
