// Stand-in for the app's backend (which can't be had here): what several screens share: pictures, the activity and review
// details, likes, follow-up reviews, reports, friend requests and the relationship check, signing up for an activity.
package backend;

import com.google.gson.JsonObject;

class ContentRoutes {
    /** Points: a like given (taken back when the like is), a friend request past the day's free ones. */
    static final int LIKE_POINTS = 1, FRIEND_REQUEST_COST = 10;

    static void register() {
        BackendServer.route("users/upload_image", ContentRoutes::uploadImage);
        BackendServer.route("media/{name}", r -> Store.images.get(r.segment(1)));
        BackendServer.route("query/activity_user/", ContentRoutes::activityDetail);
        BackendServer.route("query/activity_user", ContentRoutes::reviewDetail);
        BackendServer.route("comments/like", ContentRoutes::like);
        BackendServer.route("comments/replies", ContentRoutes::reply);
        BackendServer.route("reports/create/", ContentRoutes::report);
        BackendServer.route("friends/send_request/", ContentRoutes::sendFriendRequest);
        BackendServer.route("friends/check_relationship/", ContentRoutes::relationship);
        BackendServer.route("activities/participants", ContentRoutes::join);
    }

    static Object uploadImage(Req r) {
        Object[] file = r.part("file");
        if (file == null || ((byte[]) file[0]).length == 0) return BackendServer.reply("error", "没有收到图片");
        String name = Store.images.size() + 1 + "_" + (file[1] == null ? "image.jpg" : ((String) file[1]).replaceAll("[^\\w.]", "_"));
        Store.images.put(name, (byte[]) file[0]);
        JsonObject o = BackendServer.reply("success", "上传成功");
        o.addProperty("image_url", BackendServer.url() + "media/" + name);
        return o;
    }

    /** The publisher as the detail dialogs read it. */
    static JsonObject publisher(int userId) {
        User u = Store.users.get(userId);
        return u == null ? null : u.json(false);
    }

    static Object activityDetail(Req r) {
        Outing a = Store.outings.get(r.id("activityId"));
        if (a == null) return BackendServer.reply("error", "活动不存在");
        JsonObject o = BackendServer.reply("success", null);
        o.add("activity", a.json());
        o.add("user", publisher(a.publisherId));
        return o;
    }

    static Object reviewDetail(Req r) {
        Review c = Store.reviews.get(r.id("commentId"));
        if (c == null) return BackendServer.reply("error", "评论不存在");
        JsonObject o = BackendServer.reply("success", null);
        o.add("comment", c.json(r.id("userId")));
        o.add("user", publisher(c.publisherId));
        return o;
    }

    /** type 1 like, 2 dislike; the same reaction again takes it back. */
    static Object like(Req r) {
        Review c = Store.reviews.get(r.id("commentId"));
        User u = r.user("userId");
        int type = r.id("type");
        if (c == null || u == null || (type != 1 && type != 2)) return BackendServer.reply("error", "参数错误");
        Integer before = c.reactions.get(u.userid);
        String message;
        int change = 0;
        if (before != null && before == type) {
            c.reactions.remove(u.userid);
            message = type == 1 ? "已取消点赞" : "已取消点踩";
            if (type == 1) change = Store.points(u, -LIKE_POINTS, "取消点赞");
        } else {
            c.reactions.put(u.userid, type);
            message = type == 1 ? "点赞成功" : "点踩成功";
            if (type == 1) change = Store.points(u, LIKE_POINTS, "点赞");
            else if (before != null) change = Store.points(u, -LIKE_POINTS, "取消点赞");
        }
        User owner = Store.users.get(c.publisherId);
        if (owner != null) { // 获赞: the likes on all of the publisher's reviews
            int likes = 0;
            for (Review each : Store.reviews.values()) if (each.publisherId == owner.userid) likes += each.count(1);
            owner.userLikes = likes;
        }
        JsonObject o = BackendServer.reply("success", message);
        o.addProperty("pointsChange", change);
        return o;
    }

    static Object reply(Req r) {
        Review c = Store.reviews.get(r.id("comment_id"));
        String content = r.str("replyContent");
        if (c == null || content == null || content.trim().isEmpty()) return BackendServer.reply("error", "跟评失败");
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"publisherId", "publisherNickname", "publisherAvatar", "replyContent"}) {
            reply.addProperty(key, r.str(key));
        }
        reply.addProperty("replyTime", Store.now());
        c.replies.add(reply);
        return BackendServer.reply("success", "跟评成功");
    }

    static Object report(Req r) {
        if (r.user("reporterId") == null || r.str("reportReason") == null || r.str("reportReason").trim().isEmpty()) {
            return BackendServer.reply("error", "举报失败");
        }
        JsonObject report = r.json().deepCopy();
        report.addProperty("reportTime", Store.now());
        Store.reports.add(report);
        return BackendServer.reply("success", "举报成功,我们会尽快处理");
    }

    static JsonObject pendingRequest(int sender, int receiver) {
        for (JsonObject q : Store.friendRequests) {
            if (q.get("sender_id").getAsInt() == sender && q.get("receiver_id").getAsInt() == receiver
                    && "pending".equals(q.get("status").getAsString())) return q;
        }
        return null;
    }

    /** free 1 uses one of the day's free requests (the app counts them); 0 costs points. */
    static Object sendFriendRequest(Req r) {
        User sender = r.user("sender_id"), receiver = r.user("receiver_id");
        if (sender == null || receiver == null || sender == receiver) return BackendServer.reply("error", "无法添加该用户");
        if (Store.friends(sender.userid, receiver.userid)) return BackendServer.reply("error", "你们已经是好友了");
        if (pendingRequest(sender.userid, receiver.userid) != null) return BackendServer.reply("error", "已发送过好友申请,请等待对方处理");
        boolean free = r.id("free") == 1;
        if (!free && sender.userPoints < FRIEND_REQUEST_COST) return BackendServer.reply("error", "积分不足");
        JsonObject q = new JsonObject();
        q.addProperty("id", ++Store.lastRequestId);
        q.addProperty("sender_id", sender.userid);
        q.addProperty("receiver_id", receiver.userid);
        q.addProperty("message", r.str("message"));
        q.addProperty("status", "pending");
        q.addProperty("created_at", Store.now());
        Store.friendRequests.add(q);
        JsonObject o = BackendServer.reply("success", "好友申请已发送");
        o.addProperty("pointsChange", free ? 0 : Store.points(sender, -FRIEND_REQUEST_COST, "添加好友"));
        return o;
    }

    static Object relationship(Req r) {
        int a = r.id("user1_id"), b = r.id("user2_id");
        JsonObject o = BackendServer.reply("success", null);
        o.addProperty("relationship", Store.friends(a, b) ? "friends" : pendingRequest(a, b) != null ? "pending" : "none");
        return o;
    }

    static Object join(Req r) {
        Outing a = Store.outings.get(r.id("activityId"));
        User u = r.user("userId");
        if (a == null || u == null) return BackendServer.reply("error", "活动不存在");
        if (a.publisherId == u.userid) return BackendServer.reply("error", "不能报名自己发布的活动");
        if (a.participants.containsKey(u.userid)) return BackendServer.reply("error", "你已经报名过该活动");
        if (a.ended()) return BackendServer.reply("error", "活动已结束");
        if (a.approved() >= a.activityMaxParticipants) return BackendServer.reply("error", "活动人数已满");
        a.participants.put(u.userid, Outing.PENDING);
        a.joinTimes.put(u.userid, Store.now());
        return BackendServer.reply("success", "报名成功,请等待发布者审核");
    }
}
