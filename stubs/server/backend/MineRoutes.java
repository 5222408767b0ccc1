// Stand-in for the app's backend (which can't be had here): the Mine tab's routes: friends, profile, my content and history, sign-up review, reports, password, feedback, real-name check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MineRoutes {
    /** Reports per page of the user's report list. */
    static final int REPORTS_PAGE = 10;

    static void register() {
        BackendServer.route("users/update", MineRoutes::update);
        BackendServer.route("users/daily_activities_comments/", MineRoutes::daily);
        BackendServer.route("publisher/activity/participants", MineRoutes::signUps);
        BackendServer.route("activities/participants/review", MineRoutes::review);
        BackendServer.route("activities/{activity_id}/participants", MineRoutes::participants);
        BackendServer.route("reports/query_by_user/", MineRoutes::myReports);
        BackendServer.route("users/change_password/", MineRoutes::changePassword);
        BackendServer.route("feedback/submit/", MineRoutes::feedback);
        BackendServer.route("users/real-name-auth/", MineRoutes::realName);
    }

    /** The profile of the user with that phone; hobbies are kept as JSON array text, as login hands them out. */
    static Object update(Req r) {
        User u = Store.byPhone(r.str("userPhone") == null ? "" : r.str("userPhone"));
        String name = r.str("username");
        if (u == null) return BackendServer.reply("error", "用户不存在");
        if (name == null || name.trim().isEmpty()) return BackendServer.reply("error", "昵称不能为空");
        u.username = name.trim();
        if (r.str("userAvatarUrl") != null) u.userAvatarUrl = r.str("userAvatarUrl");
        for (String key : new String[]{"userGender", "userBirthday", "userSignature", "userFrequentPlaces"}) {
            String v = r.str(key);
            if (v == null) continue;
            switch (key) {
                case "userGender": u.userGender = v; break;
                case "userBirthday": u.userBirthday = v; break;
                case "userSignature": u.userSignature = v; break;
                default: u.userFrequentPlaces = v;
            }
        }
        JsonElement hobbies = r.json().get("userHobbies");
        if (hobbies != null && hobbies.isJsonArray()) u.userHobbies = hobbies.toString();
        JsonElement images = r.json().get("userImgUrls");
        if (images != null && images.isJsonArray()) {
            u.userImgUrls = new ArrayList<>();
            for (JsonElement e : images.getAsJsonArray()) u.userImgUrls.add(e.getAsString());
        }
        JsonObject o = BackendServer.reply("success", "修改成功");
        o.add("data", u.json(false));
        return o;
    }

    /** A day as yyyy-M-d or yyyy-MM-dd, read as yyyy-MM-dd; null when unreadable. */
    static String day(String s) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(s.trim()));
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** The activities I published and the reviews I wrote on that day (type "all"), oldest first. */
    static Object daily(Req r) {
        User me = r.user("userId");
        String day = r.str("date") == null ? null : day(r.str("date"));
        if (me == null || day == null) return BackendServer.reply("error", "参数错误");
        JsonArray data = new JsonArray();
        for (Outing a : Store.outings.values()) {
            if (a.publisherId == me.userid && a.createTime.startsWith(day)) data.add(entry(a.activityId, "活动", a.activityTitle, a.createTime));
        }
        for (Review c : Store.reviews.values()) {
            if (c.publisherId == me.userid && c.commentPublishTime.startsWith(day)) data.add(entry(c.commentId, "评论", c.commentTitle, c.commentPublishTime));
        }
        return BackendServer.data(data);
    }

    private static JsonObject entry(int id, String type, String title, String time) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("type", type);
        e.addProperty("title", title);
        e.addProperty("createTime", time);
        return e;
    }

    /** A participant row: the user's profile with the sign-up's activity and state. */
    private static JsonObject participant(Outing a, User u) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", u.userid);
        p.addProperty("activityId", a.activityId);
        p.addProperty("userAvatar", u.userAvatarUrl);
        p.addProperty("userAvatarUrl", u.userAvatarUrl);
        p.addProperty("username", u.username);
        p.addProperty("userPoints", u.userPoints);
        p.addProperty("userGender", u.userGender);
        p.addProperty("userCity", u.userCity);
        p.addProperty("userBirthday", u.userBirthday);
        p.addProperty("userSignature", u.userSignature);
        p.addProperty("reviewStatus", a.participants.get(u.userid));
        p.addProperty("activityTitle", a.activityTitle);
        p.addProperty("joinTime", a.joinTimes.get(u.userid));
        JsonObject extra = new JsonObject();
        extra.addProperty("rongcloud_user_id", u.userPhone);
        p.add("userExtraData", extra);
        return p;
    }

    private static JsonObject participants(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("participants", list);
        return BackendServer.data(data);
    }

    /** Everyone who signed up for any of my activities, in any review state. */
    static Object signUps(Req r) {
        User me = r.user("userid");
        if (me == null) return BackendServer.reply("error", "用户不存在");
        JsonArray list = new JsonArray();
        for (Outing a : Store.outings.values()) {
            if (a.publisherId != me.userid) continue;
            for (Integer id : a.participants.keySet()) {
                User u = Store.users.get(id);
                if (u != null) list.add(participant(a, u));
            }
        }
        return participants(list);
    }

    static Object review(Req r) {
        Outing a = Store.outings.get(r.id("activityId"));
        User u = r.user("userId");
        String state = r.str("reviewStatus");
        if (a == null || u == null || !a.participants.containsKey(u.userid)) return BackendServer.reply("error", "报名记录不存在");
        if (!Outing.APPROVED.equals(state) && !Outing.REJECTED.equals(state)) return BackendServer.reply("error", "审核状态错误");
        if (Outing.APPROVED.equals(state) && !Outing.APPROVED.equals(a.participants.get(u.userid))
                && a.approved() >= a.activityMaxParticipants) return BackendServer.reply("error", "活动人数已满");
        a.participants.put(u.userid, state);
        boolean yes = Outing.APPROVED.equals(state);
        JsonObject o = BackendServer.reply("success", yes ? "已通过" : "已拒绝");
        o.addProperty("userMessage", yes ? "已同意" + u.username + "参加活动" : "已拒绝" + u.username + "参加活动");
        o.addProperty("participantMessage", "你报名的活动「" + a.activityTitle + "」" + (yes ? "已通过审核" : "未通过审核"));
        return o;
    }

    /** The people let into the activity. */
    static Object participants(Req r) {
        Outing a = Store.outings.get(r.segmentId(1));
        if (a == null) return BackendServer.reply("error", "活动不存在");
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : a.participants.entrySet()) {
            User u = Store.users.get(e.getKey());
            if (u != null && Outing.APPROVED.equals(e.getValue())) list.add(participant(a, u));
        }
        return participants(list);
    }

    /** My reports, newest first, REPORTS_PAGE a page from page 1. */
    static Object myReports(Req r) {
        User me = r.user("reporterId");
        int page = r.id("page");
        if (me == null || page < 1) return BackendServer.reply("error", "参数错误");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : Store.reports) if (q.has("reporterId") && me.userid == q.get("reporterId").getAsInt()) mine.add(0, q);
        JsonArray list = new JsonArray();
        Store.page(mine, page, REPORTS_PAGE).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("reports", list);
        return BackendServer.data(data);
    }

    static Object changePassword(Req r) {
        User u = r.user("userId");
        String old = r.str("oldPassword"), next = r.str("newPassword");
        if (u == null) return BackendServer.reply("error", "用户不存在");
        if (old == null || !old.equals(u.password)) return BackendServer.reply("error", "原密码错误");
        if (next == null || next.length() < 6) return BackendServer.reply("error", "新密码不能少于6位");
        u.password = next;
        return BackendServer.reply("success", "密码修改成功");
    }

    static Object feedback(Req r) {
        User u = r.user("userId");
        String text = r.str("feedbackContent");
        if (u == null || text == null || text.trim().isEmpty()) return BackendServer.reply("error", "反馈提交失败");
        JsonObject f = new JsonObject();
        f.addProperty("userId", u.userid);
        f.addProperty("feedbackContent", text);
        f.addProperty("time", Store.now());
        Store.feedback.add(f);
        return BackendServer.reply("success", "感谢您的反馈");
    }

    /** A mainland ID number: 17 digits and a check character (ISO 7064 mod 11-2). */
    static boolean idCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static Object realName(Req r) {
        User u = r.user("userid");
        String name = r.str("name"), id = r.str("id_card_no");
        if (u == null || name == null || name.trim().isEmpty()) return BackendServer.reply("error", "认证信息不完整");
        if (!idCardValid(id)) return BackendServer.reply("error", "身份证号码有误");
        JsonObject auth = new JsonObject();
        auth.addProperty("verified", true);
        auth.addProperty("name", name.trim());
        auth.addProperty("idCardNo", id.toUpperCase());
        u.realNameAuth = auth;
        JsonObject data = new JsonObject();
        data.addProperty("userid", String.valueOf(u.userid));
        data.addProperty("authStatus", 1);
        data.addProperty("statusMsg", "认证通过");
        data.addProperty("flowId", "rn" + u.userid + "-" + System.currentTimeMillis());
        data.addProperty("verified", true);
        data.addProperty("authTime", Store.now());
        data.addProperty("idCardNo", id.toUpperCase());
        JsonObject o = BackendServer.reply("success", "实名认证成功");
        o.add("data", data);
        return o;
    }
}
