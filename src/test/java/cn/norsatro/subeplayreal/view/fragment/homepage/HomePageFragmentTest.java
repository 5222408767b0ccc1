/*
 * Drives the home-page fragment inside a signed-in MainActivity under Robolectric, with
 * backend.Store as the in-memory data the app reads and writes. Each test registers users, seeds
 * reviews at chosen coordinates through review(...), and opens the feed with homeAt. It then taps
 * views and checks on-screen text, the Store records the app produced, and the intents or dialogs
 * it started. The helpers shops, row and toast turn lists, rows and toasts into values the tests
 * can wait on. Assertions therefore run only after the asynchronous feed, dialogs and backend
 * replies have landed.
 */
package cn.norsatro.subeplayreal.view.fragment.homepage;

import static cn.norsatro.subeplayreal.Home.review;
import static cn.norsatro.subeplayreal.Home.tap;
import static cn.norsatro.subeplayreal.Home.tapForDialog;
import static cn.norsatro.subeplayreal.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Review;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Home;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.Places;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;
import cn.norsatro.subeplayreal.view.chat.chatlist.ChatListActivity;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.publishhome.PublishHomeActivity;
import cn.norsatro.subeplayreal.view.mine.userhome.UserHomeActivity;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Places.class)
public class HomePageFragmentTest {

    /**
     * Counts the shop-ranking rows, giving 0 while the list has no adapter or is not shown. A wait
     * on "shops(main) > 0" therefore cannot pass on a bound but hidden list.
     */
    private static int shops(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.fragment_homepage_recyclerview_shop_ranking);
        return list.getAdapter() == null || !list.isShown() ? 0 : list.getAdapter().getItemCount();
    }

    /** A row of a list, once laid out. */
    private static View row(View root, int listId, int position) {
        Home.settle();
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so the lookup follows Home.settle(). A position still outside the laid-out window yields
        // null here and a NullPointerException on itemView.
        return ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }


    private static void toast(String text) {
        // Compares only the latest toast's text, so an earlier toast with other text does not end
        // the wait, and a later one replaces it.
        Jobs.idleUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MainActivity homeAt(String phone, double latitude, double longitude) {
        // Each call registers a fresh user. Reviews must be seeded before this, or the feed wait
        // never succeeds because the ranking stays empty.
        MainActivity main = Jobs.signedIn(Jobs.register(phone), latitude, longitude);
        Jobs.idleUntil("the feed", () -> shops(main) > 0);
        return main;
    }

    @Test
    public void feedShowsTheNearbyReviewAndShopsAndLoadsMore() {
        User other = Jobs.register("15000700002");
        // Twelve shops 0.001 degree of latitude apart north of the user, so shop 1 (25.101) is
        // nearest and also written first. The twelfth review is the latest, and it is the one the
        // nearby-review card shows.
        for (int i = 1; i <= 12; i++) review(other, "一号店" + i, "评价" + i, 25.10 + i * 0.001, 102.70);
        // About 0.9 degree away, so it never enters the feed: the count stops at 12 after loading
        // more, not 13.
        review(other, "远方店", "太远", 26.00, 102.70);
        MainActivity main = homeAt("15000700001", 25.10, 102.70);
        // The first page holds 10 of the 12 near shops, so the paging boundary is tested.
        assertEquals(10, shops(main));
        assertEquals("评价12", text(main, R.id.fragment_homepage_tv_nearby_review_content));
        assertEquals(other.username, text(main, R.id.fragment_homepage_tv_nearby_review_user_name));
        assertEquals("一号店1", text(row(main.getWindow().getDecorView(), R.id.fragment_homepage_recyclerview_shop_ranking, 0), R.id.item_homepage_ranking_tv_name));

        ((SmartRefreshLayout) main.findViewById(R.id.fragment_homepage_smart_refresh_layout)).autoLoadMore();
        // The second page adds the remaining two, putting shop 11 at position 10.
        Jobs.idleUntil("the second page", () -> shops(main) == 12);
        assertEquals("一号店11", text(row(main.getWindow().getDecorView(), R.id.fragment_homepage_recyclerview_shop_ranking, 10), R.id.item_homepage_ranking_tv_name));
    }

    @Test
    public void categoryTogglesFilterTheFeed() {
        User other = Jobs.register("15000700004");
        // Tagged with the eat category, while the second review is tagged with the drink category,
        // so the eat filter should leave exactly one shop.
        review(other, "面馆", "牛肉面", 25.30, 102.70, "吃");
        review(other, "茶楼", "普洱茶", 25.301, 102.70, "喝");
        MainActivity main = homeAt("15000700003", 25.30, 102.70);
        assertEquals(2, shops(main));
        // The first tap on the eat toggle filters both the ranking and the nearby-review card. The
        // second tap below clears the filter, and both shops come back.
        tap(main.findViewById(R.id.fragment_homepage_tv_eat));
        Jobs.idleUntil("only eating places", () -> shops(main) == 1);
        assertEquals("面馆", text(row(main.getWindow().getDecorView(), R.id.fragment_homepage_recyclerview_shop_ranking, 0), R.id.item_homepage_ranking_tv_name));
        assertEquals("牛肉面", text(main, R.id.fragment_homepage_tv_nearby_review_content));
        tap(main.findViewById(R.id.fragment_homepage_tv_eat));
        Jobs.idleUntil("all places again", () -> shops(main) == 2);
    }

    @Test
    public void chatListOpensFromHomeAndClearsTheUnreadDot() {
        User other = Jobs.register("15000700006");
        review(other, "咖啡馆", "拿铁", 25.50, 102.70);
        User me = Jobs.register("15000700005");
        MainActivity main = homeAt(me.userPhone, 25.50, 102.70);
        // Builds a friend-request notice in the shape the inbox stores and queues it for the
        // signed-in user. The app is expected to pick it up on its own and show the unread dot.
        JsonObject notice = new JsonObject();
        notice.addProperty("messageId", 70001);
        notice.addProperty("senderUserId", other.userPhone);
        notice.addProperty("targetId", me.userPhone);
        notice.addProperty("sentTime", System.currentTimeMillis());
        JsonObject content = new JsonObject();
        content.addProperty("content", "收到一条新的好友申请");
        notice.add("content", content);
        Store.inbox.computeIfAbsent(me.userPhone, k -> new ArrayList<>()).add(notice);
        View dot = main.findViewById(R.id.fragment_homepage_view_chat_no_read_tip);
        Jobs.idleUntil("the unread dot", () -> dot.getVisibility() == View.VISIBLE);

        tap(main.findViewById(R.id.fragment_homepage_framelayout_chat));
        // The dot is checked right after the tap with no wait, so the click handler must hide it
        // synchronously, not after the chat list opens.
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(ChatListActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    @Test
    public void likeAndUnlikeTheTopReview() {
        Review r = review(Jobs.register("15000700008"), "烧烤店", "烤串", 25.70, 102.70);
        User me = Jobs.register("15000700007");
        MainActivity main = homeAt(me.userPhone, 25.70, 102.70);
        View love = main.findViewById(R.id.fragment_homepage_linearlayout_nearby_review_love);
        // Liking sets the user's reaction on the review to 1 and raises the user's points from 0
        // to 1. The second tap removes the reaction key and returns the points to 0, and the
        // counter follows both times.
        tap(love);
        toast("点赞成功");
        assertEquals("1", text(main, R.id.fragment_homepage_tv_nearby_review_love_number));
        assertEquals(1, (int) r.reactions.get(me.userid));
        assertEquals("1", SPUtils.get(main, Config.userPoints, ""));
        tap(love);
        toast("已取消点赞");
        assertEquals("0", text(main, R.id.fragment_homepage_tv_nearby_review_love_number));
        assertFalse(r.reactions.containsKey(me.userid));
        assertEquals("0", SPUtils.get(main, Config.userPoints, ""));
    }

    @Test
    public void reviewDetailShowsTheReviewAndItsPicturesFullScreen() {
        Review r = review(Jobs.register("15000700010"), "火锅店", "麻辣锅底", 25.90, 102.70);
        MainActivity main = homeAt("15000700009", 25.90, 102.70);
        // The nearby-review card's detail dialog shows the review content, its location text and a
        // follow-up count of 0, since no replies exist yet.
        Dialog detail = tapForDialog(main.findViewById(R.id.fragment_homepage_linearlayout_review_yes));
        assertEquals("麻辣锅底", text(detail.getWindow().getDecorView(), R.id.dialog_review_detail_tv_content));
        assertEquals("火锅店门口", text(detail.getWindow().getDecorView(), R.id.dialog_review_detail_tv_location));
        assertEquals("0", text(detail.getWindow().getDecorView(), R.id.dialog_review_detail_tv_follow_up_review_number));

        Home.settle();
        // Reaches the banner's page RecyclerView through two levels of first children, so any
        // change in the banner's internal view nesting breaks this cast.
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) detail.findViewById(R.id.dialog_review_detail_banner)).getChildAt(0)).getChildAt(0);
        tap(pages.findViewHolderForAdapterPosition(0).itemView);
        Intent banner = Jobs.nextStarted();
        // The banner screen receives the review's whole commentImages list, while the receipt row
        // below passes only the single image URL at its position.
        assertEquals(r.commentImages, banner.getSerializableExtra("banner_images"));
        assertTrue(Jobs.open(banner) instanceof BannerActivity);
        tap(row(detail.getWindow().getDecorView(), R.id.dialog_review_detail_recyclerview_shopping_receipt, 0));
        Intent receipt = Jobs.nextStarted();
        assertEquals(r.shoppingImages.get(0), receipt.getStringExtra("img_url"));
        assertTrue(Jobs.open(receipt) instanceof ImageActivity);
    }

    @Test
    public void replyToTheTopReview() {
        Review r = review(Jobs.register("15000700012"), "甜品店", "芒果冰", 26.10, 102.70);
        User me = Jobs.register("15000700011");
        MainActivity main = homeAt(me.userPhone, 26.10, 102.70);
        Dialog replies = tapForDialog(main.findViewById(R.id.fragment_homepage_linearlayout_nearby_review_chat));
        EditText input = replies.findViewById(R.id.dialog_review_follow_up_edt_content);
        // The search IME action acts as send. With empty input the app only shows a toast and
        // stores nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要跟评的内容", ShadowToast.getTextOfLatestToast());
        input.setText("确实好吃");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("跟评成功");
        assertEquals("1", text(replies.getWindow().getDecorView(), R.id.dialog_review_follow_up_tv_size));
        // The stored reply carries the text and the publisher's user id as a string.
        assertEquals("确实好吃", r.replies.get(0).get("replyContent").getAsString());
        assertEquals(String.valueOf(me.userid), r.replies.get(0).get("publisherId").getAsString());
        // The reply count on the home card updates only after the dialog closes and the fragment
        // settles.
        replies.dismiss();
        Home.settle();
        assertEquals("1", text(main, R.id.fragment_homepage_tv_nearby_review_chat_number));
    }

    @Test
    public void reportAReview() {
        Review r = review(Jobs.register("15000700014"), "酒吧", "很吵", 26.30, 102.70);
        User me = Jobs.register("15000700013");
        MainActivity main = homeAt(me.userPhone, 26.30, 102.70);
        Dialog detail = tapForDialog(main.findViewById(R.id.fragment_homepage_linearlayout_review_yes));
        Dialog report = tapForDialog(detail.findViewById(R.id.dialog_review_detail_linearlayout_report));
        // Submitting before any reason is chosen is refused with a toast, and no report is stored.
        tap(report.findViewById(R.id.dialog_report_user_tv_submit));
        assertEquals("请输入要举报的内容", ShadowToast.getTextOfLatestToast());
        // Tapping the first preset reason fills the report text box. The test reads that text back
        // to match it against the stored report.
        tap(row(report.getWindow().getDecorView(), R.id.dialog_report_user_recyclerview_season, 0));
        String reason = ((EditText) report.findViewById(R.id.dialog_report_user_edt_report_content)).getText().toString().trim();
        assertFalse(reason.isEmpty());
        // The new report is expected at index before, which assumes nothing else appends to
        // Store.reports in between.
        int before = Store.reports.size();
        tap(report.findViewById(R.id.dialog_report_user_tv_submit));
        toast("举报成功,我们会尽快处理");
        assertFalse(report.isShowing());
        JsonObject stored = Store.reports.get(before);
        assertEquals("评论", stored.get("reportType").getAsString());
        assertEquals(String.valueOf(r.commentId), stored.get("contentId").getAsString());
        assertEquals(String.valueOf(me.userid), stored.get("reporterId").getAsString());
        assertEquals(reason, stored.get("reportReason").getAsString());
    }

    /**
     * True when some friend request in Store has this sender and receiver, matched by user id.
     */
    private static boolean requested(User from, User to) {
        for (JsonObject q : Store.friendRequests) {
            if (q.get("sender_id").getAsInt() == from.userid && q.get("receiver_id").getAsInt() == to.userid) return true;
        }
        return false;
    }

    /**
     * True when the receiver's inbox holds a message whose JSON text contains the friend-request
     * notice.
     */
    private static boolean noticed(User to) {
        List<JsonObject> waiting = Store.inbox.get(to.userPhone);
        return waiting != null && waiting.stream().anyMatch(m -> m.toString().contains("收到一条新的好友申请"));
    }

    @Test
    public void addPublishersAsFriendsFirstFreeThenForPoints() {
        User first = Jobs.register("15000700016"), second = Jobs.register("15000700017");
        review(first, "书店", "安静", 26.50, 102.70);
        review(second, "琴行", "专业", 26.501, 102.70);
        User me = Jobs.register("15000700015");
        me.userPoints = 150; // one free request a day
        MainActivity main = homeAt(me.userPhone, 26.50, 102.70);
        // The top review is the second publisher's, the later one written, so this request goes to
        // second. It uses the free daily request, so the points stay at 150 and the stored request
        // counter becomes 1.
        Dialog detail = tapForDialog(main.findViewById(R.id.fragment_homepage_linearlayout_review_yes));
        View add = detail.findViewById(R.id.dialog_review_detail_tv_add_friend);
        Jobs.idleUntil("the relationship", () -> add.getVisibility() == View.VISIBLE);
        tap(add);
        toast("好友申请已发送");
        assertTrue(requested(me, second));
        Jobs.idleUntil("the IM notice", () -> noticed(second));
        assertEquals(150, me.userPoints);
        assertEquals("1", SPUtils.get(main, Config.add_friend_number, ""));
        detail.dismiss();

        // Ranking row 0 is the first publisher's bookshop. Adding a friend from its comment row is
        // the second request of the day and costs points: 150 becomes 140.
        Dialog shop = tapForDialog(row(main.getWindow().getDecorView(), R.id.fragment_homepage_recyclerview_shop_ranking, 0));
        assertEquals("书店", text(shop.getWindow().getDecorView(), R.id.dialog_ranking_detail_tv_name));
        tap(row(shop.getWindow().getDecorView(), R.id.dialog_ranking_detail_recyclerview_show, 0).findViewById(R.id.item_ranking_detail_tv_add_friend));
        Jobs.idleUntil("the second request", () -> requested(me, first));
        assertEquals(140, me.userPoints);
        // The preference copy of the points updates asynchronously after the backend changes, so
        // it is awaited and not asserted at once.
        Jobs.idleUntil("the points shown", () -> "140".equals(SPUtils.get(main, Config.userPoints, "")));
        Jobs.idleUntil("the IM notice", () -> noticed(first));
    }

    @Test
    public void shopDetailCommentsLikeDislikeAndCommentDetail() {
        Review r = review(Jobs.register("15000700019"), "花店", "玫瑰很新鲜", 26.70, 102.70);
        User me = Jobs.register("15000700018");
        MainActivity main = homeAt(me.userPhone, 26.70, 102.70);
        Dialog shop = tapForDialog(row(main.getWindow().getDecorView(), R.id.fragment_homepage_recyclerview_shop_ranking, 0));
        View root = shop.getWindow().getDecorView();
        assertEquals("花店", text(root, R.id.dialog_ranking_detail_tv_name));
        // The shop's good-review count is 1, from the single seeded review.
        assertEquals("1", text(root, R.id.dialog_ranking_detail_tv_good_review));
        View comment = row(root, R.id.dialog_ranking_detail_recyclerview_show, 0);
        assertEquals("玫瑰很新鲜", text(comment, R.id.item_ranking_detail_tv_review_content));

        tap(comment.findViewById(R.id.item_ranking_detail_linearlayout_praise));
        toast("点赞成功");
        // The row is looked up again after each reaction because the list rebinds it, and the
        // earlier view may no longer show the current numbers.
        comment = row(root, R.id.dialog_ranking_detail_recyclerview_show, 0);
        assertEquals("1", text(comment, R.id.item_ranking_detail_tv_praise_number));
        // A dislike replaces the like instead of adding to it: praise goes back from 1 to 0, the
        // dislike count becomes 1, and the stored reaction becomes 2.
        tap(comment.findViewById(R.id.item_ranking_detail_linearlayout_step));
        toast("点踩成功");
        comment = row(root, R.id.dialog_ranking_detail_recyclerview_show, 0);
        assertEquals("0", text(comment, R.id.item_ranking_detail_tv_praise_number));
        assertEquals("1", text(comment, R.id.item_ranking_detail_tv_step_number));
        assertEquals(2, (int) r.reactions.get(me.userid));

        // Tapping the comment row itself opens the same review-detail dialog used from the home
        // card.
        Dialog detail = tapForDialog(comment);
        assertEquals("玫瑰很新鲜", text(detail.getWindow().getDecorView(), R.id.dialog_review_detail_tv_content));
    }

    /**
     * Posts a JSON body to the test backend and returns the response body as UTF-8. getInputStream
     * throws for an HTTP error status, so an error reply fails the test with an IOException.
     */
    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Jobs.startBackend() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void checkInAtAShopThroughTheClockInPage() throws Exception {
        review(Jobs.register("15000700021"), "健身房", "器材多", 26.90, 102.70);
        User me = Jobs.register("15000700020");
        MainActivity main = homeAt(me.userPhone, 26.90, 102.70);
        Dialog shop = tapForDialog(row(main.getWindow().getDecorView(), R.id.fragment_homepage_recyclerview_shop_ranking, 0));
        View clockIn = shop.findViewById(R.id.dialog_ranking_detail_tv_clock_in);
        assertEquals("打卡", ((android.widget.TextView) clockIn).getText().toString());
        Dialog page = tapForDialog(clockIn);
        WebView web = page.findViewById(R.id.dialog_clock_in_webview);
        // The clock-in page is a bundled HTML asset, and its button calls back into the Java
        // bridge registered as AndroidOther.
        assertEquals("file:///android_asset/clockIn.html", shadowOf(web).getLastLoadedUrl());

        // What clockIn.html does on its button: han(), post it to shop/check-in/, then onClickInSuccess(1).
        HomePageFragment.WebClickInInterface bridge = (HomePageFragment.WebClickInInterface) shadowOf(web).getJavascriptInterface("AndroidOther");
        String info = bridge.han();
        // The first check-in succeeds. The repeat at the end is refused because that user has
        // already checked in today.
        assertTrue(post("shop/check-in/", info).contains("\"success\""));
        // Reporting success to the bridge closes the page and relabels the shop dialog's button as
        // already checked in.
        bridge.onClickInSuccess(1);
        Home.settle();
        assertFalse(page.isShowing());
        assertEquals("已打卡", ((android.widget.TextView) clockIn).getText().toString());
        assertEquals(me.userid, Store.checkIns.get(Store.checkIns.size() - 1).get("userId").getAsInt());
        assertTrue(post("shop/check-in/", info).contains("今天已经打过卡了"));

        // Holds the current adapter. Closing the shop dialog makes the feed reload and install a
        // new adapter, and the wait detects that by identity.
        RecyclerView.Adapter<?> shown = ((RecyclerView) main.findViewById(R.id.fragment_homepage_recyclerview_shop_ranking)).getAdapter();
        shop.dismiss();
        Jobs.idleUntil("the feed again", () -> ((RecyclerView) main.findViewById(R.id.fragment_homepage_recyclerview_shop_ranking)).getAdapter() != shown);
        Dialog again = tapForDialog(row(main.getWindow().getDecorView(), R.id.fragment_homepage_recyclerview_shop_ranking, 0));
        // The reopened dialog reads the checked-in state from the reloaded data, so this proves
        // the backend, not only the old label, records the check-in.
        assertEquals("已打卡", text(again.getWindow().getDecorView(), R.id.dialog_ranking_detail_tv_clock_in));
    }

    @Test
    public void navigateToTheReviewedPlace() {
        // The review sits at longitude 102.71 while the user is at 102.70. The map link's
        // coordinates show the reviewed place's position, with 27.10 printed as 27.1.
        review(Jobs.register("15000700023"), "公园", "空气好", 27.10, 102.71);
        MainActivity main = homeAt("15000700022", 27.10, 102.70);
        tap(main.findViewById(R.id.fragment_homepage_framelayout_nearby_review_address));
        Intent map = Jobs.nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().startsWith("http://api.map.baidu.com/marker?location=27.1,102.71&title="));
    }

    @Test
    public void userHomesOpenFromAvatars() {
        User me = Jobs.register("15000700024"), other = Jobs.register("15000700025");
        review(me, "自家店", "我写的", 27.30, 102.70);
        review(other, "隔壁店", "他写的", 27.31, 102.70);
        MainActivity main = homeAt(me.userPhone, 27.30, 102.70);
        // The top review is the other user's, the later one written, so its publisher link opens
        // PublishHomeActivity with that user's id as a string.
        tap(main.findViewById(R.id.fragment_homepage_linearlayout_user_info));
        Intent theirs = Jobs.nextStarted();
        assertEquals(PublishHomeActivity.class.getName(), theirs.getComponent().getClassName());
        assertEquals(String.valueOf(other.userid), theirs.getStringExtra("userId"));
        // The home link on the ranking row opens UserHomeActivity, a different screen from the
        // publisher page above.
        tap(row(main.getWindow().getDecorView(), R.id.fragment_homepage_recyclerview_shop_ranking, 0).findViewById(R.id.item_homepage_ranking_linearlayout_home));
        assertEquals(UserHomeActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}
