// Stand-in for the app's backend (which can't be had here): points packages, Alipay app orders and the points history.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PointsRoutes {
    /** Records per page of the points history. */
    static final int PAGE_SIZE = 10;

    static void register() {
        if (Store.pointsPackages.isEmpty()) {
            addPackage(100, "10.00");
            addPackage(300, "30.00");
            addPackage(600, "60.00");
            addPackage(1200, "120.00");
        }
        BackendServer.route("api/points/packages/", PointsRoutes::packages);
        BackendServer.route("api/payment/alipay/create_app_order", PointsRoutes::createAppOrder);
        BackendServer.route("user/points/history", PointsRoutes::history);
    }

    private static void addPackage(int points, String price) {
        JsonObject p = new JsonObject();
        p.addProperty("package_id", Store.pointsPackages.size() + 1);
        p.addProperty("points_amount", points);
        p.addProperty("price", price);
        Store.pointsPackages.add(p);
    }

    static Object packages(Req r) {
        JsonArray data = new JsonArray();
        Store.pointsPackages.forEach(data::add);
        return BackendServer.data(data);
    }

    /**
     * Stores an unpaid order and answers the app-pay order string for PayTask. The order is credited only when Alipay
     * tells the backend it was paid (its asynchronous notice), never on the app's word; no such notice reaches a stand-in.
     */
    static Object createAppOrder(Req r) {
        User u = r.user("user_id");
        if (u == null) return BackendServer.reply("error", "用户不存在");
        JsonObject pack = null;
        for (JsonObject p : Store.pointsPackages) if (p.get("package_id").getAsInt() == r.id("package_id")) pack = p;
        if (pack == null) return BackendServer.reply("error", "套餐不存在");
        JsonObject order = new JsonObject();
        String tradeNo = "P" + System.currentTimeMillis() + "_" + (Store.payOrders.size() + 1);
        order.addProperty("out_trade_no", tradeNo);
        order.addProperty("user_id", u.userid);
        order.addProperty("package_id", pack.get("package_id").getAsInt());
        order.addProperty("points_amount", pack.get("points_amount").getAsInt());
        order.addProperty("total_amount", pack.get("price").getAsString());
        order.addProperty("status", "WAIT_BUYER_PAY");
        order.addProperty("created_at", Store.now());
        Store.payOrders.put(tradeNo, order);
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", pack.get("price").getAsString());
        biz.addProperty("subject", pack.get("points_amount").getAsInt() + "积分");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        JsonObject o = BackendServer.reply("success", "订单创建成功");
        o.addProperty("alipay_order_string", "biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(Store.now(), StandardCharsets.UTF_8)
                + "&version=1.0");
        return o;
    }

    /** The balance and one page (from 1) of the user's points changes, newest first; past the last page, no records. */
    static Object history(Req r) {
        User u = r.user("userid");
        if (u == null) return BackendServer.reply("error", "用户不存在");
        int page = Math.max(1, r.id("page"));
        List<JsonObject> newestFirst = new ArrayList<>(Store.pointsHistory.getOrDefault(u.userid, List.of()));
        Collections.reverse(newestFirst);
        JsonArray records = new JsonArray();
        for (JsonObject h : Store.page(newestFirst, page, PAGE_SIZE)) {
            JsonObject rec = new JsonObject();
            rec.addProperty("created_at", h.get("time").getAsString());
            rec.addProperty("points_change", h.get("change").getAsInt());
            rec.addProperty("change_reason", h.get("reason").getAsString());
            records.add(rec);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_points", u.userPoints);
        data.add("records", records);
        return BackendServer.data(data);
    }
}
